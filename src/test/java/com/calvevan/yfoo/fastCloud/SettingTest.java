/*
 * Robolectric tests for SetttingActivity and SecurityActivity, and for the lock screen that
 * HomeActivity shows at start once a lock is on. Each test sets the field screen to a freshly
 * set-up activity. press clicks each given view id in order and runs the main looper after each
 * click, so one call can switch a lock and type its four-digit code. press also returns the first
 * view, and text reads a TextView of the current screen. message, idle and toast are imported from
 * MeTest.
 */
package com.calvevan.yfoo.fastCloud;

import static com.calvevan.yfoo.fastCloud.MeTest.*;
import static com.calvevan.yfoo.fastCloud.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.calvevan.yfoo.fastCloud.ui.HomeActivity;
import com.calvevan.yfoo.fastCloud.ui.setting.*;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Reassigned each time a new activity is set up; press and text act on whichever one is stored
     * here.
     */
    CommonActivity screen;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    <T extends android.view.View> T press(int... ids) {
        for (int id : ids) {
            screen.findViewById(id).performClick();
            idle();
        }
        // Returns the first pressed view, cast to the caller's type; a wrong type throws
        // ClassCastException at the call site.
        return screen.findViewById(ids[0]);
    }

    String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void togglesAreKeptCacheIsClearedAndSecurityOpens() throws Exception {
        screen = Robolectric.setupActivity(SetttingActivity.class);
        press(SetttingActivity.TOGGLES);
        press(R.id.autoStartDown);
        // A newly created activity shows the saved states, so the switches are stored rather than
        // kept only in the views.
        screen = Robolectric.setupActivity(SetttingActivity.class);
        assertTrue(((CompoundButton) screen.findViewById(R.id.downOnlyWifi)).isChecked());
        assertFalse(((CompoundButton) screen.findViewById(R.id.autoStartDown)).isChecked());
        assertTrue(SetttingActivity.prefs(screen).getBoolean("allowReadClipData", false));

        // 2048 zero bytes; the toast shows 2048 / 1000 = 2.048, rounded to "2.05 kB".
        new FileOutputStream(new File(screen.getCacheDir(), "a")).write(new byte[2048]);
        press(R.id.clearCache);
        assertFalse(new File(screen.getCacheDir(), "a").exists());
        assertTrue(toast("已清除缓存 2.05 kB"));
        press(R.id.security);
        assertEquals(SecurityActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void passwordLockIsSetOnAndNeedsTheRightCodeToGoOff() {
        screen = Robolectric.setupActivity(SecurityActivity.class);
        // Switching the lock on opens the code pad; the four digits then set the code to 1234.
        CompoundButton lock = press(R.id.passlock);
        press(R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4);
        assertTrue(lock.isChecked() && PasswordLock.isEnabled(screen));
        // num_1 is gone once the pad closes.
        assertNull(screen.findViewById(R.id.num_1));

        // Turning the lock off asks for the code: 5 and 6 are typed, then input_d removes the last
        // digit, leaving "5" in the first slot and the second empty.
        press(R.id.passlock, R.id.input_5, R.id.input_6, R.id.input_d);
        assertEquals("5", text(R.id.num_1));
        assertEquals("", text(R.id.num_2));
        // input_c clears the entry; 1111 is then refused with a toast and the lock stays on.
        press(R.id.input_c, R.id.input_1, R.id.input_1, R.id.input_1, R.id.input_1);
        assertTrue(toast("密码错误"));
        assertTrue(lock.isChecked() && PasswordLock.isEnabled(screen));

        // The right code 1234 turns the lock off and clears the stored setting.
        press(R.id.passlock, R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4);
        assertFalse(lock.isChecked() || PasswordLock.isEnabled(screen));
    }

    @Test
    public void theLockOnIsAskedForAtStartAndBackLeavesTheApp() {
        screen = Robolectric.setupActivity(SecurityActivity.class);
        // Sets the password lock to 1234; a new HomeActivity then asks for it before showing
        // anything.
        press(R.id.passlock, R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4);
        screen = Robolectric.setupActivity(HomeActivity.class);
        press(R.id.input_1, R.id.input_1, R.id.input_1, R.id.input_1);
        // A wrong code keeps the pad on screen.
        assertTrue(toast("密码错误") && screen.findViewById(R.id.num_1).isShown());
        press(R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4);
        assertNull(screen.findViewById(R.id.num_1));

        // Without a sensor the fingerprint lock asks for the password; a wrong one leaves it up.
        FingerprintLock.setEnabled(screen, true);
        screen = Robolectric.setupActivity(HomeActivity.class);
        press(R.id.input_1, R.id.input_1, R.id.input_1, R.id.input_1);
        // No digit slots are on screen before use_password is pressed.
        assertNull(screen.findViewById(R.id.num_1));
        press(R.id.use_password, R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4);
        assertNull(screen.findViewById(R.id.use_password));

        screen = Robolectric.setupActivity(HomeActivity.class);
        // Back on the lock screen finishes the activity instead of revealing the app.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void fingerprintLockUsesTheSensorOrFallsBackToThePassword() {
        screen = Robolectric.setupActivity(SecurityActivity.class);
        // Switching the fingerprint lock on also asks for a code; 4321 is entered.
        CompoundButton lock = press(R.id.fingerprint, R.id.input_4, R.id.input_3, R.id.input_2, R.id.input_1);
        assertTrue(lock.isChecked() && FingerprintLock.isEnabled(screen));

        // A sensor is faked: the feature flag, detected hardware and one enrolled fingerprint.
        shadowOf(screen.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
        ShadowFingerprintManager sensor = Shadow.extract(screen.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setDefaultFingerprints(1);
        // With a sensor present, switching off asks for a fingerprint, so the digit pad is absent.
        press(R.id.fingerprint);
        assertNull(screen.findViewById(R.id.input_1));
        sensor.authenticationFails();
        // The failure count in the message starts at 1.
        assertEquals("指纹不匹配，已失败1次", text(R.id.message));
        sensor.authenticationSucceeds();
        // Runs the main looper so the success callback has taken effect before the state is
        // checked.
        idle();
        assertFalse(lock.isChecked() || FingerprintLock.isEnabled(screen));
    }
}
