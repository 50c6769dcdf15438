// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): TTAdNative, the ad loader.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Every load answers later on the main looper, through the listener it was given: a slot with no
 * code id gets onError, any other slot gets its ads.
 */
public class TTAdNative {
    private static final int ERROR_NO_CODE_ID = -1;
    private static final String MESSAGE_NO_CODE_ID = "no code id";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadNativeExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadBannerExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadInteractionExpressAd(AdSlot adSlot, NativeExpressAdListener listener) {
        loadExpressAds(adSlot, listener);
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        answer(adSlot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onRewardVideoAdLoad(
                        new TTRewardVideoAd(adSlot.getRewardAmount(), adSlot.getRewardName()));
                // Here the load and cached callbacks arrive together in one posted task, whereas
                // the SDK reports caching separately once the video has downloaded.
                listener.onRewardVideoCached();
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot,
            final FullScreenVideoAdListener listener) {
        answer(adSlot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    /** The ad always answers at once, so onTimeout is never reported. */
    public void loadSplashAd(final AdSlot adSlot, final SplashAdListener listener, int timeout) {
        answer(adSlot, listener::onError, new Runnable() {
            @Override
            public void run() {
                listener.onSplashAdLoad(new TTSplashAd(mContext));
            }
        });
    }

    private void loadExpressAds(final AdSlot adSlot, final NativeExpressAdListener listener) {
        answer(adSlot, listener::onError, new Runnable() {
            @Override
            public void run() {
                int count = adSlot.getAdCount() > 0 ? adSlot.getAdCount() : 1;
                List<TTNativeExpressAd> ads = new ArrayList<TTNativeExpressAd>();
                for (int i = 0; i < count; i++) {
                    ads.add(new TTNativeExpressAd(mContext, adSlot.getExpressViewAcceptedWidth(),
                            adSlot.getExpressViewAcceptedHeight()));
                }
                listener.onNativeExpressAdLoad(ads);
            }
        });
    }

    /** Later on the main looper: onError for a slot with no code id, else the load. */
    private void answer(final AdSlot adSlot, final ErrorListener error, final Runnable load) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // A missing or empty code id is the only failure this stub produces, and every
                // other load succeeds with made-up ads, whereas the SDK's loads make network
                // requests and can fail for other reasons.
                if (adSlot.getCodeId() == null || adSlot.getCodeId().isEmpty()) {
                    error.onError(ERROR_NO_CODE_ID, MESSAGE_NO_CODE_ID);
                    return;
                }
                load.run();
            }
        });
    }

    private interface ErrorListener {
        void onError(int code, String message);
    }

    public interface NativeExpressAdListener {
        void onError(int code, String message);

        void onNativeExpressAdLoad(List<TTNativeExpressAd> ads);
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoAdLoad(TTRewardVideoAd ad);

        void onRewardVideoCached();
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface SplashAdListener {
        void onError(int code, String message);

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }
}
