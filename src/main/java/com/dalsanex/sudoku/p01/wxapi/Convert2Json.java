/*
 * Turns a WeChat SDK login reply into a JSON string for the game side. errCode is always included,
 * and a successful login adds the code, state, language, country, app id, device id and a fixed
 * channel; a JSONException yields "{}" instead.
 */
package com.dalsanex.sudoku.p01.wxapi;

import android.content.Context;

import com.dalsanex.sudoku.p01.Util.Util;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class Convert2Json {
    public static String ConvertSendAuthRespToJson(BaseResp resp, Context context) {
        // The cast sits outside the try, so a reply that is not a SendAuth.Resp throws
        // ClassCastException to the caller rather than returning "{}".
        SendAuth.Resp sendAuthResp = (SendAuth.Resp) resp;
        JSONObject retjson = new JSONObject();
        try {
            retjson.put("errCode", resp.errCode);
            // Only a successful reply (ERR_OK) carries code, state and device fields; any other
            // result sends just errCode.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                retjson.put("code", sendAuthResp.code);
                retjson.put("state", sendAuthResp.state);
                retjson.put("lang", sendAuthResp.lang);
                retjson.put("country", sendAuthResp.country);
                retjson.put("appID", "YOUR_WECHAT_APP_ID");
                String deviceId = Util.getDeviceId(context);
                retjson.put("deviceid", deviceId);
                retjson.put("channel", "weixin");
            }
            return retjson.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
