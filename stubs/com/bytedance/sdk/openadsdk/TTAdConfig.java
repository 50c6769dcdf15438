// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTAdConfig, the SDK settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final Builder mBuilder;

    private TTAdConfig(Builder builder) {
        mBuilder = builder;
    }

    public static class Builder {
        private String mAppId;
        private String mAppName;
        private boolean mUseTextureView;
        private int mTitleBarTheme;
        private boolean mAllowShowNotify;
        private boolean mAllowShowPageWhenScreenLock;
        private boolean mDebug;
        private boolean mSupportMultiProcess;
        private boolean mAsyncInit;
        private int[] mDirectDownloadNetworkType;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        public Builder useTextureView(boolean useTextureView) {
            mUseTextureView = useTextureView;
            return this;
        }

        public Builder titleBarTheme(int titleBarTheme) {
            mTitleBarTheme = titleBarTheme;
            return this;
        }

        public Builder allowShowNotify(boolean allowShowNotify) {
            mAllowShowNotify = allowShowNotify;
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            mAllowShowPageWhenScreenLock = allow;
            return this;
        }

        public Builder debug(boolean debug) {
            mDebug = debug;
            return this;
        }

        public Builder supportMultiProcess(boolean supportMultiProcess) {
            mSupportMultiProcess = supportMultiProcess;
            return this;
        }

        public Builder asyncInit(boolean asyncInit) {
            mAsyncInit = asyncInit;
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            mDirectDownloadNetworkType = networkTypes;
            return this;
        }

        /**
         * build() keeps every setting in the builder, but this stub has no getter for any of them,
         * so none takes effect; the SDK's TTAdConfig exposes them, for example through getAppId.
         */
        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
