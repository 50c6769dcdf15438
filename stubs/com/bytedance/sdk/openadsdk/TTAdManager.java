// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTAdManager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** Asks for nothing: the stand-in needs no permission. */
    public void requestPermissionIfNecessary(Context context) {
    }
}
