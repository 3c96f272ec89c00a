/*
 * Shows one type of message as a paged list with pull-to-refresh and load-more. The type comes
 * from the fragment's arguments, and getListData asks the presenter for pages of 10, replacing the
 * list on page 1 and appending on later pages. Tapping an unread item first marks it read on the
 * server. It then opens a screen chosen by the message's type.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.MessageDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.OrderDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.WithdrawalRecordActivity;
import com.pelvilin.scriptkillbusiness.adapter.MsgAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMsgListBack;
import com.pelvilin.scriptkillbusiness.bean.common.MsgBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;

public class MessageChildFragment extends BaseFragment {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Read from the arguments in onInitView and sent with every page request.
     */
    private String type;
    /**
     * The page to request next, counting from 1; onRefresh resets it and onLoadMore advances it
     * before each request.
     */
    private int pageIndex = 1;
    /**
     * Shared with the adapter, so it is changed in place and followed by notifyDataSetChanged.
     */
    private List<MsgBean> list = new ArrayList<>();
    private MsgAdapter adapter;

    /**
     * Used by the system when it restores the fragment; the arguments come back with it.
     */
    public MessageChildFragment() {
    }

    /**
     * The type goes into the arguments rather than a field so that it comes back when the system
     * restores the fragment through the no-argument constructor.
     */
    public MessageChildFragment(String messageType) {
        Bundle bundle = new Bundle();
        bundle.putString("type", messageType);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_messagechild;
    }

    @Override
    protected void onInitData() {
        adapter = new MsgAdapter(mContext, list, 0, new MsgAdapter.AdapterListener() {
            @Override
            public void onItemClick(final int position) {
                // An unread message is marked read on the server first; its screen opens only
                // after that succeeds, and a failed call leaves it unread and opens nothing.
                if (list.get(position).getStatus().equals("unread")) {
                    presenter.readMessage(list.get(position).getId(), new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean bean) {//去更新
                            // Setting the status locally shows the item as read without fetching
                            // the page again.
                            list.get(position).setStatus("read");
                            adapter.notifyDataSetChanged();
                            // Only appoint, help and profitApplyApprove open a screen: appoint
                            // passes the linked record's id, help passes the message's own id,
                            // profitApplyApprove passes nothing, and any other type is only marked
                            // read.
                            if (list.get(position).getType().equals("appoint")) {//预约
                                Bundle bundle=new Bundle();
                                bundle.putString("id",list.get(position).getLinkDataId());
                                ActivityJumpHelper.getInstance().goActivity(mContext, OrderDetailActivity.class, bundle);
                            }else if (list.get(position).getType().equals("help")){
                                Bundle bundle=new Bundle();
                                bundle.putString("id",list.get(position).getId());
                                ActivityJumpHelper.getInstance().goActivity(mContext, MessageDetailActivity.class, bundle);
                            }else if (list.get(position).getType().equals("profitApplyApprove")){
                                ActivityJumpHelper.getInstance().goActivity(mContext, WithdrawalRecordActivity.class);
                            }
                        }

                        @Override
                        public void failed(BaseBean bean) {

                        }
                    });
                } else {//直接去
                    // An already read message opens its screen at once, by the same choice of
                    // type.
                    if (list.get(position).getType().equals("appoint")) {//预约
                        Bundle bundle=new Bundle();
                        bundle.putString("id",list.get(position).getLinkDataId());
                        ActivityJumpHelper.getInstance().goActivity(mContext, OrderDetailActivity.class, bundle);
                    }else if (list.get(position).getType().equals("help")){
                        Bundle bundle=new Bundle();
                        bundle.putString("id",list.get(position).getId());
                        ActivityJumpHelper.getInstance().goActivity(mContext, MessageDetailActivity.class, bundle);
                    }else if (list.get(position).getType().equals("profitApplyApprove")){
                        ActivityJumpHelper.getInstance().goActivity(mContext, WithdrawalRecordActivity.class);
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                pageIndex++;
                getListData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 1;
                getListData();
            }
        });
        // Starts the first load through onRefresh, so page 1 is fetched the same way as a manual
        // pull.
        smartRefreshLayout.autoRefresh();
    }

    @Override
    protected void onInitView(View view) {
        type = getArguments().getString("type");
    }

    /**
     * Uses type and pageIndex as they are at call time, so callers set pageIndex before calling.
     */
    private void getListData() {
        // With no presenter nothing is requested.
        if (presenter == null) {
            return;
        }
        presenter.getMessageList(type, pageIndex, 10, new MyCallBack<GetMsgListBack>() {
            @Override
            public void callback(GetMsgListBack back) {
                // Page 1 replaces the list, so a refresh drops the pages loaded before it.
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // A page with fewer than 10 records is taken as the last: page 3 with 4 records
                // turns load-more off.
                if (back.getRecords().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                // Called on every success so the load-more indicator stops whether the request
                // came from a refresh or a load-more.
                smartRefreshLayout.finishLoadMore();
                list.addAll(back.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetMsgListBack back) {
                // The activity's pageFailed gets the layout and the current page index and returns
                // the index to keep for the next request.
                pageIndex = mContext.pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }


}
