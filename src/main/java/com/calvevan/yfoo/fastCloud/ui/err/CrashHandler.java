/*
 * Counts uncaught exceptions and records when the latest one happened. It then passes each
 * exception on to the handler that was the default when this instance was created.
 */
package com.calvevan.yfoo.fastCloud.ui.err;

import com.nmmedit.protect.NativeUtil;

/**
 * 异常崩溃处理
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    static {
        NativeUtil.classesInit0(32);
    }

    public static int crashCount;

    public static long lastCrashTime;

    /**
     * previous() unwraps an existing CrashHandler, so installing a second one does not count each
     * crash twice.
     */
    public Thread.UncaughtExceptionHandler defaultHandler = previous(Thread.getDefaultUncaughtExceptionHandler());

    public static Thread.UncaughtExceptionHandler previous(Thread.UncaughtExceptionHandler handler) {
        return handler instanceof CrashHandler ? ((CrashHandler) handler).defaultHandler : handler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        crashCount++;
        lastCrashTime = System.currentTimeMillis();
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }

}
