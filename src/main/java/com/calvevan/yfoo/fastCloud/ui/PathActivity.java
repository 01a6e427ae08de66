package com.calvevan.yfoo.fastCloud.ui;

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
import java.util.Stack;

/**
 * Keeps the ids of opened folders in folderStack, the most recent on top. Positions from the list
 * index files directly.
 */
public class PathActivity extends CommonActivity {

    public List<CloudFile> files = new ArrayList<>();
    public Stack<Integer> folderStack = new Stack<>();

    public RecyclerView recyclerView;
    public CloudFileAdapter adapter;

    static {
        NativeUtil.classesInit0(282);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    // Opening a folder pushes its id and reloads the listing
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            // Ids must fit in an int, because the cast keeps only the low 32 bits.
            folderStack.push((int) file.getFile_id());
            c0();
        }
    }

    @Override
    public native void onBackPressed();

    public native void c0();
    public native void a0(Response response);
    /**
     * Drops the error without showing any message.
     */
    public static void ignoreError(Throwable e) { }
}
