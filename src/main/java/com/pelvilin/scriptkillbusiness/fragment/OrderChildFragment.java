/*
 * One page of the order list, filtered by a status type that it keeps in its arguments.
 * Pull-to-refresh reloads page 1 and load-more fetches the next page of ten, both through
 * getListData, which replaces or extends the list the adapter draws. The adapter's row buttons
 * drive accept, reject (after a reason dialog) and verify calls to the presenter. On success each
 * call changes that row's status in the shared list and redraws just that row.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.OrderAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.CancelOfVerifyBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetOrderBack;
import com.pelvilin.scriptkillbusiness.bean.common.OrderBean;
import com.pelvilin.scriptkillbusiness.view.dialog.RejectDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class OrderChildFragment extends BaseFragment {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;


    /**
     * Status filter sent with each list request, taken from the arguments in onInitView.
     */
    private String type;
    /**
     * 1-based page number: refresh sets it to 1, load-more adds one, and a failed load lets
     * pageFailed pick the value to keep.
     */
    private int pageIndex = 1;
    private OrderAdapter adapter;
    private List<OrderBean> list = new ArrayList<>();
    /**
     * Both date bounds go out as empty strings; nothing in this class assigns them.
     */
    private String starttime = "";
    private String endtime = "";

    /**
     * Used by the system when it restores the fragment; the arguments come back with it.
     */
    public OrderChildFragment() {
    }

    /**
     * Keeping the type in the arguments lets it survive when the system recreates the fragment
     * through the empty constructor.
     */
    public OrderChildFragment(String type) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        setArguments(bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orderchild;
    }

    @Override
    protected void onInitView(View inflate) {
        type = getArguments().getString("type");
    }


    @Override
    protected void onInitData() {
        // The adapter gets the same list instance, so changes to list show after a notify call.
        adapter = new OrderAdapter(mContext, list, 0, new OrderAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onItemRecive(int position) {
                acceptAndReject(position, "received", "");

            }

            @Override
            public void onItemReject(int position) {

                // Rejection waits for the dialog; the typed text becomes the reject reason.
                RejectDialog rejectDialog = new RejectDialog(mContext, new RejectDialog.DialogListener() {
                    @Override
                    public void OnEditBack(String editStr) {
                        acceptAndReject(position, "rejectReceive", editStr);
                    }
                });
                rejectDialog.showDialog();
            }

            @Override
            public void onItemScan(int position) {
                // Verification is keyed by the order's appointment number, not its id, and marks
                // the row complete only once the server answers.
                presenter.cancelOfVerify(list.get(position).getAppointOrderNo(), new MyCallBack<CancelOfVerifyBack>() {
                    @Override
                    public void callback(CancelOfVerifyBack data) {
                        showToast("核销成功");
                        list.get(position).setStatus("complete");
                        adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void failed(CancelOfVerifyBack data) {

                    }
                });
            }
        });

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(this.adapter);
        smartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Fetch the page after the last one loaded; its rows are appended.
                pageIndex++;
                getListData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                pageIndex = 1;
                getListData();
            }
        });

        // Starts the refresh animation and with it the first onRefresh, which loads page 1.
        smartRefreshLayout.autoRefresh();
    }

    /**
     * Only "rejectReceive" carries a rejectReason; any other status sends the status alone, e.g.
     * accept sends just status "received". The row takes the status once the server accepts it; a
     * failure is shown by Http.
     */
    private synchronized void acceptAndReject(int postion, String status, String reason) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", status);
        if (status.equals("rejectReceive")) {
            jsonObject.put("rejectReason", reason);
        }
        presenter.refuseAndAccept(list.get(postion).getId(), jsonObject, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean data) {
                list.get(postion).setStatus(status);
                adapter.notifyItemChanged(postion);
            }

            @Override
            public void failed(BaseBean data) {

            }
        });
    }


    private void getListData() {
        // Asks for ten records per page, with the current type, page and date bounds.
        presenter.getOrderList(type, pageIndex, 10, starttime, endtime, new MyCallBack<GetOrderBack>() {
            @Override
            public void callback(GetOrderBack data) {
                // Page 1 replaces the list: a refresh after three pages drops those 30 rows before
                // adding the new ten. Later pages append.
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // Called on every success so a load-more spinner also stops; only page 1 ends the
                // refresh.
                smartRefreshLayout.finishLoadMore();
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetOrderBack data) {
                // pageIndex takes whatever pageFailed returns for the failed page and this refresh
                // layout.
                pageIndex = mContext.pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }


}
