/*
 * Shows scripts in item_script cells behind one fixed leading cell at position 0 that opens
 * AddScriptActivity. Adapter position p shows mList element p - 1. Tapping a script opens a bottom
 * dialog to toggle its listing, edit it or delete it. Toggling calls the hosting BaseActivity's
 * presenter and, on success, flips the status locally and refreshes that cell. Editing reopens
 * AddScriptActivity with the script id, and deleting is handed to the ScriptListener. mContext
 * must be a BaseActivity for the toggle to work.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelvilin.app.uiframework.dialog.BottomChoiceDialog;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.AddScriptActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.common.ScriptBean;

import java.util.Arrays;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

public class ScriptAdapter extends RecyclerView.Adapter<ScriptAdapter.ViewHolder> {

    protected Context mContext;
    /**
     * Indexed with an offset of one: cell 1 is element 0, cell 2 is element 1, and so on.
     */
    protected List<ScriptBean> mList;
    private ScriptListener listener;
    private int mType;

    public ScriptAdapter(Context context, List list, int type, ScriptListener listener) {
        mContext = context;
        mList = list;
        mType = type;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ScriptAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_script, parent, false);
        return new ScriptAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // The add cell gets an empty bean so beanCopy is always assigned. That bean is never read,
        // as every use of it sits behind a position != 0 check.
        ScriptBean bean = new ScriptBean();
        if (position != 0) bean = mList.get(position - 1);
        // A final copy so the click and callback classes below can capture it.
        final ScriptBean beanCopy = bean;
        if (position == 0) {
            // The badge is hidden and the fixed add image is set, undoing whatever a recycled
            // script cell showed.
            holder.iv_state.setVisibility(View.GONE);
            holder.iv_cover.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.btn_adpic_script));
        } else {
            // "on" shows the on badge and any other status the off badge; a null status throws.
            holder.iv_state.setImageResource(beanCopy.getStatus().equals("on") ? R.mipmap.badge_on : R.mipmap.badge_off);
            holder.iv_state.setVisibility(View.VISIBLE);
            GlideLoadUtil.loadRoundCornerImage(mContext, mList.get(position - 1).getCover(), holder.iv_cover, 4f);
        }
        holder.ll_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen with no extras, unlike edit, which passes the script id.
                if (position == 0) ActivityJumpHelper.getInstance().goActivity(mContext, AddScriptActivity.class);
                else {
                    // The list order fixes the indices below: 0 toggles the listing, with a label
                    // that depends on the current status, 1 edits and 2 deletes.
                    new BottomChoiceDialog(mContext)
                            .setList(Arrays.asList(beanCopy.getStatus().equals("on") ? "下架" : "上架", "编辑", "删除"))
                            .setOnItemClickListener(new BottomChoiceDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int index) {
                                    if (index == 0) {
                                        ((BaseActivity) mContext).presenter.upDownScript(beanCopy.getId(), new MyCallBack<BaseBean>() {
                                            @Override
                                            public void callback(BaseBean body) {
                                                // The toggled script, wherever it sits now.
                                                beanCopy.setStatus(beanCopy.getStatus().equals("on") ? "off" : "on");
                                                notifyItemChanged(mList.indexOf(beanCopy) + 1);
                                            }

                                            // On failure nothing changes: the status stays as it
                                            // was and the cell is not refreshed.
                                            @Override
                                            public void failed(BaseBean body) {

                                            }
                                        });
                                    } else if (index == 1) {
                                        // The id travels under the key "id".
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", beanCopy.getId());
                                        ActivityJumpHelper.getInstance().goActivity(mContext, AddScriptActivity.class, bundle);
                                    } else if (index == 2) {
                                        // Passes the list index, not the cell position, so tapping
                                        // cell 3 reports 2. The listener is optional here and is
                                        // null-checked before use.
                                        if (listener != null) listener.onDelete(position - 1);
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // One more than the list size, to make room for the add cell; a null list gives 1, so only
        // the add cell shows. E.g. 3 scripts give 4 cells.
        return mList != null ? (mList.size() + 1) : 1;
    }

    /**
     * Note that iv_cover is bound to the view id iv_source.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout ll_root;
        private ImageView iv_cover;
        private ImageView iv_state;

        public ViewHolder(View view) {
            super(view);
            ll_root = view.findViewById(R.id.ll_root);
            iv_cover = view.findViewById(R.id.iv_source);
            iv_state = view.findViewById(R.id.iv_state);
        }

    }

    /**
     * Receives the mList index of the script chosen for deletion. This adapter neither removes the
     * item nor refreshes the list itself.
     */
    public interface ScriptListener {
        void onDelete(int pos);
    }
}
