/*
 * Shows the server's list of recently used files in a pull-to-refresh list, with an image in its
 * place when there is nothing to show. loadList is the hub: onResume, the swipe gesture, the
 * "loginStateChanged" event and every delete answer call it. It fetches on an IO thread, and
 * onListLoaded or onLoadError finish on the main thread by stopping the spinner. Buttons wired in
 * Home_ViewBinding open the PC-mode dialog, the URL and search screens, or a document picker whose
 * pick becomes a local path opened in TorrentActivity when it ends in "torrent".
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.OpenableColumns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.ui.SearchActivity;
import com.calvevan.yfoo.fastCloud.ui.TorrentActivity;
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.doc.AddUrlActivity;
import com.calvevan.yfoo.fastCloud.util.FileUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Home extends CommonFragment {
    @BindView(R.id.lottie)
    public ImageView empty;
    /**
     * Backs the adapter built in onViewCreated; onListLoaded clears and refills this same instance
     * rather than replacing it, so the adapter keeps seeing the current rows, and adapter
     * positions index straight into it.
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
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Row taps are ignored; the adapter's one action, labelled as removing from recent, hands
        // the selected positions to removeFromRecent.
        recyclerView.setAdapter(new CloudFileAdapter(cloudFiles, Home::ignoreItemClick).action("从最近删除", this::removeFromRecent));
        swipeRefreshLayout.setOnRefreshListener(this::loadList);
    }

    public void openFile(String path) {
        // Anything whose extension is not "torrent" only gets a toast asking for a torrent file
        // and stays on this page.
        if (!FileUtils.getExtension(path).equals("torrent")) {
            Toast.makeText(getActivity(), "请选择种子文件", Toast.LENGTH_LONG).show();
        } else {
            startActivity(new Intent(getActivity(), TorrentActivity.class).putExtra("path", path));
        }
    }

    public void removeFromRecent(SelectableAdapter adapter, Integer[] selection) {
        StringBuilder ids = new StringBuilder();
        // Ids are joined with a trailing comma: positions 0 and 2 holding ids 5 and 9 give "5,9,".
        // The positions stay valid because loadList clears the selection whenever the list is
        // replaced.
        for (Integer position : selection) ids.append(cloudFiles.get(position).getId()).append(",");
        // Whatever the server answers, onResponse reloads the list; a failed request is dropped
        // and the rows stay as they were.
        HttpClient.getApi().deleteLatelyFile(ids.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onResponse, Home::ignoreError);
    }

    @Override
    public void onEvent(String event) {
        if (event.equals("loginStateChanged")) loadList();
    }

    /**
     * Every response calls loadList(), whatever its code.
     */
    public void onResponse(Response response) {
        loadList();
    }

    public void onListLoaded(Response response) {
        // The spinner stops before the code is checked, so it stops on every answer.
        this.swipeRefreshLayout.setRefreshing(false);
        // Clearing comes before the check, so a non-200 answer leaves the list empty rather than
        // showing stale rows.
        this.cloudFiles.clear();
        if (response.getCode() == 200) {
            this.cloudFiles.addAll((Collection) response.getData());
        }
        // The update runs 200 ms later on the view's thread,
        // so the image is hidden only for code 200 with a non-empty list.
        this.recyclerView.postDelayed(() -> {
            int visibility = View.VISIBLE;
            if (response.getCode() == 200 && ((List) response.getData()).size() > 0) {
                visibility = View.GONE;
            }
            empty.setVisibility(visibility);
            if (recyclerView.getAdapter() != null) {
                recyclerView.getAdapter().notifyDataSetChanged();
            }
        }, 200L);
    }

    public void onLoadError(Throwable error) {
        // On failure only the spinner changes; the current rows and the empty image stay as they
        // were.
        this.swipeRefreshLayout.setRefreshing(false);
        error.printStackTrace();
    }

    public void loadList() {
        swipeRefreshLayout.setRefreshing(true);
        ((SelectableAdapter) recyclerView.getAdapter()).clearSelection();
        HttpClient.getApi().getFileLately().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onListLoaded, this::onLoadError);
    }

    public void openScanner() {
        // Posts the plain string "openScanner" on the default EventBus, the same event Me posts
        // once camera permission is granted.
        EventBus.getDefault().post("openScanner");
    }

    // PC mode: the dialog's button (HomeDialogListener) opens the scanner for the web page's code.
    public void pcMode() {
        new AlertDialog.Builder(getActivity()).setTitle("电脑模式").setMessage("在电脑浏览器打开网页版，扫描网页上的二维码即可登录")
                .setPositiveButton("扫一扫", new HomeDialogListener(this)).setNegativeButton("取消", null).show();
    }

    public void addUrl() {
        startActivity(new Intent(getActivity(), AddUrlActivity.class));
    }

    public void toSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }

    public void chooseTorrent() {
        // Any MIME type may be picked, limited to openable content; request code 1 is the one
        // onActivityResult accepts.
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a Uri end here without any
        // message.
        if (requestCode != 1 || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) return;
        try {
            openFile(toPath(data.getData()));
        } catch (IOException e) {
            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The picked file as a path: a file: URI gives its own, a picked torrent is copied to the cache.
     */
    public String toPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        // Fallback name when the provider gives none; String.valueOf turns a null segment into the
        // text "null".
        String name = String.valueOf(uri.getLastPathSegment());
        try (Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) name = cursor.getString(0);
        }
        // A picked file not ending in "torrent" is not copied; its bare name goes back and
        // openFile rejects it by extension, so "notes.pdf" only yields the toast.
        if (!FileUtils.getExtension(name).equals("torrent")) return name;
        // The copy lands in the cache under the display name, so picking a file with the same name
        // again overwrites the earlier copy.
        java.io.File file = new java.io.File(getActivity().getCacheDir(), name);
        try (InputStream in = getActivity().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns 0 or -1.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return file.getPath();
    }

    @Override
    public void onResume() {
        super.onResume();
        loadList();
    }
}
