/*
 * Popup callback for the loading popup shown by TorrentActivity.preview. It keeps the activity so
 * that the popup going away can cancel the running URL request.
 */
package com.calvevan.yfoo.fastCloud.ui;

import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.nmmedit.protect.NativeUtil;

public class TorrentActivity$2 extends SimpleCallback {

    public final TorrentActivity activity;

    static {
        NativeUtil.classesInit0(111);
    }

    /**
     * The loading popup went: the request behind it is dropped.
     */
    @Override
    public void d(BasePopupView basePopupView) {
        activity.cancelRequest();
    }

    @Override
    public native boolean e(BasePopupView basePopupView);

    public TorrentActivity$2(TorrentActivity torrentActivity) {
        activity = torrentActivity;
    }
}
