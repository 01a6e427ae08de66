/*
 * Robolectric tests of opening torrent files through TorrentActivity: from the home screen, from a
 * scan of the Download folder, and from a path extra. Torrents are written as bencoded text to
 * external storage, built from the shared PIECES, SINGLE and MULTI info dictionaries that DownTest
 * also uses. Each test signs in with a random account, so saving to the cloud works, and empties
 * the download queue first. The tests then check file rows, preview playback, queueing, and the
 * magnet link stored with the saved cloud file.
 */
package com.calvevan.yfoo.fastCloud.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.*;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.bt.engine.DownManager;
import com.calvevan.yfoo.fastCloud.*;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.fragment.Down;
import com.calvevan.yfoo.fastCloud.ui.fragment.Home;
import com.mzplayer.PlayerActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;

@RunWith(RobolectricTestRunner.class)
public class TorrentTest {

    /**
     * Bencoded tail shared by both info dictionaries: a piece length of 16384 and one 20-byte
     * pieces string, then the e that closes the dictionary. SINGLE and MULTI open their dictionary
     * and rely on this e to close it.
     */
    static final String PIECES = "12:piece lengthi16384e6:pieces20:01234567890123456789e";
    /**
     * One file, movie.mp4, of length 5. A 5-byte file on disk therefore matches it, and
     * saveToCloud expects size 5.
     */
    static final String SINGLE = "d6:lengthi5e4:name9:movie.mp4" + PIECES;
    /**
     * Two files in a torrent named pack: a.mp4 of 3 bytes, and b.txt of 4 bytes under the path
     * list [sub, b.txt], shown as sub/b.txt. 3 + 4 gives the size 7 that the multi-file test
     * expects.
     */
    static final String MULTI = "d5:filesld6:lengthi3e4:pathl5:a.mp4eed6:lengthi4e4:pathl3:sub5:b.txteee4:name4:pack" + PIECES;

    /**
     * Names are relative to Robolectric's external storage directory. Missing parent folders such
     * as Download or fastCloud/pack are created first, and Files.write truncates any existing
     * file.
     */
    static File write(String name, String content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        return Files.write(file.toPath(), content.getBytes()).toFile();
    }

    static Intent started() {
        // The one-element array keeps the intent the lambda polled. getNextStartedActivity removes
        // it from the queue, so calling it again after the wait would return the next one or null.
        Intent[] next = new Intent[1];
        TestSupport.waitFor(() -> (next[0] = shadowOf(App.getApp()).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * Returns only after the file list has at least one row, so callers can read rows right away.
     */
    static TorrentActivity open(Intent intent) {
        TorrentActivity activity = Robolectric.buildActivity(TorrentActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getChildCount() > 0);
        return activity;
    }

    static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.title)).getText().toString();
    }

    /**
     * The toast is reset first, so an older toast cannot satisfy the wait after menu item 2. The
     * saved file is then looked up among recent files by title, size and file_type 1, and its
     * extend text is returned. If none matches, an AssertionError naming the title is thrown.
     */
    static String saveToCloud(TorrentActivity activity, String title, long size) {
        ShadowToast.reset();
        shadowOf(activity).clickMenuItem(2);
        TestSupport.waitFor(() -> "添加成功，已进入下载队列".equals(ShadowToast.getTextOfLatestToast()));
        for (CloudFile file : HttpClient.getApi().getFileLately().blockingFirst().data)
            if (file.title.equals(title) && file.file_size == size && file.file_type == 1) return file.extend;
        throw new AssertionError(title);
    }

    /**
     * SHA-1 of the bencoded info text, read as a positive BigInteger and printed by %040x as 40
     * lowercase hex digits, zero-padded when the digest starts with zero bytes.
     */
    static String magnet(String info) throws Exception {
        return "magnet:?xt=urn:btih:" + String.format("%040x", new BigInteger(1, MessageDigest.getInstance("SHA-1").digest(info.getBytes())));
    }

    @Before
    public void setUp() {
        TestSupport.server();
        // A fresh random account's token is stored, so the cloud calls made by the screens and by
        // saveToCloud are signed in.
        AppPref.getInstance().setToken(HttpClient.getApi().randomLogin().blockingFirst().data.token);
        // Clearing the queue makes the list(-1) size check in the first test count only that
        // test's task.
        DownManager.delete(DownManager.list(-1));
    }

    @Test
    public void singleFileTorrentFromHomePlaysDownloadsAndSaves() throws Exception {
        // Unlike the other torrents, this one has an announce entry before info.
        File torrent = write("movie.torrent", "d8:announce9:http://x/4:info" + SINGLE + "e");
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((Home) home.fragments[0]).openFile(torrent.getPath());
        TorrentActivity activity = open(started());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("movie.mp4|movie.mp4", activity.getTitle() + "|" + name(list, 0));

        activity.findViewById(R.id.preview).performClick();
        // Preview with no row chosen must refuse with a toast; clicking row 0 afterwards chooses
        // the file.
        assertEquals("请先选择要播放的文件", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).performClick();
        activity.findViewById(R.id.preview).performClick();
        PlayerActivity player = Robolectric.buildActivity(PlayerActivity.class, started()).setup().get();
        // The player must show the file name, a newline, and a file URI for movie.mp4 under
        // DownManager.saveDir.
        assertEquals("movie.mp4\n" + Uri.fromFile(new File(DownManager.saveDir(), "movie.mp4")), player.text.getText().toString());

        shadowOf(activity).clickMenuItem(1);
        // Menu item 1 queues the download; the queue must then hold exactly one task, named after
        // the file.
        TestSupport.waitFor(() -> DownManager.list(-1).size() == 1);
        assertEquals("movie.mp4", DownManager.list(-1).get(0).name);
        // For the single-file torrent, the stored link carries &so=0 after the hash, while the
        // multi-file one below has no suffix.
        assertEquals(magnet(SINGLE) + "&so=0", saveToCloud(activity, "movie.mp4", 5));
    }

    @Test
    public void scanFromDownMoreFindsTorrentsAndOpensMultiFileOne() throws Exception {
        // bad.torrent holds an integer under info instead of a dictionary, and the scan must list
        // only pack.
        write("Download/pack.torrent", "d4:info" + MULTI + "e");
        write("Download/bad.torrent", "d4:infoi1e");
        // External storage is marked mounted before the home screen opens; only this test sets the
        // state.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((Down) home.fragments[2]).getView().findViewById(R.id.down_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ScanTorrentActivity scan = Robolectric.buildActivity(ScanTorrentActivity.class, started()).setup().get();
        RecyclerView found = scan.findViewById(R.id.recyclerView);
        // The scan counts as done once exactly one row shows and the lottie view has been detached
        // from its parent.
        TestSupport.waitFor(() -> found.getChildCount() == 1 && scan.lottie.getParent() == null);
        assertEquals("pack", name(found, 0));

        found.getChildAt(0).performClick();
        TorrentActivity activity = open(started());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals("a.mp4, sub/b.txt", name(list, 0) + ", " + name(list, 1));
        assertEquals(magnet(MULTI), saveToCloud(activity, "pack", 7));
    }

    @Test
    public void badTorrentLeavesOnlyTheExitDialogAndAMissingOneFailsToPlay() throws Exception {
        // An info dictionary with only a name, and no length, files or pieces. The activity must
        // show a dialog whose positive button finishes it.
        File bad = write("bad.torrent", "d4:infod4:name1:xee");
        TorrentActivity activity = Robolectric.buildActivity(TorrentActivity.class, new Intent().putExtra("path", bad.getPath())).setup().get();
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(activity::isFinishing);

        File torrent = write("gone.torrent", "d4:info" + SINGLE + "e");
        TorrentActivity gone = open(new Intent().putExtra("path", torrent.getPath()));
        // The torrent is deleted only after its rows have loaded, so playing its file afterwards
        // must fail with a toast.
        torrent.delete();
        ((RecyclerView) gone.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        gone.findViewById(R.id.preview).performClick();
        // String.valueOf turns a missing toast into "null", so the check keeps polling instead of
        // throwing.
        TestSupport.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("播放失败："));
    }
}
