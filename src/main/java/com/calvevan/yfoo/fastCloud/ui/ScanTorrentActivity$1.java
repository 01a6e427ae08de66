/*
 * A RecyclerView adapter for the torrents found by ScanTorrentActivity. It reads the activity's
 * torrents list directly and keeps no data of its own, so the activity must notify it after
 * filling that list. Rows reuse the download-task row layout and holder. The title shows the base
 * folder or single file name with an icon, the status line shows the file path, and the background
 * marks single-video torrents. A click opens TorrentActivity with that path.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.util.FileUtils;
import com.xunlei.downloadlib.parameter.TorrentInfo;

public class ScanTorrentActivity$1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final ScanTorrentActivity activity;

    static {
        NativeUtil.classesInit0(187);
    }

    public void openTorrent(ScanTorrentActivity.Torrent torrent, View view) {
        // Only the path goes in the intent; TorrentActivity parses the file again itself.
        activity.startActivity(new Intent(activity, TorrentActivity.class).putExtra("path", torrent.file.getPath()));
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new DownTaskAdapter.Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_down_task, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ScanTorrentActivity.Torrent torrent = activity.torrents.get(position);
        DownTaskAdapter.Holder row = (DownTaskAdapter.Holder) holder;
        row.itemView.setBackgroundResource(backgroundFor(torrent.info));
        row.title.setCompoundDrawablesWithIntrinsicBounds(iconFor(torrent.info), 0, 0, 0);
        row.title.setText(displayName(torrent.info));
        row.status.setText(torrent.file.getPath());
        // The listener captures this row's torrent, so rebinding a recycled holder replaces it
        // with the new row's.
        holder.itemView.setOnClickListener(v -> openTorrent(torrent, v));
    }

    /**
     * A single-file torrent gets the icon for its one file's name. Any other count, including 0,
     * gets the generic torrent icon.
     */
    public static Integer iconFor(TorrentInfo info) {
        if (info.mFileCount == 1)
            return FileUtils.getFileIcon(info.mSubFileInfo[0].mFileName);
        return R.drawable.ic_dl_torrent;
    }

    /**
     * Blue only when there is exactly one file and it is a video. A multi-file torrent stays
     * orange even if it holds videos.
     */
    public static Integer backgroundFor(TorrentInfo info) {
        if (info.mFileCount == 1 && FileUtils.isVideo(info.mSubFileInfo[0].mFileName))
            return R.drawable.rect_blue_less;
        return R.drawable.rect_orange_less;
    }

    /**
     * Prefers the multi-file base folder. When that is null or empty, it falls back to the first
     * sub-file name, which needs at least one entry in mSubFileInfo.
     */
    public static String displayName(TorrentInfo info) {
        if (info.mMultiFileBaseFolder != null && !info.mMultiFileBaseFolder.isEmpty())
            return info.mMultiFileBaseFolder;
        return info.mSubFileInfo[0].mFileName;
    }

    @Override
    public int getItemCount() {
        return activity.torrents.size();
    }

    public ScanTorrentActivity$1(ScanTorrentActivity scanTorrentActivity) {
        activity = scanTorrentActivity;
    }
}
