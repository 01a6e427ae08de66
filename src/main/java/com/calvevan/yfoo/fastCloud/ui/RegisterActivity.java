/*
 * A sign-in screen with four routes to an account: name and password (log in or register), a
 * random account, QQ and WeChat. Each route ends in a server call whose response goes to
 * onLoginResponse or onRegisterResponse. On a 200 code these store the token, profile, user name
 * and an encoded password in AppPref and close the screen. QQ runs through two listeners in turn:
 * qqLoginListener gets the login result via onActivityResult, then qqBindListener gets the profile
 * and calls loginWithApp. A WeChat result arrives as an EventBus WeiXin event; its code is
 * exchanged for an AccessToken that also ends in loginWithApp, with appType telling the two apart.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nmmedit.protect.NativeUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.AccessToken;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.nativesecurity.SecurityJNI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yfoo.fast.cloud.wxapi.WeiXin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RegisterActivity extends CommonActivity {

    /**
     * ButterKnife fills user, pass and see through RegisterActivity_ViewBinding. The annotation
     * names only R.id.user, but the binding sets pass from R.id.pass as well.
     */
    @BindView(R.id.user)
    public EditText user, pass;
    @BindView(R.id.see)
    public ImageView see;
    public boolean agreed = false;

    /**
     * Created in onCreate. qqLogin, onActivityResult and both QQ listeners dereference it.
     */
    public Tencent tencent = null;
    public UserInfo qqUserInfo = null;
    public IUiListener qqLoginListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(285);
        }

        // The QQ answer: keep its session, then fetch the profile (qqBindListener).
        @Override
        public void b(Object response) {
            JSONObject json = (JSONObject) response;
            // The openid and token are stored on tencent first, because the UserInfo built two
            // lines later takes its credentials from tencent.getQQToken().
            tencent.setOpenId(json.optString("openid"));
            tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
            qqUserInfo = new UserInfo(RegisterActivity.this, tencent.getQQToken());
            qqUserInfo.getUserInfo(qqBindListener);
        }
        @Override
        public void a(UiError uiError) {
            showError(uiError.errorMessage);
        }
        @Override
        public void onCancel() {
            showToast(getString(R.string.login_cancel));
        }
    };
    public IUiListener qqBindListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(283);
        }

        // The QQ profile: signs in to the app with the QQ account.
        @Override
        public void b(Object response) {
            JSONObject json = (JSONObject) response;
            // Must be set before loginWithApp, which sends appType as the type field.
            appType = "qq";
            // The openid comes from the session stored by qqLoginListener, and the avatar and
            // nickname come from this profile JSON. With optString, a missing key does not throw.
            loginWithApp(tencent.getOpenId(), json.optString("figureurl_qq_2"), json.optString("nickname"));
        }
        @Override
        public void a(UiError uiError) {
            showError(uiError.errorMessage);
        }
        @Override
        public native void onCancel();
    };
    public IWXAPI wxApi = null;
    /** The loginWithApp type of the sign-in under way: "qq" or "wx". */
    public String appType;

    static {
        NativeUtil.classesInit0(129);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so WeiXin events reach onEvent only while
        // this screen exists.
        EventBus.getDefault().register(this);
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        // The app id is registered with WeChat before wxLogin can send an auth request through
        // wxApi.
        wxApi.registerApp(getString(R.string.wx_app_id));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the QQ SDK with qqLoginListener as the receiver.
        // This is how b, a or onCancel gets called after tencent.login.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        qqLoginListener = null;
        qqBindListener = null;
        super.onDestroy();
    }

    public void seePass() {
        // The selected state of see is the toggle: selected shows the password as plain text, and
        // unselected masks it.
        see.setSelected(!see.isSelected());
        pass.setTransformationMethod(see.isSelected() ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

    public void returnTo() {
        finish();
    }

    // The agreement (x) and privacy (yx) pages, whose addresses come with the app update info.
    public void x() {
        openPage(true);
    }

    public void yx() {
        openPage(false);
    }

    public void openPage(boolean agreement) {
        // checkAppUpdate(0) is fetched on every tap, and one of its two addresses is opened with
        // an ACTION_VIEW intent. A failed request goes to onLoginError, which only hides the
        // loading indicator.
        HttpClient.getApi().checkAppUpdate(0).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(agreement ? response.getData().agreement : response.getData().privacy))), this::onLoginError);
    }

    public void random() {
        // Loading is shown here and hidden by onLoginResponse or onLoginError once
        // submitRegister's request ends.
        showLoading();
        submitRegister();
    }

    public void qqLogin() {
        tencent.login(this, "all", qqLoginListener);
    }

    public void wxLogin() {
        SendAuth.Req req = new SendAuth.Req();
        // Asks WeChat for the user-info scope. The answer comes back later as a WeiXin event, not
        // as a return value.
        req.scope = "snsapi_userinfo";
        wxApi.sendReq(req);
    }

    // Logs in with user and password, or registers them when the register box is checked.
    public void submit() {
        // The fields are read without checks, so empty strings are sent as they are.
        String name = user.getText().toString(), password = pass.getText().toString();
        HashMap<String, String> map = new HashMap<>();
        map.put("user", name);
        map.put("pass", password);
        showLoading();
        // The register path passes the typed name and password on, because onRegisterResponse
        // stores those. The login path takes the user and pass from the response data instead.
        if (((CheckBox) findViewById(R.id.register)).isChecked())
            HttpClient.getApi().register(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> onRegisterResponse(name, password, response), this::onRegisterError);
        else
            HttpClient.getApi().login(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onLoginResponse, this::onLoginError);
    }

    /**
     * Used by the WeChat flow in onEvent. A 200 code carries an AccessToken whose openid, avatar
     * and nickname go to loginWithApp, with appType left as onEvent set it.
     */
    public void onQqLoginResponse(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            AccessToken token = (AccessToken) response.getData();
            loginWithApp(token.getOpenid(), token.getAvatar(), token.getNickname());
        }
    }
    public void onQqLoginError(Throwable error) {
        // A network failure only hides the loading indicator, and no message is shown.
        hideLoading();
    }
    public final void loginWithApp(String openid, String avatar, String nickname) {
        HashMap<String, String> map = new HashMap<>();
        // appType has to be set by the caller beforehand. HashMap accepts a null value, so an
        // unset type is still sent.
        map.put("type", appType);
        map.put("openid", openid);
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        showLoading();
        HttpClient.getApi().loginWithApp(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, this::onLoginError);
    }

    // The WeChat answer: its auth code is exchanged for the WeChat account (onQqLoginResponse).
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeiXin weiXin) {
        // Any non-zero errCode returns here, with no message and without showing loading.
        if (weiXin.errCode != 0) return;
        appType = "wx";
        showLoading();
        HttpClient.getApi().getAccessToken(weiXin.code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQqLoginResponse, this::onQqLoginError);
    }

    // Stores the session of the logged-in account and notifies listeners
    public void onLoginResponse(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            // The data is cast to the app's own UserInfo model, not the QQ SDK's UserInfo imported
            // above, hence the full name.
            com.calvevan.yfoo.fastCloud.model.UserInfo info = (com.calvevan.yfoo.fastCloud.model.UserInfo) response.getData();
            AppPref.getInstance().setToken(info.getToken());
            AppPref.getInstance().setUserInfo(info);
            AppPref.getInstance().setUser(info.getUser());
            // The password comes from the response, not the typed field, and is stored after
            // SecurityJNI.doFinal with true.
            AppPref.getInstance().setPass(SecurityJNI.doFinal(info.getPass(), true));
            // EventBus subscribers for String events get loginStateChanged before the screen
            // finishes.
            EventBus.getDefault().post("loginStateChanged");
            finish();
        }
    }
    public void onLoginError(Throwable error) {
        hideLoading();
    }

    /**
     * Unlike onLoginResponse, this stores the typed user and pass, posts no loginStateChanged
     * event, and opens HomeActivity before finishing.
     */
    public void onRegisterResponse(String user, String pass, Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            com.calvevan.yfoo.fastCloud.model.UserInfo info = (com.calvevan.yfoo.fastCloud.model.UserInfo) response.getData();
            AppPref.getInstance().setToken(info.getToken());
            AppPref.getInstance().setUserInfo(info);
            AppPref.getInstance().setUser(user);
            AppPref.getInstance().setPass(SecurityJNI.doFinal(pass, true));
            startActivity(new Intent(this, HomeActivity.class));
            finish();
        }
    }
    public void onRegisterError(Throwable error) {
        hideLoading();
    }

    public void submitRegister() {
        // Calls randomLogin; its result goes through the same handlers as a normal login.
        HttpClient.getApi().randomLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, this::onLoginError);
    }
}
