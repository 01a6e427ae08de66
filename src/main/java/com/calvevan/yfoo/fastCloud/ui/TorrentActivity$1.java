/*
 * A RecyclerView adapter listing the files inside the torrent held by TorrentActivity, reading
 * torrentInfo and selectedPositions straight from the activity. Until torrentInfo is set, the list
 * is empty. Each row shows the sub-path plus file name, a type icon, the formatted size, and a
 * check mark when selected. A click makes that row the only selection, which TorrentActivity's
 * menu and preview button then read.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.util.FileUtils;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

public class TorrentActivity$1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final TorrentActivity activity;

    static {
        NativeUtil.classesInit0(112);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        return new DownTaskAdapter.Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_down_task, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TorrentFileInfo info = activity.torrentInfo.mSubFileInfo[position];
        DownTaskAdapter.Holder row = (DownTaskAdapter.Holder) holder;
        row.itemView.setBackgroundResource(backgroundFor(info));
        row.title.setText(info.mSubPath + info.mFileName);
        // The left drawable is the file icon and the right one the check mark; 0 leaves a side
        // empty. contains boxes position to Integer, so it matches by value.
        row.title.setCompoundDrawablesWithIntrinsicBounds(FileUtils.getFileIcon(info.mFileName), 0, activity.selectedPositions.contains(position) ? android.R.drawable.checkbox_on_background : 0, 0);
        // formatFileSize turns bytes into a readable unit; for example, 1536 bytes shows as about
        // 1.5 kB.
        row.status.setText(Formatter.formatFileSize(activity, info.mFileSize));
        holder.itemView.setOnClickListener(v -> selectHolder(holder, v));
    }

    /**
     * Videos get the blue background and every other file the white one.
     */
    public static Integer backgroundFor(TorrentFileInfo info) {
        if (FileUtils.isVideo(info.mFileName))
            return R.drawable.rect_blue_less;
        return R.drawable.rect_white_less;
    }

    @Override
    public int getItemCount() {
        // Returns 0 while torrentInfo is null, because rows can be asked for before the background
        // parse finishes.
        return activity.torrentInfo == null ? 0 : activity.torrentInfo.mSubFileInfo.length;
    }

    // Keeps only the clicked position selected and refreshes the list shortly after
    public void selectHolder(RecyclerView.ViewHolder holder, View view) {
        // The position is read at click time, not captured at bind time, so it reflects where the
        // row is now.
        int position = holder.getAdapterPosition();
        activity.selectedPositions.clear();
        activity.selectedPositions.add(position);
        // The selection changes at once. Only notifyDataSetChanged waits 200 ms, posted on the clicked
        // view.
        view.postDelayed(() -> notifyDataSetChanged(), 200L);
    }

    public TorrentActivity$1(TorrentActivity torrentActivity) {
        activity = torrentActivity;
    }
}
