/*
 * Click handler for Home's PC-mode dialog: whichever button index arrives, it calls openScanner on
 * the Home passed to the constructor.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.content.DialogInterface;

import com.nmmedit.protect.NativeUtil;

public class HomeDialogListener implements DialogInterface.OnClickListener {
    public final Home home;

    // Registers the native implementations of this class.
    static {
        NativeUtil.classesInit0(288);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        home.openScanner();
    }

    public HomeDialogListener(Home home) {
        this.home = home;
    }
}
