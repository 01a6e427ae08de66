/*
 * Loads the recycle bin into a selectable list and sends recover or clear requests for the
 * selected ids, reloading after each answer. Tapping a row toggles it, and the adapter's selected
 * positions become a comma list of file ids.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The recycle bin: deleted files, recovered or cleared for good. A tap selects a file; clear with
 * nothing selected empties the bin.
 */
public class RecoveryActivity extends CommonActivity {

    public List<CloudFile> files = new ArrayList<>();
    public CloudFileAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recovery);
        // The click listener reads adapter, which is assigned by the time any row can be tapped.
        adapter = new CloudFileAdapter(files, (parent, view, position, id) -> adapter.toggleSelection(position));
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.recover).setOnClickListener(v -> send(HttpClient.getApi().recoverFiles(ids())));
        findViewById(R.id.clear).setOnClickListener(v -> new AlertDialog.Builder(this).setMessage(adapter.getSelection().length == 0
                ? "清空回收站？" : "彻底删除选中的文件？").setPositiveButton("删除", (d, w) -> send(HttpClient.getApi().clearFiles(ids())))
                .setNegativeButton("取消", null).show());
        load();
    }

    public String ids() {
        StringBuilder ids = new StringBuilder();
        // Positions come out ascending; e.g. positions 0 and 2 holding ids 7 and 9 give "7,9,"
        // with a trailing comma, and no selection gives an empty string.
        for (Integer position : adapter.getSelection()) ids.append(files.get(position).getId()).append(",");
        return ids.toString();
    }

    public void send(Observable<Response<Void>> call) {
        // Any answer, whatever its code, shows its message and reloads; a failed call only shows
        // the error.
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
            showToast(response.getMsg());
            load();
        }, error -> showError(error.toString()));
    }

    public void load() {
        HttpClient.getApi().getRecoveryFile(1, 1000).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilesLoaded, error -> showError(error.toString()));
    }

    public void onFilesLoaded(Response<List<CloudFile>> response) {
        // Cleared before the check, so a refused load leaves the list empty rather than stale.
        files.clear();
        if (response.getCode() == 200) files.addAll(response.getData());
        else showToast(response.getMsg());
        // Also redraws every row, and drops positions that would point at different files after
        // the reload.
        adapter.clearSelection();
    }
}
