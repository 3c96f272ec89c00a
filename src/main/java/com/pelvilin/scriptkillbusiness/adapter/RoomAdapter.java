/*
 * Binds RoomBean rooms to item_room rows showing the name, price per person with the minimum
 * headcount, the introduction and an on-shelf badge. Taps on the row, the edit button and the
 * cancel button pass the bound position to the caller's RoomAdapterListener. That listener is
 * called without a null check, so it must be set before any tap.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.bean.common.RoomBean;

import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RoomAdapter.MyHolder> {

    protected Context mContext;
    /**
     * Untyped; each element is cast to RoomBean when bound.
     */
    protected List mList;
    private RoomAdapterListener adapterListener;
    private int mType;

    public RoomAdapter(Context context, List list, int type, RoomAdapterListener li) {
        mContext = context;
        mList = list;
        mType = type;
        adapterListener = li;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_room, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        RoomBean bean = (RoomBean) mList.get(position);
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemClick(position);
            }
        });
        holder.tvEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemEdit(position);
            }
        });
        // The button held in tvCancle reports onItemDelete, not a cancel event.
        holder.tvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemDelete(position);
            }
        });
        holder.tvTitle.setText(bean.getRoomName());
        // E.g. a unit price of 58 and a minimum of 4 give "¥58/人   最低人数：4".
        holder.tvPriceNum.setText("¥" + bean.getUnitPrice() + "/人   最低人数：" + bean.getPeopleNumMin());
        holder.tvIntroduction.setText(bean.getIntroduce());
        // Only the exact status "on" counts as listed; any other value shows the unlisted label,
        // and a null status throws.
        holder.tvOnline.setText(bean.getStatus().equals("on") ? "已上架" : "未上架");
        // The same test picks the theme colour for listed rooms and a light grey for the rest.
        holder.tvOnline.setBackgroundColor(mContext.getResources().getColor(bean.getStatus().equals("on") ? R.color.color_theme : R.color.color_ebebeb));
    }

    @Override
    public int getItemCount() {
        // The row count equals the list size; the list must not be null.
        return mList.size();
    }

    public interface RoomAdapterListener {
        void onItemClick(int pos);

        void onItemEdit(int pos);

        void onItemDelete(int pos);
    }

    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;
        private TextView tvTitle;
        private TextView tvPriceNum;
        private TextView tvIntroduction;
        private TextView tvEdit;
        private TextView tvCancle;
        private TextView tvOnline;

        /**
         * tvCancle is bound to tv_cancel and tvTitle to tv_name, so these field names and layout
         * ids differ.
         */
        public MyHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.ll_root);
            tvEdit = view.findViewById(R.id.tv_edit);
            tvCancle = view.findViewById(R.id.tv_cancel);
            tvTitle = view.findViewById(R.id.tv_name);
            tvOnline = view.findViewById(R.id.tv_online);
            tvPriceNum = view.findViewById(R.id.tv_price_num);
            tvIntroduction = view.findViewById(R.id.tv_introduction);
        }

    }
}
