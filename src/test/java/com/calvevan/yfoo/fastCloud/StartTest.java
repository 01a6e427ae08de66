/*
 * Robolectric tests of app start and of the session every request carries. A new HomeActivity
 * installs CrashHandler, shows four tabs whose fragments appear when selected, and with no stored
 * session the server's 5900 answer raises a re-login dialog that leads to RegisterActivity. A
 * second test shows that the API answers with the signed-in account under the stored token, and
 * with 5900 once that token is replaced.
 */
package com.calvevan.yfoo.fastCloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.HomeActivity;
import com.calvevan.yfoo.fastCloud.ui.RegisterActivity;
import com.calvevan.yfoo.fastCloud.ui.err.CrashHandler;
import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @Test
    public void startsWithFourTabsAndAsksForLoginWithoutToken() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        // The default uncaught exception handler is replaced during start.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
        TabLayout tabs = home.findViewById(R.id.tabs);
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            // Each tab's text comes from HomeActivity.TABS at the same index.
            assertEquals(HomeActivity.TABS[i], tabs.getTabAt(i).getText().toString());
            tabs.getTabAt(i).select();
            // Selecting a tab is what creates and shows its fragment's view.
            assertNotNull(home.fragments[i].getView());
            assertTrue(home.fragments[i].isVisible());
        }
        // No session: the server answers 5900 and the re-login dialog leads to the login screen.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The login screen is started from the application, so it is read from App's shadow, not
        // from home's.
        assertEquals(RegisterActivity.class.getName(), shadowOf(App.getApp()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void requestsCarryTheStoredSession() {
        UserInfo info = TestSupport.signIn();
        // Runs on the test thread and blocks until the server answers.
        Response<UserInfo> answer = HttpClient.getApi().getUserInfo().blockingFirst();
        assertEquals(200, answer.getCode());
        assertEquals(info.getUser(), answer.getData().getUser());
        AppPref.getInstance().setToken("stale");
        // An unknown token gets 5900, the same code as having no session.
        assertEquals(5900, HttpClient.getApi().getUserInfo().blockingFirst().getCode());
    }
}
