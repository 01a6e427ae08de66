/*
 * Binds cloud files to rows with a folder or type icon, passes clicks to the given listener and
 * toggles selection on long click. Named actions, kept in the order added, appear in a dialog from
 * a row's more button and receive the adapter and the selected positions.
 */
package com.calvevan.yfoo.fastCloud.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.util.FileUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists cloud files: a click goes to the listener with the position, a long click selects. A row's
 * "more" button (shown when actions are set) offers the actions for the selection.
 */
public class CloudFileAdapter extends SelectableAdapter<CloudFileAdapter.Holder> {

    public final List<CloudFile> files;
    public final AdapterView.OnItemClickListener listener;
    public final Map<String, Action> actions = new LinkedHashMap<>();

    public interface Action {
        void run(SelectableAdapter adapter, Integer[] selection);
    }

    public CloudFileAdapter(List<CloudFile> files, AdapterView.OnItemClickListener listener) {
        this.files = files;
        this.listener = listener;
    }

    public CloudFileAdapter action(String name, Action action) {
        // A name added again replaces its action but keeps its first place in the list.
        actions.put(name, action);
        return this;
    }

    // The row joins the selection, and the chosen action gets the whole selection.
    public void showActions(View view, int position) {
        // Only added if absent, so pressing more on a selected row does not unselect it.
        if (!isSelected(position)) toggleSelection(position);
        String[] names = actions.keySet().toArray(new String[0]);
        // names is fixed before the dialog shows, so which indexes the same order the dialog
        // lists.
        new AlertDialog.Builder(view.getContext()).setItems(names, (dialog, which) -> actions.get(names[which]).run(this, getSelection())).show();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cloud_file, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        CloudFile file = files.get(position);
        holder.title.setText(file.getTitle());
        // is_dir 1 gives the folder icon; anything else is picked from the title's extension.
        holder.icon.setImageResource(file.getIs_dir() == 1 ? R.drawable.ic_folder : FileUtils.getFileIcon(file.getTitle()));
        holder.itemView.setActivated(isSelected(position));
        // Position is read at click time, since the row may have moved after binding; the id comes
        // from the file bound here, and the parent view passed is null.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(null, v, holder.getAdapterPosition(), file.getId()));
        holder.itemView.setOnLongClickListener(v -> {
            toggleSelection(holder.getAdapterPosition());
            return true;
        });
        // Hidden when no actions were added, so lists without actions show no button.
        holder.more.setVisibility(actions.isEmpty() ? View.GONE : View.VISIBLE);
        holder.more.setOnClickListener(v -> showActions(v, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView icon;
        public final View more;

        public Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            icon = view.findViewById(R.id.icon);
            more = view.findViewById(R.id.more);
        }
    }
}
