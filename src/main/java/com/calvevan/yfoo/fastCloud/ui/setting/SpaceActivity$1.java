/*
 * A RecyclerView adapter over the owning SpaceActivity's signInfos list. Each row inflates
 * item_space and shows the entry's content as the title, and its time and size as the info line.
 * It copies no data, so the activity must call notifyDataSetChanged after changing signInfos.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.text.format.DateFormat;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.SignInfo;
import com.nmmedit.protect.NativeUtil;

/**
 * Adapter of the sign-in list; it keeps a reference to its SpaceActivity.
 */
public class SpaceActivity$1 extends RecyclerView.Adapter {

    public final SpaceActivity activity;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(116);
    }

    public SpaceActivity$1(SpaceActivity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // info.time is treated as seconds and multiplied by 1000 for DateFormat, e.g. 60 becomes
        // 60000 ms. The size is formatted for display and prefixed with "  +".
        SignInfo info = activity.signInfos.get(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(info.content);
        ((TextView) holder.itemView.findViewById(R.id.info)).setText(DateFormat.format("yyyy-MM-dd HH:mm", info.time * 1000) + "  +" + Formatter.formatFileSize(activity, info.size));
    }

    @Override
    public int getItemCount() {
        return activity.signInfos.size();
    }
}
