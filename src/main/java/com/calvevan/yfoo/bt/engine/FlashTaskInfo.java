/*
 * Carries no fields; its string form comes only from native code.
 */
package com.calvevan.yfoo.bt.engine;

import com.nmmedit.protect.NativeUtil;

public class FlashTaskInfo {
    public FlashTaskInfo() {
    }


    @Override      //重写toString
    public native String toString();

    static{
        // Runs at class load, before any toString call can reach native code.
        NativeUtil.classesInit0(65);
    }
}
