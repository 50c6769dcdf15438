// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): AdSlot, one ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    private final String mCodeId;
    private final boolean mSupportDeepLink;
    private final int mAdCount;
    private final float mExpressViewAcceptedWidth;
    private final float mExpressViewAcceptedHeight;
    private final int mImageAcceptedWidth;
    private final int mImageAcceptedHeight;
    private final String mRewardName;
    private final int mRewardAmount;
    private final String mUserID;
    private final String mMediaExtra;
    private final int mOrientation;

    private AdSlot(Builder builder) {
        mCodeId = builder.mCodeId;
        mSupportDeepLink = builder.mSupportDeepLink;
        mAdCount = builder.mAdCount;
        mExpressViewAcceptedWidth = builder.mExpressViewAcceptedWidth;
        mExpressViewAcceptedHeight = builder.mExpressViewAcceptedHeight;
        mImageAcceptedWidth = builder.mImageAcceptedWidth;
        mImageAcceptedHeight = builder.mImageAcceptedHeight;
        mRewardName = builder.mRewardName;
        mRewardAmount = builder.mRewardAmount;
        mUserID = builder.mUserID;
        mMediaExtra = builder.mMediaExtra;
        mOrientation = builder.mOrientation;
    }

    public String getCodeId() {
        return mCodeId;
    }

    public int getAdCount() {
        return mAdCount;
    }

    /** Accepted express view width, in dp. */
    public float getExpressViewAcceptedWidth() {
        return mExpressViewAcceptedWidth;
    }

    /** Accepted express view height, in dp. */
    public float getExpressViewAcceptedHeight() {
        return mExpressViewAcceptedHeight;
    }

    public String getRewardName() {
        return mRewardName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public static class Builder {
        private String mCodeId;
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
