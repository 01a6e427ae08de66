package com.calvevan.yfoo.fastCloud.ui.err;

import com.nmmedit.protect.NativeUtil;

/**
 * 异常崩溃处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    static {
        NativeUtil.classesInit0(32);
    }

    /**
     * Static, so it is shared by every handler instance for the life of the process.
     */
    public static int crashCount;

    public static long lastCrashTime;

    @Override
    public native void uncaughtException(Thread t, Throwable e);

}
