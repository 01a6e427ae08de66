package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.content.Intent;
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
import com.calvevan.yfoo.fastCloud.ui.TorrentActivity;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.util.FileUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import androidx.recyclerview.widget.LinearLayoutManager;
import butterknife.ButterKnife;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;

/**
 * Fragment that lists cloudFiles. The empty image shows whenever the latest load failed or
 * returned no items.
 */
public class Home extends CommonFragment {
    @BindView(R.id.lottie)
    public ImageView empty;
    /**
     * Only onListLoaded fills this. It is cleared on every load, so a non-200 response leaves it
     * empty.
     */
    public List<CloudFile> cloudFiles = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeRefreshLayout;

    // Registers the native implementations of this class.
    static {
        NativeUtil.classesInit0(260);
    }

    // Item clicks are ignored.
    public static void ignoreItemClick(AdapterView parent, View view, int position, long id) {}

    // Errors are ignored.
    public static void ignoreError(Throwable error) {}

    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void P0() {
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        recyclerView.setAdapter(new CloudFileAdapter(cloudFiles, Home::ignoreItemClick));
        swipeRefreshLayout.setOnRefreshListener(this::c1);
    }

    /**
     * Only a path whose extension equals "torrent" starts TorrentActivity, with the path passed as
     * the "path" extra. Any other path only shows a toast.
     */
    public void openFile(String path) {
        if (!FileUtils.getExtension(path).equals("torrent")) {
            Toast.makeText(k(), "请选择种子文件", Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(k(), TorrentActivity.class).putExtra("path", path));
        }
    }

    public native void W0(SelectableAdapter adapter, Integer[] selection);

    @Override
    public void onEvent(String event) {
        if (event.equals("loginStateChanged")) c1();
    }

    /**
     * Every response calls c1(), whatever its code.
     */
    public void onResponse(Response response) {
        c1();
    }

    public void onListLoaded(Response response) {
        // The spinner stops before the code is checked, so it also stops when the response is not
        // 200.
        this.swipeRefreshLayout.setRefreshing(false);
        this.cloudFiles.clear();
        if (response.getCode() == 200) {
            this.cloudFiles.addAll((Collection) response.getData());
        }
        // The update runs 200 ms later on the view's thread. 0 is View.VISIBLE and 8 is View.GONE,
        // so the image is hidden only for code 200 with a non-empty list.
        this.recyclerView.postDelayed(() -> {
            int visibility = 0;
            if (response.getCode() == 200 && ((List) response.getData()).size() > 0) {
                visibility = 8;
            }
            empty.setVisibility(visibility);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }, 200L);
    }

    /**
     * This stops the spinner but leaves cloudFiles and the empty image unchanged.
     */
    public void onLoadError(Throwable error) {
        this.swipeRefreshLayout.setRefreshing(false);
        error.printStackTrace();
    }

    public void c1() {
        swipeRefreshLayout.setRefreshing(true);
        HttpClient.getApi().getFileLately().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListLoaded, this::onLoadError);
    }

    public native void X0();

    @Override
    public void m0() {
        c1();
    }
}
