/*
 * Two separate helpers with no shared state: a broadcast receiver that shows a short toast on each
 * connectivity broadcast that finds the device offline, and a static lookup of the SIM operator
 * name.
 */
package com.dalsanex.sudoku.p01.Util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.widget.Toast;

/**
 * Receives connectivity changes and tells the player when the device is left offline.
 */
public class NetworkUtil extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // A null info means there is no active network at all; that case and a network that is not
        // connected both count as offline, while a connected network shows nothing.
        if (info == null || !info.isConnected()) {
            Toast.makeText(context, "网络连接已断开，请检查网络", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取运营商名称, "" when there is none.
     */
    public static String getOperatorName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A missing telephony service and a null name both end as "", so callers never get null.
        String name = tm == null ? null : tm.getSimOperatorName();
        return name == null ? "" : name;
    }
}
