package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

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
import com.yfoo.fast.cloud.wxapi.WeiXin;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registration and login screen. Every successful path writes the token and user info to AppPref
 * before the screen closes.
 */
public class RegisterActivity extends CommonActivity {

    @BindView(R.id.user)
    public EditText user, pass;
    @BindView(R.id.see)
    public ImageView see;
    public boolean agreed = false;

    public Tencent tencent = null;
    public UserInfo qqUserInfo = null;
    /**
     * These anonymous listeners hold a reference to the activity, so they must not be kept after
     * it is destroyed.
     */
    public IUiListener qqLoginListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(285);
        }

        @Override
        public native void b(Object response);
        @Override
        public native void a(UiError uiError);
        @Override
        public native void onCancel();
    };
    public IUiListener qqBindListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(283);
        }

        @Override
        public native void b(Object response);
        @Override
        public native void a(UiError uiError);
        @Override
        public native void onCancel();
    };
    public IWXAPI wxApi = null;

    static {
        NativeUtil.classesInit0(129);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onDestroy();

    /**
     * Any code other than 200 counts as failure and shows the server message. On 200 the data must
     * be an AccessToken, or the cast throws.
     */
    public void onQqLoginResponse(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            AccessToken token = (AccessToken) response.getData();
            i0(token.getOpenid(), token.getAvatar(), token.getNickname());
        }
    }
    /**
     * Only dismisses the loading view. The error itself is never shown.
     */
    public void onQqLoginError(Throwable error) {
        hideLoading();
    }
    public final native void i0(String openid, String avatar, String nickname);

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEvent(WeiXin weiXin);

    // Stores the session of the logged-in account and notifies listeners
    public void onLoginResponse(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            // The full name picks the app's own UserInfo model, not the imported SDK UserInfo.
            com.calvevan.yfoo.fastCloud.model.UserInfo info = (com.calvevan.yfoo.fastCloud.model.UserInfo) response.getData();
            AppPref.getInstance().setToken(info.getToken());
            AppPref.getInstance().setUserInfo(info);
            AppPref.getInstance().setUser(info.getUser());
            // The pass preference holds the result of SecurityJNI.doFinal, not the raw response
            // value, and readers must expect that form.
            AppPref.getInstance().setPass(SecurityJNI.doFinal(info.getPass(), true));
            // Posted only after every preference is written, so listeners see the new session.
            // finish() runs last.
            EventBus.getDefault().post("loginStateChanged");
            finish();
        }
    }
    public void onLoginError(Throwable error) {
        hideLoading();
    }

    /**
     * Unlike login, user and password come from the caller rather than the response. On success
     * the screen moves on to HomeActivity.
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
        // The result goes to onLoginResponse, which takes user and password from the response
        // data, not from the input fields.
        HttpClient.getApi().randomLogin().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onLoginResponse, this::onLoginError);
    }
}
