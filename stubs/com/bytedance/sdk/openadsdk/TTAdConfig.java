// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTAdConfig, the SDK settings.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String mAppId;
    private final String mAppName;
    private final boolean mUseTextureView;
    private final int mTitleBarTheme;
    private final boolean mAllowShowNotify;
    private final boolean mAllowShowPageWhenScreenLock;
    private final boolean mDebug;
    private final boolean mSupportMultiProcess;
    private final boolean mAsyncInit;
    private final int[] mDirectDownloadNetworkType;

    private TTAdConfig(Builder builder) {
        mAppId = builder.mAppId;
        mAppName = builder.mAppName;
        mUseTextureView = builder.mUseTextureView;
        mTitleBarTheme = builder.mTitleBarTheme;
        mAllowShowNotify = builder.mAllowShowNotify;
        mAllowShowPageWhenScreenLock = builder.mAllowShowPageWhenScreenLock;
        mDebug = builder.mDebug;
        mSupportMultiProcess = builder.mSupportMultiProcess;
        mAsyncInit = builder.mAsyncInit;
        mDirectDownloadNetworkType = builder.mDirectDownloadNetworkType;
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

        public TTAdConfig build() {
            return new TTAdConfig(this);
        }
    }
}
