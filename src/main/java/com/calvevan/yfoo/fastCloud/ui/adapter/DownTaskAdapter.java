/*
 * Binds download tasks to rows with name, status label and size. Selection is by position through
 * SelectableAdapter, and bindAction wires a screen's buttons to run on the current selection.
 */
package com.calvevan.yfoo.fastCloud.ui.adapter;

import android.content.Intent;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.SubTaskActivity;

import java.util.List;

/**
 * Lists download tasks; a long click selects, a click opens the files of a task or selects a file.
 */
public class DownTaskAdapter extends SelectableAdapter<DownTaskAdapter.Holder> {

    public final List<DownTask> tasks;

    /**
     * Indexed by task status 0 to 3.
     */
    public static final String[] STATUS = {"等待中", "下载中", "已暂停", "已完成"};
    public interface Action {
        void run(SelectableAdapter adapter, Integer[] selected);
    }

    public DownTaskAdapter(List<DownTask> tasks) {
        this.tasks = tasks;
    }

    /** Shows the button with that id under root; a click runs action on the selection. */
    public void bindAction(View root, int id, Action action) {
        View button = root.findViewById(id);
        button.setVisibility(View.VISIBLE);
        // getSelection is read when the button is clicked, not when it is bound.
        button.setOnClickListener(v -> action.run(this, getSelection()));
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_down_task, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        DownTask task = tasks.get(position);
        holder.title.setText(task.name);
        // A negative status, which sync stores on a file when the engine returns one, is shown as
        // index 0; e.g. status -1 reads STATUS[0]. The size is formatted for display by Formatter.
        holder.status.setText(STATUS[Math.max(task.status, 0)] + "  " + Formatter.formatFileSize(holder.itemView.getContext(), task.size));
        holder.itemView.setActivated(isSelected(position));
        holder.itemView.setOnClickListener(v -> {
            DownTask clicked = tasks.get(holder.getAdapterPosition());
            // A task with no sub-tasks is itself a file and can only be selected; a torrent task
            // opens its files by taskId.
            if (clicked.subTasks.isEmpty()) toggleSelection(holder.getAdapterPosition());
            else v.getContext().startActivity(new Intent(v.getContext(), SubTaskActivity.class).putExtra("taskId", clicked.taskId));
        });
        holder.itemView.setOnLongClickListener(v -> {
            // Long click selects either kind of row.
            toggleSelection(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title, status;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            status = view.findViewById(R.id.status);
        }
    }
}
