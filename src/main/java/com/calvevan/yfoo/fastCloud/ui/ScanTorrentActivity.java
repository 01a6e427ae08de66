/*
 * Searches external storage for .torrent files and lists them. onCreate starts a Lottie animation
 * and runs scan on an io thread through DownManager.io. On success, onScanSuccess removes the
 * animation and appends to the torrents list that ScanTorrentActivity$1 reads. If storage is not
 * mounted, the emitter throws and onScanError removes the animation and shows a toast instead.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;
import android.os.Environment;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.calvevan.yfoo.bt.engine.DownManager;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.xunlei.downloadlib.XLTaskHelper;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ScanTorrentActivity extends CommonActivity {

    public List<Torrent> torrents = new ArrayList<>();
    @BindView(R.id.lottie)
    public LottieAnimationView lottie;

    static {
        NativeUtil.classesInit0(120);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_torrent);
        // Looked up with findViewById, since onCreate makes no ButterKnife.bind call.
        lottie = findViewById(R.id.lottie);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ScanTorrentActivity$1(this));
        lottie.playAnimation();
        DownManager.io(emitter -> {
            // Checked on the worker thread. The thrown IOException goes to onScanError instead of
            // starting a scan.
            if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) throw new IOException("存储不可用");
            // The scan starts at the storage root with a new empty list, which scan fills and
            // returns as the single emitted value.
            emitter.onNext(scan(Environment.getExternalStorageDirectory(), new ArrayList<>()));
        }, list -> onScanSuccess((List) list), this::onScanError);
    }

    /**
     * Adds the torrents under dir to found; an unreadable one is passed over.
     */
    public static List<Torrent> scan(File dir, List<Torrent> found) {
        // listFiles returns null for an unreadable directory, which ends that branch and leaves
        // found unchanged.
        File[] files = dir.listFiles();
        if (files == null) return found;
        for (File file : files) {
            // The recursion adds into the same found list, so its return value is not needed;
            // there is one nested call per directory level.
            if (file.isDirectory()) scan(file, found);
            else if (file.getName().toLowerCase().endsWith(".torrent")) try {
                found.add(new Torrent(XLTaskHelper.instance().getTorrentInfo(file.getPath()), file));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return found;
    }

    // Removes the scanning animation and shows the found torrents
    public void onScanSuccess(List<Torrent> scanned) {
        lottie.cancelAnimation();
        ((ViewGroup) lottie.getParent()).removeView(lottie);
        // Appends rather than replaces. The list starts empty, and onCreate runs the scan once.
        torrents.addAll(scanned);
        ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
    }
    public void onScanError(Throwable e) {
        // The same removal as on success. The list stays empty and only the toast reports the
        // failure.
        lottie.cancelAnimation();
        ((ViewGroup) lottie.getParent()).removeView(lottie);
        showToast("扫描失败");
    }

    public static class Torrent {
        public TorrentInfo info;
        public File file;
        public Torrent(TorrentInfo info, File file) {
            this.info = info;
            this.file = file;
        }
    }
}
