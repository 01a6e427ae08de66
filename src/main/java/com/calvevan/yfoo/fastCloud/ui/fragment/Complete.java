package com.calvevan.yfoo.fastCloud.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.bt.data.DownTask;
import com.calvevan.yfoo.fastCloud.CommonFragment;
import com.calvevan.yfoo.fastCloud.ui.adapter.DownTaskAdapter;
import com.calvevan.yfoo.fastCloud.ui.adapter.SelectableAdapter;
import com.calvevan.yfoo.fastCloud.ui.widget.recylerview.TouchRecyclerView;

import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;
import com.calvevan.yfoo.fastCloud.R;

public class Complete extends CommonFragment {
    static {
        NativeUtil.classesInit0(155);
    }
    public TouchRecyclerView recyclerView;
    public FrameLayout emptyContainer;
    public LottieAnimationView lottieView;
    /**
     * Starts empty, so it is never null before the first load.
     */
    public List<DownTask> tasks = new ArrayList<>();
    @Override
    public void P0() {
        recyclerView.setAdapter(new DownTaskAdapter(tasks));
    }
    /**
     * Prints only to standard error; the user sees nothing.
     */
    static public void printError(Throwable e) {e.printStackTrace();}
    @Override
    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_list, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        emptyContainer = view.findViewById(R.id.emptyContainer);
        lottieView = view.findViewById(R.id.lottieView);
        return view;
    }
    public final native void T0(List<DownTask> tasks, boolean isEmpty);
    public native void U0(DownTaskAdapter adapter, List tasks);

    /**
     * T0 gets true only when pageMax is 1; message is ignored.
     */
    public void refreshTasks(List<DownTask> tasks, int pageMax, String message){
        T0(tasks, pageMax == 1);
    }

    public native void X0(SelectableAdapter adapter, Integer[] selected);

    public native void Y0(List tasks, boolean refresh, ObservableEmitter emitter);

    @Override
    public native void a0();

    public static native void Z0(Object event);

    /**
     * Swallows the error; nothing is logged or shown.
     */
    static public void ignoreError(Throwable throwable) {

    }
}
