/*
 * Robolectric tests of the download tab. Each test seeds two torrent tasks, one with a single file
 * and one with several, then opens the home screen on its third tab. It drives the task list by
 * long-clicking rows and clicking action buttons. After each action, waitRows compares every row's
 * title and first status word with an expected string, so both row order and status wording are
 * what the assertions pin down. setUp clears every task before adding the two, so each test starts
 * from the same pair in the waiting state.
 */
package com.calvevan.yfoo.fastCloud.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.bt.engine.DownManager;
import com.calvevan.yfoo.fastCloud.*;
import com.calvevan.yfoo.fastCloud.ui.fragment.*;
import com.google.android.material.tabs.TabLayout;
import com.xunlei.downloadlib.XLTaskHelper;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DownTest {

    Down down;

    /**
     * Writes name.torrent as a bencoded dictionary holding the given info text under the key info.
     * For example, add("movie", SINGLE) writes d4:infod6:lengthi5e…e. It then queues that path
     * with the torrent info read back from the file.
     */
    static void add(String name, String info) throws Exception {
        String path = TorrentTest.write(name + ".torrent", "d4:info" + info + "e").getPath();
        DownManager.add(path, XLTaskHelper.instance().getTorrentInfo(path), name, null);
    }

    /** rows: "name status, ..." */
    static void waitRows(RecyclerView list, String rows) {
        TestSupport.waitFor(() -> {
            StringBuilder shown = new StringBuilder();
            // Each row contributes its title and only the part of its status text before the first
            // space. Rows are joined with ", ", and the whole string must match exactly, order
            // included.
            for (int i = 0; i < list.getChildCount(); i++)
                shown.append(i == 0 ? "" : ", ").append(TorrentTest.name(list, i)).append(' ')
                        .append(((TextView) list.getChildAt(i).findViewById(R.id.status)).getText().toString().split(" ")[0]);
            return rows.equals(shown.toString());
        });
    }

    /**
     * Long-clicks each given row, which selects it, then clicks the action button once. With no
     * positions, only the button is clicked, as in the "nothing selected" step.
     */
    static void act(View root, RecyclerView list, int button, int... positions) {
        for (int position : positions) list.getChildAt(position).performLongClick();
        root.findViewById(button).performClick();
    }

    /**
     * Assumes home fragment 2 is Down and that child fragment 0 of Down is the in-progress list.
     * Keeps the Down fragment in the down field for the tests. Returns only once that list exists
     * and shows both seeded tasks waiting.
     */
    Downing downTab() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(2).select();
        down = (Down) home.fragments[2];
        Downing downing = (Downing) down.fragments[0];
        TestSupport.waitFor(() -> downing.recyclerView != null);
        waitRows(downing.recyclerView, "movie 等待中, pack 等待中");
        return downing;
    }

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // Every task from earlier runs is deleted, so the two added below are the only rows and
        // their positions stay 0 and 1.
        DownManager.delete(DownManager.list(-1));
        add("movie", TorrentTest.SINGLE);
        add("pack", TorrentTest.MULTI);
    }

    @Test
    public void downTabStartsPausesResumesSelectsCompletedAndDeletes() throws Exception {
        Downing downing = downTab();
        down.getView().findViewById(R.id.down_help).performClick();
        TextView help = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(down.getString(R.string.down_help), help.getText().toString());
        View root = downing.getView();
        RecyclerView list = downing.recyclerView;
        act(root, list, R.id.task_start); // nothing selected: nothing starts
        TestSupport.waitFor(() -> true);
        waitRows(list, "movie 等待中, pack 等待中");
        act(root, list, R.id.task_start, 0, 1);
        waitRows(list, "movie 下载中, pack 下载中");
        act(root, list, R.id.task_pause, 0);
        waitRows(list, "movie 已暂停, pack 下载中");
        act(root, list, R.id.task_resume, 0, 1);
        waitRows(list, "movie 下载中, pack 下载中");

        // A 5-byte movie.mp4 (the length SINGLE declares) is written under fastCloud/ before
        // picking item 1 of the more menu. After that, movie is expected to show as completed.
        TorrentTest.write("fastCloud/movie.mp4", "12345");
        down.getView().findViewById(R.id.down_more).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        waitRows(list, "movie 已完成, pack 下载中");
        // task_completed leaves only the completed row in the in-progress list. The Complete
        // fragment at index 1 is then expected to show the same task.
        root.findViewById(R.id.task_completed).performClick();
        waitRows(list, "movie 已完成");
        Complete complete = (Complete) down.fragments[1];
        ((TabLayout) down.getView().findViewById(R.id.tabLayout)).getTabAt(1).select();
        waitRows(complete.recyclerView, "movie 已完成");

        // Deleting from the Complete tab must empty its tasks and show its empty view, and the
        // in-progress list must keep only pack.
        act(complete.getView(), complete.recyclerView, R.id.task_delete, 0);
        TestSupport.waitFor(() -> complete.tasks.isEmpty() && complete.emptyContainer.getVisibility() == View.VISIBLE);
        waitRows(list, "pack 下载中");
    }

    @Test
    public void subTasksStartPauseDeleteAndShowCompleted() throws Exception {
        Downing downing = downTab();
        // Robolectric records started activities instead of launching them, so SubTaskActivity is
        // built by hand from the intent that TorrentTest.started takes.
        downing.recyclerView.getChildAt(1).performClick();
        SubTaskActivity sub = Robolectric.buildActivity(SubTaskActivity.class, TorrentTest.started()).setup().get();
        RecyclerView list = sub.recyclerView;
        View root = sub.findViewById(android.R.id.content);
        waitRows(list, "a.mp4 等待中, sub/b.txt 等待中");

        // a.mp4 gets its full 3 bytes from MULTI before starting, so it is expected to show
        // completed while sub/b.txt downloads.
        TorrentTest.write("fastCloud/pack/a.mp4", "abc");
        act(root, list, R.id.task_start, 0, 1);
        waitRows(list, "a.mp4 已完成, sub/b.txt 下载中");
        act(root, list, R.id.task_pause, 1);
        waitRows(list, "a.mp4 已完成, sub/b.txt 已暂停");
        root.findViewById(R.id.task_completed).performClick();
        waitRows(list, "a.mp4 已完成");
        act(root, list, R.id.task_delete, 0);
        waitRows(list, "sub/b.txt 已暂停");
        // Pausing the remaining sub-file is expected to show the parent pack as paused in the
        // download list.
        waitRows(downing.recyclerView, "movie 等待中, pack 已暂停");
    }
}
