// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTFullScreenVideoAd.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Showing it reports onAdShow on the main looper; the video then plays through in a short while,
 * reporting onVideoComplete and onAdClose, in that order.
 */
public class TTFullScreenVideoAd {
    private static final long PLAY_MILLIS = 300;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean mShowDownLoadBar;
    private FullScreenVideoAdInteractionListener mListener;

    TTFullScreenVideoAd() {
    }

    public void setShowDownLoadBar(boolean show) {
        mShowDownLoadBar = show;
    }

    public void setFullScreenVideoAdInteractionListener(
            FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    /**
     * The activity is ignored and no video plays, unlike the SDK, which opens its own screen for
     * the video.
     */
    public void showFullScreenVideoAd(Activity activity) {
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
                    mListener.onAdClose();
                }
            }
        }, PLAY_MILLIS);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
