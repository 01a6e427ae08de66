package com.calvevan.yfoo.fastCloud.ui;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.util.FileUtils;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;

public class TorrentActivity$1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final TorrentActivity activity;

    static {
        NativeUtil.classesInit0(112);
    }

    @Override
    @NonNull
    public native RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type);

    @Override
    public native void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position);

    /**
     * Returns a background drawable: blue for video file names, white for any other.
     */
    public static Integer iconFor(TorrentFileInfo info) {
        if (FileUtils.isVideo(info.mFileName))
            return R.drawable.rect_blue_less;
        return R.drawable.rect_white_less;
    }

    @Override
    public native int getItemCount();

    public native void x(RecyclerView.ViewHolder holder, View view);

    // Keeps only the clicked position selected and refreshes the list shortly after
    public void selectHolder(RecyclerView.ViewHolder holder, View view) {
        // The position is read at click time, so it reflects the holder's current place in the
        // list.
        int position = holder.getAdapterPosition();
        activity.selectedPositions.clear();
        activity.selectedPositions.add(position);
        // The selection changes at once. Only the call to j waits 200 ms, posted on the clicked
        // view.
        view.postDelayed(() -> notifyDataSetChanged(), 200L);
    }

    public TorrentActivity$1(TorrentActivity torrentActivity) {
        activity = torrentActivity;
    }
}
