// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTAdSdk, the SDK entry point.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {
    private static TTAdConfig sConfig;
    private static TTAdManager sAdManager;

    private TTAdSdk() {
    }

    /**
     * The context goes unused here, unlike the SDK, which needs it to start itself.
     */
    public static void init(Context context, TTAdConfig config) {
        sConfig = config;
    }

    public static TTAdManager getAdManager() {
        if (sAdManager == null) {
            sAdManager = new TTAdManager();
        }
        return sAdManager;
    }
}
