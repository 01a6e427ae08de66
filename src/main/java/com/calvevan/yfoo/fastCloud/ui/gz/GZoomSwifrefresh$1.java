/*
 * A Handler subclass whose only behavior, reacting to each Message delivered to it, runs in a
 * native method.
 */
package com.calvevan.yfoo.fastCloud.ui.gz;

import android.os.Handler;
import android.os.Message;

import com.nmmedit.protect.NativeUtil;

public class GZoomSwifrefresh$1 extends Handler {
    static {
        NativeUtil.classesInit0(225);
    }

    @Override
    public native void handleMessage(Message msg);
}
