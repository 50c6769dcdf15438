/*
 * Robolectric tests of device identifiers. deviceIdsInit stores an ANDROID_ID, calls
 * DeviceIdsInit, and then expects MiitHelper's callback text to report support and carry that
 * value as OAID. getImei checks the "DeviceID" messages. Nothing is sent while READ_PHONE_STATE is
 * denied, an empty id is sent once it is granted but unset, and the shadow TelephonyManager's id
 * is sent after it is set.
 */
package com.dalsanex.sudoku.p01;

import static android.Manifest.permission.READ_PHONE_STATE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceIdsInit() {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        MainActivity activity = LaunchTest.launch();
        activity.DeviceIdsInit();
        assertNotNull(activity.m_miitHelper);
        String[] ids = new String[1];
        // The callback stores into a one-element array because a lambda can only capture
        // effectively final locals.
        new MiitHelper(text -> ids[0] = text).getDeviceIds(activity);
        // The text itself is the assertion message, so a failure prints what the helper actually
        // reported.
        assertTrue(ids[0], ids[0].contains("OAID: a1b2c3d4") && ids[0].contains("support: true"));
    }

    @Test
    public void getImei() {
        MainActivity activity = LaunchTest.launch();
        shadowOf(app).denyPermissions(READ_PHONE_STATE);
        activity.getImei();
        assertTrue(UnityMessages.sent("DeviceID").isEmpty());

        shadowOf(app).grantPermissions(READ_PHONE_STATE);
        // Granted but with no IMEI set, an empty id is still sent; it is the first entry checked
        // below.
        activity.getImei();
        shadowOf(app.getSystemService(TelephonyManager.class)).setImei("356938035643809");
        activity.getImei();
        assertEquals(Arrays.asList("", "356938035643809"), UnityMessages.sent("DeviceID"));
    }
}
