package com.calvevan.yfoo.fastCloud.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.util.FileUtils;
import com.xunlei.downloadlib.parameter.TorrentInfo;

public class ScanTorrentActivity$1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ScanTorrentActivity activity;

    static {
        NativeUtil.classesInit0(187);
    }

    public native void z(ScanTorrentActivity.Torrent torrent, View view);

    @Override
    @NonNull
    public native RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type);

    @Override
    public native void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * Exactly one file uses the icon for that file's name. Any other count, including zero, uses
     * the generic torrent icon.
     */
    public static Integer iconFor(TorrentInfo info) {
        if (info.mFileCount == 1)
            return FileUtils.getFileIcon(info.mSubFileInfo[0].mFileName);
        return R.drawable.ic_dl_torrent;
    }

    public static Integer backgroundFor(TorrentInfo info) {
        // Blue only for a single video file, orange for everything else.
        if (info.mFileCount == 1 && FileUtils.isVideo(info.mSubFileInfo[0].mFileName))
            return R.drawable.rect_blue_less;
        return R.drawable.rect_orange_less;
    }

    /**
     * Prefers the base folder name. When it is null or empty, mSubFileInfo must have at least one
     * entry.
     */
    public static String displayName(TorrentInfo info) {
        if (info.mMultiFileBaseFolder != null && !info.mMultiFileBaseFolder.isEmpty())
            return info.mMultiFileBaseFolder;
        return info.mSubFileInfo[0].mFileName;
    }

    @Override
    public native int getItemCount();

    public ScanTorrentActivity$1(ScanTorrentActivity scanTorrentActivity) {
        activity = scanTorrentActivity;
    }
}
