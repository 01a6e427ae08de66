/*
 * Robolectric tests for the Me tab of HomeActivity, the setting screens it opens and CrashHandler,
 * run against the local API server that TestSupport.server prepares before each test. openMe
 * builds HomeActivity and selects tab 3, click finds a view of that fragment by its resource-id
 * name and runs the main looper, and next takes the next started activity off the queue. Accounts
 * come from TestSupport.signIn, so signing in, sharing, binding and scanning all go through real
 * server answers. SettingTest and UserCenterTest import the static helpers message, idle and
 * toast.
 */
package com.calvevan.yfoo.fastCloud;

import static com.calvevan.yfoo.fastCloud.TestSupport.signIn;
import static com.calvevan.yfoo.fastCloud.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.ui.HomeActivity;
import com.calvevan.yfoo.fastCloud.ui.err.CrashHandler;
import com.calvevan.yfoo.fastCloud.ui.fragment.Me;
import com.calvevan.yfoo.fastCloud.ui.setting.*;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MeTest {

    /**
     * Set by openMe; click and next both read it, so openMe must run before either.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        // Clears process-wide state (preferences, the re-login dialog, EventBus subscribers) left
        // by an earlier test.
        TestSupport.server();
    }

    public static String message() {
        // Reads the message text of the newest dialog; with no dialog shown yet this throws a
        // NullPointerException.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    public static void idle() {
        // Runs only the tasks that are due now, without moving the clock; waitFor is used instead
        // where delayed posts must fire.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static boolean toast(String start) {
        // String.valueOf turns "no toast yet" (null) into "null", so the check fails instead of
        // throwing; startsWith also matches toasts that add text after the given start.
        return String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith(start);
    }

    void click(String id) {
        // Ids are resolved from their names at run time; an unknown name resolves to 0,
        // findViewById returns null and the click throws. Fragment index 3 is the one openMe
        // selects.
        home.fragments[3].getView().findViewById(home.getResources().getIdentifier(id, "id", home.getPackageName())).performClick();
        idle();
    }

    String next() {
        Intent intent = shadowOf(home).getNextStartedActivity();
        // getNextStartedActivity removes the intent, so each call sees a later one. The short
        // class name is relative to the package, e.g. ".ui.setting.VipActivity"; a missing url
        // extra prints as "null".
        return intent == null ? null : intent.getComponent().getShortClassName() + " " + intent.getStringExtra("url");
    }

    void openMe() {
        // setupActivity drives the activity through create, start and resume before the tab is
        // selected.
        home = Robolectric.setupActivity(HomeActivity.class);
        home.tabLayout.getTabAt(3).select();
    }

    AlertDialog inviteCode(String code) {
        click("invaion");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.code)).setText(code);
        // The dialog is returned so a caller can wait for a newer latest dialog, which is the
        // server's error answer.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        return dialog;
    }

    @Test
    public void meShowsTheAccountSignsInBindsAndOpensEveryPage() {
        // The session of the last signIn is the one stored, so me is signed in; other's id is
        // later entered as an invite code.
        UserInfo other = signIn(), me = signIn();
        openMe();
        TextView space = home.findViewById(R.id.space_info);
        // The nick appears only after the user info request answers.
        waitFor(() -> ((TextView) home.findViewById(R.id.toUserCenter)).getText().toString().equals(me.getNick()));
        // A new account uses 0 of 10L << 30 = 10737418240 bytes, which is 10.74 GB in 1000-based
        // units.
        assertEquals("空间 0 B / 10.74 GB", space.getText().toString());
        click("submit_sign");
        // Signing in adds space, so the total no longer ends in "/ 10.74 GB".
        waitFor(() -> toast("签到成功") && !space.getText().toString().endsWith("/ 10.74 GB"));
        click("share");
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it;
        // the started intent carries the share intent in EXTRA_INTENT.
        waitFor(() -> toast("分享成功") && shadowOf(home).peekNextStartedActivity() != null);
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(System.getProperty("fastCloud.api") + "/page/share", share.getStringExtra(Intent.EXTRA_TEXT));
        inviteCode(String.valueOf(other.getId()));
        waitFor(() -> toast("绑定成功"));

        // Each pair is a view id name and a page path; all six open VipActivity with the url base
        // + "/page/" + path.
        String[][] pages = {{"toVip", "vip"}, {"contactUs", "contacts"}, {"newer", "newer"}, {"about", "help"}, {"privacy", "privacy"}, {"agreement", "agreement"}};
        String base = ".ui.setting.VipActivity " + System.getProperty("fastCloud.api") + "/page/";
        for (String[] page : pages) {
            click(page[0]);
            waitFor(() -> (base + page[1]).equals(next()));
        }
        String[][] screens = {{"toUserCenter", "UserCenter"}, {"setting", "SetttingActivity"}, {"space", "SpaceActivity"}, {"scan", "ScanerActivity"}};
        // Without this grant, scan requests the camera permission instead of opening
        // ScanerActivity, as refusalsAndNoSession checks.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        for (String[] screen : screens) {
            click(screen[0]);
            // These screens get no url extra, hence the " null" suffix.
            assertEquals(".ui.setting." + screen[1] + " null", next());
        }
    }

    @Test
    public void refusalsAndNoSession() {
        // No signIn: server() dropped the stored preferences, so there is no session.
        openMe();
        click("toUserCenter2");
        assertEquals(".ui.RegisterActivity null", next());
        click("space");
        assertEquals(".ui.RegisterActivity null", next());
        click("scan");
        // The camera permission was never granted, so scan asks for it instead of starting a
        // screen.
        assertEquals(Manifest.permission.CAMERA, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        signIn();
        // Signing in through the API first makes the button's request a repeat, which the server
        // answers with an error shown in a dialog.
        HttpClient.getApi().sign().blockingFirst();
        click("submit_sign");
        waitFor(() -> message().equals("今天已经签到过了"));
        AlertDialog dialog = inviteCode("1");
        // The input dialog stays the latest until the error dialog opens; its message is then the
        // server's refusal of code "1".
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("邀请码不存在", message());
    }

    @Test
    public void anAnswerAfterTheScreenIsGoneIsDropped() {
        // Collects whatever RxJava sends to its global error handler, such as an error that can no
        // longer be delivered.
        List<Throwable> errors = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            signIn();
            ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
            ((Me) controller.get().fragments[3]).bindCode("1");
            controller.destroy();
            long end = System.currentTimeMillis() + 2000;
            while (errors.isEmpty() && System.currentTimeMillis() < end) waitFor(() -> true);
            assertEquals(new ArrayList<>(), errors);
        } finally {
            // Reset in finally so the collecting handler does not stay installed for later tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void crashHandlerCountsCrashesAndHandsThemOn() {
        AtomicInteger handed = new AtomicInteger();
        // The first default handler counts what reaches it.
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> handed.incrementAndGet());
        // Installed at each app start: a later one hands on to the handler before the first.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
        // crashCount is static and shared across tests, so the check is against its value before
        // this crash.
        int count = CrashHandler.crashCount;
        long before = System.currentTimeMillis();
        // Called directly on the test thread; no thread really dies.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), new RuntimeException());
        assertEquals(count + 1, CrashHandler.crashCount);
        assertTrue(CrashHandler.lastCrashTime >= before);
        assertEquals(1, handed.get());
    }

    @Test
    public void spaceShowsSizeSignInLogAndOpensThePayPageOfAPackage() {
        UserInfo me = signIn();
        // Two calls, sign and signShare, give the two log rows the list waits for.
        HttpClient.getApi().sign().blockingFirst();
        HttpClient.getApi().signShare().blockingFirst();
        SpaceActivity space = Robolectric.setupActivity(SpaceActivity.class);
        assertEquals("已用 0 B / 共 10.74 GB", space.spaceSize.getText().toString());
        // Used and total bytes: 0 and 10L << 30 = 10737418240, compared with delta 0.
        assertArrayEquals(new float[]{0, 10L << 30}, space.pieChart.values, 0);
        waitFor(() -> space.recyclerView.getChildCount() == 2 && space.recyclerViewVip.getChildCount() > 0);
        assertEquals("分享奖励", ((TextView) space.recyclerView.getChildAt(0).findViewById(R.id.title)).getText().toString());
        assertEquals(3, space.recyclerViewVip.getAdapter().getItemCount());
        space.recyclerViewVip.getChildAt(0).performClick();
        // The pay url is built from the first package's name, the account id and tradeType=size.
        assertEquals("http://pay.example/v2/web/pay.php?app=fast&uid=" + me.getId() + "&name=扩容100G&tradeType=size",
                shadowOf(space).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void scannedPcCodeLogsThePcInOnceConfirmed() throws Exception {
        signIn();
        // Reads the body of /qrcode/new as the code text, as a PC would display it.
        String code = new String(new URL(System.getProperty("fastCloud.api") + "/qrcode/new").openStream().readAllBytes());
        ScanerActivity scaner = Robolectric.setupActivity(ScanerActivity.class);
        assertTrue(scaner.w(new Result(code, null, null, BarcodeFormat.QR_CODE)));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("扫码成功，请确认登录", message());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(scaner::isFinishing);
        assertTrue(toast("登录成功"));

        // Scanning the same code a second time makes the server refuse it, and the screen finishes
        // with a toast.
        ScanerActivity again = Robolectric.setupActivity(ScanerActivity.class);
        again.w(new Result(code, null, null, BarcodeFormat.QR_CODE));
        waitFor(again::isFinishing);
        assertTrue(toast("二维码已被使用"));
    }
}
