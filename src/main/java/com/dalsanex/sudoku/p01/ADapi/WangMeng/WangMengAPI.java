/*
 * Bridges a Unity game to the com.bytedance.sdk.openadsdk ad SDK: it loads and shows native,
 * banner, rewarded-video and full-screen-video ads and reports each event through
 * ADManager.returnADMsg with a type code (1 native, 2 banner, 3 reward, 4 full screen, 5 to 7
 * native positions). The constructor runs init, which attaches two overlay containers to the
 * Activity and starts the first loads. The load listeners store what arrives in fields, Show takes
 * the stored ad and renders or plays it, and Close removes views and requests replacements. Native
 * and banner ads share bindAdListener, whose callbacks pick a container from the shared
 * nativeIsShow and bannerIsShow flags, so Show must set those flags before rendering. Failed loads
 * retry at once until a per-type counter reaches loadIndexLim, then once after ten seconds.
 */
package com.dalsanex.sudoku.p01.ADapi.WangMeng;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.dalsanex.sudoku.p01.ADapi.ADManager;
import com.unity3d.player.UnityPlayer;

import java.util.List;

/**
 * A single instance holds the loaded ads, the two overlay containers and the flags that route SDK
 * callbacks. It needs an Activity as its Context because init and bindAdListener cast it.
 */
public class WangMengAPI {
    private Context m_context;
    private InteractionExpressActivity interactionAd ;
    private Button mCreativeButton;
    private boolean ISvalid = false; //激励广告是否播放完成
    private String APPID = "YOUR_APP_ID";
    private String TAG = "Unity-Sudo:";
    private boolean mHasShowDownloadActive = false;
    private long startTime = 0L; //计时
    private TTAdNative mTTAdNative; // 广告操作入口
    private ViewGroup native_container; // 原生广告容器
    private ViewGroup banner_container; // Banner广告容器
    private String NativeAdPOSID = "YOUR_NATIVE_AD_ID";
    private List<TTNativeExpressAd> mttNativeAdList = null; // 原生广告list
    private TTNativeExpressAd mTTAd;
    private boolean nativeIsShow = false; // 原生广告 是否展现
    private String BannerAdPOSID = "YOUR_BANNER_AD_ID";
    private List<TTNativeExpressAd> mttBannerAd = null; // banner广告
    private boolean bannerIsShow = false; // banner广告 是否展现
    private String RewardVideoAdPOSID = "YOUR_REWARD_VIDEO_AD_ID";
    private TTRewardVideoAd mttRewardVideoAd = null; // 激励广告
    private String FullVideoAdPOSID = "YOUR_FULL_VIDEO_AD_ID";
    private TTFullScreenVideoAd mttFullVideoAd = null; // 全屏广告;
    /**
     * Number of counted load failures per ad type before immediate retries stop. With 5, failures
     * one to four retry at once and the fifth schedules one retry ten seconds later.
     */
    public static  final  int loadIndexLim = 5;

    /**
     * Last native position passed to Show (1, 5, 6 or 7). onRenderSuccess reads it to pick the
     * vertical offset and the position code it reports.
     */
    private int AD_pos_Center = 0; //广告位置
    /**
     * Per-type failure counters compared with loadIndexLim. Only the delayed retry resets them to
     * zero; a successful load leaves them as they are.
     */
    private int rewardIndex = 0;
    private int fullIndex = 0;
    private int bannerIndex = 0;
    private int nativeIndex = 0;
    /**
     * Set true when a native request starts in loadAd and false when its batch arrives; Show's
     * early-return branch checks it.
     */
    boolean isNativeShow = false;
    /**
     * The native or banner ad currently rendered, kept so that showing the other kind can destroy
     * it first.
     */
    TTNativeExpressAd bannermTTAd = null;
    TTNativeExpressAd nativemTTAd = null;
    /**
     * Banner Show destroys the rendered native ad unless this equals 8000. Close(1) and a native
     * load reset it to 0.
     */
    int noCloseNativead = 0;
    /**
     * leftMargin, gravity and topMargin5 to topMargin7 record the last computed native placement;
     * the margin calculation in onRenderSuccess has a worked example.
     */
    int leftMargin = 0;
    int gravity = 0;
    int topMargin5 = 0;
    int topMargin6 = 0;
    int topMargin7 = 0;
    /**
     * Records the last native position given to Show, alongside AD_pos_Center.
     */
    int stADType = 0;
    /**
     * Times of the last accepted rewarded and full-screen Show, used to ignore repeat calls within
     * five seconds.
     */
    long oldRewtime = 0;
    long oldFulltime = 0;
    /**
     * isRemoveNative gates the early return in Show and is copied into isAdNoClose when a native
     * batch loads. isNativeload stays true from a batch's arrival until Close(1) requests the next
     * one. isAdNoClose makes Close(1) clear the container without taking an ad from the list.
     */
    boolean isRemoveNative = false;
    boolean isNativeload = false;
    boolean isAdNoClose = false;

    /**
     * 构造函数
     * @param context
     * @param APPID
     * @param m_NativeAdPOSID_1 原生广告 ID
     * @param m_BannerAdPOSID_2 Banner广告 ID
     * @param m_RewardVideoAdPOSID_3 激励广告 ID
     * @param m_FullVideoAdPOSID_4 全屏广告 ID
     */
    public WangMengAPI(Context context, String APPID, String m_NativeAdPOSID_1, String m_BannerAdPOSID_2, String m_RewardVideoAdPOSID_3, String m_FullVideoAdPOSID_4){
        // The IDs are stored before init runs because init's UI runnable reads them to start the
        // first loads.
        this.m_context = context;
        this.APPID = APPID;
        this.NativeAdPOSID = m_NativeAdPOSID_1; // 原生广告 ID
        this.BannerAdPOSID = m_BannerAdPOSID_2; // Banner广告 ID
        this.RewardVideoAdPOSID = m_RewardVideoAdPOSID_3; // 激励广告 ID
        this.FullVideoAdPOSID = m_FullVideoAdPOSID_4; // 全屏广告 ID
        this.init();
    }

    /**
     * 1、初始化 TTAdManager、TTAdNative
     * 2、初始化 广告布局容器
     * 3、开始加载各个类型广告
     */
    private void init(){
        // The containers are created on the calling thread but are attached to the Activity only
        // inside the UI runnable below.
        native_container = new RelativeLayout(m_context); //原生广告容器
        banner_container = new RelativeLayout(m_context); //banner容器
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                // The SDK must be initialised before getAdManager is used below. All these steps
                // run in order inside one UI-thread runnable.
                TTAdSdk.init(m_context, buildConfig(APPID)); // 穿山甲SDK初始化
                FrameLayout.LayoutParams banner_layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);//生成一个新的 LayoutParams
                // The banner container sits along the bottom edge.
                banner_layoutParams.gravity = Gravity.BOTTOM;
                ((Activity) m_context).addContentView(banner_container, banner_layoutParams); //添加布局容器
                FrameLayout.LayoutParams native_layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);//生成一个新的 LayoutParams
                // The native container starts in the middle of the screen.
                native_layoutParams.gravity = Gravity.CENTER;
                ((Activity) m_context).addContentView(native_container, native_layoutParams); //添加布局容器
                TTAdSdk.getAdManager().requestPermissionIfNecessary(m_context); // 获取广告管理客户端，请求必要的权限
                // mTTAdNative is assigned only here, so loadAd cannot succeed before this runnable
                // has run.
                mTTAdNative = TTAdSdk.getAdManager().createAdNative(m_context); //获取广告入口
                //加载 激励广告、banner、原生广告、全屏广告
                if (RewardVideoAdPOSID != null && !"0".equals(RewardVideoAdPOSID) && !RewardVideoAdPOSID.isEmpty()) {
                    loadAd(3, RewardVideoAdPOSID); //激励广告加载
                }
                loadAd(2, BannerAdPOSID); //banner加载
                loadAd(1, NativeAdPOSID); //原生广告加载
                loadAd(4, FullVideoAdPOSID); //全屏广告
            }
        });

        // The interaction ad object is created now, but its SDK config is set in a second
        // runnable. runOnUiThread runs it after the first one, whether init was called on the UI
        // thread or off it.
        interactionAd = new InteractionExpressActivity();
        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
            public void run() {
                interactionAd.initTTSDKConfig();
            }
        });
    }

    /**
     * Builds the SDK config from the app ID with TextureView video playback, notifications
     * allowed, no landing pages on the lock screen, single-process mode and asynchronous
     * initialisation.
     */
    private static TTAdConfig buildConfig(String APPID) {

        return new TTAdConfig.Builder()
                .appId(APPID)//穿山甲appID
                .useTextureView(true)//使用TextureView控件播放视频
                .appName("欢乐数独")
                .titleBarTheme(1)
                .allowShowNotify(true)//是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false)//是否在锁屏场景支持展示广告落地页
                .debug(false)
                .supportMultiProcess(false)//是否支持多进程，true支持
                .asyncInit(true) //异步初始化
                .directDownloadNetworkType(4, 3, 5)//配置通过直接下载按钮进行下载弹窗提醒的网络类型
                .build();
    }

    /**
     * 加载原生广告、Banner广告、激励广告、全屏广告
     * @param adType 广告类型
     */
    public void loadAd(int adType, String AdPosId){
        // adType selects the request. 1 (native) and 2 (banner) ask for three express ads each at
        // fixed dp sizes, 3 asks for a rewarded video and 4 for a full-screen video, and any other
        // value requests nothing. Results arrive later through the matching listener field, not as
        // a return value.
        switch (adType){
            case 1:
                // 新版原生广告
                AdSlot nativeAdSlot = new AdSlot.Builder()
                        .setCodeId(AdPosId) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(3) //请求广告数量为3
                        .setExpressViewAcceptedSize(280, 230) //期望模板广告view的size,单位dp
                        .build();

                // Marked before the request goes out; NativeAD_listener clears it when the batch
                // arrives.
                isNativeShow = true;
                Log.e("Unity-ad", "关闭广告NativeAD========全屏广告开始加载==================>");
                //请求广告，调用新版原生模板广告
                mTTAdNative.loadNativeExpressAd(nativeAdSlot, NativeAD_listener);
                break;
            case 2:
                // 创建一个参数对象，用来设置Banner广告请求的参数
                AdSlot bannerAdSlot = new AdSlot.Builder()
                        .setCodeId(AdPosId) //广告位id
                        .setSupportDeepLink(true)
                        .setAdCount(3) //请求广告数量为3
                        .setExpressViewAcceptedSize(900, 45)
                        .build();
                // 请求广告，调用Banner广告请求接口，加载成功在回调中获取Banner广告对象
                mTTAdNative.loadBannerExpressAd(bannerAdSlot, BannerAD_listener);
                Log.e("Unity-ad", "BannerAD========全屏广告开始加载==================>");
                break;
            // The reward name, amount, user ID and extra string are fixed values attached to every
            // rewarded request.
            case 3:
                // Reward
                AdSlot rewardAdSlot = new AdSlot.Builder()
                        .setCodeId(AdPosId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1920, 1080)
                        .setRewardName("金币") //奖励的名称
                        .setRewardAmount(3)  //奖励的数量
                        .setUserID("user123")//用户id
                        .setMediaExtra("media_extra") //附加参数
                        .setOrientation(1) //期望视频的播放方向
                        .build();
                //加载 激励广告
                mTTAdNative.loadRewardVideoAd(rewardAdSlot, RewardVideoAD_listener);
                break;
            case 4:
                AdSlot fullAdSlot = new AdSlot.Builder()
                        .setCodeId(AdPosId)
                        .setSupportDeepLink(true)
                        .setImageAcceptedSize(1080, 1920)
                        .setOrientation(1) //期望视频的播放方向
                        .build();

                mTTAdNative.loadFullScreenVideoAd(fullAdSlot, FullVideoAD_listener);
                Log.e("Unity-ad", "LoadSuccess========全屏广告开始加载==================>");
                break;
        }
    }


    /**
     * 展示广告
     * @param position 广告位置
     *
     */
    public void Show(int position){
        // position selects the action: 1, 5, 6 and 7 render the first stored native ad at that
        // position, 2 renders the first stored banner, 3 and 4 play the stored rewarded or
        // full-screen video, and 8 renders the interaction ad. When nothing is stored, Show
        // reports loadfailed and requests a new ad instead. Only exceptions thrown on the calling
        // thread reach the catch below; posted runnables run later, outside it.
        Log.e(TAG, "ShowAD: On MainActivity" + position);
        try{
            // Read once and shared by the five-second guards of cases 3 and 4.
            long nowTimeMillis = System.currentTimeMillis();
            switch (position){
                case 1:
                case 5:
                case 6:
                case 7:
                    // bannerIsShow is cleared before rendering so that onRenderSuccess takes the
                    // native branch, and AD_pos_Center tells it which offset to use.
                    bannerIsShow = false;
                    AD_pos_Center = position;
                    stADType = position;
                    // The offsets are computed here and again in onRenderSuccess with the same
                    // formula; see the worked example there.
                    int screenHeight = ((WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
                    topMargin5 =  - (int) (screenHeight / 2 - (screenHeight / 2) * 0.72f);
                    topMargin6 =  - (int) (screenHeight / 2 - (screenHeight / 2) * 0.75f);
                    topMargin7 =  - (int) (screenHeight / 2 - (screenHeight / 2) * 0.85f);
                    // When this branch runs, it only destroys the rendered banner and empties the
                    // banner container. Nothing native is rendered in this call.
                    if (isRemoveNative && isNativeShow) // 切换原生广告位置清除掉不退出的广告
                    {
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (bannermTTAd != null){
                                    bannermTTAd.destroy();
                                    bannermTTAd = null;
                                }
                                banner_container.removeAllViews();
                            }
                        });
                        Log.e("Unity-ad", "关闭广告移走广告显示...");
                        return;
                    }

                    // This size check on the calling thread decides between rendering and
                    // reloading. The ad stays in the list after rendering; Close(1) is what
                    // removes it.
                    if (mttNativeAdList != null && mttNativeAdList.size() > 0) {
                        nativeIsShow = true;
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                // The list can change between posting this runnable and running
                                // it, so it is checked again on the UI thread.
                                if (mttNativeAdList == null || mttNativeAdList.size() == 0) return;
                                // This is always the head of the list, so repeated Show calls
                                // without a Close re-render the same ad unless a new batch has
                                // replaced the list.
                                TTNativeExpressAd nativeAd = mttNativeAdList.get(0); // 取出第一个广告
                                // Listeners are bound before render so that onRenderSuccess can
                                // place the view.
                                bindAdListener(nativeAd); // 绑定广告点击事件
                                startTime = System.currentTimeMillis();
                                if (nativemTTAd != null)
                                {
                                    Log.e("Unity-ad", "关闭广告原生广告清除...");
                                    nativemTTAd = null;
                                }
                                nativemTTAd = nativeAd;
                                // A rendered banner is destroyed so only the native ad stays
                                // active. nativemTTAd now points at the ad being rendered, for a
                                // later destroy by Close(1) or a banner Show.
                                if (bannermTTAd != null){
                                    bannermTTAd.destroy();
                                    bannermTTAd = null;
                                }
                                // Both flags are cleared so that a following Close(1) takes its
                                // list-removal path.
                                isAdNoClose = false;
                                isRemoveNative = false;
                                // render returns before the view is placed. onRenderSuccess adds
                                // the view to the container, or onRenderFail reports renderfail.
                                nativeAd.render(); // 显示模板广告
                                Log.e("Unity-ad", "关闭广告原生广告正常显示...");
                            }
                        });
                    } else {
                        // With no native ad stored, Unity is told loadfailed and a new batch is
                        // requested. That batch is only stored when it arrives, not shown.
                        ADManager.getInstance(m_context).returnADMsg(1, 1, "loadfailed"); //加载原生广告失败
                        loadAd(1, NativeAdPOSID);
                    }
                    break;
                case 2:
                    // bannerIsShow is set before posting, so this render's callbacks report with
                    // code 2 and onRenderSuccess puts the view in the banner container. They also
                    // report code 1 while nativeIsShow is still true.
                    if (mttBannerAd != null && mttBannerAd.size() > 0) {
                        Log.e("Unity-ad", "关闭banner显示时广告条数" + mttBannerAd.size());
                        bannerIsShow = true;
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                if (mttBannerAd == null || mttBannerAd.size() == 0) return;
                                TTNativeExpressAd bTTAd = mttBannerAd.get(0); // 取出第一个广告
                                bannermTTAd = bTTAd;
                                // Showing a banner destroys the rendered native ad unless
                                // noCloseNativead is 8000.
                                if (noCloseNativead != 8000 && nativemTTAd != null) // 插屏原生广告清除
                                {
                                    nativemTTAd.destroy(); // 清除广告
                                    Log.e("Unity-ad", "关闭广告清除广告6");
                                    nativemTTAd = null;
                                }
                                // An ad without an express view is left unrendered, and
                                // bannerIsShow stays true.
                                if (bTTAd.getExpressAdView() == null) // banner广告获取失败
                                    return;
                                try {
                                    bindAdListener(bTTAd); // 绑定广告点击事件
                                } catch (Exception e) {
                                }
                                startTime = System.currentTimeMillis();
                                bTTAd.render(); // 显示模板广告
                            }
                        });
                    } else {
                        ADManager.getInstance(m_context).returnADMsg(1, 2, "loadfailed");
                        if (mttBannerAd == null || mttBannerAd.size() < 1)
                            loadAd(2, BannerAdPOSID);
                        // bannerIsShow is cleared so later callbacks are not reported as banner
                        // events.
                        bannerIsShow = false;
                    }
                    break;
                case 3:
                    // Calls less than 5000 ms after the last accepted one are ignored without any
                    // message. Example: a call accepted at t = 100000 makes a call at 103000 give
                    // 3000, so it is dropped, while a call at 105001 gives 5001 and plays.
                    // oldRewtime starts at 0, so the first call passes.
                    if (nowTimeMillis - oldRewtime > 5000) {
                        oldRewtime = nowTimeMillis;
                        // Reset for this play. onVideoComplete sets it, and onAdClose reports it
                        // as complete_1 or complete_0.
                        ISvalid = false;
                        if (mttRewardVideoAd != null) {
                            mttRewardVideoAd.setShowDownLoadBar(true);
                            // The show listener is attached just before playing, so its callbacks
                            // apply to this ad.
                            mttRewardVideoAd.setRewardAdInteractionListener(RewardVideoADShow_listener);
                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mttRewardVideoAd.showRewardVideoAd(UnityPlayer.currentActivity);
                                    // A rewarded ad plays once, so the field is cleared and the
                                    // next Show needs a fresh load. onAdClose or onSkippedVideo
                                    // requests that load.
                                    mttRewardVideoAd = null;
                                }
                            });
                        } else {
                            loadAd(position, RewardVideoAdPOSID);
                            ADManager.getInstance(m_context).returnADMsg(1, 3, "loadfailed");
                        }
                    }
                    break;
                case 4:
                    // Same five-second guard as case 3, with its own timestamp.
                    if (nowTimeMillis - oldFulltime > 5000) {
                        oldFulltime = nowTimeMillis;
                        if (mttFullVideoAd != null) {
                            mttFullVideoAd.setShowDownLoadBar(true);
                            mttFullVideoAd.setFullScreenVideoAdInteractionListener(FullVideoADShow_listener);
                            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    mttFullVideoAd.showFullScreenVideoAd(UnityPlayer.currentActivity);
                                    // Cleared after playing. The next full-screen ad is requested
                                    // by onAdClose or onSkippedVideo of FullVideoADShow_listener.
                                    mttFullVideoAd = null;
                                }
                            });
                        } else {
                            loadAd(position, FullVideoAdPOSID);
                            ADManager.getInstance(m_context).returnADMsg(1, 4, "loadfailed");
                        }
                    }
                    break;
                // Position 8 is handed to the interaction ad object; no load, flag or timestamp in
                // this class is touched.
                case 8:
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            interactionAd.Render();
                        }
                    });
                    break;
            }
        } catch (Exception e){
        }
    }


    /**
     * 关闭广告
     * @param type -1 全部 1 原生 2 banner
     */
    public void Close(int type){
        // Each case posts its view changes to the UI thread, while any reload it starts is
        // requested at once on the calling thread.
        switch (type){
            case -1: //关闭全部
                try {
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (native_container != null) native_container.removeAllViews();
                            if (banner_container != null) banner_container.removeAllViews();
                        }
                    });
                    Log.e("Unity-ad", "关闭广告");
                    // These loads are requested while the container clearing is still queued. The
                    // stored lists are replaced only when the new batches arrive.
                    loadAd(1, NativeAdPOSID);
                    loadAd(2, BannerAdPOSID);
                } catch (Exception e) {
                }
                break;
            case 1: //关闭原生广告
                try {
                    // Nothing happens unless nativeIsShow is true, and Close(1) never clears that
                    // flag.
                    if (nativeIsShow) {
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            public void run() {
                                FrameLayout.LayoutParams   native_layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                                // A left margin of 8000 pushes the container off screen, hiding it
                                // even while a view is still attached.
                                native_layoutParams.leftMargin = 8000;
                                native_layoutParams.rightMargin = 130;
                                native_layoutParams.gravity = Gravity.CENTER;
                                native_layoutParams.topMargin = 0;
                                native_container.setLayoutParams(native_layoutParams); //设置广告位置
                                if (native_container != null){
                                    // When isAdNoClose is set, the container is emptied and the
                                    // rendered ad destroyed, but the list keeps its head.
                                    if(isAdNoClose){
                                        noCloseNativead = 0;
                                        native_container.removeAllViews();
                                        Log.e("Unity-ad", "关闭广告原生广告清除1...");
                                        if (nativemTTAd != null) {
                                            nativemTTAd.destroy();
                                            Log.e("Unity-ad", "关闭广告原生广告清除2...");
                                        }
                                        isAdNoClose = false;
                                    }else if(mttNativeAdList != null && mttNativeAdList.size() > 0){
                                        // Otherwise the head, which Show rendered, is removed so
                                        // the next Show takes the following ad. With three ads per
                                        // batch, three Show/Close pairs use up a batch.
                                        mttNativeAdList.remove(0);
                                        noCloseNativead = 0;
                                        if (nativemTTAd != null) {
                                            nativemTTAd.destroy();
                                            Log.e("Unity-ad", "关闭广告原生广告清除3...");
                                        }
                                        native_container.removeAllViews();
                                        Log.e("Unity-ad", "关闭广告原生广告清除4...");
                                    }

                                }
                                Log.e("Unity-ad", "关闭广告" + (mttNativeAdList == null ? 0 : mttNativeAdList.size()));
                                // When the list has run empty and isNativeload marks the batch,
                                // Unity gets loadingNative and one new batch is requested.
                                // Clearing isNativeload first stops later Close calls from
                                // requesting again before that batch arrives.
                                if(mttNativeAdList != null && mttNativeAdList.size() < 1 && isNativeload){
                                    isNativeload = false;
                                    ADManager.getInstance(m_context).returnADMsg(1, 1, "loadingNative");
                                    Log.e("Unity-ad", "关闭广告我去加载广告了" + mttNativeAdList.size());
                                    mttNativeAdList.clear();
                                    loadAd(1, NativeAdPOSID);
                                }

                            }
                        });
                    }
                } catch (Exception e) {
                }
                break;
            case 2: //关闭banner广告
                try {
                    // Cleared at once on the calling thread so that callbacks stop reporting
                    // banner events, while the view removal runs later on the UI thread.
                    bannerIsShow = false;
                    UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (banner_container != null && mttBannerAd != null && mttBannerAd.size() > 0) {
                                if (banner_container.getChildCount() > 0) {
                                    Log.e("Unity-ad", "关闭banner广告View");
                                    banner_container.removeAllViews();
                                }
                                Log.e("Unity-ad", "关闭banner广告移除广告");
                                // The head banner is consumed whether or not a view was attached.
                                mttBannerAd.remove(0);
                            }
                        }
                    });
                    Log.e("Unity-ad", "关闭banner广告");
                    // Every Close(2) requests a new batch. When it loads, it replaces the whole
                    // list, including banners not yet shown.
                    loadAd(2, BannerAdPOSID);
                } catch (Exception e) {
                }
                break;
        }
    }

    /**
     * 绑定模板广告交互事件
     * @param ad 原生或banner广告对象
     */
    private void bindAdListener(TTNativeExpressAd ad) {
        // Ads without an express view get no listeners, no download listener and no dislike
        // callback.
        if(ad.getExpressAdView() == null) return;
        // The callbacks below do not know which ad fired them. They report by the shared
        // nativeIsShow and bannerIsShow flags, so an event is reported under both codes 1 and 2
        // when both flags are true.
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                if (nativeIsShow) ADManager.getInstance(m_context).returnADMsg(1, 1, "OnVideoClick");
                if (bannerIsShow) ADManager.getInstance(m_context).returnADMsg(1, 2, "OnVideoClick");
            }

            @Override
            public void onAdShow(View view, int type) {
                if (nativeIsShow) ADManager.getInstance(m_context).returnADMsg(1, 1, "OnAdShow");
                if (bannerIsShow) ADManager.getInstance(m_context).returnADMsg(1, 2, "OnAdShow");
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // Each flagged kind reports renderfail and reloads only if its list is empty. A
                // banner failure also clears bannerIsShow.
                if (nativeIsShow){
                    ADManager.getInstance(m_context).returnADMsg(1, 1, "renderfail");
                    Log.e("Unity-ad", "渲染失败");
                    if (mttNativeAdList == null || mttNativeAdList.size() < 1)
                        loadAd(1, NativeAdPOSID);
                }
                if (bannerIsShow) {
                    ADManager.getInstance(m_context).returnADMsg(1, 2, "renderfail");
                    bannerIsShow = false;
                    if (mttBannerAd == null || mttBannerAd.size() < 1)
                        loadAd(2,BannerAdPOSID);
                }
            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

                Log.e("Unity-ad", "关闭广告bannerIsShow" + bannerIsShow);
                Log.e("Unity-ad", "关闭广告nativeIsShow" + nativeIsShow);
                // A null view leaves both containers unchanged.
                if(view==null) return;
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Native placement wins only when no banner is flagged; Show with 1, 5, 6 or 7
                // ensures this by clearing bannerIsShow first.
                if (nativeIsShow && !bannerIsShow) // 原生广告位置处理
                {
                    Log.e("Unity-ad", "关闭广告原生渲染成功");
                    // The banner container is emptied so that a native ad never shares the screen
                    // with a banner view.
                    banner_container.removeAllViews();
                    WindowManager windowManager = (WindowManager)
                            m_context.getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = windowManager.getDefaultDisplay().getWidth();
                    int screenHeight = windowManager.getDefaultDisplay().getHeight();
                    if (AD_pos_Center == 1) {
                        // The shift binds more loosely than the subtraction, so this is half the
                        // screen width left over after the ad's width in pixels, which centres the
                        // view. Example: with screenWidth 1080, width 280 dp and density 3,
                        // 280*3+0.5 = 840.5 casts to 840, and (1080-840)>>1 gives 120 px on each
                        // side.
                        int  leftMargin = screenWidth - (int) (width * m_context.getResources().getDisplayMetrics().density + 0.5f) >> 1;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = leftMargin;
                        layoutParams.gravity = Gravity.CENTER;
                        WangMengAPI.this.leftMargin = leftMargin;
                        gravity = Gravity.CENTER;
                        layoutParams.topMargin = 0;
                        Log.e("Unity-ad", "广告显示位置1中间");
                        ADManager.getInstance(m_context).returnADMsg(1, 1, "nativeAd1");
                    } else if (AD_pos_Center == 5) {
                        int  leftMargin = screenWidth - (int) (width * m_context.getResources().getDisplayMetrics().density + 0.5f) >> 1;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = leftMargin;
                        // With CENTER gravity, a negative top margin lifts the view. Example:
                        // screenHeight 1920 gives 1920/2 = 960 by integer division, and 960 -
                        // 960*0.72 = 268.8 casts to 268, so the top margin is -268. The 0.75 and
                        // 0.85 cases give -240 and -144.
                        layoutParams.topMargin = -  (int) (screenHeight / 2 - (screenHeight / 2) * 0.72f);
                        topMargin5 = -  (int) (screenHeight / 2 - (screenHeight / 2) * 0.72f);
                        layoutParams.gravity = Gravity.CENTER;
                        WangMengAPI.this.leftMargin = leftMargin;
                        gravity = Gravity.CENTER;
                        Log.e("Unity-ad", "广告显示位置5暂停");
                        ADManager.getInstance(m_context).returnADMsg(1, 5, "nativeAd1");//暂停
                    } else if (AD_pos_Center == 6) {
                        int  leftMargin = screenWidth - (int) (width * m_context.getResources().getDisplayMetrics().density + 0.5f) >> 1;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = leftMargin;
                        layoutParams.topMargin = - (int) (screenHeight / 2 - (screenHeight / 2) * 0.75f);
                        topMargin6 = - (int) (screenHeight / 2 - (screenHeight / 2) * 0.75f);
                        layoutParams.gravity = Gravity.CENTER;
                        Log.e("Unity-ad", "广告显示位置6");
                        WangMengAPI.this.leftMargin = leftMargin;
                        gravity = Gravity.CENTER;
                        ADManager.getInstance(m_context).returnADMsg(1, 6, "nativeAd1");
                    } else if (AD_pos_Center == 7) {
                        int  leftMargin = screenWidth - (int) (width * m_context.getResources().getDisplayMetrics().density + 0.5f) >> 1;
                        layoutParams.leftMargin = leftMargin;
                        layoutParams.rightMargin = leftMargin;
                        layoutParams.topMargin = -  (int) (screenHeight / 2 - (screenHeight / 2) * 0.85f);
                        topMargin7 = -  (int) (screenHeight / 2 - (screenHeight / 2) * 0.85f);
                        layoutParams.gravity = Gravity.CENTER;
                        Log.e("Unity-ad", "广告显示位置7");
                        WangMengAPI.this.leftMargin = leftMargin;
                        gravity = Gravity.CENTER;
                        ADManager.getInstance(m_context).returnADMsg(1, 7, "nativeAd1");
                    }
                    native_container.setLayoutParams(layoutParams); //设置广告位置
                    native_container.removeAllViews(); // a Show without Close renders the same view again
                    native_container.addView(view); //添加广告View
                    // Position 7 gets only the nativeAd1 message sent above, not this render
                    // message.
                    if (AD_pos_Center == 1 || AD_pos_Center == 5 || AD_pos_Center == 6)
                        ADManager.getInstance(m_context).returnADMsg(1, 1, "render"); //广告可以展示了
                } else if (bannerIsShow) {
                    Log.e("Unity-ad", "关闭banner广告渲染成功");
                    // The banner spans the width along the bottom, lifted 80 px by its bottom
                    // margin.
                    layoutParams.gravity = Gravity.BOTTOM;
                    layoutParams.bottomMargin = 80;
                    banner_container.setLayoutParams(layoutParams);
                    banner_container.removeAllViews();
                    banner_container.addView(view); // banner广告
                }
            }
        });

        // 只有下载类广告设置下载监听
        if(ad.getInteractionType() == 4) ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // The flag latches on the first progress callback and is not cleared anywhere in
                // this class.
                if (!mHasShowDownloadActive) {
                    mHasShowDownloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
        // The dislike dialog is tied to m_context, which must be an Activity. A selection reports
        // dislike under each flagged kind, and a banner selection also reloads when no banner is
        // stored; no view is removed here.
        ad.setDislikeCallback((Activity) m_context, new TTAdDislike.DislikeInteractionCallback() {
            public void onSelected(int position, String value) {
                if (nativeIsShow){
                    ADManager.getInstance(m_context).returnADMsg(1, 1, "dislike");
                    Log.e("Unity-ad", "dislike关闭广告");
                }
                if (bannerIsShow){
                    ADManager.getInstance(m_context).returnADMsg(1, 2, "dislike");
                    Log.e("Unity-ad", "dislike关闭广告");
                    if (mttBannerAd == null || mttBannerAd.size() < 1)
                        loadAd(2,BannerAdPOSID);
                }
            }

            @Override
            public void onCancel() {

            }

            public void onRefuse() {

            }
        });
     }

    /**
     * 激励广告：展示监听器
     */
    private TTRewardVideoAd.RewardAdInteractionListener RewardVideoADShow_listener = new TTRewardVideoAd.RewardAdInteractionListener() {
        @Override
        public void onAdShow() {
            // Clearing the stored ad as soon as it shows means a Show during playback reports
            // loadfailed and requests a new ad.
            ADManager.getInstance(m_context).returnADMsg(1, 3, "OnAdShow");
            mttRewardVideoAd = null;
        }

        @Override
        public void onAdVideoBarClick() {
            ADManager.getInstance(m_context).returnADMsg(1, 3, "OnVideoClick");
        }

        @Override
        public void onAdClose() {
            // The close result depends only on whether onVideoComplete ran for this play, because
            // onRewardVerify is empty. The next rewarded ad is requested right after.
            String adClose = "";
            if(ISvalid){
                adClose = "complete_1";
            }else{
                adClose = "complete_0";
            }
            ADManager.getInstance(m_context).returnADMsg(1, 3, adClose);
            loadAd(3, RewardVideoAdPOSID);
        }

        @Override
        public void onVideoComplete() {
            ISvalid = true;
        }

        @Override
        public void onVideoError() {

        }

        @Override
        public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

        }

        @Override
        public void onSkippedVideo() {
            // A skip requests the next rewarded ad too, so a skipped play that is then closed
            // requests twice.
            loadAd(3, RewardVideoAdPOSID);
        }

    };

    /**
     * 激励广告
     */
    private TTAdNative.RewardVideoAdListener RewardVideoAD_listener = new TTAdNative.RewardVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            // Every failure reports loadfail. Failures one to four retry at once, and the fifth
            // posts a retry ten seconds later that resets the counter; failures past five start no
            // retry. new Handler() attaches to the looper of the thread delivering this callback.
            ADManager.getInstance(m_context).returnADMsg(1, 3, "loadfail");
            rewardIndex += 1;
            if(  rewardIndex < loadIndexLim){
                loadAd(3,RewardVideoAdPOSID);
            }else if(rewardIndex == loadIndexLim){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rewardIndex = 0;
                        loadAd(3, RewardVideoAdPOSID);
                    }
                }, 10000);
            }
            Log.e(TAG, "LoadSuccess========激励广告加载失败==================>");
        }

        @Override
        public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            Log.e(TAG, "LoadSuccess========激励广告加载成功==================>");
            ADManager.getInstance(m_context).returnADMsg(1, 3, "loadsuccess");
            // Stored for Show(3). A newer load replaces an ad that has not played, and rewardIndex
            // is not reset.
            mttRewardVideoAd = ttRewardVideoAd;
        }

        @Override
        public void onRewardVideoCached() {

        }
    };

    /**
     * 全屏广告
     */
    private TTFullScreenVideoAd.FullScreenVideoAdInteractionListener FullVideoADShow_listener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
        @Override
        public void onAdShow() {
            ADManager.getInstance(m_context).returnADMsg(1, 4, "OnAdShow");
            // As with the rewarded ad, clearing it on show forces a fresh load for the next
            // Show(4).
            mttFullVideoAd = null;
        }

        @Override
        public void onAdVideoBarClick() {
            ADManager.getInstance(m_context).returnADMsg(1, 4, "OnVideoClick");
        }

        @Override
        public void onAdClose() {
            // Closing reports onfulladclo and requests the next full-screen ad straight away.
            ADManager.getInstance(m_context).returnADMsg(1, 4, "onfulladclo");
            loadAd(4,FullVideoAdPOSID);
        }

        @Override
        public void onVideoComplete() {

        }

        @Override
        public void onSkippedVideo() {
            loadAd(4,FullVideoAdPOSID);
        }

    };

    /**
     * 全屏广告
     */
    private TTAdNative.FullScreenVideoAdListener FullVideoAD_listener = new TTAdNative.FullScreenVideoAdListener() {
        @Override
        public void onError(int i, String s) {
            // Same retry scheme as the rewarded load listener, counted in fullIndex.
            ADManager.getInstance(m_context).returnADMsg(1, 4, "loadfail");
            Log.e(TAG, "LoadSuccess========全屏广告加载失败==================>");
            fullIndex += 1;
            if(  fullIndex < loadIndexLim){
                loadAd(4,FullVideoAdPOSID);
            }else if(fullIndex == loadIndexLim){

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fullIndex = 0;
                        loadAd(4,FullVideoAdPOSID);
                    }
                }, 10000);
            }
        }

        @Override
        public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ttFullScreenVideoAd) {
            Log.e(TAG, "LoadSuccess========全屏广告加载成功==================>");
            ADManager.getInstance(m_context).returnADMsg(1, 4, "loadfullsuc");
            // Stored for Show(4), replacing any unplayed ad; fullIndex is left unchanged.
            mttFullVideoAd = ttFullScreenVideoAd;
        }

        @Override
        public void onFullScreenVideoCached() {

        }
    };

    /**
     * Banner广告: 加载广告
     */
    private TTAdNative.NativeExpressAdListener BannerAD_listener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int code, String message) {
            // Every error reports loadfailed, but retries are counted only while no banner is
            // stored. bannerIsShow is cleared either way.
            ADManager.getInstance(m_context).returnADMsg(1, 2, "loadfailed");
            if(mttBannerAd == null || mttBannerAd.size() < 1){ //未加载成功
                bannerIndex += 1;
                if(bannerIndex<loadIndexLim){
                    loadAd(2, BannerAdPOSID);
                }else if(bannerIndex==loadIndexLim) {

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            bannerIndex = 0;
                            loadAd(2, BannerAdPOSID);
                        }
                    }, 10000);
                }
            }
            bannerIsShow = false;
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // The stored list is dropped first, so an empty result leaves no banners and starts an
            // immediate reload that bypasses bannerIndex.
            mttBannerAd = null;
            if(ads == null || ads.size() ==0 ) // 广告加载失败
            {
                ADManager.getInstance(m_context).returnADMsg(1, 2, "loadfailed");
                loadAd(2, BannerAdPOSID);
                return;
            }
            // The whole batch replaces any earlier list.
            mttBannerAd = ads;
            Log.e("Unity-ad", "关闭banner广告个数..." + ads.size());
        }
    };

    /**
     * 原生广告: 加载广告
     */
    TTAdNative.NativeExpressAdListener NativeAD_listener = new TTAdNative.NativeExpressAdListener() {
        @Override
        public void onError(int i, String s) {
            // Same counting and retry scheme as the banner listener, using nativeIndex; no show
            // flag is changed here.
            ADManager.getInstance(m_context).returnADMsg(1, 1, "loadfailed");
            Log.e("Unity-ad", "关闭广告..." + s);
            if(mttNativeAdList == null || mttNativeAdList.size() < 1){ //未加载成功
                nativeIndex += 1;
                if(nativeIndex < loadIndexLim){
                    loadAd(1, NativeAdPOSID);
                }else if(nativeIndex == loadIndexLim){
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            nativeIndex = 0;
                            loadAd(1, NativeAdPOSID);
                        }
                    }, 10000);
                }
            }
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
            // Dropped first, so an empty result leaves no native ads and reloads at once without
            // counting a failure.
            mttNativeAdList = null;
            if(ads == null || ads.size() ==0 ) // 广告加载失败
            {
                ADManager.getInstance(m_context).returnADMsg(1, 1, "loadfailed");
                loadAd(1, NativeAdPOSID);
                return;
            }
            // isAdNoClose copies isRemoveNative before both are reset below.
            if(isRemoveNative){
                isAdNoClose = true;
            }else{
                isAdNoClose = false;
            }
            // Clearing isNativeShow ends the request that loadAd case 1 marked.
            isNativeShow = false;
            isRemoveNative = false;
            // nativeIsShow is set as soon as a batch arrives, before any Show, so the Close(1)
            // guard and the callback reporting treat native as active from here on. isNativeload
            // arms one reload for when Close(1) empties this batch.
            nativeIsShow = true;
            noCloseNativead = 0;
            isNativeload = true;
            Log.e("Unity-ad", "关闭广告原生广告个数..." + ads.size());
            ADManager.getInstance(m_context).returnADMsg(1, 1, "loadingNaSucc");
            mttNativeAdList = ads; // 添加广告数据
        }
    };

}
