package com.calvevan.yfoo.fastCloud.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results screen. Only folder items react to clicks.
 */
public class SearchActivity extends CommonActivity {

    public List<CloudFile> files = new ArrayList<>();

    static {
        NativeUtil.classesInit0(258);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    // Folders open in a PathActivity
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            // The id travels as an int extra under "folder_id", and the receiver must read it with
            // the same key and type.
            startActivity(new Intent(this, PathActivity.class).putExtra("folder_id", (int) file.getFile_id()));
        }
    }
    public native void c0(CloudFileAdapter adapter, RecyclerView recyclerView, View view);

    public native void a0(RecyclerView recyclerView, CloudFileAdapter adapter, Response response);
    /**
     * Drops the error without notice.
     */
    public static void ignoreError(Throwable e) { }
}
