package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.lxj.xpopup.impl.FullScreenPopupView;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;

/**
 * Full-screen four-digit lock popup. PasswordLock_ViewBinding fills num_1 to num_4 from the
 * layout.
 */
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
     * Number of digits entered so far; starts at zero.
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
        // Shares the package-named private preferences file with FingerprintLock.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static native boolean E(Context context);

    public static native void C(Context context, boolean enabled);

    public static native boolean D(Context context);

    @Override
    public native int getImplLayoutId();

    @Override
    public native void u();

    @OnClick({R.id.input_c})
    public native void clear();

    /**
     * One handler serves all ten digit keys; the pressed key arrives as the view argument.
     */
    @OnClick({R.id.input_0, R.id.input_1, R.id.input_2, R.id.input_3, R.id.input_4,
            R.id.input_5, R.id.input_6, R.id.input_7, R.id.input_8, R.id.input_9})
    public native void input(View view);

    public native void F();

    public native String getPwd();

    public interface Result {
        void onResult(PasswordLock lock, boolean isSucceed);
    }
}
