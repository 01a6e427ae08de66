/*
 * A RecyclerView adapter over a fixed JSON array of space packages; each item_space row shows an
 * object's "name" and "price". Tapping a row opens VipActivity with a "url" extra built from the
 * current user's id, the package name and tradeType=size.
 */
package com.calvevan.yfoo.fastCloud.ui.setting;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calvevan.yfoo.fastCloud.R;
import com.nmmedit.protect.NativeUtil;
import com.calvevan.yfoo.fastCloud.pref.AppPref;

public class SpaceActivity$2 extends RecyclerView.Adapter {
    public final SpaceActivity activity;
    public final JSONArray vipArray;

    static {
        // Registers the native implementations of this class.
        NativeUtil.classesInit0(114);
    }

    public SpaceActivity$2(SpaceActivity activity, JSONArray vipArray) {
        this.activity = activity;
        this.vipArray = vipArray;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_space, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        JSONObject obj = vipArray.getJSONObject(position);
        ((TextView) holder.itemView.findViewById(R.id.title)).setText(obj.getString("name"));
        ((TextView) holder.itemView.findViewById(R.id.info)).setText(obj.getString("price"));
        // The listener is set again on every bind, so a recycled row opens the package now at that
        // position.
        holder.itemView.setOnClickListener(view -> onVipItemClick(obj, view));
    }

    public void onVipItemClick(JSONObject obj, View view) {
        // The stored user info must be present here, since its id is read without a check. The
        // package name goes into the query exactly as it stands in the JSON.
        activity.startActivity(new Intent(activity, VipActivity.class).putExtra("url", new StringBuilder("http://pay.example/v2/web/pay.php?app=fast&uid=")
                .append(AppPref.getInstance().getUserInfo().getId()).append("&name=").append(obj.getString("name")).append("&tradeType=size").toString()));
    }

    @Override
    public int getItemCount() {
        return vipArray.size();
    }
}
