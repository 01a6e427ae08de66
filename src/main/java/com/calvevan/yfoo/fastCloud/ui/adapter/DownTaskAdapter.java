package com.calvevan.yfoo.fastCloud.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.fastCloud.R;

import java.util.List;

/**
 * Lists download tasks; a long click selects.
 */
public class DownTaskAdapter extends SelectableAdapter<DownTaskAdapter.Holder> {

    public final List<DownTask> tasks;

    public DownTaskAdapter(List<DownTask> tasks) {
        this.tasks = tasks;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DownTask task = tasks.get(position);
        holder.title.setText(task.name);
        holder.itemView.setActivated(isSelected(position));
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
        }
    }
}
