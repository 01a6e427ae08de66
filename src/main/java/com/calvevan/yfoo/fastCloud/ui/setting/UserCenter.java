package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import cn.smssdk.SMSSDK;

import com.nmmedit.protect.NativeUtil;
import com.tencent.connect.UserInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.AccessToken;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.alert.EditEmail;
import com.calvevan.yfoo.fastCloud.ui.alert.EditPhone;
import com.calvevan.yfoo.fastCloud.util.ViewHelper;
import com.yfoo.fast.cloud.wxapi.WeiXin;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Account screen covering profile, QQ and WeChat binding, phone and email binding, and logout.
 */
public class UserCenter extends CommonActivity {

    public ViewHelper viewHelper;
    public EditPhone editPhone;
    /**
     * These SDK handles start null.
     */
    public Tencent tencent = null;             //qq
    public UserInfo userInfo = null;

    public IWXAPI wxApi = null;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(100);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public native void onDestroy();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public native void onEvent(WeiXin event);

    /**
     * These listeners are per-activity fields, so each one holds a reference to this activity.
     */
    public IUiListener qqLoginListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(336);
        }

        @Override
        public native void b(Object response);

        @Override
        public native void a(UiError error);

        @Override
        public native void onCancel();
    };

    public IUiListener qqShareListener = new IUiListener() {
        static {
            NativeUtil.classesInit0(335);
        }

        @Override
        public native void b(Object response);

        @Override
        public native void a(UiError error);

        @Override
        public native void onCancel();
    };

    //**************************************Util**************************************
    public final native void u0(String openId, String avatar, String nickname, String type);

    /**
     * Static accessor used by UserCenter$1. It returns null until onPhoneChecked stores a popup.
     */
    public static EditPhone getEditPhone(UserCenter center) {
        return center.editPhone;
    }

    /**
     * The nickname is shown in two views, nick and nick2, and both get the same text.
     */
    public void setNickname(String nickname) {
        viewHelper.setText(R.id.nick, nickname);
        viewHelper.setText(R.id.nick2, nickname);

    }

    //**************************************View**************************************
    public native void b0(EditEmail emailPopup, Response response);

    public native void f0(EditEmail emailPopup);

    public native void m0(EditPhone phonePopup);

    public native void p0(EditPhone phonePopup);

    public native void i0(EditEmail emailPopup);

    /**
     * AppPref is logged out first, then the screen finishes, then "loginStateChanged" is handed to
     * EventBus.
     */
    public void logout() {
        AppPref.getInstance().logout();
        finish();
        EventBus.getDefault().post("loginStateChanged");
    }

    //**************************************CallBack**************************************
    public void onUserInfoLoaded(Response response) {
        // The loading indicator is hidden on both paths. On 200 the user info is stored in AppPref
        // before the QQ and WeChat names are shown, with the unbound label when a name is null.
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            com.calvevan.yfoo.fastCloud.model.UserInfo info = (com.calvevan.yfoo.fastCloud.model.UserInfo) response.getData();
            AppPref.getInstance().setUserInfo(info);
            viewHelper.setText(R.id.qq, info.getQq_name() == null ? "未绑定" : info.getQq_name());
            viewHelper.setText(R.id.wx, info.getWx_name() == null ? "未绑定" : info.getWx_name());
        }
    }

    public void onWxTokenLoaded(Response response) {
        hideLoading();
        if (response.getCode() != 200) {
            showMessage(response.getMsg());
        } else {
            // getData is cast to AccessToken three times, so on a 200 response it must be an
            // AccessToken.
            u0(((AccessToken) response.getData()).getOpenid(), ((AccessToken) response.getData()).getAvatar(), ((AccessToken) response.getData()).getNickname(), "wx");
        }
    }

    public native void d0(EditEmail emailPopup, Response response);

    public native void g0(EditEmail emailPopup, Response response);

    public void onPhoneChecked(EditPhone phonePopup, Response response) {
        hideLoading();
        // A 200 here means the number already belongs to another account, so an error is shown and
        // no code is requested.
        if (response.getCode() == 200) {
            showError("该手机号已经绑定过其它账号");
        } else {
            // The popup is stored only on this path, and UserCenter$1 reads it once verification
            // comes back.
            SMSSDK.getVerificationCode("SMS_TEMPLATE_ID", "86", phonePopup.getPhone());
            editPhone = phonePopup;
        }
    }

    public void onEmailTaken(Throwable throwable) {
        hideLoading();
        showError("邮箱被其它人绑定");

    }

    public native void n0(EditPhone phonePopup, Response response);

    /**
     * Hides the loading indicator without showing any message.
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
     * Shows the error but leaves the loading indicator as it is.
     */
    public void onSendCodeError(Throwable throwable) {
        showError(throwable.toString());
    }

    /**
     * Like onWxError, this hides the indicator and shows no message.
     */
    public void onUnbindError(Throwable throwable) {
        hideLoading();
    }

    /**
     * Reports through a short Toast rather than showError.
     */
    public void onErrorToast(Throwable throwable) {
        Toast.makeText(this, throwable.toString(), Toast.LENGTH_SHORT).show();
    }
}
