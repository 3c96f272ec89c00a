/*
 * Binds WithdrawBean withdrawal requests to item_withdraw rows with the requested amount, a status
 * label and colour, and the request time. Rejected requests also get a reason section that starts
 * collapsed and opens or closes when its header is tapped. The open or closed state lives only in
 * the views themselves. The adapter takes no listener and reports nothing back.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.bean.common.WithdrawBean;

import java.util.List;

public class WithdrawAdapter extends RecyclerView.Adapter<WithdrawAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * Untyped; each element is cast to WithdrawBean when bound.
     */
    protected List mList;
    private int mType;

    public WithdrawAdapter(Context context, List list, int type) {
        mContext = context;
        mList = list;
        mType = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_withdraw, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        WithdrawBean bean = (WithdrawBean) mList.get(position);
        holder.tv_amount.setText("提现申请 ¥" + bean.getApplyAmount());
        // Three cases: "waitApprove" shows as pending in pink, and "reject" shows as refused in
        // grey. Any other value, including an unknown one, shows as approved. A null status
        // throws.
        if (bean.getApproveStatus().equals("waitApprove")) {
            holder.tv_state.setText("申请中");
            holder.tv_state.setTextColor(Color.parseColor("#F86F99"));
        } else if (bean.getApproveStatus().equals("reject")){
            holder.tv_state.setText("已拒绝");
            holder.tv_state.setTextColor(Color.parseColor("#999999"));
        } else {
            holder.tv_state.setText("已通过");
            holder.tv_state.setTextColor(Color.parseColor("#666666"));
        }
        holder.tv_time.setText(bean.getApplyTime());
        // Hidden first so a recycled holder does not keep the section from an earlier rejected
        // request.
        holder.ll_reject.setVisibility(View.GONE);
        if (bean.getApproveStatus().equals("reject")) {
            // A rejected row always opens collapsed, with the reason text loaded but hidden and
            // the matching arrow icon.
            holder.iv_down_up.setImageResource(R.mipmap.ic_detil_unflod);
            holder.tv_reason.setText(bean.getApproveRemark());
            holder.tv_reason.setVisibility(View.GONE);
            holder.ll_reject.setVisibility(View.VISIBLE);
        }
        // The tap reads tv_reason's visibility as the open or closed state and swaps the arrow
        // with it, so no flag is kept. E.g. a hidden reason becomes shown, with the other icon.
        holder.ll_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.tv_reason.getVisibility() == View.VISIBLE) {
                    holder.iv_down_up.setImageResource(R.mipmap.ic_detil_unflod);
                    holder.tv_reason.setVisibility(View.GONE);
                } else {
                    holder.iv_down_up.setImageResource(R.mipmap.ic_detil_flod);
                    holder.tv_reason.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count is the list size; the list must not be null.
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_amount;
        private TextView tv_state;
        private TextView tv_time;
        private TextView tv_reason;
        private LinearLayout ll_down;
        private LinearLayout ll_reject;
        private ImageView iv_down_up;

        public ViewHolder(View view) {
            super(view);
            tv_amount = view.findViewById(R.id.tv_amount);
            tv_time = view.findViewById(R.id.tv_time);
            tv_state = view.findViewById(R.id.tv_state);
            tv_reason = view.findViewById(R.id.tv_reason);
            ll_reject = view.findViewById(R.id.ll_reject);
            ll_down = view.findViewById(R.id.ll_down);
            iv_down_up = view.findViewById(R.id.iv_down_up);
        }

    }
}
