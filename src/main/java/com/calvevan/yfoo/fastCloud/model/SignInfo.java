/*
 * One log entry in the list replies of qrcodeScan, qrcodeConfirm and getSizeLog. Gson fills time,
 * content and size from the JSON keys of the same names.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

/**
 * 签到日志
 */
public class SignInfo {

    public long time;
    public String content;
    public long size;

    static {
        NativeUtil.classesInit0(300);
    }

    public native long getTime();

    public native void setTime(long time);

    public native String getContent();

    public native void setContent(String content);

    public native long getSize();

    public native void setSize(long size);
}
