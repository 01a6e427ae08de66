package com.calvevan.yfoo.fastCloud.ui.setting;

import com.google.zxing.Result;
import com.king.zxing.CaptureActivity;
import com.nmmedit.protect.NativeUtil;

/**
 * Scanning screen built on the ZXing CaptureActivity; its scan handling is declared native.
 */
public class ScanerActivity extends CaptureActivity {

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(109);
    }

    @Override
    public native void M();

    @Override
    public native boolean w(final Result rawResult);
}
