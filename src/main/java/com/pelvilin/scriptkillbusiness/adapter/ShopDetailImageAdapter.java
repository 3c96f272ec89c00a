/*
 * Supplies image rows for an AdapterView from a list of image addresses, loading each into
 * item_shopdetail_sign's image with rounded corners.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelvilin.scriptkillbusiness.R;

import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

public class ShopDetailImageAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public ShopDetailImageAdapter(Context context, List mlist) {
        this.context = context;
        this.list = mlist;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // Items and ids are not exposed: callers get null here and 0 from getItemId.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row without a parent. The element at position must be a String,
        // since list is filled from an untyped constructor argument.
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopdetail_sign, null);
        ImageView iv_item = v.findViewById(R.id.iv_item);
        GlideLoadUtil.loadRoundCornerImage(context, list.get(position), iv_item, 4f);
        return v;
    }
}
