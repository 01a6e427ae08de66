package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.OnClick;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import android.widget.TextView;
import butterknife.ButterKnife;

/**
 * Profile fragment. A successful fetch stores the user info, and any failure clears it.
 */
public class Me extends CommonFragment {
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd 到期");

    // Registers the native implementations of this class.
    static {
        NativeUtil.classesInit0(52);
    }

    // Errors are ignored.
    public static void ignoreError(Throwable error) {
    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void e0(boolean flag) {
        if (!flag) m0();
    }

    @Override
    public void m0() {
        if (AppPref.getInstance().getToken().isEmpty()) return;
        HttpClient.getApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfo, Me::ignoreError);
    }

    /**
     * On code 200 the data is shown first and then saved. Any other code clears the saved user
     * info.
     */
    public void onUserInfo(Response response) {
        if (response.getCode() == 200) {
            e1((UserInfo) response.getData());
            AppPref.getInstance().setUserInfo((UserInfo) response.getData());
            return;
        }
        AppPref.getInstance().clearUserInfo();
    }

    public native void d1(Response response);

    public final void e1(UserInfo userInfo) {
        ((TextView) getView().findViewById(R.id.toUserCenter)).setText(userInfo.getNick() == null ? userInfo.getUser() : userInfo.getNick());
    }

    /**
     * Both the invaion and invaion2 ids route here.
     */
    @OnClick({R.id.invaion, R.id.invaion2})
    public native void invaion();

    public native void X0(DialogInterface dialog, int which);

    public static native void W0(DialogInterface dialog, int which);

    /**
     * If granted, "openScanner" is posted on the default EventBus. If denied, the permission toast
     * is shown.
     */
    public void onPermissionResult(Boolean granted) {
        if (granted) {
            EventBus.getDefault().post("openScanner");
        } else {
            Toast.makeText(k(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends {"code": code}. The request runs on a background scheduler, and the result is handled
     * on the main thread. A non-200 response shows the server message. On success a toast is shown
     * and then m0() runs. Both paths cast to CommonActivity and throw ClassCastException if the
     * host has another type.
     */
    public void bindCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        HttpClient.getApi().bindCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() != 200) {
                ((CommonActivity) k()).showMessage(response.getMsg());
                return;
            }
            Toast.makeText(k(), "绑定成功", Toast.LENGTH_LONG).show();
            m0();
        }, error -> ((CommonActivity) k()).showMessage(error.getMessage()));
    }

    public void onPermissionDenied(Throwable error) {
        Toast.makeText(k(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
    }

    /**
     * Duration 1 is Toast.LENGTH_LONG.
     */
    public void showErrorToast(Throwable error) {
        Toast.makeText(k(), error.getMessage(), 1).show();
    }

    public void toRecovery() {
        startActivity(new android.content.Intent(k(), com.calvevan.yfoo.fastCloud.ui.RecoveryActivity.class));
    }
}
