/*
 * Shows rooms as a paged list of ten per page, with pull-to-refresh, load-more, edit and delete.
 * Every onResume restarts from page 1. getListData fetches the page named by pageIndex and either
 * replaces the list (page 1) or appends to it, then tells the refresh layout whether more pages
 * may exist. Edit and the title bar's right text open AddRoomActivity, with or without a room id.
 * Delete removes the row only after the backend confirms.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.RoomAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetRoomsBack;
import com.pelvilin.scriptkillbusiness.bean.common.RoomBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * 房间管理
 */
public class RoomActivity extends BaseActivity {

    /**
     * 1-based page number; load-more raises it before fetching and refresh resets it.
     */
    private int pageIndex = 1;

    /**
     * The adapter was given this same list instance, so it is cleared and filled in place rather
     * than replaced.
     */
    private List<RoomBean> list = new ArrayList<>();

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private RoomAdapter adapter;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_room;
    }

    @Override
    public void onInitView() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_RIGHT_TEXT) {
                    ActivityJumpHelper.getInstance().goActivity(mContext, AddRoomActivity.class);
                }
            }
        });
        adapter = new RoomAdapter(this, list, 0, new RoomAdapter.RoomAdapterListener() {
            @Override
            public void onItemClick(int pos) {

            }

            @Override
            public void onItemEdit(int pos) {
                Bundle bundle = new Bundle();
                // Editing passes the room id in the bundle; adding from the title bar passes none.
                bundle.putString("id", list.get(pos).getId());
                ActivityJumpHelper.getInstance().goActivity(mContext, AddRoomActivity.class, bundle);
            }

            @Override
            public void onItemDelete(int pos) {
                // The bean is captured before the request, so the later remove targets that room
                // even if positions shift in the meantime.
                RoomBean bean = list.get(pos);
                presenter.deleteRoom(bean.getId(), new MyCallBack<BaseBean>() {
                    @Override
                    public void callback(BaseBean data) {
                        list.remove(bean);
                        // The adapter keeps bind-time positions, so every row is rebound.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(BaseBean data) {

                    }
                });
            }
        });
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

    }

    @Override
    public void onResume() {
        super.onResume();
        // AddRoomActivity only finishes, so the list is read again from page 1.
        pageIndex = 1;
        // Clearing the no-more flag lets load-more work again after an earlier short page.
        smartRefreshLayout.setNoMoreData(false);
        getListData();
    }

    private void getListData() {
        presenter.getRoomList(pageIndex, 10, new MyCallBack<GetRoomsBack>() {
            @Override
            public void callback(GetRoomsBack data) {
                // Page 1 replaces the list and ends a pull-to-refresh; later pages append.
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // A page shorter than 10 is taken as the last one. For example, 7 records on page
                // 3 stop further load-more, while exactly 10 records leave it open even if nothing
                // follows.
                if (data.getRecords().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                smartRefreshLayout.finishLoadMore();
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetRoomsBack data) {
                // The page index is replaced with what pageFailed returns when given the refresh
                // layout and the failed page.
                pageIndex = pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }
}
