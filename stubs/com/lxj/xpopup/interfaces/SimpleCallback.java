package com.lxj.xpopup.interfaces;

import com.lxj.xpopup.core.BasePopupView;

/**
 * Stand-in for the popup library's popup callback: d when a popup is dismissed, e on back.
 */
public class SimpleCallback {
    public void d(BasePopupView popupView) {
    }

    public boolean e(BasePopupView popupView) {
        return false;
    }
}
