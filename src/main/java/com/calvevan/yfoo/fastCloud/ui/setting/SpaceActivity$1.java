package com.calvevan.yfoo.fastCloud.ui.setting;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;

/**
 * Adapter that keeps a reference to its SpaceActivity; its item count and bindings are declared
 * native.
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
    public native RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType);

    @Override
    public native void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position);

    @Override
    public native int getItemCount();
}
