// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTRewardVideoAd, a rewarded video.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing it reports onAdShow on the main looper; the video then plays through in a short while,
 * reporting onVideoComplete, onRewardVerify with the slot's reward, and onAdClose, in that order.
 */
public class TTRewardVideoAd {
    private static final long PLAY_MILLIS = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mRewardAmount;
    private final String mRewardName;
    private boolean mShowDownLoadBar;
    private RewardAdInteractionListener mListener;

    TTRewardVideoAd(int rewardAmount, String rewardName) {
        mRewardAmount = rewardAmount;
        mRewardName = rewardName;
    }

    public void setShowDownLoadBar(boolean show) {
        mShowDownLoadBar = show;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onAdShow();
                }
            }
        });
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onVideoComplete();
                    // The reward is always verified with error code 0 here, whereas the SDK can
                    // report a failed verification.
                    mListener.onRewardVerify(true, mRewardAmount, mRewardName, 0, "");
                    mListener.onAdClose();
                }
            }
        }, PLAY_MILLIS);
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName,
                int errorCode, String errorMsg);

        void onSkippedVideo();
    }
}
