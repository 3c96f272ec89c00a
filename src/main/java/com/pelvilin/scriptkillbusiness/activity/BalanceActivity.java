/*
 * Shows the merchant's balance and a paged list of balance records with pull-to-refresh and
 * load-more. pageIndex is shared by the refresh listener and getListData: refresh resets it to 1,
 * load more increments it, and the callback clears the list only for page 1 before appending. The
 * balance figure is fetched again on every onResume, and the withdrawal link opens the withdrawal
 * screen.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.BalanceAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetBalanceListBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.bean.common.BalanceBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;

/**
 * 余额
 */
public class BalanceActivity extends BaseActivity {

    /**
     * 1-based number of the last page requested; the page size is fixed at 10.
     */
    private int pageIndex = 1;

    /**
     * Shared with the adapter, so it is changed in place and the adapter is notified, never
     * replaced.
     */
    private List<BalanceBean> list = new ArrayList<>();

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.tv_balance)
    TextView tvBalance;

    private BalanceAdapter adapter;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_balance;
    }

    @Override
    public void onInitView() {
        adapter = new BalanceAdapter(this, list, 0);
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
        // A call made before the presenter exists loads nothing.
        if(presenter==null){
            return;
        }
        presenter.getBalanceList(pageIndex, 10, new MyCallBack<GetBalanceListBack>() {
            @Override
            public void callback(GetBalanceListBack data) {
                // Page 1 replaces the list and ends the refresh animation; later pages append. For
                // example, after a refresh that returns 10 records, the 20 old rows are cleared
                // and the new 10 are added.
                if(pageIndex == 1){
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // A page shorter than the page size means the end was reached; for example, 7
                // records on page 3 stops further load-more.
                if(data.getRecords().size() < 10){
                    smartRefreshLayout.setNoMoreData(true);
                }
                smartRefreshLayout.finishLoadMore();
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetBalanceListBack data) {
                // pageFailed from the base activity works out the page number to keep after a
                // failed load, and the result is stored back into pageIndex.
                pageIndex = pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching here keeps the shown balance current each time the screen returns, for example
        // from the withdrawal screen.
        getMerchantInfo();
    }

    private void getMerchantInfo() {
        presenter.getUserInfoMerchantInfo(new MyCallBack<MerchantInfoBack>() {
            @Override
            public void callback(MerchantInfoBack data) {
                // The balance is shown with a ¥ prefix.
                tvBalance.setText("¥"+data.getBalance());
            }

            @Override
            public void failed(MerchantInfoBack data) {

            }
        });
    }

    @OnClick(R.id.tv_withdrawal)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_withdrawal:
                ActivityJumpHelper.getInstance().goActivity(this, WithdrawalActivity.class);
                break;
            default:
                break;
        }
    }
}
