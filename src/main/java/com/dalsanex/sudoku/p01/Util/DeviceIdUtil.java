package com.dalsanex.sudoku.p01.Util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Device ID for the certification sent to Unity.
 */
public class DeviceIdUtil {
    /**
     * The device's ANDROID_ID followed by its model; "" when neither is known.
     */
    public static String getDeviceID(Context context) {
        StringBuilder sb = new StringBuilder();
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Either part may be missing, and the other is then used alone.
        if (!TextUtils.isEmpty(androidId)) {
            sb.append(androidId);
        }
        if (!TextUtils.isEmpty(Build.MODEL)) {
            // Spaces are dropped from the model, so "A B 1" becomes "AB1".
            sb.append(Build.MODEL.replace(" ", ""));
        }
        return sb.toString();
    }
}
