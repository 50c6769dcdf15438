/*
 * Tests MainActivity's WeChat paths under Robolectric: login, pay, sharing and opening WeChat. A
 * test fakes an installed WeChat with installWeChat, calls a MainActivity method as Unity would,
 * then decodes the intent the app started toward WeChat to check the request. reply plays WeChat's
 * answer: it sends a response through the OpenSDK's MMessageActV2 to the app's entry activity,
 * then builds that activity. sent then reads what the app passed back to Unity. started drains
 * Robolectric's queue of started activities, so each check consumes every intent started before
 * it.
 */
package com.dalsanex.sudoku.p01;

import android.app.Activity;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.dalsanex.sudoku.p01.Util.DeviceIdUtil;
import com.dalsanex.sudoku.p01.wxapi.WXEntryActivity;
import com.dalsanex.sudoku.p01.wxapi.WXPayEntryActivity;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.util.Arrays;

import static com.dalsanex.sudoku.p01.UnityMessages.sent;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WeChatTest {
    private static final String WX = "com.tencent.mm";
    /**
     * Stored as the fake WeChat's OPEN_SDK_VERSION metadata. share later installs with this value
     * minus one to reach the plain-path image case.
     */
    private static final int API = 0x27000D00;
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * setup runs create, start and resume, so whatever MainActivity prepares at startup is in
     * place before a test calls it.
     */
    private MainActivity launch() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Registers a package named like WeChat whose metadata carries the given SDK version and a pay
     * entry class name. It also adds a launcher activity with a MAIN/LAUNCHER filter, so a launch
     * intent for that package resolves. share calls this a second time with a lower version.
     */
    private void installWeChat(int api) {
        PackageInfo info = new PackageInfo();
        info.packageName = WX;
        info.applicationInfo = new ApplicationInfo();
        Bundle meta = info.applicationInfo.metaData = new Bundle();
        meta.putInt("com.tencent.mm.BuildInfo.OPEN_SDK_VERSION", api);
        meta.putString("com.tencent.mm.BuildInfo.OPEN_SDK_PAY_ENTRY_CLASSNAME", WX + ".Pay");
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(info);
        ComponentName launcher = new ComponentName(WX, WX + ".ui.LauncherUI");
        pm.addActivityIfNotPresent(launcher);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(launcher, filter);
    }

    /**
     * Returns the last started intent whose target class begins with the prefix and discards every
     * intent before it, matching or not. The test fails here if none matches; passing WX matches
     * any of WeChat's classes.
     */
    private Intent started(String classPrefix) {
        Intent last = null;
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (i.getComponent() != null && i.getComponent().getClassName().startsWith(classPrefix)) {
                last = i;
            }
        }
        assertNotNull(last);
        return last;
    }

    /**
     * Rebuilds the share request from the extras of the intent sent to WeChat, so the test reads
     * the fields the app wrote.
     */
    private SendMessageToWX.Req shared() {
        return new SendMessageToWX.Req(started(WX).getExtras());
    }

    /**
     * The response, with its transaction and error code, is written into a bundle and sent to the
     * given entry activity. The anonymous wrapper reports WX as the package name, so the message
     * appears to come from WeChat. The entry activity is then created from the intent that send
     * started, and its handling runs during setup.
     */
    private void reply(Class<? extends Activity> entry, BaseResp resp, String transaction, int errCode) {
        resp.transaction = transaction;
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return WX;
            }
        }, args);
        // started(entry.getName()) also empties the queue, so a later reply finds only its own
        // intent.
        Robolectric.buildActivity(entry, started(entry.getName())).setup();
    }

    @Test
    public void login() throws Exception {
        MainActivity main = launch();
        // With no WeChat installed, login is expected to answer Unity at once with NoIns rather
        // than start anything.
        main.ReqLogin();
        assertEquals("{\"errCode\":\"NoIns\",\"channel\":\"weixin\"}", sent("AuthorizeToWx").get(0));

        installWeChat(API);
        main.ReqLogin();
        SendAuth.Req req = new SendAuth.Req(started(WX).getExtras());
        assertEquals("snsapi_userinfo", req.scope);
        assertEquals("Login", req.transaction);

        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "c0de";
        // The reply carries the request's state, which the app is expected to forward to Unity
        // unchanged, as checked below.
        resp.state = req.state;
        reply(WXEntryActivity.class, resp, "Login", 0);
        // The second reply fails with -4, so Unity should get only the error code, as message 2
        // shows. Messages 1 and 2 follow the order of the replies.
        reply(WXEntryActivity.class, new SendAuth.Resp(), "Login", -4);
        JSONObject ok = new JSONObject(sent("AuthorizeToWx").get(1));
        assertEquals("c0de", ok.getString("code"));
        assertEquals(req.state, ok.getString("state"));
        assertEquals(DeviceIdUtil.getDeviceID(app), ok.getString("deviceid"));
        assertEquals("{\"errCode\":-4}", sent("AuthorizeToWx").get(2));
    }

    @Test
    public void pay() {
        installWeChat(API);
        MainActivity main = launch();
        // Each JSON field is expected to land in the matching PayReq field, as the list comparison
        // below checks in order.
        main.wxPay("{\"appid\":\"wxa\",\"partnerid\":\"p1\",\"prepayid\":\"pp\",\"noncestr\":\"n\","
                + "\"timestamp\":\"9\",\"package\":\"Sign=WXPay\",\"sign\":\"s\"}");
        Intent intent = started(WX);
        // The pay intent targets the class named in the OPEN_SDK_PAY_ENTRY_CLASSNAME metadata that
        // installWeChat set.
        assertEquals(WX + ".Pay", intent.getComponent().getClassName());
        PayReq req = new PayReq();
        req.fromBundle(intent.getExtras());
        assertEquals(Arrays.asList("wxa", "p1", "pp", "n", "9", "Sign=WXPay", "s"), Arrays.asList(req.appId,
                req.partnerId, req.prepayId, req.nonceStr, req.timeStamp, req.packageValue, req.sign));

        // JSON with a retcode is shown as a toast built from retmsg, while text that is not JSON
        // ends in the exception toast.
        main.wxPay("{\"retcode\":-1,\"retmsg\":\"busy\"}");
        assertEquals("返回错误busy", ShadowToast.getTextOfLatestToast());
        main.wxPay("oops");
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("异常："));

        // Both pay replies have an empty transaction and differ only in errCode: 0 gives the
        // success text and -2 the failure text, in that order.
        reply(WXPayEntryActivity.class, new PayResp(), "", 0);
        reply(WXPayEntryActivity.class, new PayResp(), "", -2);
        assertEquals(Arrays.asList("支付成功", "支付失败"), sent("PayResult"));
    }

    @Test
    public void share() throws Exception {
        installWeChat(API);
        MainActivity main = launch();
        // Writes a real 200x100 PNG into the app's files directory, because the share calls take
        // the image as a file path.
        File png = new File(app.getFilesDir(), "pic.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Scene 1 is expected to map to the timeline. Later, ShareLinkUrl's false and
        // shareIMG2WX's 0 are expected to map to a chat session.
        main.SendText2WX("hello", 1);
        SendMessageToWX.Req req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("hello", ((WXTextObject) req.message.mediaObject).text);

        main.ShareLinkUrl("http://a.example", "T", "D", png.getPath(), false);
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("http://a.example", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        assertNotNull(req.message.thumbData);

        // Here 2 also maps to the timeline, and the title and description are joined with a
        // full-width comma to form the title.
        main.shareLink2WX("http://b.example", 2, "T", "C");
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("T，C", req.message.title);

        main.shareIMG2WX(1, png.getPath());
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        // At the full API value the image is expected as a content URI under the app's wechatShare
        // authority, not as a raw path.
        assertEquals("content://com.dalsanex.sudoku.p01.wechatShare/files/pic.png",
                ((WXImageObject) req.message.mediaObject).imagePath);

        // One below API makes the app fall back to passing the plain file path.
        installWeChat(API - 1);
        main.shareIMG2WX(0, png.getPath());
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals(png.getPath(), ((WXImageObject) req.message.mediaObject).imagePath);

        byte[] cover = new byte[]{1, 2, 3};
        // A local HTTP server on a free port serves the cover bytes. The test checks that they
        // become the thumbnail, and the server stops right after sendMiniApps returns, so the
        // download has to finish within that call.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/c", x -> {
            x.sendResponseHeaders(200, cover.length);
            x.getResponseBody().write(cover);
            x.close();
        });
        server.start();
        try {
            main.sendMiniApps(0, "M", "s", "b", "i", "http://127.0.0.1:" + server.getAddress().getPort() + "/c", "", "f");
        } finally {
            server.stop(0);
        }
        req = shared();
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertArrayEquals(cover, req.message.thumbData);
        // The mini-program path should end with a query built from the s, b, i and f arguments.
        assertTrue(((WXMiniProgramObject) req.message.mediaObject).path.endsWith("?scene=s&bid=b&item=i&func=f"));

        // Share replies are routed by transaction to separate Unity methods. errCode 0, -2 and -4
        // select the success, cancel and failure texts.
        reply(WXEntryActivity.class, new SendMessageToWX.Resp(), "sharetext", 0);
        reply(WXEntryActivity.class, new SendMessageToWX.Resp(), "shareurl", -2);
        reply(WXEntryActivity.class, new SendMessageToWX.Resp(), "shareimage", -4);
        assertEquals(Arrays.asList("分享文字成功"), sent("SendTextResult"));
        assertEquals(Arrays.asList("分享链接取消"), sent("ShareUrlResult"));
        assertEquals(Arrays.asList("分享图片失败"), sent("ShareToWx"));
    }

    @Test
    public void open() {
        installWeChat(API);
        MainActivity main = launch();
        // JumpToWeixin is expected to copy its text to the clipboard and then open WeChat's
        // launcher; GotoWX only opens the launcher.
        main.JumpToWeixin("invite 42");
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("invite 42", clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(started(WX).hasCategory(Intent.CATEGORY_LAUNCHER));
        main.GotoWX();
        assertTrue(started(WX).hasCategory(Intent.CATEGORY_LAUNCHER));
    }
}
