package com.calvevan.yfoo.fastCloud.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.util.FileUtils;

import java.util.List;

/**
 * Lists cloud files: a click goes to the listener with the position, a long click selects.
 */
public class CloudFileAdapter extends SelectableAdapter<CloudFileAdapter.Holder> {

    public final List<CloudFile> files;
    public final AdapterView.OnItemClickListener listener;

    public CloudFileAdapter(List<CloudFile> files, AdapterView.OnItemClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CloudFile file = files.get(position);
        holder.title.setText(file.getTitle());
        holder.icon.setImageResource(file.getIs_dir() == 1 ? R.drawable.ic_folder : FileUtils.getFileIcon(file.getTitle()));
        holder.itemView.setActivated(isSelected(position));
        holder.itemView.setOnClickListener(v -> listener.onItemClick(null, v, holder.getAdapterPosition(), file.getId()));
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder.getAdapterPosition());
            return true;
        });
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
        }
    }
}
