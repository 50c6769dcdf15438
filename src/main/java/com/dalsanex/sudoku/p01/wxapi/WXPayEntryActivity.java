/*
 * Receives WeChat payment results, shows a toast, and tells the Unity object SudokuManager through
 * PayResult whether payment succeeded. As in the login entry activity, onCreate and onNewIntent
 * both hand the current intent to the API client, which then calls onResp.
 */
package com.dalsanex.sudoku.p01.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    public static final String TAG = "WXPayEntryActivity";
    public IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        this.api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        this.api.handleIntent(intent, this);
    }

    /**
     * Incoming requests are ignored; only pay replies are acted on.
     */
    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        Log.i(TAG, "onPayFinish, errCode = " + resp.errCode);
        // Only pay replies are handled; for any other type nothing reaches Unity and the
        // activity is not finished.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            String result = "支付成功";
            // Only ERR_OK counts as success; cancel and every error code all report "支付失败".
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                result = "支付成功";
                Toast.makeText(this, "支付成功", Toast.LENGTH_LONG).show();
            } else {
                result = "支付失败";
                Toast.makeText(this, "支付失败", Toast.LENGTH_LONG).show();
            }
            // result is always one of the two fixed texts set just above. finish follows so the
            // activity closes once Unity has the result.
            UnityPlayer.UnitySendMessage("SudokuManager", "PayResult", result);
            finish();
        }
    }
}
