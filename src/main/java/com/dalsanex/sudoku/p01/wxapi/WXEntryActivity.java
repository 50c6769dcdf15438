/*
 * Receives callbacks from the WeChat app for login and share requests and forwards each outcome to
 * the Unity object SudokuManager. onCreate builds the API client and feeds it the launching
 * intent, and onNewIntent feeds any later intent, so each delivery reaches onResp. onResp sorts
 * the reply by its transaction tag and builds a status text from errCode. It then sends login
 * replies as JSON and share replies as that text, shows a toast and finishes.
 */
package com.dalsanex.sudoku.p01.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument turns off signature checking. api must be set here before onNewIntent
        // can use it.
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        System.out.println("初始化微信登录" + this.api);
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest delivery when the activity is reused
        // rather than recreated.
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are ignored: every type, send-message included, just returns.
        switch (req.getType()) {
            case ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX:
            default:
                return;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        String message;
        String result = "";
        int type = 0;
        // The transaction tag picks type and the message prefix. A tag outside these five leaves
        // type 0 and an empty prefix, so nothing reaches Unity, but the toast and finish still
        // run.
        if (resp.transaction.equals("sharetext")) {
            result = "分享文字";
            type = 1;
        } else if (resp.transaction.equals("shareurl")) {
            result = "分享链接";
            type = 2;
        } else if (resp.transaction.equals("Login")) {
            result = "登录";
            type = 3;
        } else if (resp.transaction.equals("shareimage")) {
            result = "分享图片";
            type = 4;
        } else if (resp.transaction.equals("shareminiapp")) {
            result = "分享小程序";
            type = 5;
        }
        System.out.println("微信回复" + resp.transaction);
        System.out.println("微信响应" + resp.errCode);
        switch (resp.errCode) {
            default:
                message = result + "未知错误";
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                message = result + "失败";
                break;
            // For ERR_SENT_FAILED the failure text is appended to result and then "unknown error" is
            // appended as well, so both parts appear in the message.
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                result = result + "发送失败";
                message = result + "未知错误";
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                message = result + "取消";
                break;
            case BaseResp.ErrCode.ERR_OK:
                message = result + "成功";
                break;
        }
        // Login replies go to Unity as JSON from Convert2Json rather than as the text message.
        // Types 4 and 5 share one Unity method.
        if (type == 3) {
            System.out.println("微信返回值resp=" + resp);
            String msg = Convert2Json.ConvertSendAuthRespToJson(resp, this);
            UnityPlayer.UnitySendMessage("SudokuManager", "AuthorizeToWx", msg);
        } else if (type == 1) {
            System.out.println("微信返回值resp=" + message);
            UnityPlayer.UnitySendMessage("SudokuManager", "SendTextResult", message);
        } else if (type == 5 || type == 4) {
            System.out.println("微信返回值resp=" + message);
            UnityPlayer.UnitySendMessage("SudokuManager", "ShareToWx", message);
        } else if (type == 2) {
            System.out.println("微信返回值resp=" + message);
            UnityPlayer.UnitySendMessage("SudokuManager", "ShareUrlResult", message);
        }
        // The toast and finish run for every reply, so the activity never stays open after WeChat
        // answers.
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
        finish();
    }
}
