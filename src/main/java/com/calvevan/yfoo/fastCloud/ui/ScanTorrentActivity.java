package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.xunlei.downloadlib.parameter.TorrentInfo;

import java.io.File;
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
    public native void onCreate(Bundle savedInstanceState);

    // Removes the scanning animation and shows the found torrents
    public void onScanSuccess(List<Torrent> scanned) {
        // Both callbacks stop and detach the animation. lottie must still have a parent when
        // either one runs, or getParent() returns null and the cast call throws.
        lottie.cancelAnimation();
        ((ViewGroup) lottie.getParent()).removeView(lottie);
        // Results are appended to whatever torrents already holds.
        torrents.addAll(scanned);
        ((RecyclerView) findViewById(R.id.recyclerView)).getAdapter().notifyDataSetChanged();
    }
    public void onScanError(Throwable e) {
        lottie.cancelAnimation();
        ((ViewGroup) lottie.getParent()).removeView(lottie);
        showToast("扫描失败");
    }

    /**
     * Pairs parsed torrent metadata with the file it was read from.
     */
    public static class Torrent {
        public TorrentInfo info;
        public File file;
        public Torrent(TorrentInfo info, File file) {
            this.info = info;
            this.file = file;
        }
    }
}
