// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTSplashAd, a launch-screen ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Once its interaction listener is set it reports onAdShow, then onAdTimeOver after a few
 * seconds, unless a click on its view skips it first (onAdSkip). Only one of the two is reported.
 */
public class TTSplashAd {
    /** Opens a landing page in a browser; not a download ad (4). */
    private static final int INTERACTION_TYPE_BROWSER = 2;
    private static final long SHOW_MILLIS = 3000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final View mSplashView;
    private AdInteractionListener mListener;
    private TTAppDownloadListener mDownloadListener;
    private boolean mFinished;

    private final Runnable mTimeOver = new Runnable() {
        @Override
        public void run() {
            if (mListener != null && !mFinished) {
                mFinished = true;
                mListener.onAdTimeOver();
            }
        }
    };

    TTSplashAd(Context context) {
        mSplashView = new View(context);
        // A click here skips the ad and never reports onAdClicked. In the SDK a click on the ad
        // reports onAdClicked, and only its skip button skips.
        mSplashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && !mFinished) {
                    mFinished = true;
                    mHandler.removeCallbacks(mTimeOver);
                    mListener.onAdSkip();
                }
            }
        });
    }

    public View getSplashView() {
        return mSplashView;
    }

    public int getInteractionType() {
        return INTERACTION_TYPE_BROWSER;
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
        mDownloadListener = listener;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        mListener = listener;
        if (listener == null || mFinished) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null && !mFinished) {
                    mListener.onAdShow(mSplashView, INTERACTION_TYPE_BROWSER);
                }
            }
        });
        mHandler.removeCallbacks(mTimeOver);
        mHandler.postDelayed(mTimeOver, SHOW_MILLIS);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
