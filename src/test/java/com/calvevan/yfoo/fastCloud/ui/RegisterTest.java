/*
 * Robolectric tests of the sign-in screen, run after TestSupport.server. They cover a password
 * login that is first refused and then accepted, registration, random accounts, the agreement and
 * privacy links, and third-party sign-in fed with a fake callback. Each call to open builds a
 * fresh RegisterActivity and keeps its controller in screens; tearDown pauses, stops and destroys
 * every one of them and drops this object's EventBus registration. The test object subscribes to
 * String events, so a test that registers it can check which events the screen posted.
 */
package com.calvevan.yfoo.fastCloud.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.App;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.TestSupport;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.nativesecurity.SecurityJNI;
import com.tencent.tauth.Tencent;
import com.yfoo.fast.cloud.wxapi.WeiXin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * Strings received through onEvent, in arrival order. The list only fills after a test
     * registers this object with EventBus.
     */
    public final List<String> events = new ArrayList<>();
    /**
     * Controllers of every screen opened during a test, kept so tearDown can take each one through
     * the end of its lifecycle.
     */
    final List<ActivityController<RegisterActivity>> screens = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
    }

    @After
    public void tearDown() {
        for (ActivityController<RegisterActivity> screen : screens) screen.pause().stop().destroy();
        // Only one test registers this object, hence the check before unregistering.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(String event) {
        events.add(event);
    }

    /** The login screen as the app opens it (HeaderInterceptorListener, AddDocActivity). */
    RegisterActivity open() {
        // setup runs create, start and resume, so the returned activity is already on screen.
        screens.add(Robolectric.buildActivity(RegisterActivity.class, new Intent(App.getApp(), RegisterActivity.class)).setup());
        return screens.get(screens.size() - 1).get();
    }

    void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.waitFor(() -> true);
    }

    Intent nextStarted() {
        // peek leaves the queue untouched while waiting; getNext then removes the intent, so each
        // call consumes exactly one started activity.
        TestSupport.waitFor(() -> shadowOf(App.getApp()).peekNextStartedActivity() != null);
        return shadowOf(App.getApp()).getNextStartedActivity();
    }

    @Test
    public void logsInAndShowsTheServerRefusal() {
        // The nanoTime suffix keeps this user name distinct from those made in other tests against
        // the same server.
        String name = "u" + System.nanoTime();
        HashMap<String, String> map = new HashMap<>();
        map.put("user", name);
        map.put("pass", "secret1");
        // The account is registered straight through the API before this object subscribes, so
        // events only sees what the login screen posts.
        HttpClient.getApi().register(map).blockingFirst();
        EventBus.getDefault().register(this);
        RegisterActivity screen = open();
        screen.user.setText(name);
        screen.pass.setText("wrong");
        click(screen, R.id.submit);
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("用户名或密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        screen.pass.setText("secret1");
        click(screen, R.id.submit);
        TestSupport.waitFor(screen::isFinishing);
        assertEquals(name, AppPref.getInstance().getUser());
        // The stored pass is compared after SecurityJNI.doFinal with false, which must give back
        // the typed password.
        assertEquals("secret1", SecurityJNI.doFinal(AppPref.getInstance().getPass(), false));
        assertEquals(name, HttpClient.getApi().getUserInfo().blockingFirst().getData().getUser());
        // Exactly one loginStateChanged event is expected across the whole flow, the refused
        // attempt included.
        assertEquals(List.of("loginStateChanged"), events);
    }

    @Test
    public void registersOrTakesARandomAccountAndOpensThePages() {
        RegisterActivity screen = open();
        click(screen, R.id.see);
        // HideReturnsTransformationMethod shows the password characters, so clicking see must have
        // switched the field to visible text.
        assertTrue(screen.pass.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(screen, R.id.x);
        // x and y open the agreement and privacy pages; each intent is checked only by the path
        // its data URI ends with.
        assertTrue(nextStarted().getDataString().endsWith("/page/agreement"));
        click(screen, R.id.y);
        assertTrue(nextStarted().getDataString().endsWith("/page/privacy"));
        String name = "n" + System.nanoTime();
        ((CheckBox) screen.findViewById(R.id.register)).setChecked(true);
        screen.user.setText(name);
        screen.pass.setText("pw2");
        click(screen, R.id.submit);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals(name, HttpClient.getApi().getUserInfo().blockingFirst().getData().getUser());
        assertEquals("pw2", SecurityJNI.doFinal(AppPref.getInstance().getPass(), false));

        RegisterActivity random = open();
        click(random, R.id.random);
        TestSupport.waitFor(random::isFinishing);
        // The random account is checked only by its fc prefix, since the rest of the name is not
        // known in advance.
        assertTrue(HttpClient.getApi().getUserInfo().blockingFirst().getData().getUser().startsWith("fc"));
        RegisterActivity closing = open();
        click(closing, R.id.close);
        // close must finish the screen at once, with no wait in between.
        assertTrue(closing.isFinishing());
    }

    @Test
    public void signsInWithWeChatAndQq() throws Exception {
        RegisterActivity screen = open();
        // wxLogin is clicked first, so the screen is already waiting when the WeiXin event is
        // posted.
        click(screen, R.id.wxLogin);
        // The WeChat app's answer, as its callback posts it.
        EventBus.getDefault().post(new WeiXin(1, 0, "auth-code"));
        TestSupport.waitFor(screen::isFinishing);
        // Only prefixes are checked, leaving the rest of the generated user name and nick open.
        assertTrue(AppPref.getInstance().getUser().startsWith("wx_"));
        assertTrue(HttpClient.getApi().getUserInfo().blockingFirst().getData().getNick().startsWith("微信用户"));

        RegisterActivity qq = open();
        click(qq, R.id.qqLogin);
        // The SDK login must be started with this very activity, as seen through the tencent
        // field's loginActivity.
        assertSame(qq, qq.tencent.loginActivity);
        // The QQ app's answer, as the SDK hands it back.
        qq.onActivityResult(Tencent.REQUEST_LOGIN, Activity.RESULT_OK, new Intent().putExtra("key_response",
                new JSONObject().put("openid", "ABCDEF123").put("access_token", "t").put("expires_in", "7776000").toString()));
        TestSupport.waitFor(qq::isFinishing);
        assertTrue(AppPref.getInstance().getUser().startsWith("qq_"));
        // For the openid ABCDEF123 sent above, the nick must be exactly QQABCDEF.
        assertEquals("QQABCDEF", HttpClient.getApi().getUserInfo().blockingFirst().getData().getNick());
    }
}
