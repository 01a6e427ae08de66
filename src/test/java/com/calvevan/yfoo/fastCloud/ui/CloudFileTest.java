/*
 * setUp resets shared state and registers a new account per test, storing only its token. Files
 * are seeded through the API with create and read back with list, while the UI is driven by
 * helpers. dialog, pick, confirm and type act on the latest AlertDialog. row waits for a
 * RecyclerView holder, and action opens a row's more button and picks a menu entry. next and
 * opened take the next activity started on App. tab sets up a new HomeActivity in home and returns
 * the fragment of the chosen tab.
 */
package com.calvevan.yfoo.fastCloud.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.Looper;
import android.view.*;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvevan.yfoo.fastCloud.*;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.CloudFile;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.doc.*;
import com.calvevan.yfoo.fastCloud.ui.fragment.*;
import com.calvevan.yfoo.fastCloud.ui.setting.ScanerActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

import java.util.*;
import java.util.stream.Collectors;

/** Home, File, search, folders, documents, links, reports and the recycle bin against the API replacement. */
@RunWith(RobolectricTestRunner.class)
public class CloudFileTest {
    /**
     * Set by tab; tests that click its buttons call tab first.
     */
    HomeActivity home;

    @Before
    public void setUp() {
        TestSupport.server();
        // nanoTime makes the user name differ between tests on the shared server.
        Map<String, String> user = Map.of("user", "u" + System.nanoTime(), "pass", "secret");
        AppPref.getInstance().setToken(HttpClient.getApi().register(user).blockingFirst().getData().getToken());
    }

    // type 0 folder, 3 note; returns the id
    static long create(String title, int type, long folder) {
        HttpClient.getApi().createDir(new HashMap<>(Map.of("title", title, "folder_id", folder, "file_type", type))).blockingFirst();
        // Finds the new entry by title in its folder; a missing title throws
        // NoSuchElementException, and with duplicate titles the first listed wins.
        return list(folder).stream().filter(f -> f.getTitle().equals(title)).findFirst().get().getId();
    }

    static List<CloudFile> list(long folder) {
        // Page 1 of up to 100 entries; -1 is used for the top level throughout.
        return HttpClient.getApi().getCloudFile((int) folder, 1, 100, 2).blockingFirst().getData();
    }

    static boolean has(List<CloudFile> files, String... titles) {
        // Compares all titles in order, so an extra, missing or reordered entry fails; with no
        // titles it means the list is empty.
        return files.stream().map(CloudFile::getTitle).collect(Collectors.toList()).equals(List.of(titles));
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }


    static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void pick(int item) {
        // Clicks the list entry at that position in the dialog.
        dialog().getListView().performItemClick(null, item, item);
        idle();
    }

    static void confirm() {
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    static void type(String text) {
        ((EditText) ((ViewGroup) dialog().findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(text);
        confirm();
    }

    static View row(RecyclerView list, int row) {
        // Waits because a holder exists only after the list has been laid out.
        TestSupport.waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    static void tap(RecyclerView list, int row) {
        row(list, row).performClick();
    }

    /** A row's "more" button, then the action at that index. */
    static void action(RecyclerView list, int row, int item) {
        row(list, row).findViewById(R.id.more).performClick();
        pick(item);
    }

    static Intent next() {
        idle();
        // Runs pending main-thread work first, so starts posted by a click have happened; starts
        // from any screen are recorded on App.
        return shadowOf(App.getApp()).getNextStartedActivity();
    }

    static Intent opened(Class<?> screen) {
        Intent intent = next();
        // Throws NullPointerException if nothing was started.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    <T> T tab(int index) {
        home = start(HomeActivity.class, null);
        ((TabLayout) home.findViewById(R.id.tabs)).getTabAt(index).select();
        // Unchecked cast to whatever fragment type the caller assigns.
        return (T) home.fragments[index];
    }

    @Test
    public void homeRecentFilesDeleteAndEmptyImage() {
        // With an empty token the list load fails and the empty image shows.
        AppPref.getInstance().setToken("");
        Home recent = tab(0);
        TestSupport.waitFor(() -> !recent.swipeRefreshLayout.isRefreshing() && recent.empty.getVisibility() == View.VISIBLE);
        // Registers a new account, so the notes below belong to a valid session.
        setUp();
        create("note", 3, -1);
        create("other", 3, -1);
        // This event makes the fragment reload with the new session.
        recent.onEvent("loginStateChanged");
        // Newest first: "other" was created after "note".
        TestSupport.waitFor(() -> has(recent.cloudFiles, "other", "note") && recent.empty.getVisibility() == View.GONE);
        // Menu entry 0 deletes the row.
        action(recent.recyclerView, 0, 0);
        TestSupport.waitFor(() -> has(recent.cloudFiles, "note"));
        action(recent.recyclerView, 0, 0);
        TestSupport.waitFor(() -> recent.cloudFiles.isEmpty() && recent.empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void homeButtons() {
        tab(0);
        click(home, R.id.pcMode);
        // The pc mode button asks for confirmation before opening the scanner.
        confirm();
        opened(ScanerActivity.class);
        click(home, R.id.addUrl);
        opened(AddUrlActivity.class);
        click(home, R.id.search);
        opened(SearchActivity.class);
        // The first path is refused with a toast because it is not a torrent file; the second
        // opens TorrentActivity with the path.
        for (String path : List.of("/sdcard/a.txt", "/sdcard/a.torrent")) {
            click(home, R.id.torrent);
            Intent pick = next();
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            // Feeds the picker's result back to home as if the user chose that file.
            shadowOf(home).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file://" + path)));
        }
        assertEquals("请选择种子文件", ShadowToast.getTextOfLatestToast());
        assertEquals("/sdcard/a.torrent", opened(TorrentActivity.class).getStringExtra("path"));
    }

    @Test
    public void fileFoldersItemsButtonsAndBack() {
        // Folder A at the top level with a note inside it.
        long a = create("A", 0, -1), note = create("note", 3, a);
        File file = tab(1);
        tap(file.recyclerView, 0);
        // Tapping a folder row enters it: parentId becomes A's id and only the note is listed.
        TestSupport.waitFor(() -> file.parentId == a && has(file.files, "note"));
        tap(file.recyclerView, 0);
        assertEquals(note, opened(AddDocActivity.class).getLongExtra("file_id", 0));
        click(home, R.id.add);
        // Add-menu entry 2 creates a folder named by the typed text; entry 1 opens AddUrlActivity
        // in the current folder.
        pick(2);
        type("B");
        TestSupport.waitFor(() -> has(file.files, "B", "note"));
        click(home, R.id.add);
        pick(1);
        assertEquals(a, opened(AddUrlActivity.class).getIntExtra("folder_id", 0));
        home.onBackPressed();
        // Back inside a folder goes up one level and empties folderStack; at the top level the
        // next back finishes the activity.
        TestSupport.waitFor(() -> file.parentId == -1 && has(file.files, "A") && file.folderStack.isEmpty());
        click(home, R.id.search);
        opened(SearchActivity.class);
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(home, R.id.scan);
        opened(ScanerActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void fileSelectionRenameMoveSortDelete() {
        create("B", 0, create("A", 0, -1));
        File file = tab(1);
        tap(file.recyclerView, 0);
        TestSupport.waitFor(() -> has(file.files, "B"));
        // Menu entry 0 renames via an input dialog.
        action(file.recyclerView, 0, 0);
        type("C");
        TestSupport.waitFor(() -> has(file.files, "C"));
        // Menu entry 1 moves; choosing target 0 takes C out of A, which is then empty, and C
        // appears at the top level.
        action(file.recyclerView, 0, 1);
        pick(0);
        TestSupport.waitFor(() -> file.files.isEmpty());
        home.onBackPressed();
        TestSupport.waitFor(() -> has(file.files, "C", "A"));
        click(home, R.id.sort);
        pick(0);
        // Sort entry 0 sets sortMode 1, which lists A before C.
        TestSupport.waitFor(() -> file.sortMode == 1 && has(file.files, "A", "C"));
        // long click one row, delete both from the other's menu
        row(file.recyclerView, 0).performLongClick();
        // Entry 2 of the second row's menu, confirmed, deletes both selected rows.
        action(file.recyclerView, 1, 2);
        confirm();
        TestSupport.waitFor(() -> file.files.isEmpty() && file.empty.getVisibility() == View.VISIBLE);
    }

    @Test
    public void reportLink() {
        create("link", 3, -1);
        File file = tab(1);
        for (String reason : List.of("", "spam")) {
            action(file.recyclerView, 0, 3);
            ((EditText) dialog().findViewById(R.id.content)).setText(reason);
            dialog().findViewById(R.id.submit).performClick();
            // An empty reason is refused; a filled one gets the server's thanks.
            String answer = reason.isEmpty() ? "请填写举报原因" : "举报成功，我们会尽快处理";
            TestSupport.waitFor(() -> answer.equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void searchThenPathWalksTheTree() {
        // Tree: Docs, Sub inside it, and the note deep inside Sub.
        long docs = create("Docs", 0, -1), sub = create("Sub", 0, docs);
        create("deep", 3, sub);
        SearchActivity search = start(SearchActivity.class, null);
        click(search, R.id.submit);
        // An empty keyword is refused before any search.
        TestSupport.waitFor(() -> "请输入关键字".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) search.findViewById(R.id.keyword)).setText("docs");
        click(search, R.id.submit);
        TestSupport.waitFor(() -> search.files.size() == 1);
        tap(search.findViewById(R.id.recyclerView), 0);
        Intent intent = opened(PathActivity.class);
        // The search result opens PathActivity at the found folder's id.
        assertEquals(docs, intent.getIntExtra("folder_id", 0));
        click(search, R.id.back);
        assertTrue(search.isFinishing());

        // The same intent opens PathActivity directly for the path checks.
        PathActivity path = start(PathActivity.class, intent);
        TestSupport.waitFor(() -> has(path.files, "Sub"));
        tap(path.recyclerView, 0);
        TestSupport.waitFor(() -> has(path.files, "deep"));
        // Back goes up one level, and from the starting folder it finishes.
        path.onBackPressed();
        TestSupport.waitFor(() -> has(path.files, "Sub"));
        path.onBackPressed();
        assertTrue(path.isFinishing());
    }

    @Test
    public void docNewEditAndNoSession() {
        long folder = create("notes", 0, -1);
        // Passed as an int; the extra's type has to match how the screen reads it.
        AddDocActivity add = start(AddDocActivity.class, new Intent().putExtra("folder_id", (int) folder));
        add.content.setText("first");
        click(add, R.id.submit);
        TestSupport.waitFor(add::isFinishing);
        Intent open = new Intent().putExtra("file_id", list(folder).get(0).getId());
        AddDocActivity edit = start(AddDocActivity.class, open);
        // The word count "5" is the length of "first".
        TestSupport.waitFor(() -> edit.content.getText().toString().equals("first") && edit.time.getText().toString().endsWith(" | 5字"));
        edit.content.setText("second");
        click(edit, R.id.submit);
        TestSupport.waitFor(edit::isFinishing);
        // The note text is stored in the file's extend field.
        assertEquals("second", list(folder).get(0).getExtend());
        // 5900: the login screen opens over the note.
        AppPref.getInstance().setToken("");
        add = start(AddDocActivity.class, null);
        add.content.setText("text");
        click(add, R.id.submit);
        TestSupport.waitFor(() -> shadowOf(App.getApp()).peekNextStartedActivity() != null);
        opened(RegisterActivity.class);
        // The note screen is not finished when the login screen opens.
        assertFalse(add.isFinishing());
    }

    @Test
    public void urlSaveAndShow() {
        AddUrlActivity add = start(AddUrlActivity.class, null);
        ((EditText) add.findViewById(R.id.url)).setText("https://example.org/a");
        add.content.setText("remark");
        click(add, R.id.submit);
        TestSupport.waitFor(add::isFinishing);
        // With no folder extra the url is saved at the top level, so list(-1) finds it.
        Intent open = new Intent().putExtra("file_id", list(-1).get(0).getId());
        AddUrlActivity show = start(AddUrlActivity.class, open);
        TestSupport.waitFor(() -> show.content.getText().toString().equals("remark"));
        assertEquals("https://example.org/a", ((EditText) show.findViewById(R.id.url)).getText().toString());
        // Opened for an existing file, the screen hides submit.
        assertEquals(View.GONE, show.findViewById(R.id.submit).getVisibility());
    }

    @Test
    public void recycleBinRecoverAndClear() {
        tab(3);
        click(home, R.id.recovery);
        opened(RecoveryActivity.class);
        // Three notes are created and deleted through the API, their ids joined by commas.
        HttpClient.getApi().deleteFiles(create("a", 3, -1) + "," + create("b", 3, -1) + "," + create("c", 3, -1)).blockingFirst();
        RecoveryActivity bin = start(RecoveryActivity.class, null);
        TestSupport.waitFor(() -> bin.files.size() == 3);
        tap(bin.findViewById(R.id.recyclerView), 0);
        // Tap selects the first row; recover restores it, leaving 2 in the bin.
        click(bin, R.id.recover);
        TestSupport.waitFor(() -> bin.files.size() == 2);
        tap(bin.findViewById(R.id.recyclerView), 0);
        click(bin, R.id.clear);
        // Clear with a row selected deletes only that row after confirmation, leaving 1.
        confirm();
        TestSupport.waitFor(() -> bin.files.size() == 1);
        // Nothing selected: clear empties the bin.
        click(bin, R.id.clear);
        confirm();
        TestSupport.waitFor(() -> bin.files.isEmpty());
        // Only the recovered note is back at the top level.
        assertEquals(1, list(-1).size());
    }
}
