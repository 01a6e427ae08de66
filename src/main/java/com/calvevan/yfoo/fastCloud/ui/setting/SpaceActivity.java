/*
 * A storage screen. It shows used and total space from the stored user info, a history of space
 * entries fetched with getSizeLog into signInfos, and a package list parsed from the
 * space_packages string resource. Both loads run on the IO scheduler and deliver on the main
 * thread. The history adapter is attached first over the empty list and refreshed when the reply
 * arrives. The package adapter is created only once its list has been parsed.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.calvevan.yfoo.fastCloud.App;
import com.github.mikephil.charting.charts.PieChart;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.CommonActivity;
import com.calvevan.yfoo.fastCloud.R;
import com.calvevan.yfoo.fastCloud.http.HttpClient;
import com.calvevan.yfoo.fastCloud.model.Response;
import com.calvevan.yfoo.fastCloud.model.SignInfo;
import com.calvevan.yfoo.fastCloud.model.UserInfo;
import com.calvevan.yfoo.fastCloud.pref.AppPref;
import com.calvevan.yfoo.fastCloud.ui.widget.recylerview.UnExceptionLinearLayoutManager;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SpaceActivity extends CommonActivity {

    @BindView(R.id.space_size)
    public TextView spaceSize;

    @BindView(R.id.recyler_view)
    public RecyclerView recyclerView;
    public List<SignInfo> signInfos = new ArrayList<>();

    @BindView(R.id.recyler_view_vip)
    public RecyclerView recyclerViewVip;

    @BindView(R.id.pie_chart)
    public PieChart pieChart;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(224);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space);
        spaceSize = findViewById(R.id.space_size);
        recyclerView = findViewById(R.id.recyler_view);
        recyclerViewVip = findViewById(R.id.recyler_view_vip);
        pieChart = findViewById(R.id.pie_chart);
        recyclerView.setLayoutManager(new UnExceptionLinearLayoutManager(this));
        // Must be attached before the request completes, because onSignInsLoaded calls
        // getAdapter().notifyDataSetChanged().
        recyclerView.setAdapter(new SpaceActivity$1(this));
        HttpClient.getApi().getSizeLog().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignInsLoaded, SpaceActivity::onDataError);
        Observable.create(SpaceActivity::loadPackages).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVipListLoaded, SpaceActivity::onVipDataError);
    }

    /**
     * The space of the stored user info: used and free, in the text and the pie chart.
     */
    @Override
    public void onResume() {
        super.onResume();
        UserInfo info = AppPref.getInstance().getUserInfo();
        // With no stored user, the text and the chart keep their layout defaults.
        if (info == null) return;
        long size = info.getSpaceSize();
        spaceSize.setText("已用 " + Formatter.formatFileSize(this, info.space_use_size) + " / 共 " + Formatter.formatFileSize(this, size));
        // Free space is clamped at 0, e.g. 6 GB used of 5 GB gives slices of 6 GB and 0 rather
        // than a negative slice.
        pieChart.setData(new float[]{info.space_use_size, Math.max(0, size - info.space_use_size)}, new String[]{"已用", "可用"});
    }

    public static void loadPackages(ObservableEmitter emitter) {
        // A parse failure thrown here is routed by Observable.create to onVipDataError, and the
        // package list is then never set up.
        emitter.onNext(JSON.parseArray(App.getApp().getString(R.string.space_packages)));
        emitter.onComplete();
    }

    public void onSignInsLoaded(Response result) {
        if (result.getCode() == 200) {
            // Entries are appended, not replaced, and the unchecked cast expects getData() to hold
            // a list of SignInfo; a non-200 reply changes nothing.
            signInfos.addAll((Collection<? extends SignInfo>) result.getData());
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    // Load errors are ignored.
    public static void onDataError(Throwable throwable) {

    }

    public static void onVipDataError(Throwable throwable) {

    }

    public void onVipListLoaded(Object result) {
        JSONArray response = (JSONArray) result;
        // The layout manager is set here together with the adapter, so the package list has
        // neither until parsing succeeds.
        recyclerViewVip.setLayoutManager(new UnExceptionLinearLayoutManager(this));
        recyclerViewVip.setAdapter(new SpaceActivity$2(this, response));
    }
}
