/*
 * A full-screen keypad popup that collects a four-digit code into the four num_* boxes and reports
 * through resultCallback. The digit and clear keys reach input() and clear() once u() binds the
 * view. Back reaches back() through the binding class. When the fourth digit is entered, check()
 * either stores the code as the password, if "pwd" is empty, or compares the code with it. The
 * "passLock" flag sits in the package-named preferences and defaults to off.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

public class PasswordLock extends FullScreenPopupView {

    @BindView(R.id.num_1)
    public TextView num_1;
    @BindView(R.id.num_2)
    public TextView num_2;
    @BindView(R.id.num_3)
    public TextView num_3;
    @BindView(R.id.num_4)
    public TextView num_4;

    /**
     * Number of digits entered, from 0 to 4; it is also the index of the next empty box returned
     * by nums().
     */
    public int inputLength = 0;
    public SharedPreferences prefs;

    public Result resultCallback;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(38);
    }

    public PasswordLock(@NonNull Context context) {
        super(context);
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static native boolean E(Context context);

    public static void setEnabled(Context context, boolean enabled) {
        context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).edit().putBoolean("passLock", enabled).apply();
    }

    public static boolean isEnabled(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("passLock", false);
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.popup_password_lock;
    }

    @Override
    public void u() {
        ButterKnife.bind(this);
    }

    public TextView[] nums() {
        return new TextView[]{num_1, num_2, num_3, num_4};
    }

    @OnClick({R.id.input_c})
    public void clear() {
        inputLength = 0;
        for (TextView num : nums()) num.setText("");
    }

    public void back() {
        // Pre-decrement clears the last filled box: with 3 digits entered, box index 2 is emptied
        // and the length drops to 2. At 0 nothing happens.
        if (inputLength > 0) nums()[--inputLength].setText("");
    }

    @OnClick({R.id.input_0, R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4,
            R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9})
    public void input(View view) {
        // Taps after the fourth digit are ignored; a mismatch in check() calls clear(), which
        // resets the length to 0 so entry can start again.
        if (inputLength >= 4) return;
        nums()[inputLength++].setText(((TextView) view).getText());
        // Only the step to exactly 4 runs check(), so it runs once per full entry.
        if (inputLength == 4) check();
    }

    /**
     * Four digits are in: with no password stored yet they become it, else they must match it.
     */
    public void check() {
        // The leading "" turns the four CharSequences into one String, e.g. boxes 1, 2, 3, 4 give
        // "1234".
        String code = "" + num_1.getText() + num_2.getText() + num_3.getText() + num_4.getText();
        // With nothing stored, the first full entry is saved as the password and then falls
        // through to success; apply() updates the preferences in memory at once and writes to disk
        // in the background.
        if (getPwd().isEmpty()) prefs.edit().putString("pwd", code).apply();
        else if (!code.equals(getPwd())) {
            clear();
            Toast.makeText(getContext(), "密码错误", Toast.LENGTH_SHORT).show();
            resultCallback.onResult(this, false);
            return;
        }
        resultCallback.onResult(this, true);
    }

    public String getPwd() {
        return prefs.getString("pwd", "");
    }

    public interface Result {
        void onResult(PasswordLock lock, boolean isSucceed);
    }
}
