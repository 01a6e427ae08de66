package com.calvevan.yfoo.fastCloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Base of the app's tabs. The lifecycle calls Q0 to make the view, P0 once it exists, m0 whenever
 * the tab comes back, e0 when it is hidden or shown and a0 when it goes away; events posted on the
 * default EventBus reach onEvent.
 */
public class CommonFragment extends Fragment {

    public View Q0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void P0() {
    }

    public void m0() {
    }

    public void e0(boolean hidden) {
    }

    public void a0() {
    }

    @Subscribe
    public void onEvent(String event) {
    }

    public FragmentActivity k() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return Q0(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        P0();
    }

    @Override
    public void onResume() {
        super.onResume();
        m0();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        e0(hidden);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        a0();
        super.onDestroyView();
    }
}
