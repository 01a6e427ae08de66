/*
 * Browses a cloud-drive folder tree as a list, using a stack of folder ids as the current path.
 * onCreate seeds the stack from the folder_id extra, or -1 when the extra is absent. Clicking a
 * directory pushes its id, and a back press pops one; both then call loadList. loadList fetches
 * the listing for the id on top on an io thread and hands it to onFilesLoaded on the main thread.
 * The files field backs the adapter, so it is cleared and refilled in place before the adapter is
 * notified.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

public class PathActivity extends CommonActivity {

    public List<CloudFile> files = new ArrayList<>();
    /**
     * The top of the stack is the folder being listed, and the bottom is the starting folder from
     * the intent.
     */
    public Stack<Integer> folderStack = new Stack<>();

    public RecyclerView recyclerView;
    public CloudFileAdapter adapter;

    static {
        NativeUtil.classesInit0(282);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_path);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new CloudFileAdapter(files, this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        folderStack.push(getIntent().getIntExtra("folder_id", -1));
        loadList();
    }

    // Opening a folder pushes its id and reloads the listing
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only entries with is_dir 1 react to a click; plain files are ignored.
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            // The id is narrowed to int to fit the Integer stack and the API call that takes it.
            folderStack.push((int) file.getFile_id());
            loadList();
        }
    }

    @Override
    public void onBackPressed() {
        // The pop happens before the check. With only the starting id left, the pop empties the
        // stack and the activity closes; otherwise the new top, the parent folder, is reloaded.
        folderStack.pop();
        if (folderStack.isEmpty()) super.onBackPressed();
        else loadList();
    }

    public void loadList() {
        // The top is read with peek, so loading never changes the path. A failed request goes to
        // ignoreError and leaves the previous list on screen.
        HttpClient.getApi().getCloudFile(folderStack.peek(), 1, 1000, 2).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilesLoaded, PathActivity::ignoreError);
    }
    public void onFilesLoaded(Response response) {
        // The list is cleared even for a non-200 code, so a server error empties the view and
        // shows the server message as a toast.
        files.clear();
        if (response.getCode() == 200) files.addAll((Collection) response.getData());
        else showToast(response.getMsg());
        adapter.notifyDataSetChanged();
    }
    public static void ignoreError(Throwable e) { }
}
