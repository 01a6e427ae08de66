/*
 * A settings screen with six boolean toggles kept in the "setting" preferences, plus a
 * cache-clearing row and a link to SecurityActivity. onCreate fills each toggle from its stored
 * value before ButterKnife.bind. Each toggle's click handler later saves that view's current
 * checked state under its resource entry name through save(id). clearCache removes the cache
 * directory recursively, recreates it and toasts the number of bytes counted.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;

import java.io.File;

public class SetttingActivity extends CommonActivity {

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(177);
    }

    /**
     * Only onCreate's loop reads this array. A new toggle needs its id here, a handler that calls
     * save(id) and a listener in the binding class.
     */
    public static final int[] TOGGLES = {R.id.openWithOutBroswer, R.id.autoStartDown, R.id.completeVoice, R.id.lowPowerStopDown, R.id.allowReadClipData, R.id.downOnlyWifi};

    /**
     * The toggles are kept in the "setting" preferences, each under its view's id name.
     */
    public static SharedPreferences prefs(android.content.Context context) {
        return context.getSharedPreferences("setting", MODE_PRIVATE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // The key is the id's entry name, e.g. R.id.downOnlyWifi is stored under "downOnlyWifi"; a
        // missing key reads as false.
        for (int id : TOGGLES) ((CompoundButton) findViewById(id)).setChecked(prefs(this).getBoolean(getResources().getResourceEntryName(id), false));
        ButterKnife.bind(this);
    }

    public void save(int id) {
        // A CompoundButton toggles itself before its click listener runs, so isChecked() here
        // already holds the new value that gets saved.
        prefs(this).edit().putBoolean(getResources().getResourceEntryName(id), ((CompoundButton) findViewById(id)).isChecked()).apply();
    }

    public void clearCache() {
        long size = delete(getCacheDir());
        // delete() also removes the cache root itself, so the directory is created again.
        getCacheDir().mkdirs();
        showToast("已清除缓存 " + Formatter.formatFileSize(this, size));
    }

    public static long delete(File file) {
        // Only regular files add their length; a directory adds 0 and sums its children, e.g. a
        // folder holding files of 100 and 200 bytes returns 300. listFiles is null for a file or
        // an unreadable folder, which stops the recursion, and sizes are counted whether or not
        // delete succeeds.
        long size = file.isFile() ? file.length() : 0;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) size += delete(child);
        file.delete();
        return size;
    }

    public void openWithOutBroswer() {
        save(R.id.openWithOutBroswer);
    }

    public void autoStartDown() {
        save(R.id.autoStartDown);
    }

    public void completeVoice() {
        save(R.id.completeVoice);
    }

    public void lowPowerStopDown() {
        save(R.id.lowPowerStopDown);
    }

    public void allowReadClipData() {
        save(R.id.allowReadClipData);
    }

    public void downOnlyWifi() {
        save(R.id.downOnlyWifi);
    }

    public void toAppSecurity() {
        startActivity(new Intent(this, SecurityActivity.class));
    }
}
