/*
 * Shows download tasks from DownManager.list(-1) and runs start, pause, resume and delete on the
 * rows the user selects. Each action gathers the selected tasks and hands a worker lambda to
 * DownManager.io. The worker calls the engine and emits DownManager.CHANGED, which the second
 * callback posts on EventBus. onEvent then reruns onResume, reloading tasks. Action errors go to
 * empty handlers, so a failed call leaves the list as it was. The task_completed button instead
 * narrows the shown list to tasks with status 3.
 */
package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.bt.engine.DownManager;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.widget.recylerview.TouchRecyclerView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class Downing extends CommonFragment {
    static {
        NativeUtil.classesInit0(210);
    }
    public TouchRecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public LottieAnimationView lottieView;
    /**
     * Only showTasks changes this list; every action reads selected positions from it.
     */
    public List<DownTask> tasks = new ArrayList<>();
    public Disposable subscription;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DownTaskAdapter adapter = new DownTaskAdapter(tasks);
        recyclerView.setAdapter(adapter);
        // Each bindAction ties a button id in this fragment's view to a handler that receives the
        // adapter and the selected positions.
        adapter.bindAction(getView(), R.id.task_start, this::onStartSelected);
        adapter.bindAction(getView(), R.id.task_pause, this::onPauseSelected);
        adapter.bindAction(getView(), R.id.task_resume, this::onResumeSelected);
        adapter.bindAction(getView(), R.id.task_delete, this::onDeleteSelected);
        adapter.bindAction(getView(), R.id.task_completed, this::selectCompleted);
    }

    @Override
    public void onResume() {
        super.onResume();
        DownTaskAdapter adapter = (DownTaskAdapter) recyclerView.getAdapter();
        // -1 is passed to list here where Complete passes 3; onResume is also the reload path for
        // CHANGED events.
        subscription = DownManager.io(emitter -> emitter.onNext(DownManager.list(-1)), list -> onTasksLoaded(adapter, (List) list), Downing::printError);
    }

    @Override
    public void onEvent(String event) {
        if (event.equals(DownManager.CHANGED)) onResume();
    }
    static public void printError(Throwable e) {e.printStackTrace();}
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyContainer = view.findViewById(R.id.emptyContainer);
        lottieView = view.findViewById(R.id.lottieView);
        return view;
    }

    public final void showTasks(List<DownTask> tasks, boolean replace) {
        // Clearing and refilling in place keeps the same list object; e.g. replace true with 4
        // loaded tasks shows exactly 4.
        if (replace) this.tasks.clear();
        this.tasks.addAll(tasks);
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyContainer.setVisibility(this.tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }

    public void onTasksLoaded(DownTaskAdapter adapter, List tasks) {
        adapter.clearSelection();
        showTasks(tasks, true);
    }

    public void onDeleteSelected(SelectableAdapter adapter, Integer[] selected) {
        // An empty selection returns before clearSelection, so the selection and list stay
        // untouched.
        if (selected.length == 0) return;
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        // Positions index tasks as currently shown, so after selectCompleted they refer to the
        // filtered list.
        for (int item : selected) {
            selectedTasks.add(tasks.get(item));
        }
        deleteTasks(selectedTasks);
    }

    /**
     * Ignores selected and never returns early. Only tasks with status 3 go to showTasks, with true, and
     * tasks itself is unchanged.
     */
    public void selectCompleted(SelectableAdapter adapter, Integer[] selected) {
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        for (DownTask task : tasks) {
            // A separate list is needed because showTasks clears tasks before adding, so passing
            // tasks itself would leave it empty.
            if (task.status != 3) continue;
            selectedTasks.add(task);
        }
        showTasks(selectedTasks, true);
    }

    /**
     * Same position rules as onDeleteSelected; the gathered tasks go to pauseTasks.
     */
    public void onPauseSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0) return;
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        for (int item : selected) {
            selectedTasks.add(tasks.get(item));
        }
        pauseTasks(selectedTasks);
    }

    /**
     * Same position rules as onDeleteSelected; the gathered tasks go to resumeTasks.
     */
    public void onResumeSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0) return;
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        for (int item : selected) {
            selectedTasks.add(tasks.get(item));
        }
        resumeTasks(selectedTasks);
    }

    public void onStartSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0) return;
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        for (int item : selected) {
            selectedTasks.add(tasks.get(item));
        }
        // resume is false here and true in resumeTasks; both run through start, which emits
        // CHANGED after DownManager.start returns.
        DownManager.io(emitter -> start(selectedTasks, false, emitter), Downing::onStarted, Downing::ignoreStartError);
    }

    public void start(List tasks, boolean resume, ObservableEmitter emitter) {
        DownManager.start(tasks, resume);
        // This emitted value is what onStarted posts on EventBus, triggering the reload.
        emitter.onNext(DownManager.CHANGED);
    }

    @Override
    public void onDestroyView() {
        // Only the list-loading subscription is kept; action subscriptions from DownManager.io are
        // not stored or disposed here.
        if (subscription != null) subscription.dispose();
        super.onDestroyView();
    }

    /**
     * showTasks gets true only when pageMax is 1; message is ignored.
     */
    public void refreshTasks(List<DownTask> tasks, int pageMax, String message){
        showTasks(tasks, pageMax == 1);
    }

    public void pause(List tasks, ObservableEmitter emitter) {
        DownManager.pause(tasks);
        emitter.onNext(DownManager.CHANGED);
    }

    public void delete(List tasks, ObservableEmitter emitter) {
        DownManager.delete(tasks);
        emitter.onNext(DownManager.CHANGED);
    }

    public native void m1(List apks, ObservableEmitter emitter);

    public static void onStarted(Object event) {
        EventBus.getDefault().post(event);
    }

    static public void ignoreStartError(Throwable throwable) {

    }

    public final void deleteTasks(List<DownTask> tasks) {
        // Delete, pause and resume each post CHANGED through their own callback and swallow errors
        // in an empty handler.
        DownManager.io(emitter -> delete(tasks, emitter), Downing::onDeleted, Downing::ignoreRemoveError);
    }

    public static void onPaused(Object event) {
        EventBus.getDefault().post(event);
    }

    public static void onDeleted(Object event) {
        EventBus.getDefault().post(event);
    }

    public static native void n1(Object event);

    static public void ignoreStopError(Throwable throwable) {

    }

    public final void pauseTasks(List<DownTask> tasks) {
        // Pause errors go to ignoreStopError; the emitted event posts through onPaused like the
        // others.
        DownManager.io(emitter -> pause(tasks, emitter), Downing::onPaused, Downing::ignoreStopError);
    }

    public final void resumeTasks(List<DownTask> tasks) {
        // Same worker as onStartSelected but with resume true, so it shares onStarted and
        // ignoreStartError.
        DownManager.io(emitter -> start(tasks, true, emitter), Downing::onStarted, Downing::ignoreStartError);
    }

    static public void ignoreRemoveError(Throwable throwable) {

    }

    static public void ignoreClearError(Throwable throwable) {

    }
}
