/*
 * Loads, renders and shows one interaction express ad through the ad SDK, and reports each stage
 * to Unity through ADManager.returnADMsg with vendor 1 and ad type 8. initTTSDKConfig creates the
 * native loader once and requests a 300 by 200 ad. A successful load stores the first ad and
 * reports loadCsuccess, after which Render must be called to bind listeners and render it. A
 * rendered ad is shown at once, and a dismissal or a render failure reports its outcome and starts
 * the next load, so an ad is kept preloaded.
 */
package com.dalsanex.sudoku.p01.ADapi.WangMeng;

import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.dalsanex.sudoku.p01.ADapi.ADManager;
import com.dalsanex.sudoku.p01.MainActivity;

import java.util.List;

public class InteractionExpressActivity {
    private TTAdNative mTTAdNative;
    private TTNativeExpressAd mTTAd;
    private Context m_context;

    private String CodeId =  "YOUR_INTERACTION_CODE_ID";
    /**
     * Counts load errors against WangMengAPI.loadIndexLim; it is set back to 0 only in the delayed
     * retry.
     */
    private int initTTIndex = 0;

    public void initTTSDKConfig() {
        // The loader is built on MainActivity.context only once and is reused by every later
        // reload.
        if (mTTAdNative == null)
            mTTAdNative = TTAdSdk.getAdManager().createAdNative(MainActivity.context);
        loadExpressAd(CodeId, 300, 200);
    }

    private void loadExpressAd(String codeId, int expressViewWidth, int expressViewHeight) {
        Log.e("Unity_sudo", "loadExpressAd");
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId) //广告位id
                .setAdCount(1)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight)
                .build();
        mTTAdNative.loadInteractionExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // retry immediately up to 5 times, then once more after 10 seconds
                initTTIndex += 1;
                // Errors below the limit reload at once; the error that reaches the limit
                // schedules one delayed retry that first resets the counter, and errors past the
                // limit start nothing.
                if (initTTIndex < WangMengAPI.loadIndexLim) {
                    initTTSDKConfig();
                } else if (initTTIndex == WangMengAPI.loadIndexLim) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            initTTIndex = 0;
                            initTTSDKConfig();
                        }
                    }, 10 * 1000);
                }

                Log.e("Unity_Sudo", "onError" + s);
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty list keeps any earlier ad and sends no message.
                if (ads == null || ads.size() == 0) {
                    return;
                }
                mTTAd = ads.get(0);
                ADManager.getInstance(m_context).returnADMsg(1, 8, "loadCsuccess");
            }
        });
    }

    /**
     * Requires a loaded ad; the listeners are bound before render so that the render callbacks
     * reach them.
     */
    public void Render() {
        bindAdListener(mTTAd);
        mTTAd.render();
    }

    private void bindAdListener(TTNativeExpressAd ad) {
        ad.setExpressInteractionListener(new TTNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                ADManager.getInstance(m_context).returnADMsg(1, 8, "complete");
                // Reloads after a dismissal so a fresh ad is ready for the next Render.
                initTTSDKConfig();
            }

            @Override
            public void onAdClicked(View view, int type) {
                ADManager.getInstance(m_context).returnADMsg(1, 8, "OnVideoClick");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                ADManager.getInstance(m_context).returnADMsg(1, 8, "loadCFail");
                initTTSDKConfig();
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {
                // The ad is displayed as soon as rendering finishes.
                showAd();
            }

            @Override
            public void onAdShow(View view, int type) {
            }
        });
        // 4: download-type ad
        if (ad.getInteractionType() != 4) {
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadPaused(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFailed(long l, long l1, String s, String s1) {

            }

            @Override
            public void onDownloadFinished(long l, String s, String s1) {

            }

            @Override
            public void onInstalled(String s, String s1) {

            }
        });
    }

    /**
     * Does nothing when no ad has loaded; otherwise the ad is shown over MainActivity.context.
     */
    public void showAd() {
        if (mTTAd != null) {
            Log.e("Unity_Sudo","showAd");
            mTTAd.showInteractionExpressAd(MainActivity.context);
        }
    }
}
