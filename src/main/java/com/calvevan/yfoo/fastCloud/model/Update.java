/*
 * Holds the result of checkAppUpdate. Gson builds it with the implicit no-argument constructor and
 * then sets each public field whose name matches a JSON key. Fields the reply leaves out keep
 * their initial values. The accessors are not used in that decoding.
 */
package com.calvevan.yfoo.fastCloud.model;

import com.nmmedit.protect.NativeUtil;

public class Update {
    public int version;
    public String versionName;
    public String contacts;
    public String pcLink;
    public String download;
    public String lanzous;
    public String url;
    public String message;
    public boolean needUpdate;
    public boolean cancel;
    public boolean usePikpak;
    public boolean downUsePikpak;
    public String au;
    public String wu;
    public String ak;
    public String wk;
    public String ap;
    public String wm;
    /**
     * This initializer runs when Gson builds the object, so a reply without "pikpakTime" gives 10,
     * not 0.
     */
    public int pikpakTime = 10;
    /**
     * Likewise, a reply without "isVip" leaves this true. Only an explicit false clears it.
     */
    public boolean isVip = true;
    public boolean about;
    /**
     * One declaration for six String fields; each is filled only from a JSON key of exactly that
     * name.
     */
    public String helpLink,newerHelp,privacy,agreement,vipText,shareText;

    static {
        NativeUtil.classesInit0(93);
    }

    public native int getVersion();

    public native void setVersion(int version);

    public native String getVersionName();

    public native void setVersionName(String versionName);

    public native String getContacts();

    public native void setContacts(String contacts);

    public native String getPcLink();

    public native void setPcLink(String pcLink);

    public native String getDownload();

    public native void setDownload(String download);

    public native String getLanzous();

    public native void setLanzous(String lanzous);

    public native String getUrl();

    public native void setUrl(String url);

    public native String getMessage();

    public native void setMessage(String message);

    public native boolean isNeedUpdate();

    public native void setNeedUpdate(boolean needUpdate);

    public native boolean isCancel();

    public native void setCancel(boolean cancel);

    public native String getAu();

    public native void setAu(String au);

    public native String getWu();

    public native void setWu(String wu);

    public native String getAk();

    public native void setAk(String ak);

    public native String getWk();

    public native void setWk(String wk);

    public native String getAp();

    public native void setAp(String ap);

    public native String getWm();

    public native void setWm(String wm);

    public native boolean isUsePikpak();

    public native void setUsePikpak(boolean usePikpak);

    public native boolean isDownUsePikpak();

    public native void setDownUsePikpak(boolean downUsePikpak);

    public native int getPikpakTime();

    public native void setPikpakTime(int pikpakTime);

    public native boolean isVip();

    public native void setVip(boolean vip);

    public native boolean isAbout();

    public native void setAbout(boolean about);

    public native String getHelpLink();

    public native void setHelpLink(String helpLink);

    public native String getNewerHelp();

    public native void setNewerHelp(String newerHelp);

    public native String getPrivacy();

    public native void setPrivacy(String privacy);

    public native String getAgreement();

    public native void setAgreement(String agreement);

    public native String getVipText();

    public native void setVipText(String vipText);

    public native String getShareText();

    public native void setShareText(String shareText);
}
