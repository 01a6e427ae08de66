package com.nmmedit.protect;

/**
 * Stand-in for the protector's runtime. The real one registers the bodies of the app's native
 * methods from a native library; the methods that the app runs have Java bodies here, so there is
 * nothing to register.
 */
public class NativeUtil {

    public static void classesInit0(int index) {
    }
}
