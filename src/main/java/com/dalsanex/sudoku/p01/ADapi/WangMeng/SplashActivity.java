/*
 * Launch screen that shows a splash ad before handing off to MainActivity. onCreate builds a
 * placeholder layout. On Android 6.0 and later it then checks the phone-state and fine-location
 * permissions before going on; older versions go straight to InitSplash. loadSplashAd initialises
 * the ad SDK with the app id, sets MainActivity.WMInit, and requests a splash ad with a 3 second
 * timeout. A load error, a timeout, a missing ad view, or a skip or time-over of a shown ad each
 * call goToMainActivity, which starts MainActivity and finishes this activity. A refused
 * permission instead opens the app's settings page and finishes.
 */
package com.dalsanex.sudoku.p01.ADapi.WangMeng;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.dalsanex.sudoku.p01.MainActivity;
import com.dalsanex.sudoku.p01.R;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends Activity {

    public ViewGroup container;
    public TTAdNative mTTAdNative;

    /**
     * Set to true in each load callback, whatever the outcome.
     */
    public boolean mHasLoaded;
    /**
     * Timeout in milliseconds passed to loadSplashAd; if it runs out first, onTimeout moves on to
     * MainActivity.
     */
    public static final int AD_TIME_OUT = 3000;
    public String TAG = "Unity-Sudo:";

    public ImageView splashHolder;
    ImageView imageView;
    ImageView imageView2;

    /**
     * Used as the SDK app id and as the splash code id in loadSplashAd.
     */
    public String WMAppId = "YOUR_APP_ID";
    public String WMPosId = "YOUR_SPLASH_CODE_ID";
    RelativeLayout Splash;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CustomLayout();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            InitSplash();
        }
    }

    /**
     * Builds the pre-ad layout and sizes the views that onSplashAdLoad places later. At 1080 by
     * 1920 the holder is 1080 by 1574 (82 percent), the bottom bar imageView is 1080 by 345 (18
     * percent), and the logo imageView2 is 302 by 172 (28 percent of the width, with a height of
     * 0.57 of that). Only splashHolder and the hidden TextView are added here.
     */
    private void CustomLayout() {
        container = new RelativeLayout(this);
        splashHolder = new ImageView(this);
        splashHolder.setScaleType(ImageView.ScaleType.FIT_XY);
        // Screen size is read through MainActivity.context, which must already be set when this
        // activity starts.
        WindowManager m = (WindowManager) MainActivity.context.getSystemService(WINDOW_SERVICE);
        int screenWidth = m.getDefaultDisplay().getWidth();
        double adHeight = m.getDefaultDisplay().getHeight() * 0.82;
        FrameLayout.LayoutParams frameHolder = new FrameLayout.LayoutParams(screenWidth, (int) adHeight);
        splashHolder.setLayoutParams(frameHolder);

        imageView = new ImageView(MainActivity.context);
        FrameLayout.LayoutParams frameLogoBar = new FrameLayout.LayoutParams(screenWidth, (int) (m.getDefaultDisplay().getHeight() * 0.18));
        frameLogoBar.gravity = Gravity.BOTTOM;
        imageView.setLayoutParams(frameLogoBar);

        imageView.setImageResource(R.drawable.ico_reward);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);


        imageView2 = new ImageView(MainActivity.context);
        FrameLayout.LayoutParams frameLogo = new FrameLayout.LayoutParams((int) (screenWidth * 0.28), (int) (screenWidth * 0.28 * 0.57));
        frameLogo.gravity = Gravity.CENTER;

        imageView2.setLayoutParams(frameLogo);
        imageView2.setImageResource(R.drawable.ico_logo);
        imageView2.setScaleType(ImageView.ScaleType.FIT_XY);

        TextView viewById = new TextView(this);
        viewById.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout.LayoutParams rllp = (RelativeLayout.LayoutParams) viewById.getLayoutParams();
        rllp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        viewById.setGravity(Gravity.CENTER);
        viewById.setTextColor(Color.WHITE);
        viewById.setTextSize(14.0f);
        // The TextView is added to the layout but stays GONE, so it takes no space.
        viewById.setVisibility(View.GONE);
        viewById.setLayoutParams(rllp);

        container.addView(splashHolder);
        container.addView(viewById);
        setContentView(container);
    }

    /**
     * android 6.0 以上需要动态申请权限
     */
    private void checkAndRequestPermission() {
        // Only missing permissions are requested; if both are already held, the splash loads at
        // once.
        List<String> lackedPermission = new ArrayList<String>();

        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.ACCESS_FINE_LOCATION);
        }
        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            InitSplash();
        } else {
            // 请求所缺少的权限，在onRequestPermissionsResult中再看是否获得权限，如果获得权限就可以调用SDK，否则不要调用SDK。
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            // Request code 1024 is the value onRequestPermissionsResult checks before loading.
            requestPermissions(requestPermissions, 1024);
        }
    }

    /**
     * Any DENIED entry fails the check; an empty array passes, because the loop never runs.
     */
    private boolean hasAllPermissionsGranted(int[] grantResults) {
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both conditions must hold; any other request code, or a single refusal, shows the toast,
        // opens this app's settings page and finishes without reaching MainActivity.
        if (requestCode == 1024 & hasAllPermissionsGranted(grantResults)) {
            InitSplash();
        } else {
            Toast.makeText(this, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            startActivity(intent);
            finish();
        }
    }

    private void InitSplash() {
        loadSplashAd();
    }


    private void loadSplashAd() {
        TTAdConfig mSplashConfig = new TTAdConfig.Builder()
                .appId(WMAppId)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("欢乐数独")
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(false) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(false) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType(4, 3, 5)//允许直接下载的网络状态集合
                .build();
        // The SDK is initialised before the loader is created from it, and the WMInit flag on
        // MainActivity records that this has happened.
        TTAdSdk.init(this, mSplashConfig);
        MainActivity.WMInit = true;
        TTAdSdk.getAdManager().requestPermissionIfNecessary(this);
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(SplashActivity.this);

        // The accepted image size is fixed at 1080 by 1920, whatever the real screen size is.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(WMPosId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .build();
        mTTAdNative.loadSplashAd(adSlot, new TTAdNative.SplashAdListener() {
            @Override
            public void onError(int code, String message) {
                // A failed load skips the ad and goes straight to MainActivity.
                mHasLoaded = true;
                goToMainActivity();
            }


            @Override
           public void onTimeout() {
                mHasLoaded = true;
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoad(TTSplashAd ad) {
                mHasLoaded = true;
                // A null ad returns without leaving this screen or setting any listeners.
                if (ad == null) {
                    return;
                }
                //获取SplashView
                View view = ad.getSplashView();
                if (view != null) {
                    // The placeholder views are removed so that the ad view takes their place at
                    // the same 82 percent height.
                    container.removeAllViews();

                    WindowManager m = (WindowManager) MainActivity.context.getSystemService(WINDOW_SERVICE);
                    int screenWidth = m.getDefaultDisplay().getWidth();
                    double adHeight = m.getDefaultDisplay().getHeight() * 0.82;
                    FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(screenWidth, (int) adHeight);

                    view.setLayoutParams(adParams);
                    //把SplashView 添加到ViewGroup中
                    container.addView(view);

                    // The bottom bar starts where the ad ends: on a 1920 pixel high screen it sits
                    // at y 1574 and runs 345 pixels toward the bottom edge.
                    imageView.setY((int) adHeight);
                    container.addView(imageView);

                    // The logo sits at 87 percent of the height, which is y 1670 on a 1920 pixel
                    // screen, inside the bar.
                    imageView2.setY((int) (m.getDefaultDisplay().getHeight() * 0.87));
                    // Example: with screenWidth 1080 the X position is 540 - 151.2, which is 388.
                    imageView2.setX((int) (screenWidth / 2 - screenWidth * 0.28 / 2));
                    container.addView(imageView2);
                } else {
                    // Without a splash view there is nothing to show, so the app moves on at once.
                    goToMainActivity();
                }
                //设置SplashView的交互监听器
                ad.setSplashInteractionListener(new TTSplashAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onAdSkip() {
                        goToMainActivity();
                    }

                    @Override
                    public void onAdTimeOver() {
                        goToMainActivity();
                    }
                });
                // 4: download-type ad
                if (ad.getInteractionType() == 4) {
                    ad.setDownloadListener(new TTAppDownloadListener() {
                        // Set on the first active-download callback and stays true after that.
                        boolean hasShow = false;

                        @Override
                        public void onIdle() {

                        }

                        @Override
                        public void onDownloadActive(long l, long l1, String s, String s1) {
                            if (!hasShow) {
                                hasShow = true;
                            }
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
            }
        }, AD_TIME_OUT);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back and Home key events, so Back cannot close the splash; it
        // ends only through the ad callbacks or the permission path.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts MainActivity, clears the ad views, and finishes so the splash is not left in the back
     * stack.
     */
    private void goToMainActivity() {

        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        container.removeAllViews();
        finish();
    }

}
