/*
 * Robolectric tests of UserCenter: changing nick and password, binding email, phone and the qq and
 * wx accounts, logging out and destroying the account, plus the refusals for wrong or empty input.
 * open signs in a fresh account, sets the activity up through a controller and waits for the qq
 * row's not-bound text, which shows the user info has loaded. tearDown then pauses, stops and
 * destroys that activity. dialog clicks a row and returns the dialog it opened, and enter types
 * into one field of a dialog and presses one of its buttons.
 */
package com.calvevan.yfoo.fastCloud;

import static com.calvevan.yfoo.fastCloud.MeTest.*;
import static com.calvevan.yfoo.fastCloud.TestSupport.signIn;
import static com.calvevan.yfoo.fastCloud.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.setting.UserCenter;
import com.yfoo.fast.cloud.wxapi.WeiXin;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;

import cn.smssdk.SMSSDK;

@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {

    /**
     * Kept so tearDown can end the activity that open created.
     */
    ActivityController<UserCenter> controller;
    UserCenter center;

    @Before
    public void setUp() {
        TestSupport.server();
    }

    UserInfo open() {
        UserInfo me = signIn();
        controller = Robolectric.buildActivity(UserCenter.class).setup();
        center = controller.get();
        // The row text changes only after the user info request answers.
        waitFor(() -> text(R.id.qq).equals("未绑定"));
        return me;
    }

    @After
    public void tearDown() {
        // Relies on open having set controller; each test calls open.
        controller.pause().stop().destroy();
    }

    String text(int id) {
        return ((TextView) center.findViewById(id)).getText().toString();
    }

    AlertDialog dialog(int id) {
        center.findViewById(id).performClick();
        // Assumes the click opened its dialog at once, making it the latest.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void enter(AlertDialog dialog, int id, String text, int button) {
        ((EditText) dialog.findViewById(id)).setText(text);
        dialog.findViewById(button).performClick();
        // Runs the main-thread work that the button click posts.
        idle();
    }

    @Test
    public void editsTheAccountBindsEmailPhoneQqWeChatAndLogsOut() {
        UserInfo me = open();
        assertEquals(me.getNick(), text(R.id.nick2));
        enter(dialog(R.id.nick), R.id.input, "小明", R.id.submit);
        waitFor(() -> text(R.id.nick2).equals("小明"));
        enter(dialog(R.id.pass), R.id.input, "newpass", R.id.submit);
        waitFor(() -> toast("修改成功"));
        HashMap<String, String> login = new HashMap<>();
        login.put("user", me.getUser());
        login.put("pass", "newpass");
        // A login with the new password proves the change reached the server, and its answer
        // carries the new nick.
        UserInfo again = HttpClient.getApi().login(login).blockingFirst().getData();
        assertEquals("小明", again.getNick());
        AppPref.getInstance().setToken(again.getToken());

        String email = "a" + me.getId() + "@example.com", phone = "1" + (30000000000L + me.getId());
        AlertDialog dialog = dialog(R.id.email);
        enter(dialog, R.id.email, email, R.id.send);
        TextView send = dialog.findViewById(R.id.send);
        // Sending starts a countdown on the button at 59 seconds and disables it.
        waitFor(() -> send.getText().toString().equals("59秒") && !send.isEnabled());
        // Moving the looper clock by one second ticks the countdown to 58.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("58秒", send.getText().toString());
        // The mailbox: the newest code sent to the address.
        enter(dialog, R.id.code, HttpClient.getApi().sendEmailCode(email).blockingFirst().getData(), R.id.submit);
        // A correct code closes the dialog and shows the address in the row.
        waitFor(() -> text(R.id.email).equals(email) && !dialog.isShowing());

        AlertDialog sms = dialog(R.id.phone);
        enter(sms, R.id.phone, phone, R.id.send);
        waitFor(() -> toast("验证码已发送至 " + phone));
        // The code entered next is the one passed here for this number.
        SMSSDK.deliver("86", phone, "4321");
        enter(sms, R.id.code, "4321", R.id.submit);
        waitFor(() -> text(R.id.phone).equals(phone));

        center.findViewById(R.id.qq).performClick();
        // The login result is fed straight to onActivityResult with request code 11101; the row
        // changes once the server has bound the openid.
        center.onActivityResult(11101, Activity.RESULT_OK, new Intent().putExtra("key_response", "{\"openid\":\"QQOPEN123\",\"access_token\":\"t\"}"));
        waitFor(() -> text(R.id.qq).equals("QQQQOPEN"));
        // server() reset the default EventBus, so only this activity's subscriber receives the
        // event.
        EventBus.getDefault().post(new WeiXin(1, 0, "wx-code"));
        waitFor(() -> text(R.id.wx).startsWith("微信用户"));

        center.findViewById(R.id.logout).performClick();
        // Logout finishes the activity at once and leaves an empty token.
        assertTrue(center.isFinishing());
        assertEquals("", AppPref.getInstance().getToken());
    }

    @Test
    public void wrongCodesTakenNumberAndDestroy() {
        // The phone is bound to the account signed in on the next line; open then signs in a
        // second account that does not hold it.
        HashMap<String, String> bound = new HashMap<>();
        bound.put("phone", "13912345678");
        signIn();
        HttpClient.getApi().bindPhone(bound).blockingFirst();
        UserInfo me = open();
        AlertDialog pass = dialog(R.id.pass);
        // An empty new password is refused with a toast and the dialog stays open.
        enter(pass, R.id.input, "", R.id.submit);
        waitFor(() -> toast("新密码不能为空"));
        assertTrue(pass.isShowing());
        AlertDialog dialog = dialog(R.id.email);
        ((EditText) dialog.findViewById(R.id.email)).setText("b@example.com");
        enter(dialog, R.id.code, "1", R.id.submit);
        // The email dialog stays the latest until the error dialog opens.
        waitFor(() -> ShadowDialog.getLatestDialog() != dialog);
        assertEquals("验证码错误", message());

        AlertDialog phone = dialog(R.id.phone);
        enter(phone, R.id.phone, "13912345678", R.id.send);
        // A number held by another account is refused when the code is requested.
        waitFor(() -> toast("该手机号已经绑定过其它账号"));
        enter(phone, R.id.phone, "13800000000", R.id.send);
        waitFor(() -> toast("验证码已发送"));
        SMSSDK.deliver("86", "13800000000", "4321");
        enter(phone, R.id.code, "1234", R.id.submit);
        // Checked right after the idle in enter with no waitFor: 1234 does not match the 4321 that
        // was delivered.
        assertTrue(toast("验证码错误"));

        // Confirming destroy removes the account and finishes the screen.
        dialog(R.id.destroy).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(center::isFinishing);
        HashMap<String, String> login = new HashMap<>();
        login.put("user", me.getUser());
        login.put("pass", "secret");
        // The old credentials no longer log in.
        assertEquals("用户名或密码错误", HttpClient.getApi().login(login).blockingFirst().getMsg());
    }
}
