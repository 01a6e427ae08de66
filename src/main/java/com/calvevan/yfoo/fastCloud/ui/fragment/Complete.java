/*
 * Lists finished download tasks in a recycler view and lets the user delete selected ones.
 * onResume asks DownManager.io to run list(3) in the background, and onTasksLoaded clears the
 * selection and replaces the contents of tasks. A delete runs DownManager.delete in the background
 * and posts DownManager.CHANGED on EventBus. onEvent answers that event by rerunning onResume, so
 * this list reloads.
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

public class Complete extends CommonFragment {
    static {
        NativeUtil.classesInit0(155);
    }
    public TouchRecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public LottieAnimationView lottieView;
    /**
     * showTasks clears and refills this list in place, and the adapter is built from it in
     * onViewCreated.
     */
    public List<DownTask> tasks = new ArrayList<>();
    public Disposable subscription;
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DownTaskAdapter adapter = new DownTaskAdapter(tasks);
        recyclerView.setAdapter(adapter);
        adapter.bindAction(getView(), R.id.task_delete, this::onDeleteSelected);
    }

    @Override
    public void onResume() {
        super.onResume();
        DownTaskAdapter adapter = (DownTaskAdapter) recyclerView.getAdapter();
        // subscription keeps only the newest load; an event-triggered reload overwrites it, and
        // onDestroyView disposes just that one.
        subscription = DownManager.io(emitter -> emitter.onNext(DownManager.list(3)), list -> onTasksLoaded(adapter, (List) list), Complete::printError);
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
        // With replace false the new tasks are appended, e.g. 3 shown plus 2 loaded gives 5; with
        // true the result is 2. The empty view follows the final count.
        if (replace) this.tasks.clear();
        this.tasks.addAll(tasks);
        recyclerView.getAdapter().notifyDataSetChanged();
        emptyContainer.setVisibility(this.tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }
    public void onTasksLoaded(DownTaskAdapter adapter, List tasks) {
        adapter.clearSelection();
        showTasks(tasks, true);
    }

    /**
     * showTasks gets true only when pageMax is 1; message is ignored.
     */
    public void refreshTasks(List<DownTask> tasks, int pageMax, String message){
        showTasks(tasks, pageMax == 1);
    }

    public void onDeleteSelected(SelectableAdapter adapter, Integer[] selected) {
        // Nothing selected means no delete and no selection reset.
        if (selected.length == 0) return;
        adapter.clearSelection();
        List<DownTask> selectedTasks = new ArrayList<>();
        // selected holds adapter positions, which index tasks, so tasks must still match what is
        // on screen.
        for (int item : selected) {
            selectedTasks.add(tasks.get(item));
        }
        // Passing true makes delete emit CHANGED, which onDeleted posts on EventBus; errors are
        // dropped by ignoreError.
        DownManager.io(emitter -> delete(selectedTasks, true, emitter), Complete::onDeleted, Complete::ignoreError);
    }

    /**
     * With refresh the lists reload.
     */
    public void delete(List tasks, boolean refresh, ObservableEmitter emitter) {
        DownManager.delete(tasks);
        if (refresh) emitter.onNext(DownManager.CHANGED);
    }

    @Override
    public void onDestroyView() {
        // Null until onResume has run, e.g. if the view is destroyed before the fragment resumes.
        if (subscription != null) subscription.dispose();
        super.onDestroyView();
    }

    public static void onDeleted(Object event) {
        EventBus.getDefault().post(event);
    }

    static public void ignoreError(Throwable throwable) {

    }
}
