/*
 * RecyclerView adapter over a caller-owned list of BalanceBean records, held by reference. Each
 * row shows the remark, creation time and amount as received, and the rows have no click handling.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.bean.common.BalanceBean;

import java.util.List;

/**
 * Lists asset records: remark, time and the signed amount.
 */
public class BalanceAdapter extends RecyclerView.Adapter<BalanceAdapter.ViewHolder> {

    protected Context mContext;
    protected List<BalanceBean> mList;
    private int mType;

    public BalanceAdapter(Context context, List<BalanceBean> list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_balance, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position indexes straight into mList, so the caller must notify the adapter after
        // changing the list.
        BalanceBean bean = mList.get(position);
        holder.tv_remark.setText(bean.getRemark());
        holder.tv_time.setText(bean.getCreateTime());
        holder.tv_amount.setText(bean.getAmount());
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Finds the three text views once per inflated row, so binding a reused row does no view
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_remark;
        private TextView tv_time;
        private TextView tv_amount;

        public ViewHolder(View view) {
            super(view);
            tv_remark = view.findViewById(R.id.tv_remark);
            tv_time = view.findViewById(R.id.tv_time);
            tv_amount = view.findViewById(R.id.tv_amount);
        }
    }
}
