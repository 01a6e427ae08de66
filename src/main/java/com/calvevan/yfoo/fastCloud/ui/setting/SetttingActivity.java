package com.calvevan.yfoo.fastCloud.ui.setting;

import android.os.Bundle;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;

/**
 * Settings screen; SetttingActivity_ViewBinding wires each row's click.
 */
public class SetttingActivity extends CommonActivity {

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(177);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);
}
