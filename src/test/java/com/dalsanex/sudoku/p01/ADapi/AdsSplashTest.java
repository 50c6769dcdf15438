/*
 * Robolectric tests of the splash-ad path that starts from MainActivity. Each test resets the
 * ADManager singleton by reflection, launches MainActivity, then drives SplashActivity. One test
 * stores the "isShow" flag and grants every permission it needs. It checks the splash container's
 * three children and the drawables of the second and third, and expects a return to MainActivity
 * after three seconds. The other denies location and expects the app-details settings screen to
 * open and the splash to finish.
 */
package com.dalsanex.sudoku.p01.ADapi;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.ImageView;

import com.dalsanex.sudoku.p01.ADapi.WangMeng.SplashActivity;
import com.dalsanex.sudoku.p01.MainActivity;
import com.dalsanex.sudoku.p01.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdsSplashTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aLaterLaunchShowsTheSplashAdWithTheLogoBarThenGoesBackToMain() throws Exception {
        // A stored isShow makes this launch count as a later one, the case the test name
        // describes.
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putBoolean("isShow", true).commit();
        shadowOf(app).grantPermissions(READ_PHONE_STATE, ACCESS_FINE_LOCATION);
        launchMain();
        Intent intent = new Intent(app, SplashActivity.class);
        // MainActivity may start the splash off the main thread, so this polls up to 500 times at
        // 10 ms, about five seconds; peek leaves the intent in place for the get below.
        for (int tries = 0; tries < 500 && !intent.filterEquals(shadowOf(app).peekNextStartedActivity()); tries++) {
            Thread.sleep(10);
        }
        assertTrue(intent.filterEquals(shadowOf(app).getNextStartedActivity()));

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, splash.container.getChildCount());
        assertEquals(R.drawable.ico_reward, drawableOf(splash, 1));
        assertEquals(R.drawable.ico_logo, drawableOf(splash, 2));

        // The return to MainActivity is expected only after the main looper has run three
        // simulated seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(new Intent(app, MainActivity.class).filterEquals(shadowOf(app).getNextStartedActivity()));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aDeniedPermissionOpensTheAppSettingsAndFinishes() throws Exception {
        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        shadowOf(app).denyPermissions(ACCESS_FINE_LOCATION);
        launchMain();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(new String[]{ACCESS_FINE_LOCATION}, request.requestedPermissions);

        // Robolectric shows no permission prompt, so the result is fed by hand, echoing the
        // request code and permissions from the recorded request.
        splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(splash.isFinishing());
    }

    private static void launchMain() throws Exception {
        // Clearing the private static instance makes each launch build a fresh ADManager instead
        // of reusing one left by an earlier test in the same JVM.
        Field instance = ADManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    private static int drawableOf(SplashActivity splash, int child) {
        // getCreatedFromResId gives the drawable resource the ImageView was loaded from, so the
        // test compares resource ids rather than pixels.
        return shadowOf(((ImageView) splash.container.getChildAt(child)).getDrawable()).getCreatedFromResId();
    }
}
