/*
 * Robolectric tests of MainActivity's start-up: the privacy dialog, permission requests, the
 * splash on later launches, forwarding of push parameters and the offline toast. launch() builds
 * MainActivity from a launcher intent and idles the main looper, so posted start-up work has run
 * before the asserts. started() polls for an activity that may be started off the main thread, and
 * treats a stored "isShow" in the "config" preferences as the sign that the launch check has
 * finished.
 */
package com.dalsanex.sudoku.p01;

import static android.Manifest.permission.READ_PHONE_STATE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dalsanex.sudoku.p01.ADapi.WangMeng.SplashActivity;
import com.dalsanex.sudoku.p01.Push.ThirdPushPopupActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private final Application app = RuntimeEnvironment.getApplication();

    static MainActivity launch() {
        // makeMainActivity adds the MAIN action and LAUNCHER category, the same intent a
        // home-screen launch delivers.
        Intent intent = Intent.makeMainActivity(new ComponentName(RuntimeEnvironment.getApplication(), MainActivity.class));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Intent started(boolean wanted) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            boolean ran = app.getSharedPreferences("config", Context.MODE_PRIVATE).contains("isShow");
            Intent intent = shadowOf(app).getNextStartedActivity();
            // Returns as soon as an activity was started, or, when none is wanted, once isShow
            // shows that the check has run; otherwise it waits up to 50 times 100 ms, about five
            // seconds, and returns null.
            if (intent != null || ran && !wanted) {
                return intent;
            }
            Thread.sleep(100);
        }
        return null;
    }

    @Test
    public void firstAndLaterLaunch() throws Exception {
        MainActivity first = launch();
        // The first launch shows exactly one dialog, the privacy dialog, sends the certification
        // device info once and asks for both permissions, because none is granted yet.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(1, UnityMessages.sent("SetCertificationDeviceInfo").size());
        assertArrayEquals(new String[]{READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE},
                shadowOf(first).getLastRequestedPermission().requestedPermissions);
        // Clears the queue of started activities so started(false) sees only later starts.
        shadowOf(app).getNextStartedActivity();
        assertNull(started(false));
        shadowOf(app).grantPermissions(READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE);
        // With both permissions granted, a second launch requests nothing and goes on to start the
        // splash.
        assertNull(shadowOf(launch()).getLastRequestedPermission());
        assertEquals(SplashActivity.class.getName(), started(true).getComponent().getClassName());
    }

    @Test
    public void privacy() {
        MainActivity activity = launch();
        PrivacyDialog dialog = (PrivacyDialog) ShadowDialog.getLatestDialog();
        TextView exit = dialog.findViewById(R.id.btn_exit);
        TextView enter = dialog.findViewById(R.id.btn_enter);
        assertEquals(activity.getString(R.string.privacy_exit), exit.getText().toString());
        assertEquals(activity.getString(R.string.privacy_agree), enter.getText().toString());
        assertTrue(exit.isShown() && enter.isShown());

        Spanned tips = (Spanned) ((TextView) dialog.findViewById(R.id.tv_privacy_tips)).getText();
        String key = activity.getString(R.string.privacy_tips_key1);
        int start = tips.toString().indexOf(key);
        // Exactly one clickable span must cover the first key phrase, starting and ending exactly
        // on it.
        ClickableSpan[] links = tips.getSpans(start, start + key.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        assertEquals(start, tips.getSpanStart(links[0]));
        assertEquals(start + key.length(), tips.getSpanEnd(links[0]));
        ForegroundColorSpan colour = tips.getSpans(start, start + key.length(), ForegroundColorSpan.class)[0];
        assertEquals(activity.getColor(R.color.colorBlue), colour.getForegroundColor());
        // The paint starts underlined so the test can see updateDrawState turn the underline off.
        TextPaint paint = new TextPaint();
        paint.setUnderlineText(true);
        links[0].updateDrawState(paint);
        assertFalse(paint.isUnderlineText());
        links[0].onClick(null);
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("http://login.example/policy_shudu.jsp", page.getDataString());

        // Exit must finish the activity, and the relaunch below shows the dialog again, bringing
        // the total shown to two.
        exit.performClick();
        assertTrue(activity.isFinishing());
        launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        // Agreeing dismisses the dialog, and the launch after it shows none, so the count stays at
        // two.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        launch();
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void push() throws Exception {
        // pushEventParam is static and outlives each test, so it is reset before use.
        ThirdPushPopupActivity.SetPushEventParam("");
        Intent tap = new Intent(app, ThirdPushPopupActivity.class).putExtra("msgId", "42");
        ThirdPushPopupActivity popup = Robolectric.buildActivity(ThirdPushPopupActivity.class, tap).setup().get();
        assertTrue(popup.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(popup).getNextStartedActivity().getComponent().getClassName());
        launch();
        // Two launches but only one message is expected, so the stored parameter must not be
        // forwarded twice.
        launch();
        assertEquals(1, UnityMessages.sent("SetAliyunNotifictionParam").size());
        // The intent extra comes through as a JSON string field with the same name.
        assertEquals("42", new JSONObject(UnityMessages.sent("SetAliyunNotifictionParam").get(0)).getString("msgId"));
    }

    @Test
    public void network() {
        launch();
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        // After the connected Wi-Fi case showed no toast, clearing the active network must make
        // the receiver show the offline text.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络连接已断开，请检查网络", ShadowToast.getTextOfLatestToast());
    }
}
