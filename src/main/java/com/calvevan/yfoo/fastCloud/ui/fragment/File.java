package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;

public class File extends CommonFragment {
    static {
        NativeUtil.classesInit0(108);
    }
    /**
     * Holds the most recently constructed File; nothing here clears it.
     */
    public static File instance;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.lottie)
    public ImageView empty;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeRefreshLayout;
    public int parentId = -1;
    public int sortMode = 2;
    public Stack<Long> folderStack = new Stack<>();
    public List<CloudFile> files = new ArrayList<>();
    public File() {
        instance = this;
    }

    public static File U0() {
        return instance;
    }

    @Override
    public void P0() {
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        recyclerView.setAdapter(new CloudFileAdapter(files, this::onItemClick));
        swipeRefreshLayout.setOnRefreshListener(this::k1);
    }

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    public native boolean T0();

    public final native void V0(long folderId);

    /**
     * position indexes files, so files must match the list shown. Only entries with is_dir equal
     * to 1 go to V0.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long pos) {
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            V0(file.getId());
        }
    }
    /**
     * Runs k1() whatever the response code; onRenameDone does the same.
     */
    public void onDeleteDone(Response response){
        k1();
    }
    public native void Z0(SelectableAdapter adapter, Integer[] mSelected);
    public void onRenameDone(Response response){
        k1();
    }
    public native void c1(StringBuilder sb, Integer mode);
    public native void d1(SelectableAdapter adapter, Integer[] mSelected);
    public native void e1();
    public void onFilesLoaded(Response response){
        // files is cleared even on failure, so a failed load leaves the list empty.
        swipeRefreshLayout.setRefreshing(false);
        files.clear();
        if (response.getCode() == 200) {
            files.addAll((Collection) response.getData());
        }
        // After 200 ms, the empty image shows unless the code is 200 and the list is non-empty.
        // The List cast runs only for code 200, and the adapter call is skipped when no adapter is
        // set.
        recyclerView.postDelayed(() -> {
            empty.setVisibility(response.getCode() == 200 && ((List) response.getData()).size() > 0 ? View.GONE : View.VISIBLE);
            if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        }, 200);
    }
    /**
     * Existing files stay as they were; only the spinner stops.
     */
    public void onLoadError(Throwable throwable){
        swipeRefreshLayout.setRefreshing(false);
        throwable.printStackTrace();
    }
    public void onScanError(Throwable throwable){
        Toast.makeText(k(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
    }
    /**
     * A null granted throws when unboxed. A denial shows the same permission message as
     * onScanError.
     */
    public void onPermissionResult(Boolean granted){
        if (granted) {
            EventBus.getDefault().post("openScanner");
        } else {
            Toast.makeText(k(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
        }
    }
    public void k1() {
        swipeRefreshLayout.setRefreshing(true);
        HttpClient.getApi().getCloudFile(parentId, 1, 1000, sortMode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilesLoaded, this::onLoadError);
    }
    public native void l1(int sort);
    @Override
    public void m0() {
        k1();
    }
    @Override
    @Subscribe
    public void onEvent(String message) {
        if (message.equals("loginStateChanged")) k1();
    }
    static public void ignoreSortError(Throwable throwable) {

    }
    static public void ignoreLoadError(Throwable throwable) {

    }
}
