/*
 * Shows the sub-tasks of one download task, named by the taskId extra, and lets the user start,
 * pause, delete or filter them. load reads DownManager.subTasks on an io thread and replaces the
 * tasks list that the DownTaskAdapter shows. The start, pause and delete actions map selected
 * positions to tasks, run the DownManager call on an io thread, then post DownManager.CHANGED on
 * EventBus. This activity is itself subscribed, so onEvent reloads the list after each change.
 * showTasks is the only place that rewrites tasks and refreshes the adapter.
 */
package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.bt.engine.DownManager;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.widget.recylerview.TouchRecyclerView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SubTaskActivity extends CommonActivity {

    public List<DownTask> tasks = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public TouchRecyclerView recyclerView;
    /**
     * Holds only the latest load. Each load overwrites it, and onDestroy disposes that one.
     */
    public Disposable subscription;

    static {
        NativeUtil.classesInit0(242);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_task);
        recyclerView = findViewById(R.id.recyclerView);
        DownTaskAdapter adapter = new DownTaskAdapter(tasks);
        recyclerView.setAdapter(adapter);
        // The four action buttons are bound from the content root. Each handler receives the
        // adapter and the selected positions.
        View root = findViewById(android.R.id.content);
        adapter.bindAction(root, R.id.task_start, this::onStartSelected);
        adapter.bindAction(root, R.id.task_pause, this::onPauseSelected);
        adapter.bindAction(root, R.id.task_delete, this::onDeleteSelected);
        adapter.bindAction(root, R.id.task_completed, this::onCompletedSelected);
        // Registered before the first load so a CHANGED post is not missed; unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);
        load();
    }

    public void load() {
        DownTaskAdapter adapter = (DownTaskAdapter) recyclerView.getAdapter();
        // Without a taskId extra the id is 0.
        long taskId = getIntent().getLongExtra("taskId", 0);
        subscription = DownManager.io(emitter -> emitter.onNext(DownManager.subTasks(taskId)), list -> onTasksLoaded(adapter, (List) list), Throwable::printStackTrace);
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread. load only starts
     * DownManager.io and touches no views itself.
     */
    @Subscribe
    public void onEvent(String event) {
        // Every String event arrives here; only the CHANGED value triggers a reload.
        if (event.equals(DownManager.CHANGED)) load();
    }

    public void onTasksLoaded(DownTaskAdapter adapter, List tasks) {
        // The selection is cleared first, because positions chosen in the old list would point at
        // other tasks after the replace.
        adapter.clearSelection();
        showTasks(tasks, true);
    }

    public void onSelectionChanged(List<DownTask> selection, int action, String title) {
        // action 1 replaces the list; any other value appends the given tasks to it.
        showTasks(selection, action == 1);
    }

    public final void showTasks(List<DownTask> updated, boolean replace) {
        if (replace) tasks.clear();
        tasks.addAll(updated);
        recyclerView.getAdapter().notifyDataSetChanged();
    }

    public native void j0(SelectableAdapter adapter, Integer[] selected);

    public void onStartSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        // Positions index into tasks as currently shown. For example, selection [0, 2] of five
        // tasks yields the first and third.
        for (Integer select : selected) {
            selectedTasks.add(tasks.get(select));
        }
        startTasks(selectedTasks);
    }

    // Collects the tasks whose status is 3
    public void onCompletedSelected(SelectableAdapter adapter, Integer[] selected) {
        // Unlike the other actions, this ignores selected and never returns early. It scans every
        // task and calls showTasks even when none match.
        adapter.clearSelection();
        ArrayList<DownTask> completedTasks = new ArrayList<>();
        for (DownTask task : tasks) {
            if (task.status != 3)
                continue;
            completedTasks.add(task);
        }
        showTasks(completedTasks, true);
    }

    public void onPauseSelected(SelectableAdapter adapter, Integer[] selected) {
        // The same shape as onStartSelected: return on an empty selection, clear it, and map
        // positions to tasks.
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        for (Integer select : selected) {
            selectedTasks.add(tasks.get(select));
        }
        pauseTasks(selectedTasks);
    }

    public void onDeleteSelected(SelectableAdapter adapter, Integer[] selected) {
        // The same shape as onStartSelected, ending in deleteTasks.
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        for (Integer select : selected) {
            selectedTasks.add(tasks.get(select));
        }
        deleteTasks(selectedTasks);
    }

    public final void startTasks(List<DownTask> selected) {
        // resume is false, so the start note's paused-only restriction does not apply. The
        // Disposable is not kept.
        DownManager.io(emitter -> start(selected, false, emitter), SubTaskActivity::onStarted, SubTaskActivity::onStartError);
    }
    /**
     * With resume only the paused ones start.
     */
    public static void start(List tasks, boolean resume, ObservableEmitter emitter) {
        DownManager.start(tasks, resume);
        // Emits CHANGED, which onStarted posts on EventBus, which in turn makes onEvent reload the
        // list.
        emitter.onNext(DownManager.CHANGED);
    }
    public static void onStarted(Object data) {
        EventBus.getDefault().post(data);
    }
    /**
     * A failure is dropped: no reload and no message.
     */
    public static void onStartError(Throwable e) { }

    public final void pauseTasks(List<DownTask> selected) {
        // Runs on an io thread; the CHANGED it emits leads to the same reload path as start.
        DownManager.io(emitter -> pause(selected, emitter), SubTaskActivity::onPaused, SubTaskActivity::onPauseError);
    }
    public static void pause(List selected, ObservableEmitter emitter) {
        DownManager.pause(selected);
        emitter.onNext(DownManager.CHANGED);
    }
    public static void onPaused(Object data) {
        EventBus.getDefault().post(data);
    }
    public static void onPauseError(Throwable e) { }

    public final void deleteTasks(List<DownTask> selected) {
        DownManager.io(emitter -> delete(selected, emitter), SubTaskActivity::onDeleted, SubTaskActivity::onDeleteError);
    }
    public static void delete(List selected, ObservableEmitter emitter) {
        // Deletes through DownManager, then emits CHANGED so the list is reloaded without the
        // removed tasks.
        DownManager.delete(selected);
        emitter.onNext(DownManager.CHANGED);
    }
    public static void onDeleted(Object data) {
        EventBus.getDefault().post(data);
    }
    public static void onDeleteError(Throwable e) { }

    public static native void q0(List removed, ObservableEmitter emitter);
    public static native void r0(Object data);
    public static void onRemoveError(Throwable e) { }

    @Override
    public void onDestroy() {
        // Disposes only the latest load. Start, pause and delete calls are not stored, so nothing
        // here disposes them.
        if (subscription != null) subscription.dispose();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
