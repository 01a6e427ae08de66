package com.calvevan.yfoo.fastCloud.ui;

import android.os.Bundle;

import butterknife.BindView;

import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.widget.recylerview.TouchRecyclerView;

import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SubTaskActivity extends CommonActivity {

    public List<DownTask> tasks = new ArrayList<>();
    @BindView(R.id.recyclerView)
    public TouchRecyclerView recyclerView;
    public Disposable subscription;

    static {
        NativeUtil.classesInit0(242);
    }

    @Override
    public native void onCreate(Bundle savedInstanceState);

    public native void d0(DownTaskAdapter adapter, List tasks);

    public void onSelectionChanged(List<DownTask> selection, int action, String title) {
        // Only action 1 passes true. Every other action value passes false.
        Z(selection, action == 1);
    }

    public final native void Z(List<DownTask> updated, boolean criteria);

    public native void j0(SelectableAdapter adapter, Integer[] selected);

    public void onStartSelected(SelectableAdapter adapter, Integer[] selected) {
        // An empty selection returns before clearSelection, so the adapter keeps its state.
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        for (Integer select : selected) {
            // selected holds positions in tasks. Each must be in range, or get throws.
            selectedTasks.add(tasks.get(select));
        }
        t0(selectedTasks);
    }

    // Collects the tasks whose status is 3
    public void onCompletedSelected(SelectableAdapter adapter, Integer[] selected) {
        // Unlike the other actions, this ignores selected and never returns early. It scans every
        // task and calls Z even when none match.
        adapter.clearSelection();
        ArrayList<DownTask> completedTasks = new ArrayList<>();
        for (DownTask task : tasks) {
            if (task.status != 3)
                continue;
            completedTasks.add(task);
        }
        Z(completedTasks, true);
    }

    public void onPauseSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        for (Integer select : selected) {
            selectedTasks.add(tasks.get(select));
        }
        u0(selectedTasks);
    }

    public void onDeleteSelected(SelectableAdapter adapter, Integer[] selected) {
        if (selected.length == 0)
            return;
        adapter.clearSelection();
        ArrayList<DownTask> selectedTasks = new ArrayList<>();
        for (Integer select : selected) {
            selectedTasks.add(tasks.get(select));
        }
        v0(selectedTasks);
    }

    public final native void t0(List<DownTask> selected);
    public static native void a0(List tasks, boolean reMap, ObservableEmitter emitter);
    public static native void b0(Object data);
    /**
     * Start, pause, delete and remove errors are all dropped silently.
     */
    public static void onStartError(Throwable e) { }

    public final native void u0(List<DownTask> selected);
    public static native void k0(List selected, ObservableEmitter emitter);
    public static native void l0(Object data);
    public static void onPauseError(Throwable e) { }

    public final native void v0(List<DownTask> selected);
    public static native void n0(List selected, ObservableEmitter emitter);
    public static native void o0(Object data);
    public static void onDeleteError(Throwable e) { }

    public static native void q0(List removed, ObservableEmitter emitter);
    public static native void r0(Object data);
    public static void onRemoveError(Throwable e) { }

    @Override
    public native void onDestroy();
}
