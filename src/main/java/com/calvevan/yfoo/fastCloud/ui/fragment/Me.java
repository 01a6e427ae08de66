/*
 * Account page: whenever it resumes or is shown again and a token is stored, it fetches the user
 * info, shows name, membership and storage use, and caches the info in AppPref, clearing that
 * cache when the server answers with another code. Buttons wired in Me_ViewBinding enter an invite
 * code, sign in for a bonus, share, open web pages whose links come from the update check, start
 * the scanner behind the camera permission, or open account screens that fall back to registration
 * without a token. Every request goes into requests so onDestroyView can drop it; successful sign,
 * share and bind answers call onResume to show the new info.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.FlashConfig;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.model.Update;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.RecoveryActivity;
import com.calvevan.yfoo.fastCloud.ui.RegisterActivity;
import com.calvevan.yfoo.fastCloud.ui.setting.SetttingActivity;
import com.calvevan.yfoo.fastCloud.ui.setting.SpaceActivity;
import com.calvevan.yfoo.fastCloud.ui.setting.UserCenter;
import com.calvevan.yfoo.fastCloud.ui.setting.VipActivity;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class Me extends CommonFragment {
    /**
     * Letters outside a-z and A-Z are literal in a SimpleDateFormat pattern, so the suffix after
     * the date is printed as is, in the default time zone.
     */
    public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd 到期");
    // The requests in flight; onDestroyView drops them with the view, so no answer reaches a detached fragment.
    public CompositeDisposable requests = new CompositeDisposable();

    // Registers the native implementations of this class.
    static {
        NativeUtil.classesInit0(52);
    }

    // Errors are ignored.
    public static void ignoreError(Throwable error) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_me, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing a hidden fragment does not run onResume, so it is called here to refetch the
        // user info.
        if (!hidden) onResume();
    }

    @Override
    public void onDestroyView() {
        requests.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without a token nothing is requested and the views keep their current text.
        if (AppPref.getInstance().getToken().isEmpty()) return;
        requests.add(HttpClient.getApi().getUserInfo().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserInfo, Me::ignoreError));
    }

    public void onUserInfo(Response response) {
        if (response.getCode() == 200) {
            showUserInfo((UserInfo) response.getData());
            AppPref.getInstance().setUserInfo((UserInfo) response.getData());
            return;
        }
        // Any code other than 200 clears the cached info but leaves the views as they are.
        AppPref.getInstance().clearUserInfo();
    }

    /**
     * The answer to sign in or share: the server's message, then the user info again.
     */
    public void onBonusAnswer(Response response) {
        if (response.getCode() != 200) {
            ((CommonActivity) getActivity()).showMessage(response.getMsg());
            return;
        }
        Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show();
        // Refetches the user info so the page reflects the server's change.
        onResume();
    }

    /**
     * Needs a live view, since getView() is used directly; that is why answers are dropped with
     * the view. A null nick falls back to the account name; vip_end is taken as seconds and
     * multiplied by 1000, and only an end later than now shows the membership label with the
     * formatted date, otherwise the plain-user label. Both sizes go through
     * Formatter.formatFileSize.
     */
    public final void showUserInfo(UserInfo userInfo) {
        ((TextView) getView().findViewById(R.id.toUserCenter)).setText(userInfo.getNick() == null ? userInfo.getUser() : userInfo.getNick());
        ((TextView) getView().findViewById(R.id.vip)).setText(userInfo.vip_end * 1000 > System.currentTimeMillis() ? "会员 " + dateFormat.format(new Date(userInfo.vip_end * 1000)) : "普通用户");
        ((TextView) getView().findViewById(R.id.space_info)).setText("空间 " + Formatter.formatFileSize(getActivity(), userInfo.space_use_size) + " / " + Formatter.formatFileSize(getActivity(), userInfo.getSpaceSize()));
    }

    @Override
    public void onEvent(String event) {
        // Only "loginStateChanged" matters; the name label is reset to the not-logged-in text at
        // once, and onResume then refills it only if a token is now stored.
        if (!event.equals("loginStateChanged")) return;
        ((TextView) getView().findViewById(R.id.toUserCenter)).setText("未登录");
        onResume();
    }

    @OnClick({R.id.invaion, R.id.invaion2})
    public void invaion() {
        EditText input = new EditText(getActivity());
        // The id lets onCodeEntered find this field through the dialog.
        input.setId(R.id.code);
        input.setHint("邀请码");
        new AlertDialog.Builder(getActivity()).setTitle("填写邀请码").setView(input).setPositiveButton("确定", this::onCodeEntered).setNegativeButton("取消", Me::dismiss).show();
    }

    public void onCodeEntered(DialogInterface dialog, int which) {
        // The text is trimmed and sent even if empty.
        bindCode(((EditText) ((AlertDialog) dialog).findViewById(R.id.code)).getText().toString().trim());
    }

    public static void dismiss(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    public void onPermissionResult(Boolean granted) {
        if (granted) {
            EventBus.getDefault().post("openScanner");
        } else {
            Toast.makeText(getActivity(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Sends {"code": code}. The request runs on a background scheduler, and the result is handled
     * on the main thread. A non-200 response shows the server message. On success a toast is shown
     * and then onResume() runs. Both paths cast to CommonActivity and throw ClassCastException if the
     * host has another type.
     */
    public void bindCode(String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("code", code);
        requests.add(HttpClient.getApi().bindCode(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            if (response.getCode() != 200) {
                ((CommonActivity) getActivity()).showMessage(response.getMsg());
                return;
            }
            Toast.makeText(getActivity(), "绑定成功", Toast.LENGTH_LONG).show();
            onResume();
        }, error -> ((CommonActivity) getActivity()).showMessage(error.getMessage())));
    }

    public void bind() {
        // Same dialog as the invite-code buttons.
        invaion();
    }

    public void signSubmit() {
        // A failure shows the exception message as a toast.
        requests.add(HttpClient.getApi().sign().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBonusAnswer, this::showErrorToast));
    }

    /**
     * Hands the app's share text to the share sheet and claims the share bonus.
     */
    public void toShare() {
        // Two requests start together: the share sheet waits for the update check, while the share
        // bonus is claimed at once, whether or not anything is shared, and their answers may
        // arrive in either order.
        withUpdate(update -> startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, update.shareText), "分享")));
        requests.add(HttpClient.getApi().signShare().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onBonusAnswer, this::showErrorToast));
    }

    /**
     * The update info holds the app's pages and its share text.
     */
    public void withUpdate(Consumer<Update> use) {
        // Sends the app's version; on success the answer's data goes to use on the main thread, on
        // failure a toast appears and use is never called.
        requests.add(HttpClient.getApi().checkAppUpdate(new FlashConfig().getVersion()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> use.accept(response.getData()), this::showErrorToast));
    }

    /**
     * The app's pages are the links of the update info; each opens in the in-app web view.
     */
    public void openPage(Function<Update, String> link) {
        // The chosen field becomes the url extra, e.g. toVip passes update.vipText to VipActivity.
        withUpdate(update -> startActivity(new Intent(getActivity(), VipActivity.class).putExtra("url", link.apply(update))));
    }

    public void toVip() {
        openPage(update -> update.vipText);
    }

    public void contactUs() {
        openPage(update -> update.contacts);
    }

    public void newer() {
        openPage(update -> update.newerHelp);
    }

    public void about() {
        openPage(update -> update.helpLink);
    }

    public void privacy() {
        openPage(update -> update.privacy);
    }

    public void agreement() {
        openPage(update -> update.agreement);
    }

    public void openScanner() {
        // Already granted skips the prompt; otherwise the answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) onPermissionResult(true);
        else requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as denied.
        onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }

    public void toUserCenter() {
        // With no stored token the registration screen opens instead.
        startActivity(new Intent(getActivity(), AppPref.getInstance().getToken().isEmpty() ? RegisterActivity.class : UserCenter.class));
    }

    public void toSetting() {
        startActivity(new Intent(getActivity(), SetttingActivity.class));
    }

    public void toSpace() {
        startActivity(new Intent(getActivity(), AppPref.getInstance().getToken().isEmpty() ? RegisterActivity.class : SpaceActivity.class));
    }

    public void onPermissionDenied(Throwable error) {
        Toast.makeText(getActivity(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
    }

    public void showErrorToast(Throwable error) {
        Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_LONG).show();
    }

    public void toRecovery() {
        startActivity(new Intent(getActivity(), RecoveryActivity.class));
    }
}
