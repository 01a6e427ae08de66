/*
 * An account screen. It shows the stored user's nick, account, email and phone, and refreshes the
 * QQ and WeChat labels from getUserInfo. It offers editing the nick and password, binding an
 * email, phone, QQ or WeChat account, logout and account deletion. Requests run on the IO
 * scheduler and reply on the main thread, and most success and error callbacks hide the loading
 * shown before them. Phone binding is a chain: a server check, an SMS code through SMSSDK, the
 * verification result through UserCenter$1, then bindPhone. QQ and WeChat both end in bindApp.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import cn.smssdk.SMSSDK;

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
import com.calvevan.yfoo.fastCloud.ui.alert.EditEmail;
import com.calvevan.yfoo.fastCloud.ui.alert.EditNick;
import com.calvevan.yfoo.fastCloud.ui.alert.EditPassword;
import com.calvevan.yfoo.fastCloud.ui.alert.EditPhone;
import com.calvevan.yfoo.fastCloud.util.ViewHelper;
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

public class UserCenter extends CommonActivity {

    public ViewHelper viewHelper;
    public EditPhone editPhone;
    public Tencent tencent = null;             //qq
    public UserInfo userInfo = null;

    public IWXAPI wxApi = null;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(100);
    }

    /**
     * Kept so that onDestroy unregisters the same instance that onCreate registered.
     */
    public UserCenter$1 smsHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        viewHelper = new ViewHelper(this);
        // Needed for the WeiXin event; onDestroy unregisters it, because EventBus keeps a
        // reference to every registered subscriber.
        EventBus.getDefault().register(this);
        SMSSDK.registerEventHandler(smsHandler = new UserCenter$1(this));
        tencent = Tencent.createInstance(getString(R.string.qq_app_id), getApplicationContext());
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), true);
        // The cached user info gives the first paint; the QQ and WeChat labels wait for the
        // getUserInfo reply.
        com.calvevan.yfoo.fastCloud.model.UserInfo info = AppPref.getInstance().getUserInfo();
        if (info != null) {
            setNickname(info.getNick());
            viewHelper.setText(R.id.user, info.getUser());
            viewHelper.setText(R.id.email, info.email == null ? "未绑定" : info.email);
            viewHelper.setText(R.id.phone, info.getPhone() == null ? "未绑定" : info.getPhone());
        }
        viewHelper.onClick(R.id.nick, v -> EditNick.show(this, viewHelper.getText(R.id.nick), this::setNickname));
        viewHelper.onClick(R.id.pass, v -> EditPassword.show(this));
        // info is captured when the screen is created, so the email and phone dialogs start from
        // those values even after a later bind.
        viewHelper.onClick(R.id.email, v -> EditEmail.show(this, info == null ? "" : info.email, this::sendEmailCode, this::bindEmail));
        viewHelper.onClick(R.id.phone, v -> EditPhone.show(this, info == null ? "" : info.getPhone(), this::sendPhoneCode, this::verifyPhoneCode));
        viewHelper.onClick(R.id.qq, v -> tencent.login(this, "all", qqLoginListener));
        viewHelper.onClick(R.id.wx, v -> {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            // onEvent handles the WeiXin event that carries this sign-in's code.
            req.state = "bind";
            wxApi.sendReq(req);
        });
        viewHelper.onClick(R.id.logout, v -> logout());
        viewHelper.onClick(R.id.destroy, v -> new AlertDialog.Builder(this).setTitle("注销账号").setMessage("账号和其中的文件将被删除，且无法恢复")
                .setPositiveButton("注销", (dialog, which) -> destroyAccount()).setNegativeButton("取消", null).show());
        showLoading();
        HttpClient.getApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, this::onError);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The QQ SDK delivers its login result to qqLoginListener through this call after its
        // screen returns.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        SMSSDK.unregisterEventHandler(smsHandler);
        super.onDestroy();
    }

    /**
     * WeChat answered the sign-in: its code is exchanged for the WeChat account, which is bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WeiXin event) {
        // Any errCode other than 0 is ignored without a message.
        if (event.errCode != 0) return;
        showLoading();
        HttpClient.getApi().getAccessToken(event.code).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onWxTokenLoaded, this::onWxError);
    }

    public void destroyAccount() {
        // A non-200 reply keeps the user signed in and shows the message; success toasts, then
        // logs out. No loading was shown, so none is hidden.
        HttpClient.getApi().userDestroy().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() != 200) {
                showMessage(response.getMsg());
                return;
            }
            showToast(response.getMsg());
            logout();
        }, this::onErrorToast);
    }

    public IUiListener qqLoginListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(336);
        }

        @Override
        public void b(Object response) {
            JSONObject json = (JSONObject) response;
            // The openid and token from the login reply are stored on the Tencent instance, and
            // the QQToken built from them is then used to fetch the profile, whose reply goes to
            // qqShareListener.
            tencent.setOpenId(json.optString("openid"));
            tencent.setAccessToken(json.optString("access_token"), json.optString("expires_in"));
            // This UserInfo is the QQ SDK class, not the app's model class of the same name.
            userInfo = new UserInfo(UserCenter.this, tencent.getQQToken());
            userInfo.getUserInfo(qqShareListener);
        }

        @Override
        public void a(UiError error) {
            showError(error.errorMessage);
        }

        @Override
        public void onCancel() {
            showToast("已取消");
        }
    };

    public IUiListener qqShareListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(335);
        }

        @Override
        public void b(Object response) {
            JSONObject json = (JSONObject) response;
            // The openid is read back from the token set in the login callback; the avatar and
            // nickname come from the profile JSON.
            bindApp(tencent.getQQToken().openId, json.optString("figureurl_qq_2"), json.optString("nickname"), "qq");
        }

        @Override
        public native void a(UiError error);

        @Override
        public native void onCancel();
    };

    //**************************************Util**************************************
    public final void bindApp(String openId, String avatar, String nickname, String type) {
        HashMap<String, String> map = new HashMap<>();
        map.put("type", type);
        map.put("openid", openId);
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        showLoading();
        // The reply is handled like a fresh user info load, so on 200 the stored user info and
        // both binding labels are replaced; errors only hide the loading.
        HttpClient.getApi().bindApp(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfoLoaded, this::onUnbindError);
    }

    /**
     * Static accessor used by UserCenter$1 to reach the pending phone popup.
     */
    public static EditPhone getEditPhone(UserCenter center) {
        return center.editPhone;
    }

    public void setNickname(String nickname) {
        viewHelper.setText(R.id.nick, nickname);
        // Both nick views are kept in step; EditNick's callback also ends here.
        viewHelper.setText(R.id.nick2, nickname);

    }

    //**************************************View**************************************
    public void onEmailCodeSent(EditEmail emailPopup, Response response) {
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
            return;
        }
        showToast(response.getMsg());
        // The countdown starts only after the server accepts the send.
        emailPopup.tick();
    }

    public void sendEmailCode(EditEmail emailPopup) {
        HttpClient.getApi().sendEmailCode(emailPopup.getEmail()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onEmailCodeSent(emailPopup, response), this::onSendCodeError);
    }

    /**
     * Send the SMS code: the number is checked first (onPhoneChecked); once the code is verified
     * the number is bound.
     */
    public void sendPhoneCode(EditPhone phonePopup) {
        phonePopup.onVerified = this::bindPhone;
        // For the phone, the countdown starts before the number check answers.
        phonePopup.tick();
        showLoading();
        HttpClient.getApi().forgetPassByPhoneQuery(phonePopup.getPhone()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPhoneChecked(phonePopup, response), this::onError);
    }

    public void verifyPhoneCode(EditPhone phonePopup) {
        // The result arrives asynchronously in UserCenter$1.afterEvent; "86" is the country code
        // used for every number.
        SMSSDK.submitVerificationCode("86", phonePopup.getPhone(), phonePopup.getCode());
    }

    public void bindPhone(EditPhone phonePopup) {
        HashMap<String, String> map = new HashMap<>();
        // Only the number is sent; the SMS code was checked through SMSSDK, not by this request.
        map.put("phone", phonePopup.getPhone());
        showLoading();
        HttpClient.getApi().bindPhone(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onPhoneBound(phonePopup, response), this::onPhoneBindError);
    }

    public void bindEmail(EditEmail emailPopup) {
        HashMap<String, String> map = new HashMap<>();
        map.put("email", emailPopup.getEmail());
        map.put("code", emailPopup.getCode());
        showLoading();
        // Any failure of this request, network or otherwise, is reported as the email being taken.
        HttpClient.getApi().bindEmail(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onEmailBound(emailPopup, response), this::onEmailTaken);
    }

    public void logout() {
        // Clears the stored login, closes the screen, then posts the "loginStateChanged" string on
        // EventBus.
        AppPref.getInstance().logout();
        finish();
        EventBus.getDefault().post("loginStateChanged");
    }

    //**************************************CallBack**************************************
    public void onUserInfoLoaded(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            com.calvevan.yfoo.fastCloud.model.UserInfo info = (com.calvevan.yfoo.fastCloud.model.UserInfo) response.getData();
            AppPref.getInstance().setUserInfo(info);
            // A null name from the server is shown as not bound.
            viewHelper.setText(R.id.qq, info.getQq_name() == null ? "未绑定" : info.getQq_name());
            viewHelper.setText(R.id.wx, info.getWx_name() == null ? "未绑定" : info.getWx_name());
        }
    }

    public void onWxTokenLoaded(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            // The same AccessToken supplies the openid, avatar and nickname; bindApp shows the
            // loading again right after the hide above.
            bindApp(((AccessToken) response.getData()).getOpenid(), ((AccessToken) response.getData()).getAvatar(), ((AccessToken) response.getData()).getNickname(), "wx");
        }
    }

    public void onEmailBound(EditEmail emailPopup, Response response) {
        onBound(emailPopup.dialog, R.id.email, emailPopup.getEmail(), response);
    }

    public native void g0(EditEmail emailPopup, Response response);

    public void onPhoneChecked(EditPhone phonePopup, Response response) {
        hideLoading();
        // Here a 200 from the password-recovery lookup means the number already belongs to an
        // account, so binding is refused. Any other code requests the SMS and remembers the popup
        // for UserCenter$1.
        if (response.getCode() == 200) {
            showError("该手机号已经绑定过其它账号");
        } else {
            SMSSDK.getVerificationCode("SMS_TEMPLATE_ID", "86", phonePopup.getPhone());
            editPhone = phonePopup;
        }
    }

    public void onEmailTaken(Throwable throwable) {
        hideLoading();
        showError("邮箱被其它人绑定");

    }

    public void onPhoneBound(EditPhone phonePopup, Response response) {
        onBound(phonePopup.dialog, R.id.phone, phonePopup.getPhone(), response);
    }

    /**
     * A bind answer: on success the dialog closes and the row shows what was bound.
     */
    public void onBound(AlertDialog dialog, int id, String value, Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
            return;
        }
        // The row shows the value the user typed, not one returned by the server.
        dialog.dismiss();
        viewHelper.setText(id, value);
        showToast(response.getMsg());
    }

    /**
     * Fails silently apart from hiding the loading.
     */
    public void onWxError(Throwable throwable) {
        hideLoading();
    }

    public void onError(Throwable throwable) {
        hideLoading();
        showError(throwable.toString());
    }

    public void onPhoneBindError(Throwable throwable) {
        hideLoading();
        showError(throwable.toString());
    }

    /**
     * No hideLoading here, since sendEmailCode never shows it.
     */
    public void onSendCodeError(Throwable throwable) {
        showError(throwable.toString());
    }

    public void onUnbindError(Throwable throwable) {
        hideLoading();
    }

    /**
     * A short toast instead of a dialog; only destroyAccount uses it, and it shows no loading.
     */
    public void onErrorToast(Throwable throwable) {
        Toast.makeText(this, throwable.toString(), Toast.LENGTH_SHORT).show();
    }
}
