/*
 * Searches cloud files by keyword and lists the hits; a hit that is a folder opens PathActivity on
 * that folder. The adapter and RecyclerView are locals of onCreate, captured by the submit click
 * listener and passed through search to onSearchResult. The files field is what both the adapter
 * and onItemClick read. Each search replaces the list and scrolls to the top. A non-200 code
 * empties the list and shows the server message, and a request error is ignored.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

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

public class SearchActivity extends CommonActivity {

    public List<CloudFile> files = new ArrayList<>();

    static {
        NativeUtil.classesInit0(258);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        // Binding attaches the back button's click to back through SearchActivity_ViewBinding.
        ButterKnife.bind(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        CloudFileAdapter adapter = new CloudFileAdapter(files, this::onItemClick);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // The listener passes adapter and recyclerView along because neither is kept in a field.
        findViewById(R.id.submit).setOnClickListener(v -> search(adapter, recyclerView, v));
    }

    public void back() {
        finish();
    }

    // Folders open in a PathActivity
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            // The id is narrowed to int to match PathActivity's getIntExtra read of folder_id.
            startActivity(new Intent(this, PathActivity.class).putExtra("folder_id", (int) file.getFile_id()));
        }
    }
    public void search(CloudFileAdapter adapter, RecyclerView recyclerView, View view) {
        // The keyword is sent as typed, including an empty string.
        String keyword = ((EditText) findViewById(R.id.keyword)).getText().toString();
        HttpClient.getApi().searchCloudFile(keyword).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> onSearchResult(recyclerView, adapter, response), SearchActivity::ignoreError);
    }

    public void onSearchResult(RecyclerView recyclerView, CloudFileAdapter adapter, Response response) {
        files.clear();
        // On a non-200 code the list stays cleared, so stale hits from an earlier search
        // disappear.
        if (response.getCode() == 200) files.addAll((Collection) response.getData());
        else showToast(response.getMsg());
        adapter.notifyDataSetChanged();
        // Scrolls back to the first row so a new result set does not open at the old scroll
        // offset.
        recyclerView.scrollToPosition(0);
    }
    public static void ignoreError(Throwable e) { }
}
