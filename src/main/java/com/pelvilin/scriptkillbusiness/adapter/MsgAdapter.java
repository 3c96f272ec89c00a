/*
 * RecyclerView adapter over a caller-owned list of MsgBean messages. Each bind fills the title,
 * content and time and toggles the unread dot from the status string. It also sets a row click
 * that reads the holder's current adapter position and passes it to the AdapterListener given at
 * construction.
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
import com.pelvilin.scriptkillbusiness.bean.common.MsgBean;

import java.util.List;

/**
 * Lists messages: title, content, time and a dot while the message is "unread". A row tap goes to
 * the listener with the row position.
 */
public class MsgAdapter extends RecyclerView.Adapter<MsgAdapter.ViewHolder> {

    protected Context mContext;
    protected List<MsgBean> mList;
    private int mType;
    /**
     * Must be non-null, because row taps call it without a check.
     */
    private AdapterListener listener;

    public MsgAdapter(Context context, List<MsgBean> list, int type, AdapterListener listener) {
        mContext = context;
        mList = list;
        mType = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MsgBean bean = mList.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getCreateTime());
        // Only the exact, case-sensitive status "unread" shows the dot; any other value, null
        // included, hides it. Both branches set visibility, which matters because holders are
        // reused.
        holder.v_unread.setVisibility("unread".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);
        // Each bind sets a new listener, replacing the one left from the holder's previous row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at tap time instead of being captured, so it stays right
                // after items move. It can be RecyclerView.NO_POSITION (-1) while a change is
                // pending.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public interface AdapterListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_content;
        private TextView tv_time;
        private View v_unread;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
            tv_time = view.findViewById(R.id.tv_time);
            v_unread = view.findViewById(R.id.v_unread);
        }
    }
}
