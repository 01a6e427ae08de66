package com.calvevan.yfoo.fastCloud.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.lxj.xpopup.impl.LoadingPopupView;
import com.nmmedit.protect.NativeUtil;
import com.promisex.PromiseXDispose;
import com.calvevan.yfoo.bt.util.WeiYunParseHelper;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.xunlei.downloadlib.parameter.TorrentFileInfo;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TorrentActivity extends CommonActivity implements WeiYunParseHelper.GetDownUrlListener {

    /**
     * Static, so the reference outlives any single screen unless it is cleared.
     */
    public static TorrentActivity current = null;
    /**
     * selectHolder in TorrentActivity$1 leaves at most one position here.
     */
    public List<Integer> selectedPositions = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    public long taskId = 0;
    public TorrentInfo torrentInfo;
    public boolean loaded = false;
    public Disposable subscription;

    static {
        NativeUtil.classesInit0(164);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    @Override
    public native boolean onCreateOptionsMenu(Menu menu);

    @Override
    public native boolean onOptionsItemSelected(MenuItem item);

    public native void c0();
    public native void Z(ObservableEmitter emitter);
    public native void a0(Object data);
    public native void b0(Throwable e);

    /**
     * Any dialog button closes the activity.
     */
    public void onDialogExit(DialogInterface dialog, int which) {
        finish();
    }

    public void onAddResult(Boolean success) {
        hideLoading();
        // success must not be null, because unboxing a null Boolean throws.
        showToast(success.booleanValue() ? "添加成功，已进入下载队列" : "添加任务失败");
    }

    public final native void r0(String folderName, TorrentFileInfo info);
    public native void n0(Response response);
    public void onDownloadError(Throwable e) {
        e.printStackTrace();
        hideLoading();
        showToast("下载失败");
    }
    public void onDisposeRequest(PromiseXDispose emitter) {
        s0();
    }

    @OnClick
    @OnLongClick
    public native void preview(View fab);

    public native HashMap l0(int position);

    public final native void s0();

    @Override
    public native void onDestroy();

    public native void d0(String url);

    public native void f0(LoadingPopupView loadingPopupView, TorrentFileInfo info, boolean forceX, WeiYunParseHelper.DownUrlData downUrlData);

    public native void e0(LoadingPopupView loadingPopupView, Throwable e);
    /**
     * consumed must be a String, or the cast throws. taskId goes to the player as a long extra.
     */
    public void startPlayer(TorrentFileInfo info, Object consumed) {
        hideLoading();

        Intent playerIntent = new Intent(TorrentActivity.this, com.mzplayer.PlayerActivity.class);
        playerIntent.putExtra("title", info.mFileName);
        playerIntent.putExtra("url", (String)consumed);
        playerIntent.putExtra("taskId", taskId);
        startActivity(playerIntent);
    }
    public void onPlayFailed(Throwable e) {
        hideLoading();
        // The toast text uses toString, so it includes the exception class name.
        showToast("播放失败：" + e.toString());
    }
    public native void g0(TorrentFileInfo fileInfo, String url, ObservableEmitter emitter);

    /**
     * Tries the base folder first, then the first file name. Throws when both are null or empty.
     * mSubFileInfo needs an entry whenever the folder is missing.
     */
    public String getFolderName() {
        String name = torrentInfo.mMultiFileBaseFolder;
        if (name == null || name.isEmpty())
            name = torrentInfo.mSubFileInfo[0].mFileName;
        if (name == null || name.isEmpty())
            throw new RuntimeException();
        return name;
    }

    /**
     * Only a count of exactly 1 gives "0". Zero or several files give "1".
     */
    public String getFileKind() {
        if (torrentInfo.mFileCount == 1)
            return "0"; // 单文件
        else
            return "1"; // 文件夹
    }
}
