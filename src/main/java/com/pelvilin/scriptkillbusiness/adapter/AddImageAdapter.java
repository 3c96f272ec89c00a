/*
 * Backs a grid of picked images. Positions below the list size show their URL with rounded
 * corners, and one extra position shows the add tile while the cap is not reached. The list is
 * held by reference, so callers change it and then notify the adapter to redraw.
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

/**
 * Shows the picked image URLs and, while fewer than max are present, a trailing add tile. A click
 * on any tile reports its position; position == list size is the add tile.
 */
public class AddImageAdapter extends BaseAdapter {
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    private Context context;
    private List<String> list;
    private OnItemClickListener listener;
    /**
     * Tile cap; once the list reaches it, the add tile disappears.
     */
    private int max;

    /**
     * tag: no caller uses it (null is passed).
     */
    public AddImageAdapter(Context context, List<String> list, Object tag, OnItemClickListener listener, int max) {
        this.context = context;
        this.list = list;
        this.listener = listener;
        this.max = max;
    }

    @Override
    public int getCount() {
        // Example with max 9: 3 images give 4 tiles, the last being the add tile. 9 images give 9
        // tiles and no add tile. A longer list is cut to 9 tiles.
        return list.size() < max ? list.size() + 1 : max;
    }

    @Override
    public Object getItem(int position) {
        // The add tile has no backing item, so it returns null.
        return position < list.size() ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is not reused. Inflating without a
        // parent drops the root's layout params.
        View v = LayoutInflater.from(context).inflate(R.layout.item_shopdetail_sign, null);
        ImageView iv_item = v.findViewById(R.id.iv_item);
        if (position < list.size()) {
            GlideLoadUtil.loadRoundCornerImage(context, list.get(position), iv_item, 4f);
        } else {
            GlideLoadUtil.loadRoundCornerImage(context, R.mipmap.btn_adpic_add, iv_item, 4f);
        }
        // The final position is captured, so the tap reports the index this view was built for.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
        return v;
    }
}
