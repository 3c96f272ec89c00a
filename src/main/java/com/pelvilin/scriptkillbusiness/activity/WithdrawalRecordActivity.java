/*
 * Shows the merchant's withdrawal history as a paged list with pull-to-refresh and load-more.
 * pageIndex and list are the shared state. Refresh resets pageIndex to 1, load-more increments it,
 * and getListData requests that page of 10 records. On success the callback clears the list for
 * page 1, appends the records and notifies the adapter. On failure it hands pageIndex to the base
 * class's pageFailed and keeps the value that comes back.
 */
package com.pelvilin.scriptkillbusiness.activity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.WithdrawAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.WithdrawListBack;
import com.pelvilin.scriptkillbusiness.bean.common.WithdrawBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现记录
 */
public class WithdrawalRecordActivity extends BaseActivity {

    /**
     * 1-based number of the page being requested; load-more raises it before the request goes out.
     */
    private int pageIndex = 1;

    /**
     * Owned here and passed to the adapter by reference, so every clear and addAll shows after
     * notifyDataSetChanged.
     */
    private List<WithdrawBean> list = new ArrayList<>();

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private WithdrawAdapter adapter;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal_record;
    }

    @Override
    public void onInitView() {
        adapter = new WithdrawAdapter(this, list, 0);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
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
    }

    @Override
    public void onInitData() {
        getListData();
    }

    private void getListData() {
        presenter.profitApplyList(pageIndex, 10, new MyCallBack<WithdrawListBack>() {
            @Override
            public void callback(WithdrawListBack data) {
                // Page 1 means a first load or a refresh, so old rows are dropped before the new
                // ones are appended.
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // Example: 7 records on a page of 10 turns load-more off. Exactly 10 leaves it on,
                // so a final full page costs one more request that returns fewer than 10.
                if (data.getRecords().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                // Runs on every success, including page 1, so any load-more indicator is ended
                // whichever way the request started.
                smartRefreshLayout.finishLoadMore();
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(WithdrawListBack data) {
                pageIndex = pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }
}
