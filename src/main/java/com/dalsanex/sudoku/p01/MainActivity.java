/*
 * Bridges a Unity game to Android and WeChat services: Unity calls the public methods of the
 * activity below, and results go back through UnityPlayer.UnitySendMessage to the "SudokuManager"
 * object. onCreate creates the WeChat API, shows a privacy dialog until it is accepted, starts
 * crash reporting and the ad manager, schedules a one-shot splash check, and registers a network
 * receiver that onDestroy unregisters. Photos follow a fixed chain: TakePhoto opens the gallery or
 * openCamera, onActivityResult passes the picked or captured URI to startPhotoZoom, the crop
 * result comes back as PHOTO_RESULT, and SaveBitmap writes it under photo_path. Fields such as
 * photo_path, mCameraUri, m_Uri and uritempFile carry state from one step of that chain to the
 * next.
 */
package com.dalsanex.sudoku.p01;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.os.EnvironmentCompat;

import com.bun.miitmdid.core.JLibrary;
import com.dalsanex.sudoku.p01.ADapi.ADManager;
import com.dalsanex.sudoku.p01.ADapi.WangMeng.SplashActivity;
import com.dalsanex.sudoku.p01.Date.DatePickerFragment;
import com.dalsanex.sudoku.p01.Push.ThirdPushPopupActivity;
import com.dalsanex.sudoku.p01.Util.DeviceIdUtil;
import com.dalsanex.sudoku.p01.Util.NetworkUtil;
import com.dalsanex.sudoku.p01.Util.Util;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unity player activity that every native feature of the game goes through; most public methods
 * are called from the Unity side by name, so renaming them or changing their parameters changes
 * that contract.
 */
public class MainActivity extends UnityPlayerActivity {

    public static final int IMAGE_SIZE = 23000;
    /**
     * 微信分享缩略图大小
     */
    public static final int THUMB_SIZE = 150;
    /**
     * onActivityResult tells these three request codes apart, so they must stay distinct from one
     * another.
     */
    private static final int PHOTO_REQUEST_CODE = 21; // 相册上传请求结果码
    private static final int CAMERA_REQUEST_CODE = 22; // 打开照相机
    public static final int PHOTO_RESULT = 23;  //切图

    private SharedPreferences sp = null;

    /**
     * Sent as the mini program's userName in sendMiniApps.
     */
    public String MiniAppsID = "YOUR_MINI_PROGRAM_ID";

    /**
     * 裁剪后图片的保存目录
     */
    public String photo_path;
    private FrameLayout mBannerContainer;
    public static boolean WMInit;
    private String TAG = "Unity-Sudo:";
    /**
     * Created and registered in onCreate; every WeChat login, payment, share and open call below
     * goes through it, so none of them can run before onCreate.
     */
    public IWXAPI m_wxapi;

    /**
     * Static copies of this activity's player and of the activity itself, assigned in onCreate so
     * code without a reference to the instance can reach it. Static fields keep pointing at the
     * last instance until the next onCreate replaces them.
     */
    static public UnityPlayer mUnityPlayer;
    static public Activity  context;

    /**
     * Obtained in onCreate; InitADsdk, SetAdPannel, ShowAD and CloseAD each pass their arguments
     * to it unchanged.
     */
    public ADManager m_admanager;

    /**
     * Android 10 获取手机设备ID
     */
    public MiitHelper m_miitHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, and super.onCreate sets the
        // Unity content, so this call has to come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        PermissionsManager.ReRequestPermissions(this);

        context = this;
        mUnityPlayer = super.mUnityPlayer;

        m_wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // registerApp must use the same app id as createWXAPI; the WeChat requests sent later
        // depend on this registration.
        m_wxapi.registerApp("YOUR_WECHAT_APP_ID");

        //是否第一次使用应用
        SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
        // Defaults to true and is only set to false by the enter button in showPrivacy, so the
        // dialog appears on every launch until the user accepts it.
        isFirstUse = preferences.getBoolean("isFirstUse", true);
        if (isFirstUse) {
            showPrivacy();
        }

        try {
            // 如果是Android 10为设备分配ID
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // Device id initialisation runs only on Android 10 and later; any exception is
                // logged and startup continues.
                JLibrary.InitEntry(this);
            }else{
                Log.d("tag", "低于 Android 10 不使用");
            }
        } catch (Exception e) {
            Log.e("tag", e.toString());
        }

        /**
         * Bugly初始化
         */
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);

        m_admanager = ADManager.getInstance(this);

        // Forwards the event parameter stored by the push popup to Unity, then resets it to the
        // empty string so a later onCreate does not forward the same event again.
        if (ThirdPushPopupActivity.GetPushEventParam() != "") {
            UnityPlayer.UnitySendMessage("SudokuManager", "SetAliyunNotifictionParam", ThirdPushPopupActivity.GetPushEventParam());
            ThirdPushPopupActivity.SetPushEventParam("");
        }

        // The task runs once on the Timer's own background thread with zero delay and then cancels
        // the timer so that thread ends.
        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                Boolean isShow = preferences.contains("isShow");
                // Only the presence of the key counts, not its value: the first run writes it and
                // opens no splash, and every later launch opens SplashActivity. The key is
                // independent of isFirstUse and is written whether or not the privacy dialog was
                // accepted.
                if (isShow) {
                    //第二次启动
                    Intent intent = new Intent(MainActivity.this, SplashActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                if (!isShow) {
                    //第一次启动
                    //写入非首次启动
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("isShow", true);
                    editor.commit();
                }
                timer.cancel();
            }
        };
        timer.schedule(task, 0);

        // 注册网络变化广播接收器
        intentFilter = new IntentFilter();
        // The connectivity change broadcast that NetworkUtil receives.
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkUtil = new NetworkUtil();
        // The receiver is registered here and unregistered in onDestroy.
        registerReceiver(networkUtil, intentFilter);

        /**
         * 获取运营商名称
         */
        NetworkUtil.getOperatorName(context);

        /**
         * 认证设备
         */
        String device_deviceModel = DeviceIdUtil.getDeviceID(this);
        // TextUtils.isEmpty is true for both null and "", so Unity only gets a device id that has
        // at least one character.
        if(!TextUtils.isEmpty(device_deviceModel)) {
            UnityPlayer.UnitySendMessage("SudokuManager", "SetCertificationDeviceInfo", device_deviceModel);
        }

        Log.e(TAG, "onCreate: On MainActivity");
    }

    /**
     * Resumes the Unity player and reports window focus explicitly, on top of what super.onResume
     * does.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
        mUnityPlayer.windowFocusChanged(true);

    }

    @Override
    protected void onDestroy() {
        // Must receive the same instance that onCreate registered; unregistering a receiver that
        // is not registered throws IllegalArgumentException.
        unregisterReceiver(networkUtil);
        super.onDestroy();
    }

    /**
     * Creates a MiitHelper and asks it for the device ids; the ids handed to OnIdsAvalid are not
     * used here.
     */
    public void DeviceIdsInit(){

        m_miitHelper = new MiitHelper( new MiitHelper.AppIdsUpdater() {
            @Override
            public void OnIdsAvalid(String ids) {
            }
        });

        if(m_miitHelper != null)
        {
            m_miitHelper.getDeviceIds(this);
        }
    }

    /**
     * Logs every parameter except extend_parameter, then passes all six to the ad manager.
     */
    public void InitADsdk(int ad_type, String app_id, String app_key, String Package_name, String POS_id, String extend_parameter) {
        Log.e(TAG, "InitADsdk: On MainActivity" + ad_type + " " + app_id + " " + POS_id + " " + Package_name + " " + app_key);

        m_admanager.InitADSdk(ad_type, app_id, app_key, Package_name, POS_id, extend_parameter);
    }

    public void SetAdPannel(int ad_type){
        m_admanager.SetAdPannel(ad_type);
    }

    public void ShowAD(int ad_type, int POS_id) {
        Log.e(TAG, "ShowAD: On MainActivity" + ad_type + " " + POS_id);
        m_admanager.ShowAD(ad_type, POS_id);
    }

    public void CloseAD(int ad_type, int POS_id) {
        Log.e(TAG, "CloseAD: On MainActivity" + ad_type + " " + POS_id);
        m_admanager.CloseAD(ad_type, POS_id);
    }

    /**
     * Shows a date dialog through the framework fragment manager; the chosen date is sent to Unity
     * as a year-month-day string.
     */
    public void DatePicker() {
        DatePickerFragment dialogFragment = new DatePickerFragment();
        dialogFragment.setOnDateChooseListener(new DatePickerFragment.OnDateChooseListener() {
            //把日期回传回来
            @Override
            public void onDateChoose(final int year, final int month, final int dayOfMonth) {
                // Month and day are zero-padded to two digits: month 3 and day 7 give "-03-07",
                // while month 11 and day 25 give "-11-25". The values are formatted exactly as the
                // listener receives them.
                String dateFormatUS = year + "-" + (month < 10 ? "0" + month : Integer.toString(month)) + "-" + (dayOfMonth < 10 ? "0" + dayOfMonth : Integer.toString(dayOfMonth));

                UnityPlayer.UnitySendMessage("SudokuManager", "DatePickerInfo", dateFormatUS);
            }
        });
        dialogFragment.show(getFragmentManager(), "DatePickerDialogFragment");
    }

    /**
     * photo_path is stored first because SaveBitmap reads it at the end of the chain. Without the
     * storage permission this call only requests it with code 2 and does not open the picker. Any
     * opentype other than the two literals does nothing.
     */
    public void TakePhoto(String opentype, String path) {
        photo_path = path;

        if (opentype.equals("OpenAlbum")) {

            if (ContextCompat.checkSelfPermission(MainActivity.context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                // 申请读取存储权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
            } else {
                Intent intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

                startActivityForResult(intent, PHOTO_REQUEST_CODE);
            }

        } else if (opentype.equals("OpenCamera")) {
            openCamera();
        }
    }

    /**
     * Evaluated once when the activity object is constructed.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    private String mCameraImagePath;
    /**
     * Set by openCamera and read in onActivityResult, where the captured image is passed on to the
     * crop step.
     */
    private Uri mCameraUri;

    /**
     * Does nothing unless some app can handle ACTION_IMAGE_CAPTURE. On Android 10 and later the
     * output target is a new MediaStore row. On Android 7 to 9 it is a FileProvider content URI,
     * because exposing a file URI to another app throws there. On older versions a plain file URI
     * is used. If no URI could be made, the camera is not started.
     */
    private void openCamera() {

        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            Uri uri = null;
            if (isAndroidQ) {
                // 适配android 10
                uri = createImageUri();
            } else {
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (photoFile != null) {
                    mCameraImagePath = photoFile.getAbsolutePath();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        uri = FileProvider.getUriForFile(this,
                                getApplicationContext().getPackageName() + ".fileprovider",
                                photoFile);
                    } else {
                        uri = Uri.fromFile(photoFile);
                    }
                }
            }

            mCameraUri = uri;


            if (mCameraUri != null) {
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                // Lets the camera app write the photo into the URI it was given.
                takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE);
            }
        }
    }

    /**
     * Inserts an empty image row into external storage when it is mounted and into internal
     * storage otherwise; the insert may return null, which makes openCamera skip the camera.
     */
    private Uri createImageUri() {
        String status = Environment.getExternalStorageState();
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }

    /**
     * Only builds a path from a timestamp, with no extension; the file itself is not created here.
     * Returns null when the app-specific pictures directory is unavailable or its storage is not
     * mounted. mkdir creates only the last path level.
     */
    private File createImageFile() throws IOException {
        String imageName = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (storageDir == null) {
            return null;
        }
        if (!storageDir.exists()) {
            storageDir.mkdir();
        }
        File tempFile = new File(storageDir, imageName);
        if (!Environment.MEDIA_MOUNTED.equals(EnvironmentCompat.getStorageState(tempFile))) {
            return null;
        }
        return tempFile;
    }

    /**
     * Detects dual-SIM support by looking up getSimStateGemini through reflection. With it,
     * getImei(int) is invoked reflectively for slot 0. Without it, Android O and later need
     * READ_PHONE_STATE, and older versions send "". If the permission is missing the method
     * returns early and Unity receives no DeviceID message. Any other exception, such as a
     * SecurityException from the platform, is printed and imei keeps its last value, at first "".
     */
    public void getImei() {
        final String getImeiMethodName = "getImei";
        TelephonyManager tm = null;
        String imei = "";
        boolean isDualSIM = true;
        try {
            tm = (TelephonyManager) this.getApplicationContext().getSystemService(TELEPHONY_SERVICE);
            // getMethod throws NoSuchMethodException when the method is absent, which marks the
            // device as single-SIM.
            TelephonyManager.class.getMethod("getSimStateGemini", new Class[]{int.class});
        } catch (Exception e) {
            isDualSIM = false;
        }

        try {
            if (isDualSIM) {
                Method getFirstMethod = tm.getClass().getMethod(getImeiMethodName, int.class);
                String tmpImei_0 = (String) getFirstMethod.invoke(tm, 0);
                imei = tmpImei_0 == null ? "" : tmpImei_0;
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                        return;
                    }
                    String tmpImei_1 = tm == null ? "" : tm.getImei();
                    imei = tmpImei_1 == null ? "" : tmpImei_1;
                } else {
                    imei = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UnityPlayer.UnitySendMessage("SudokuManager", "DeviceID", imei);
    }

    /**
     * 适配 Android 10 及以上的分区存储
     */
    public void copyFileAndroid11(String newPath, String name, byte[] bytes) {

        // The row is placed in DCIM/Camera under the given display name and always as PNG, because
        // the bytes are re-encoded as PNG below; newPath is not used by this method.
        final ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera/");
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, name);

        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        final ContentResolver resolver = context.getContentResolver();
        Uri uri = null;
        try {
            // 删除之前的图片
            removeString2File(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, name);

            uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            //创建好文件后  写文件使用流的方式拷贝过去
            Bitmap bmp = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

            OutputStream outputStream = resolver.openOutputStream(uri);

            // Decodes the bytes and re-encodes them as PNG. The input can be any format
            // BitmapFactory reads. If decoding fails, bmp is null and the catch below reports the
            // failure.
            final boolean result = bmp.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
            if (!result) {
                Log.e(TAG, "copyFileAndroid11 写入图片失败");
                Toast.makeText(this, "写入失败", Toast.LENGTH_SHORT).show();
            }
            // Sets IS_PENDING to 0 and clears DATE_EXPIRES on the row so the finished image is
            // published to other apps.
            contentValues.clear();
            //拷贝占用完成需要去掉标记 IS_PENDING是给占用方的标记
            contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
            contentValues.putNull(MediaStore.MediaColumns.DATE_EXPIRES);
            resolver.update(uri, contentValues, null, null);
        } catch (Exception e) {
            Log.e(TAG, "copyFileAndroid11 写入图片失败", e);
            Toast.makeText(this, "写入失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存图片至相册
     */
    public void ScanFile(String name, byte[] bytes) {
        //保存至相册
        String rootPath = "/mnt/sdcard/";
        final String path = "DCIM/Camera/";

        final String finalPath = rootPath + path + name;


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Android 10
            copyFileAndroid11(finalPath, name, bytes);
        } else {

            File file = new File(finalPath);
            // Creates any missing parent directories so that FileOutputStream can create the file.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            FileOutputStream outStream = null;
            try {
                outStream = new FileOutputStream(finalPath);

                FileChannel ch = outStream.getChannel();
                ByteBuffer buf = ByteBuffer.wrap(bytes);
                ch.write(buf);
                // Forces content and metadata to the storage device before the scan broadcast
                // below.
                ch.force(true);
                ch.close();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (outStream != null) outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(new File(finalPath)));
            // Asks the media scanner to index the new file so it shows up in the gallery.
            getApplicationContext().sendBroadcast(intent);
        }
    }

    /**
     * 删除媒体库中名称为指定名称的文件
     */
    private File removeString2File(Uri externalImages, String name) {
        String[] cols = new String[]{
                MediaStore.MediaColumns.DISPLAY_NAME,
                MediaStore.MediaColumns.DATA
        };

        Cursor cursor = getContentResolver().query(externalImages, cols, null, null, null);
        String path = "";
        while (cursor.moveToNext()) {
            String i = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DISPLAY_NAME));
            if (name.equals(i)) {
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                File staleFile = new File(path);
                if (staleFile.exists()) {
                    staleFile.delete();
                }
            }
        }
        cursor.close();
        return new File(path);
    }

    /**
     * Expects the order JSON from the server. Without a "retcode" key, the seven string fields
     * fill a PayReq that is sent to WeChat; with it, the toast shows "retmsg". For example,
     * {"retcode":-1,"retmsg":"x"} shows the error toast with "x". A missing field makes getString
     * throw a JSONException, which ends up in the exception toast.
     */
    public void wxPay(String json) {
        Toast.makeText(this, "获取订单中...", Toast.LENGTH_SHORT).show();
        try {
            JSONObject json2 = new JSONObject(json);
            if (json2 == null || ((json2 != null) && !(json2.has("retcode")))) {
                PayReq req = new PayReq();
                req.appId = json2.getString("appid");
                req.partnerId = json2.getString("partnerid");
                req.prepayId = json2.getString("prepayid");
                req.nonceStr = json2.getString("noncestr");
                req.timeStamp = json2.getString("timestamp");
                req.packageValue = json2.getString("package");
                req.sign = json2.getString("sign");
                req.extData = "app data"; // optional
                Toast.makeText(this, "正常调起支付", Toast.LENGTH_SHORT).show();
                // 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
                m_wxapi.sendReq(req);
            } else {
                Toast.makeText(this, "返回错误" + json2.getString("retmsg"), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 微信是否安装
     */
    public boolean isWeChatAppInstalled() {
        boolean bExist = false;

        bExist = m_wxapi.isWXAppInstalled();
        if (bExist) {
            return true;
        }
        // 获取手机安装的应用
        final PackageManager packageManager = getPackageManager();
        final List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                if (pinfo.get(i).packageName.equalsIgnoreCase("com.tencent.mm")) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sends the device id to Unity first. Without a WeChat client, Unity's AuthorizeToWx receives
     * {"errCode":"NoIns","channel":"weixin"}, or "{}" if building that JSON failed, and a toast is
     * shown. Otherwise an authorisation request for the user-info scope is sent.
     */
    public void ReqLogin() {
        getImei();

        if (isWeChatAppInstalled() == false) {
            JSONObject msg_data = new JSONObject();

            String msg_str = "{}";
            try {
                msg_data.put("errCode", "NoIns");
                msg_data.put("channel", "weixin");

                msg_str = msg_data.toString();
            } catch (JSONException e) {
            }

            UnityPlayer.UnitySendMessage("SudokuManager", "AuthorizeToWx", msg_str);

            Toast.makeText(getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();

            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        req.transaction = "Login";
        m_wxapi.sendReq(req);
    }

    /**
     * A WXSceneTimeline value of 1 shares to Moments; any other value shares to a chat.
     */
    public void SendText2WX(String content, int WXSceneTimeline) {
        //初始化一个 WXTextObject 对象
        WXTextObject textObj = new WXTextObject();
        textObj.text = content;

        //用 WXTextObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(textObj);
        msg.description = "msg.description";

        //构造一个Req

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "sharetext"; //transaction字段用于唯一标识一个请求
        req.message = msg;

        if (WXSceneTimeline == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;//发送给朋友会话
        }

        //调用api接口发送消息到微信
        m_wxapi.sendReq(req);
    }

    /**
     * The icon file is decoded, scaled to THUMB_SIZE squared and attached as the thumbnail, and
     * the full-size source is recycled. If the file cannot be decoded, the link is sent without a
     * thumbnail. bIsWXSceneTimeline true means Moments; false means a chat.
     */
    public void ShareLinkUrl(String Url, String title, String description, String iconPath, boolean bIsWXSceneTimeline) {

        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.mediaObject = webpage;
        msg.title = title;
        msg.description = description;

        //获取图片地址
        System.out.print("图片地址：" + iconPath);
        Bitmap iconBitmap = BitmapFactory.decodeFile(iconPath);
        if (iconBitmap != null) {
            Bitmap reSizeBitmap = Bitmap.createScaledBitmap(iconBitmap, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(reSizeBitmap);
            iconBitmap.recycle();
        } else {
            System.out.print("图片为空");
        }

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "shareurl";//transaction字段用于唯一标识一个请求
        req.message = msg;
        if (bIsWXSceneTimeline == true) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送朋友圈
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;//发送给朋友会话
        }

        //调用api接口发送消息到微信
        m_wxapi.sendReq(req);
    }

    public void ReqShare(int type, String title, String text, String url, String icon) {

        String filesDir = Environment.getDataDirectory().getPath();
        String downloadCacheDir = Environment.getDownloadCacheDirectory().getPath();
        String externalStorageDir = Environment.getExternalStorageDirectory().getPath();
        String rootDir = Environment.getRootDirectory().getPath();

    }

    /**
     * True when the API level reported by the installed client is at or above the fixed threshold;
     * shareIMG2WX uses it to decide whether to hand WeChat a content URI instead of a raw path.
     */
    public boolean checkVersionValid() {
        if (m_wxapi.getWXAppSupportAPI() >= 654314752) {
            return true;
        } else {
            return false;
        }
    }

    public boolean checkAndroidNotBelowN() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The authority is the package prefix plus path: "wechatShare" gives
     * "com.dalsanex.sudoku.p01.wechatShare", which must match a declared FileProvider, or
     * getUriForFile throws IllegalArgumentException. Returns null for a null or missing file. When
     * bGrant is true, the WeChat client package gets read access to the URI.
     */
    public String getFileUri(Context context, File file, String path, boolean bGrant) {
        if (file == null || !file.exists()) {
            return null;
        }
        Uri fileUri = FileProvider.getUriForFile(context,"com.dalsanex.sudoku.p01."+path, file);
        if (bGrant == true) {
            context.grantUriPermission("com.tencent.mm", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        return fileUri.toString();
    }

    /**
     * Type 1 shares to Moments, anything else to a chat. If getFileUri returns null, the image
     * path is null. If the file cannot be decoded, bmp is null and no thumbnail is set.
     */
    public void shareIMG2WX(int Type, String path) {
        // The raw path is replaced by a granted content URI only when both the client version
        // check and the Android 7 check pass; otherwise WeChat gets the plain path. The thumbnail
        // is always decoded from the original path.
        boolean isValid = checkVersionValid();
        String finalImgUri = path;
        String pathPrefix = "wechatShare";
        if (isValid == true) {
            if (checkAndroidNotBelowN() == true) {
                File imgFile = new File(path);
                finalImgUri = getFileUri(context, imgFile, pathPrefix, true);
            }
        }

        Bitmap bmp = BitmapFactory.decodeFile(path);

        WXImageObject imgObj = new WXImageObject();
        imgObj.setImagePath(finalImgUri);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        if (bmp != null) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);
            msg.setThumbImage(thumbBmp);
            bmp.recycle();
        }


        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "shareimage";//transaction字段用于唯一标识一个请求
        req.message = msg;

        if (Type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        } else {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        }


        m_wxapi.sendReq(req);
    }

    /**
     * Puts Param on the clipboard under the label "data" and then launches the WeChat client
     * through its launch intent.
     */
    public void JumpToWeixin(String Param) {
        //复制文字
        ((ClipboardManager) getApplicationContext().getSystemService(CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("data", Param));

        //跳转至微信
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        startActivity(packageManager.getLaunchIntentForPackage("com.tencent.mm"));
    }

    /**
     * The type mapping here differs from SendText2WX and shareIMG2WX: type 1 goes to a chat with
     * the plain title, while any other type goes to Moments with the content appended to the
     * title, so title "A" and content "B" become "A，B".
     */
    public void shareLink2WX(String Url, int type, String title, String content) {
        //初始化一个WXWebpageObject对象
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = Url;
        //用WXWebpageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage(webpage);

        if (type == 1) {
            msg.title = title;
        } else {
            msg.title = title + "，" + content;
        }

        //设置简短内容描述
        msg.description = content;

        //构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "shareurl";//transaction字段用于唯一标识一个请求
        req.message = msg;

        if (type == 1) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//发送给朋友会话
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//发送朋友圈
        }

        //调用api接口发送消息到微信
        m_wxapi.sendReq(req);
    }

    /**
     * The query is built by plain concatenation: scene "s", bid "1", item "2" and fun "f" give
     * "?scene=s&bid=1&item=2&func=f". A non-empty shareHelp "h" adds "&shareHelp=h" before func.
     * The share always goes to a chat.
     */
    public void sendMiniApps(int miniprogramType, String title, String scene, String bid, String item, String thumb, String shareHelp, String fun) {

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "home.example";//低版本网页链接
        miniProgramObj.miniprogramType = miniprogramType;

        miniProgramObj.userName = MiniAppsID;
        if (shareHelp != null && !shareHelp.isEmpty()) {
            miniProgramObj.path = "?scene=" + scene + "&bid=" + bid + "&item=" + item + "&shareHelp=" + shareHelp + "&func=" + fun;
        } else {
            miniProgramObj.path = "?scene=" + scene + "&bid=" + bid + "&item=" + item + "&func=" + fun;
        }

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;               // 小程序消息title
        msg.description = "";        // 小程序消息desc
        msg.thumbData = Util.getHtmlByteArray(thumb);       // 小程序消息封面图片

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "shareminiapp";
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;


        //调用api接口发送消息到微信
        m_wxapi.sendReq(req);
    }


    public void GotoWX() {
        m_wxapi.openWXApp();
    }

    /**
     * Reads the integer meta-data "Sudoku_FormId" of this application; when the key is absent or
     * the package lookup fails, -1 is returned.
     */
    public int GetFormID() {
        int y = -1;
        try {
            ApplicationInfo appInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            y = appInfo.metaData.getInt("Sudoku_FormId", -1);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return y;
    }

    /**
     * A background thread starts the launch intent with CLEAR_TOP and then kills this process,
     * which restarts the app. The current activity is finished right away on the calling thread.
     */
    public void ResetApplication() {
        new Thread() {
            @Override
            public void run() {
                // 重新启动应用并结束当前进程
                Log.e(TAG, "ResetApplication android");
                Intent i = context.getBaseContext().getPackageManager()
                        .getLaunchIntentForPackage(context.getBaseContext().getPackageName());
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }.start();
        context.finish();
    }

    /**
     * Set in onCreate from the "config" preferences and checked there to decide whether
     * showPrivacy runs.
     */
    private boolean isFirstUse;

    /**
     * Shows the privacy dialog at 90% of the screen width and 80% of its height. The key1 phrase
     * inside privacy_tips is drawn in blue at 16dp and opens the policy page when tapped. Enter
     * stores acceptance; exit closes the activity.
     */
    private void showPrivacy() {
        final PrivacyDialog dialog = new PrivacyDialog(this);
        TextView txSet = dialog.findViewById(R.id.tv_privacy_tips);//提示
        TextView txCancel = dialog.findViewById(R.id.btn_exit);//退出
        TextView txOk = dialog.findViewById(R.id.btn_enter);//进入

        dialog.show();

        String content = getResources().getString(R.string.privacy_tips);
        String key1 = getResources().getString(R.string.privacy_tips_key1);

        // key1 must occur in content: indexOf returns -1 otherwise, and setSpan rejects the
        // negative start. For content "Read the X policy" and key1 "X policy", startKey1 is 9 and
        // the spans cover 9 to 17.
        int startKey1 = content.indexOf(key1);

        final SpannableString spannableString = new SpannableString(content);
        //设置文本字体颜色
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorBlue)),
                startKey1, startKey1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // The true flag makes 16 a size in density-independent pixels.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), startKey1, startKey1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        spannableString.setSpan(new NoLineClickableSpan() {
            @Override
            public void onClick(View widget) {
                Uri uri = Uri.parse("http://login.example/policy_shudu.jsp");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }, startKey1, startKey1 + key1.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        ClickableSpan btnHelp = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
            }
        };

        //设置文本可点击并设置点击监听
        txSet.setHighlightColor(Color.TRANSPARENT);//点击中透明
        // ClickableSpan only receives taps when the TextView uses LinkMovementMethod; the
        // transparent highlight set just before stops the tapped span from flashing a background.
        txSet.setMovementMethod(LinkMovementMethod.getInstance());

        txSet.setText(spannableString);

        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高度

        //弹窗窗口的 Layout Parameters
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // On a 1080x1920 display the dialog becomes 972x1536.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        p.height = (int) (d.getHeight() * 0.8); // 高度设置为屏幕的0.8
        dialog.getWindow().setAttributes(p); // 设置生效

        txOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //写入非首次启动
                SharedPreferences preferences = getSharedPreferences("config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                // commit writes synchronously, so acceptance is stored before the dialog closes
                // and later launches skip showPrivacy.
                editor.putBoolean("isFirstUse", false);
                editor.commit();
                dialog.dismiss();
            }
        });


        txCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // isFirstUse stays true, so the dialog appears again on the next launch.
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case PHOTO_REQUEST_CODE:            //相册选择图片
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "PHOTO_REQUEST_CODE==111111111111111111111111");
                    if (data == null) {
                        return;
                    }
                    // The picked image's content URI becomes the input of the crop step.
                    startPhotoZoom(data.getData());
                }
                break;

            // resultCode is not checked here. If the crop wrote nothing, the decode yields null
            // and SaveBitmap returns without sending anything to Unity.
            case PHOTO_RESULT: {
                Log.e(TAG, "PHOTO_RESULT==111111111111111111111111");
                //加载数据并且存入本地
                {
                    try {
                        Bitmap bitmap = null;
                        // Uses the same Android R check as startPhotoZoom, so it reads m_Uri
                        // exactly when the crop was told to write there, and uritempFile
                        // otherwise.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            Log.e(TAG, "m_Uri==============" + m_Uri);
                            InputStream inputStream = getContentResolver().openInputStream(m_Uri);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            SaveBitmap(bitmap);
                        } else {
                            Log.e(TAG, "uritempFile==============" + uritempFile);
                            InputStream inputStream = getContentResolver().openInputStream(uritempFile);
                            bitmap = BitmapFactory.decodeStream(inputStream);
                            inputStream.close();
                            SaveBitmap(bitmap);
                        }


                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case CAMERA_REQUEST_CODE:
                if (resultCode == RESULT_OK) {
                    Log.e(TAG, "存储相机路径" + uri);
                    // The camera wrote into mCameraUri, set by openCamera, and that image now
                    // becomes the crop input.
                    startPhotoZoom(mCameraUri);

                }
                break;
            default:
                break;
        }
    }

    /**
     * Set only on Android R and later by startPhotoZoom: a new MediaStore row, or the crop file's
     * URI when the insert returns null.
     */
    Uri m_Uri = null;

    public Uri uri;


    /**
     * Recreates an empty o_crop_image.jpg in the app's external files path and starts the system
     * crop activity on uri. The output goes to m_Uri on Android R and later and to uritempFile
     * otherwise, which is what the PHOTO_RESULT case reads back.
     */
    public void startPhotoZoom(Uri uri) {
        Log.e(TAG, "startPhotoZoom==111111111111111111111111");
        //创建存放路径
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.dalsanex.sudoku.p01/files/", "o_crop_image.jpg");
        String path = file.getAbsolutePath();
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        //启动Android原有切图功能
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            final ContentValues contentValues = new ContentValues();

            contentValues.put(MediaStore.MediaColumns.DATA, Environment.getExternalStorageDirectory() + "/Android/data/com.dalsanex.sudoku.p01/files/");
            contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "o_crop_image.jpg");

            contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");

            m_Uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);

            if (m_Uri == null) {
                m_Uri = Uri.fromFile(file);
            }
        }

        uritempFile = Uri.fromFile(file);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例，这里不固定比例
        intent.putExtra("aspectX", 0);
        // Zero for both aspect values leaves the crop ratio free.
        intent.putExtra("aspectY", 0);
        intent.putExtra("scale", true);


        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, m_Uri);
        } else {
            // MediaStore.EXTRA_OUTPUT is the string "output", so both branches set the same extra
            // and differ only in the URI they pass.
            intent.putExtra("output", uritempFile);
        }


        // With return-data false the crop result is written to the output URI instead of coming
        // back in the result intent.
        intent.putExtra("return-data", false);
        // return-data=true传下来的不是Uri，是Bitmap,此方法可能会很耗内存
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // no face detection
        intent.putExtra("noFaceDetection", true);


        Log.e(TAG, "startPhotoZoom==2222222222222222");
        startActivityForResult(intent, PHOTO_RESULT);
    }

    /**
     * Reassigned on every startPhotoZoom call and read in onActivityResult below Android R.
     */
    public Uri uritempFile;

    /**
     * Treats photo_path as a directory, creates it if needed, writes the bitmap there as image.jpg
     * at JPEG quality 100, and then sends Unity the fixed string "PhotoImg/image.jpg" whatever
     * photo_path is. A null bitmap returns before anything is written or sent.
     */
    public void SaveBitmap(Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }

        Log.e(TAG, "SaveBitmap======11111111111111111111==");
        FileOutputStream outputStream = null;
        // photo_path is the value given to the latest TakePhoto call.
        String newPath= photo_path;
        try {
            // 开启文件输出流
            File file = new File(newPath);
            if (!file.exists()) {
                file.mkdirs();
            }
            // 用指定的路径和图片类型进行编码，得到图片输出流
            outputStream = new FileOutputStream(newPath + "/image.jpg");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Log.e(TAG, "SaveBitmap======2222222222222222222==");
        UnityPlayer.UnitySendMessage("SudokuManager", "AndroidGetPhoto", "PhotoImg/image.jpg");

        //尝试删除图片目录
        try{
            File file = new File(newPath);
            if(file.exists()){
                // File.delete only removes an empty directory, so while image.jpg is inside it the
                // directory and the image remain.
                file.delete();
            }
        }catch (Exception exception){
        }

    }

    /**
     * Registered in onCreate and unregistered in onDestroy; the same instance must be used for
     * both calls.
     */
    private NetworkUtil networkUtil;
    private IntentFilter intentFilter;

}
