// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): AdSlot, one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final Builder mBuilder;

    private AdSlot(Builder builder) {
        mBuilder = builder;
    }

    public String getCodeId() {
        return mBuilder.mCodeId;
    }

    public int getAdCount() {
        return mBuilder.mAdCount;
    }

    /** Accepted express view width, in dp. */
    public float getExpressViewAcceptedWidth() {
        return mBuilder.mExpressViewAcceptedWidth;
    }

    /** Accepted express view height, in dp. */
    public float getExpressViewAcceptedHeight() {
        return mBuilder.mExpressViewAcceptedHeight;
    }

    public String getRewardName() {
        return mBuilder.mRewardName;
    }

    public int getRewardAmount() {
        return mBuilder.mRewardAmount;
    }

    public static class Builder {
        private String mCodeId;
        /**
         * setSupportDeepLink, setImageAcceptedSize, setUserID, setMediaExtra and setOrientation
         * only store their values, and nothing in this stub reads them back, whereas the SDK's
         * AdSlot has getters for them.
         */
        private boolean mSupportDeepLink;
        private int mAdCount;
        private float mExpressViewAcceptedWidth;
        private float mExpressViewAcceptedHeight;
        private int mImageAcceptedWidth;
        private int mImageAcceptedHeight;
        private String mRewardName;
        private int mRewardAmount;
        private String mUserID;
        private String mMediaExtra;
        private int mOrientation;

        public Builder setCodeId(String codeId) {
            mCodeId = codeId;
            return this;
        }

        public Builder setSupportDeepLink(boolean supportDeepLink) {
            mSupportDeepLink = supportDeepLink;
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdCount = adCount;
            return this;
        }

        /** Width and height in dp. */
        public Builder setExpressViewAcceptedSize(float width, float height) {
            mExpressViewAcceptedWidth = width;
            mExpressViewAcceptedHeight = height;
            return this;
        }

        public Builder setImageAcceptedSize(int width, int height) {
            mImageAcceptedWidth = width;
            mImageAcceptedHeight = height;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            mRewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            mRewardAmount = rewardAmount;
            return this;
        }

        public Builder setUserID(String userID) {
            mUserID = userID;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            mMediaExtra = mediaExtra;
            return this;
        }

        public Builder setOrientation(int orientation) {
            mOrientation = orientation;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
