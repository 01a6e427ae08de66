/*
 * Browses the user's cloud folders one level at a time and runs per-file actions. loadList fetches
 * the folder in parentId, sorted by sortMode, into files. Opening a folder pushes the current id
 * on folderStack, and back pops it. Rename, move, delete, report and new folder each send one
 * HttpClient call; all except report reload the list afterwards. Notes and links open
 * AddDocActivity or AddUrlActivity. The list also reloads on every onResume and on the
 * "loginStateChanged" event.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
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
import com.calvevan.yfoo.fastCloud.ui.adapter.CloudFileAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.alert.ReportLink;
import com.calvevan.yfoo.fastCloud.ui.doc.AddDocActivity;
import com.calvevan.yfoo.fastCloud.ui.doc.AddUrlActivity;
import com.promisex.PromiseX;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class File extends CommonFragment {
    static {
        NativeUtil.classesInit0(108);
    }
    /**
     * Set by the constructor, so it points at the most recently created File, even one whose view
     * is gone.
     */
    public static File instance;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.lottie)
    public ImageView empty;
    @BindView(R.id.swipe)
    public SwipeRefreshLayout swipeRefreshLayout;
    /**
     * -1 is the starting folder; back returns false once the stack of earlier folders is empty.
     */
    public int parentId = -1;
    /**
     * sort() stores the picked item index plus one, so 1, 2 and 3 follow the dialog order; 2, the
     * second item, is the default.
     */
    public int sortMode = 2;
    /**
     * Ids are stored as long but parentId is an int, so values are narrowed when popped and when a
     * folder is opened.
     */
    public Stack<Long> folderStack = new Stack<>();
    public List<CloudFile> files = new ArrayList<>();
    public File() {
        instance = this;
    }

    public static File getInstance() {
        return instance;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(new CloudFileAdapter(files, this::onItemClick).action("重命名", this::rename)
                .action("移动", this::move).action("删除", this::confirmDelete).action("举报", this::report));
        swipeRefreshLayout.setOnRefreshListener(this::loadList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_file, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    // Back: the folder opened before this one, or false at the top.
    public boolean back() {
        if (folderStack.isEmpty()) return false;
        // Restores the folder openFolder saved, e.g. -1 then 5 then 9: back gives 5, again gives
        // -1, then false.
        parentId = folderStack.pop().intValue();
        loadList();
        return true;
    }

    public final void openFolder(long folderId) {
        // The current folder goes on the stack before switching; back and move's parent entry read
        // it from there.
        folderStack.push((long) parentId);
        parentId = (int) folderId;
        loadList();
    }

    /**
     * position indexes files, so files must match the list shown. Only entries with is_dir equal
     * to 1 go to openFolder.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long pos) {
        CloudFile file = files.get(position);
        if (file.getIs_dir() == 1) {
            openFolder(file.getId());
        }
        else if (file.file_type == 2 || file.file_type == 3) startActivity(new Intent(getActivity(), file.file_type == 3 ? AddDocActivity.class : AddUrlActivity.class).putExtra("file_id", file.getId()));
    }
    /**
     * Runs loadList() whatever the response code; onRenameDone does the same.
     */
    public void onDeleteDone(Response response){
        loadList();
    }
    public void confirmDelete(SelectableAdapter adapter, Integer[] mSelected) {
        // Deletion runs only after confirmation; the count shown is the number of selected
        // positions.
        new AlertDialog.Builder(getActivity()).setMessage("删除选中的" + mSelected.length + "个文件？")
                .setPositiveButton("删除", (dialog, which) -> delete(adapter, mSelected)).setNegativeButton("取消", null).show();
    }
    public void onRenameDone(Response response){
        loadList();
    }
    public void appendId(StringBuilder sb, Integer position) {
        // Every id is followed by a comma, so ids 4 and 7 give "4,7," with a trailing comma.
        sb.append(files.get(position).getId()).append(",");
    }
    public void delete(SelectableAdapter adapter, Integer[] mSelected) {
        StringBuilder sb = new StringBuilder();
        Arrays.stream(mSelected).forEach(position -> appendId(sb, position));
        // Ids are read from files when deletion runs, so files must still match the selected
        // positions.
        HttpClient.getApi().deleteFiles(sb.toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteDone, File::ignoreLoadError);
    }
    // New folder in the folder shown.
    public void newFolder() {
        // The folder is created in parentId as it is when the dialog is confirmed; the reply goes
        // to onDeleteDone, which just reloads.
        input("新建文件夹", "", title -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("title", title);
            map.put("folder_id", parentId);
            HttpClient.getApi().createDir(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onDeleteDone, File::ignoreLoadError);
        });
    }
    public void input(String title, String text, PromiseX<String> done) {
        EditText editText = new EditText(getActivity());
        editText.setText(text);
        // done receives the raw, untrimmed text, even if empty; cancelling calls nothing.
        new AlertDialog.Builder(getActivity()).setTitle(title).setView(editText)
                .setPositiveButton("确定", (dialog, which) -> done.resolve(editText.getText().toString())).setNegativeButton("取消", null).show();
    }
    public void rename(SelectableAdapter adapter, Integer[] mSelected) {
        // Only the first selected position is renamed; its current title prefills the input.
        CloudFile file = files.get(mSelected[0]);
        input("重命名", file.getTitle(), title -> {
            HashMap<String, Object> map = new HashMap<>();
            map.put("file_id", file.getId());
            map.put("title", title);
            HttpClient.getApi().renameFile(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onRenameDone, File::ignoreLoadError);
        });
    }
    // Moves the selection up to the folder above, or into a folder of this one.
    public void move(SelectableAdapter adapter, Integer[] mSelected) {
        List<String> names = new ArrayList<>();
        List<Long> targets = new ArrayList<>();
        // The parent folder is offered only below the top level, read from folderStack's top
        // without popping it.
        if (!folderStack.isEmpty()) {
            names.add("上一级");
            targets.add(folderStack.peek());
        }
        for (int i = 0; i < files.size(); i++) {
            // Selected folders are left out so nothing is moved into itself. names and targets
            // grow together, so the dialog's index picks the matching id.
            if (files.get(i).getIs_dir() == 1 && !Arrays.asList(mSelected).contains(i)) {
                names.add(files.get(i).getTitle());
                targets.add(files.get(i).getId());
            }
        }
        StringBuilder sb = new StringBuilder();
        Arrays.stream(mSelected).forEach(position -> appendId(sb, position));
        new AlertDialog.Builder(getActivity()).setTitle("移动到").setItems(names.toArray(new String[0]), (dialog, which) ->
                HttpClient.getApi().moveFiles(sb.toString(), targets.get(which).intValue()).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(this::onDeleteDone, File::ignoreLoadError)).show();
    }
    public void report(SelectableAdapter adapter, Integer[] mSelected) {
        // The id is captured before the dialog opens, so a reload while the user types does not
        // change which file is reported.
        long fileId = files.get(mSelected[0]).getId();
        ReportLink.show(getActivity(), reason -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("file_id", String.valueOf(fileId));
            map.put("content", reason);
            HttpClient.getApi().reportFile(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> Toast.makeText(getActivity(), response.getMsg(), Toast.LENGTH_LONG).show(), File::ignoreLoadError);
        });
    }
    public void onFilesLoaded(Response response){
        swipeRefreshLayout.setRefreshing(false);
        // files is cleared on any response, so a non-200 reply leaves the list empty.
        files.clear();
        if (response.getCode() == 200) {
            files.addAll((Collection) response.getData());
        }
        // The empty image and adapter refresh wait 200 ms. The image shows when the code is not
        // 200 or no entries came back.
        recyclerView.postDelayed(() -> {
            empty.setVisibility(response.getCode() == 200 && ((List) response.getData()).size() > 0 ? View.GONE : View.VISIBLE);
            if (recyclerView.getAdapter() != null) recyclerView.getAdapter().notifyDataSetChanged();
        }, 200);
    }
    public void onLoadError(Throwable throwable){
        // A failure only stops the spinner; files and the screen keep their last contents.
        swipeRefreshLayout.setRefreshing(false);
        throwable.printStackTrace();
    }
    public void onScanError(Throwable throwable){
        Toast.makeText(getActivity(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
    }
    public void onPermissionResult(Boolean granted){
        if (granted) {
            // The scanner is opened by whatever handles "openScanner" on EventBus, not by this
            // fragment.
            EventBus.getDefault().post("openScanner");
        } else {
            Toast.makeText(getActivity(), R.string.permissionDefined, Toast.LENGTH_LONG).show();
        }
    }
    public void loadList() {
        // Shows the spinner and clears the selection before fetching, since selected positions
        // refer to the list about to be replaced.
        swipeRefreshLayout.setRefreshing(true);
        ((SelectableAdapter) recyclerView.getAdapter()).clearSelection();
        HttpClient.getApi().getCloudFile(parentId, 1, 1000, sortMode).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onFilesLoaded, this::onLoadError);
    }
    public void sortBy(int sort) {
        sortMode = sort;
        loadList();
    }
    public void sort() {
        // which is 0-based, so the first item maps to 1, the second to 2 and the third to 3.
        new AlertDialog.Builder(getActivity()).setTitle("排序").setItems(new String[]{"名称", "最新", "大小"}, (dialog, which) -> sortBy(which + 1)).show();
    }
    public void toSearch() {
        startActivity(new Intent(getActivity(), SearchActivity.class));
    }
    public void showCircleMenu() {
        new AlertDialog.Builder(getActivity()).setItems(new String[]{"新建文档", "新建链接", "新建文件夹"}, (dialog, which) -> {
            // The third item makes a folder here; the first two open the note or link screen with
            // parentId as "folder_id".
            if (which == 2) newFolder();
            else startActivity(new Intent(getActivity(), which == 0 ? AddDocActivity.class : AddUrlActivity.class).putExtra("folder_id", parentId));
        }).show();
    }
    public void scan() {
        // With camera permission already granted, the scanner event posts at once; otherwise
        // request code 2 is answered in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) onPermissionResult(true);
        else requestPermissions(new String[]{Manifest.permission.CAMERA}, 2);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // An empty result, as when the request is interrupted, counts as denied.
        onPermissionResult(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED);
    }
    @Override
    public void onResume() {
        super.onResume();
        loadList();
    }
    @Override
    @Subscribe
    public void onEvent(String message) {
        if (message.equals("loginStateChanged")) loadList();
    }
    static public void ignoreSortError(Throwable throwable) {

    }
    static public void ignoreLoadError(Throwable throwable) {

    }
}
