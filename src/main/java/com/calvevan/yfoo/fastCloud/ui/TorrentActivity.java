/*
 * Opens one .torrent file, given by the path extra, and acts on its files. loadTorrent parses it
 * on an io thread. onTorrentLoaded stores torrentInfo, sets loaded, titles the screen and rebuilds
 * the menu so the download and cloud-save items appear. The adapter writes a single selection into
 * selectedPositions, which the menu actions and the preview button read. Each request is kept in
 * subscription, so cancelRequest and onDestroy dispose only the latest one.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.calvevan.yfoo.bt.engine.DownManager;
import com.lxj.xpopup.impl.LoadingPopupView;
import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseXDispose;
import com.calvevan.yfoo.bt.util.WeiYunParseHelper;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.util.FileUtils;
import com.lxj.xpopup.XPopup;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TorrentActivity extends CommonActivity implements WeiYunParseHelper.GetDownUrlListener {

    /**
     * Points to the most recently created instance. onDestroy clears it only while it still points
     * to this one, so an older instance's destroy does not clear a newer one.
     */
    public static TorrentActivity current = null;
    /**
     * Holds at most one position, because the adapter clears it before each add. Empty means
     * nothing is selected.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public long taskId = 0;
    public TorrentInfo torrentInfo;
    /**
     * Stays false until parsing succeeds; the menu adds its items only when it is true.
     */
    public boolean loaded = false;
    public Disposable subscription;

    static {
        NativeUtil.classesInit0(164);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_torrent);
        current = this;
        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new TorrentActivity$1(this));
        View fab = findViewById(R.id.preview);
        fab.setOnClickListener(this::preview);
        // A long click does the same as a click and returns true to consume the event.
        fab.setOnLongClickListener(v -> { preview(v); return true; });
        loadTorrent();
    }

    /**
     * Download and save to the cloud act on the selected file, else on all.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // This first runs before parsing ends, so the invalidateOptionsMenu call in
        // onTorrentLoaded is what makes the items appear.
        if (loaded) {
            menu.add(0, 1, 0, "下载");
            menu.add(0, 2, 0, "保存到云盘");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // -1 stands for no selection. For example, with row 2 selected, download gets
        // mSubFileInfo[2] and saveParams gets 2.
        int selected = selectedPositions.isEmpty() ? -1 : selectedPositions.get(0);
        if (item.getItemId() == 1) {
            download(getFolderName(), selected < 0 ? null : torrentInfo.mSubFileInfo[selected]);
        } else if (item.getItemId() == 2) {
            showLoading();
            Map<String, Object> params = saveParams(selected);
            // Success goes to onSaved and failure to onDownloadError, so a failed save also shows
            // the download-failed toast.
            subscription = HttpClient.getApi().createDir(params).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSaved, this::onDownloadError);
        }
        return super.onOptionsItemSelected(item);
    }

    public void loadTorrent() {
        // The parse runs on an io thread; the result goes to onTorrentLoaded and an error to
        // onTorrentError.
        subscription = DownManager.io(this::parseTorrent, this::onTorrentLoaded, this::onTorrentError);
    }
    public void parseTorrent(ObservableEmitter emitter) throws Exception {
        emitter.onNext(XLTaskHelper.instance().getTorrentInfo(getIntent().getStringExtra("path")));
        emitter.onComplete();
    }
    public void onTorrentLoaded(Object data) {
        torrentInfo = (TorrentInfo) data;
        loaded = true;
        setTitle(getFolderName());
        recyclerView.getAdapter().notifyDataSetChanged();
        // Rebuilds the menu now that loaded is true.
        invalidateOptionsMenu();
    }
    public void onTorrentError(Throwable e) {
        // Not cancelable, so the only way out is the exit button, which finishes the activity.
        new AlertDialog.Builder(this).setTitle("种子文件无法解析").setMessage(e.getMessage()).setCancelable(false)
                .setPositiveButton("退出", this::onDialogExit).show();
    }

    public void onDialogExit(DialogInterface dialog, int which) {
        finish();
    }

    public void onAddResult(Boolean success) {
        hideLoading();
        showToast(success.booleanValue() ? "添加成功，已进入下载队列" : "添加任务失败");
    }

    public final void download(String folderName, TorrentFileInfo info) {
        showLoading();
        String path = getIntent().getStringExtra("path");
        // Emits true when DownManager.add returns non-null; onAddResult turns that into the
        // success or failure toast.
        subscription = DownManager.io(emitter -> emitter.onNext(DownManager.add(path, torrentInfo, folderName, info) != null),
                added -> onAddResult((Boolean) added), this::onDownloadError);
    }
    public void onSaved(Response response) {
        // Only code 200 counts as saved; any other code shows the add-failed toast.
        onAddResult(response.code == 200);
    }
    public void onDownloadError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        showToast("下载失败");
    }
    public void onDisposeRequest(PromiseXDispose emitter) {
        cancelRequest();
    }

    @OnClick
    @OnLongClick
    public void preview(View fab) {
        if (selectedPositions.isEmpty()) {
            showToast("请先选择要播放的文件");
            return;
        }
        TorrentFileInfo info = torrentInfo.mSubFileInfo[selectedPositions.get(0)];
        // forceX marks non-video files. They are still sent to the player, after a warning toast.
        boolean forceX = !FileUtils.isVideo(info.mFileName);
        // Dismissing this popup calls cancelRequest through TorrentActivity$2, which disposes the
        // URL request stored below.
        LoadingPopupView loadingPopupView = new XPopup.Builder(this).setPopupCallback(new TorrentActivity$2(this)).asLoading("正在获取播放地址");
        loadingPopupView.show();
        String path = getIntent().getStringExtra("path");
        // The URL lookup runs on an io thread, and the popup is handed to both outcomes along with
        // the file info.
        subscription = DownManager.io(emitter -> getPlayUrl(info, path, emitter),
                data -> onPlayUrl(loadingPopupView, info, forceX, (WeiYunParseHelper.DownUrlData) data), e -> onPlayUrlError(loadingPopupView, e));
    }

    /**
     * createDir parameters: the file at position, or the whole torrent at -1, as its magnet link.
     */
    public HashMap saveParams(int position) {
        HashMap<String, Object> map = new HashMap<>();
        long size = 0;
        // Sums the sizes of files whose mFileIndex equals position, or of all files at -1. For
        // example, three files of 10, 20 and 30 bytes give 60 for the whole torrent.
        for (TorrentFileInfo file : torrentInfo.mSubFileInfo) if (position < 0 || file.mFileIndex == position) size += file.mFileSize;
        map.put("title", position < 0 ? getFolderName() : torrentInfo.mSubFileInfo[position].mFileName);
        map.put("file_type", 1);
        // For one file is_dir is "0". For the whole torrent it follows getFileKind: "0" for one
        // file and "1" for several.
        map.put("is_dir", position < 0 ? getFileKind() : "0");
        map.put("file_size", size);
        // For example, info hash abc at position 2 gives magnet:?xt=urn:btih:abc&so=2; at -1 the
        // so part is left off.
        map.put("extend", "magnet:?xt=urn:btih:" + torrentInfo.mInfoHash + (position < 0 ? "" : "&so=" + position));
        return map;
    }

    public final void cancelRequest() {
        hideLoading();
        // Works with no request started: hideLoading still runs, and the null check skips dispose.
        if (subscription != null) subscription.dispose();
    }

    @Override
    public void onDestroy() {
        cancelRequest();
        // Dispose comes first, so the latest request is stopped before the static reference is
        // dropped.
        if (current == this) current = null;
        super.onDestroy();
    }

    public native void d0(String url);

    public void onPlayUrl(LoadingPopupView loadingPopupView, TorrentFileInfo info, boolean forceX, WeiYunParseHelper.DownUrlData downUrlData) {
        loadingPopupView.m();
        // The taskId from the URL lookup is kept so startPlayer can put it in the player intent.
        taskId = downUrlData.taskId;
        if (forceX) showToast("不是视频文件，尝试播放");
        startPlayer(info, downUrlData.url);
    }

    public void onPlayUrlError(LoadingPopupView loadingPopupView, Throwable e) {
        loadingPopupView.m();
        onPlayFailed(e);
    }
    public void startPlayer(TorrentFileInfo info, Object consumed) {
        hideLoading();

        Intent playerIntent = new Intent(TorrentActivity.this, com.mzplayer.PlayerActivity.class);
        playerIntent.putExtra("title", info.mFileName);
        // The url arrives as an Object and is cast here; a non-String value would throw
        // ClassCastException.
        playerIntent.putExtra("url", (String)consumed);
        playerIntent.putExtra("taskId", taskId);
        startActivity(playerIntent);
    }
    public void onPlayFailed(Throwable e) {
        hideLoading();
        // The toast shows the exception's toString, including its class name.
        showToast("播放失败：" + e.toString());
    }
    public void getPlayUrl(TorrentFileInfo fileInfo, String url, ObservableEmitter emitter) throws Exception {
        // Emits the lookup result once and completes. A throw from getDownUrl leaves this method
        // before onNext.
        emitter.onNext(WeiYunParseHelper.getDownUrl(url, fileInfo));
        emitter.onComplete();
    }

    public String getFolderName() {
        String name = torrentInfo.mMultiFileBaseFolder;
        // Falls back to the first file name when the base folder is null or empty.
        if (name == null || name.isEmpty())
            name = torrentInfo.mSubFileInfo[0].mFileName;
        if (name == null || name.isEmpty())
            throw new RuntimeException();
        return name;
    }

    public String getFileKind() {
        // mFileCount decides here, not the length of mSubFileInfo.
        if (torrentInfo.mFileCount == 1)
            return "0"; // 单文件
        else
            return "1"; // 文件夹
    }
}
