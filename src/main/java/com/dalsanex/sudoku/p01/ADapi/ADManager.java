/*
 * Singleton bridge between the Unity game and the ad code: calls choose a vendor by number, and
 * only vendor 1 is handled, by a WangMengAPI object that InitADSdk creates and ShowAD and CloseAD
 * then use. Results go back through returnADMsg, which packs vendor, ad type and message into JSON
 * and sends it to the SudokuManager object's SudokuADResult method.
 */
package com.dalsanex.sudoku.p01.ADapi;

import android.content.Context;
import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.dalsanex.sudoku.p01.ADapi.WangMeng.WangMengAPI;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class ADManager {
    private static ADManager instance;
    private WangMengAPI m_wangmeng;
    private final boolean Debug = false;

    public int adPannel = -1;

    private String TAG = "Unity-Sudo:";
    private Context m_context;
    private ADManager(Context context) {
        m_context = context;
    }

    /**
     * Creates the single instance on first use; the context from that first call is kept, and
     * contexts passed on later calls are ignored.
     */
    public static ADManager getInstance(Context context) {
        if (instance == null) {
            instance = new ADManager(context);
        }
        return instance;
    }

    public void SetAdPannel(int value){
        adPannel = value;
    }

    /**
     * Only ad value 1 creates the vendor object; any other value leaves m_wangmeng as it was, so
     * ShowAD and CloseAD need an earlier InitADSdk with ad 1.
     */
    public void InitADSdk(int ad,String app_id, String app_key, String Package_name,String POS_id,String extend_parameter) {
        Log.e(TAG,"InitADsdk: On MainActivity"+ad+" "+app_id+" "+app_key+" "+Package_name+" "+POS_id);
        switch (ad) {
            case 1:
                m_wangmeng = new WangMengAPI(m_context,app_id,app_key,Package_name,POS_id,extend_parameter);
                break;
        }
    }
    public void ShowAD(int ad, int type) {
        Log.e(TAG,"ShowAD: On MainActivity"+ad+" "+type);
        switch (ad){
            case 1:
                m_wangmeng.Show(type);
               break;
        }
    }
    public void CloseAD(int ad, int type) {
        Log.e(TAG,"CloseAD: On MainActivity"+ad+" "+type);
        switch (ad) {
            // With ad -1 the type argument is ignored and Close always receives -1.
            case -1:
                m_wangmeng.Close(-1);
                break;
            case 1:
                m_wangmeng.Close(type);
                break;
        }
    }

    public TTAdManager get() {
        return TTAdSdk.getAdManager();
    }

    public void onDestroy() {

    }

    /**
     * For example, vendor 1, adType 8 and msg complete build a JSON object with vendor 1, adtype 8
     * and msg complete; that text is logged and then sent to Unity.
     */
    public void returnADMsg(int vendor, int adType, String msg) {
        JSONObject data = new JSONObject();
        try {
            data.put("vendor", vendor);
            data.put("adtype", adType);
            data.put("msg", msg);
            ShowToask(data.toString());
            UnityPlayer.UnitySendMessage("SudokuManager", "SudokuADResult", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void ShowToask(String toshow) {
        Log.e("Unity",toshow);
    }

}
