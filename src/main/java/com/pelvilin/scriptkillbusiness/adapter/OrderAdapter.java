/*
 * Binds a list of OrderBean orders to item_order rows. Each row shows the order number, cover,
 * title, room and headcount, time range, price and a status label picked from the order's status
 * string. Taps on the row and on its reject, accept and scan buttons pass the bound position to
 * the caller's AdapterListener. For a "waitReceive" order whose countdown text is still non-empty,
 * the row's holder runs a one-second Timer. The Timer writes the remaining time on the UI thread
 * and, once the text comes back empty, stops and rebinds the row. The countdown casts mContext to
 * BaseActivity, so that context must be one.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.bean.common.OrderBean;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.Time;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyHolder> {

    protected Context mContext;
    /**
     * Untyped list; each element is cast to OrderBean when bound, so any other element type fails
     * with a ClassCastException.
     */
    protected List mList;
    /**
     * Called without a null check from every click handler, so it must be set before any row is
     * tapped.
     */
    private AdapterListener adapterListener;
    private int mType;

    public OrderAdapter(Context context, List list, int type, AdapterListener li) {
        mContext = context;
        mList = list;
        mType = type;
        adapterListener = li;
    }

    @NonNull
    @Override
    public MyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order, parent, false);
        return new MyHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolder holder, int position) {
        OrderBean bean = (OrderBean) mList.get(position);
        // Each handler captures the position given to this bind and hands that number to the
        // listener.
        holder.llRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemClick(position);
            }
        });
        // The 4f argument is the corner rounding passed to the image loader.
        GlideLoadUtil.loadRoundCornerImage(mContext, bean.getCover(), holder.ivCover, 4f);
        holder.tvReject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemReject(position);
            }
        });
        holder.tvAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemRecive(position);
            }
        });
        holder.tvScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.onItemScan(position);
            }
        });
        holder.tvId.setText("订单号：" + bean.getAppointOrderNo());
        holder.tvTitle.setText(bean.getTitle());
        // Room name and headcount are joined by two spaces, e.g. room "A" with 6 people reads "A
        // 6人".
        holder.tvNum.setText(bean.getRoomName() + "  " + bean.getPeopleNum() + "人");
        // Start and end are shown as given, joined by "~".
        holder.tvDateTime.setText(bean.getStartTime() + "~" + bean.getEndTime());
        holder.tvPrice.setText("¥" + bean.getTotalPrice());
        // The bottom bar is hidden first so that a recycled holder does not keep the bar from its
        // previous order. Only "received" and "waitReceive" show it again. A countdown still
        // running for the previous order is cancelled, so a holder has at most one timer.
        holder.rl_bottom.setVisibility(View.GONE);
        if (holder.timer != null) holder.timer.cancel();
        // The status checks call equals on the status, so a null status throws. "rejectReceive"
        // and "complete" share the grey style and differ only in their label.
        if (bean.getStatus().equals("rejectReceive") || bean.getStatus().equals("complete")) {
            holder.tvState.setText(bean.getStatus().equals("complete") ? "已完成" : "已拒单");
            holder.tvState.setTextColor(Color.parseColor("#999999"));

            holder.rl_bottom.setVisibility(View.GONE);
        } else if (bean.getStatus().equals("received")) {
            holder.tvState.setText("已接单");
            holder.tvState.setTextColor(Color.parseColor("#999999"));

            // An accepted order keeps the bottom bar for the scan button alone; tvScan's
            // visibility is never changed in this method.
            holder.tvRejectTime.setVisibility(View.GONE);
            holder.tvReject.setVisibility(View.GONE);
            holder.tvAccept.setVisibility(View.GONE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
        } else if (bean.getStatus().equals("waitReceive")) {
            holder.tvState.setText("待接单");
            holder.tvState.setTextColor(Color.parseColor("#f86f99"));

            // A pending order shows the countdown text and both the reject and accept buttons.
            // They are set visible here because a recycled holder may have had them hidden.
            holder.tvRejectTime.setVisibility(View.VISIBLE);
            holder.tvReject.setVisibility(View.VISIBLE);
            holder.tvAccept.setVisibility(View.VISIBLE);
            holder.rl_bottom.setVisibility(View.VISIBLE);
            // Time.compareSecond gives the remaining time to the appointment. Only a non-empty
            // answer starts a countdown; an empty one hides the bar again.
            if (!StringUtils.isEmpty(Time.compareSecond(bean.getAppointTime()))) {
                // The reference is overwritten; the earlier Timer was already cancelled above.
                holder.timer = new Timer();
                // The first tick runs one second after binding and then every second, on the
                // Timer's own thread rather than the main thread.
                holder.timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        // The countdown ends with its screen.
                        if (((BaseActivity) mContext).isDestroyed()) {
                            holder.timer.cancel();
                            return;
                        }
                        // Recomputed on each tick so the text follows the clock. Views are only
                        // touched inside runOnUiThread because this code runs off the main thread.
                        String time = Time.compareSecond(bean.getAppointTime());
                        if (!StringUtils.isEmpty(time)) {
                            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    holder.tvRejectTime.setText("自动拒单：" + time);
                                }
                            });
                        } else {
                            // When the text runs out, the timer stops and the row is rebound. If
                            // the status is still "waitReceive", the new bind gets an empty time,
                            // takes the else branch and hides the bottom bar.
                            if (holder.timer != null) holder.timer.cancel();
                            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Uses the position captured at bind time.
                                    notifyItemChanged(position);
                                }
                            });
                        }
                    }
                }, 1000, 1000); // 倒计时
            } else {
                //表示已过期
                holder.rl_bottom.setVisibility(View.GONE);
            }
        } else if (bean.getStatus().equals("evaluated")) {
            holder.tvState.setText("已评价");
            holder.tvState.setTextColor(Color.parseColor("#999999"));

            holder.rl_bottom.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is the row count, with no extra cells.
        return mList.size();
    }

    /**
     * Callbacks for row actions; each receives the adapter position of the row as it was when
     * bound.
     */
    public interface AdapterListener {
        void onItemClick(int pos);

        void onItemReject(int pos);

        void onItemRecive(int pos);

        void onItemScan(int pos);
    }

    /**
     * Holds the row's views, looked up once per inflated item_order layout, plus the countdown
     * Timer for whichever order the holder currently shows.
     */
    public class MyHolder extends RecyclerView.ViewHolder {
        private LinearLayout llRoot;

        private TextView tvId;
        private ImageView ivCover;
        private TextView tvState;
        private TextView tvTitle;
        private TextView tvNum;
        private TextView tvPrice;
        private TextView tvDateTime;
        private TextView tvRejectTime;
        private TextView tvReject;
        private TextView tvAccept;
        private TextView tvScan;
        private RelativeLayout rl_bottom;
        /**
         * Null until a "waitReceive" bind starts a countdown, which happens only when the
         * appointment time has not yet passed; each Timer runs a thread of its own.
         */
        private Timer timer;

        /**
         * View ids come from item_order. A missing id leaves its field null, and the first bind
         * that uses that field throws.
         */
        public MyHolder(View view) {
            super(view);
            llRoot = view.findViewById(R.id.ll_root);
            tvId = view.findViewById(R.id.tv_id);
            ivCover = view.findViewById(R.id.iv_cover);
            tvState = view.findViewById(R.id.tv_state);
            tvTitle = view.findViewById(R.id.tv_title);
            tvNum = view.findViewById(R.id.tv_num);
            tvPrice = view.findViewById(R.id.tv_price);
            tvDateTime = view.findViewById(R.id.tv_date_time);
            tvRejectTime = view.findViewById(R.id.tv_reject_time);
            tvReject = view.findViewById(R.id.tv_reject);
            tvAccept = view.findViewById(R.id.tv_accept);
            tvScan = view.findViewById(R.id.tv_scan);
            rl_bottom = view.findViewById(R.id.rl_bottom);
        }

    }
}
