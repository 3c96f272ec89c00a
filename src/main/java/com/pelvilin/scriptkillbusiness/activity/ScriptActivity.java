/*
 * Keeps a three-column grid of scripts in step with a paged backend list of ten per page. onResume
 * and pull-to-refresh restart at page 1, and load-more asks for the next page. getListData either
 * replaces or appends to the shared list that the adapter holds, then notifies it. Deleting a tile
 * calls deleteScript and removes the script locally only after the backend confirms.
 */
package com.pelvilin.scriptkillbusiness.activity;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.ScriptAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetScriptBack;
import com.pelvilin.scriptkillbusiness.bean.common.ScriptBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 剧本管理: the adapter's first tile adds a script, a tap on a cover offers shelf/edit/delete.
 */
public class ScriptActivity extends BaseActivity {

    /**
     * 1-based; raised before load-more fetches and reset by refresh and onResume.
     */
    private int pageIndex = 1;

    /**
     * The adapter holds this same instance, so it is changed in place and never reassigned.
     */
    private List<ScriptBean> list = new ArrayList<>();

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    private ScriptAdapter adapter;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_script;
    }

    @Override
    public void onInitView() {
        adapter = new ScriptAdapter(this, list, 0, new ScriptAdapter.ScriptListener() {
            @Override
            public void onDelete(int pos) {
                // The bean is taken before the request, so the later remove deletes that script by
                // identity rather than by a position that may have moved.
                ScriptBean bean = list.get(pos);
                presenter.deleteScript(bean.getId(), new MyCallBack<BaseBean>() {
                    @Override
                    public void callback(BaseBean data) {
                        list.remove(bean);
                        // The adapter keeps bind-time positions, so every tile is rebound.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void failed(BaseBean data) {

                    }
                });
            }
        });
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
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
        // AddScriptActivity only finishes, so the grid is read again from page 1.
        pageIndex = 1;
        // Without clearing the no-more flag, a short page seen earlier would keep load-more
        // disabled after returning to this screen.
        smartRefreshLayout.setNoMoreData(false);
        getListData();
    }

    private void getListData() {
        presenter.getScriptList(pageIndex, 10, new MyCallBack<GetScriptBack>() {
            @Override
            public void callback(GetScriptBack data) {
                // Only page 1 clears the list and finishes a pull-to-refresh; later pages append
                // after the existing tiles.
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                }
                // Fewer than 10 records marks the end. For example, 4 records stop load-more,
                // while exactly 10 keep it on even if the next page is empty.
                if (data.getRecords().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                smartRefreshLayout.finishLoadMore();
                list.addAll(data.getRecords());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetScriptBack data) {
                // The refresh layout and the failed page index go to pageFailed, and its result
                // becomes the new page index.
                pageIndex = pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }
}
