/*
 * Shows a paged list of orders that can be filtered by a status tab and by a start and end date,
 * and lets each row be accepted, rejected or verified in place. onInitView wires the scan button,
 * four status tabs over child pages, the row adapter and pull-to-refresh, and onInitData then
 * loads page one. Every load goes through getListData, which reads the shared type, pageIndex,
 * startDate and endDate fields and fills list, the same list the adapter draws. Dates picked in
 * the filter popup stay pending until its confirm button commits them and starts a refresh. An
 * event-bus handler also copies status changes posted from elsewhere into the matching row.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.coorchice.library.SuperTextView;
import com.example.zhouwei.library.CustomPopWindow;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.OrderDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.ScanActivity;
import com.pelvilin.scriptkillbusiness.adapter.OrderAdapter;
import com.pelvilin.scriptkillbusiness.adapter.ViewPagerAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.CancelOfVerifyBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetOrderBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.OrderDetailBack;
import com.pelvilin.scriptkillbusiness.bean.common.OrderBean;
import com.pelvilin.scriptkillbusiness.view.NoScrollViewPager;
import com.pelvilin.scriptkillbusiness.view.dialog.RejectDialog;
import com.pelvilin.scriptkillbusiness.view.xtablayout.XTabLayout;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.CheckModel;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.joda.time.LocalDate;
import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * desc:订单大厅
 */
public class OrderHallFragment2 extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.tabs)
    XTabLayout tabs;
    @BindView(R.id.vp)
    NoScrollViewPager viewPager;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    /**
     * Popup and calendar views are looked up once, on the first call to handleLogic, and then
     * reused on every later open.
     */
    private SuperTextView tv_start, tv_end, tv_reset, tv_sure;
    private CustomPopWindow popFilter;
    /**
     * The value -1 means no field is being edited, so the calendar's confirm button writes
     * nothing. It is set back to -1 on each popup open and on reset.
     */
    private int seletDateType = -1;  //0,开始时间，1，截止时间
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Indexed by tab position, with "" for all statuses. For example, the third tab (position 2)
     * gives "received".
     */
    private List<String> types = Arrays.asList("", "waitReceive", "received", "complete");
    private OrderAdapter adapter;
    /**
     * These are the committed filter dates sent with every list request. They stay null until the
     * popup's confirm button first sets them, and after that they hold trimmed text, possibly
     * empty.
     */
    private String startDate, endDate;
    private String type = "";
    /**
     * Page number starting at 1. Load-more raises it before the request, while a tab change or
     * refresh sets it back to 1. On failure it is replaced by whatever mContext.pageFailed
     * returns.
     */
    private int pageIndex = 1;
    /**
     * This list is shared by the adapter, every load callback and the event handler. The positions
     * handed to the item callbacks index into it.
     */
    private List<OrderBean> list = new ArrayList<>();
    private TextView tv_canendar_cancel, tv_canendar_title, tv_canendar_sure;
    private MonthCalendar monthCalendar;
    /**
     * Holds the last day checked in the calendar as Joda's ISO yyyy-MM-dd text. Reset sets it to
     * "".
     */
    private String tempSelectDate;
    private LinearLayout ll_canendar;
    private boolean isinited;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_hall2;
    }

    @Override
    protected void onInitView(View view) {
        // Camera permission is asked on every tap. Only a granted result opens ScanActivity, and a
        // denial does nothing.
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxPermissions permissions = new RxPermissions(getActivity());
                permissions.requestEach(Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    ActivityJumpHelper.getInstance().goActivity(mContext, ScanActivity.class);
                                }
                            }
                        });
            }
        });

        // Titles and pages are cleared first so that running this again does not add duplicate
        // tabs.
        mTitles.clear();
        fragments.clear();
        mTitles.add("全部订单");
        mTitles.add("待接单");
        mTitles.add("已接单");
        mTitles.add("已完成");
        // Each child page gets the same status string as the types entry at its index, so tab,
        // page and type line up by position.
        fragments.add(new OrderChildFragment(""));
        fragments.add(new OrderChildFragment("waitReceive"));
        fragments.add(new OrderChildFragment("received"));
        fragments.add(new OrderChildFragment("complete"));
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(adapter);
        viewPager.setNoScroll(false);
        // The limit equals the page count (4), so every page stays attached and switching tabs
        // does not rebuild any of them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(viewPager);

        // Selecting a tab reloads this fragment's own list from page 1, using the status for that
        // position.
        tabs.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                type = types.get(tab.getPosition());
                pageIndex = 1;
                getListData();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The field is written as this.adapter because the local ViewPagerAdapter named adapter
        // above shadows it inside this method.
        this.adapter = new OrderAdapter(mContext, list, 0, new OrderAdapter.AdapterListener() {
            @Override
            public void onItemClick(int position) {
                Bundle bundle = new Bundle();
                // The detail screen receives the row's order id under the key "id".
                bundle.putString("id", list.get(position).getId());
                ActivityJumpHelper.getInstance().goActivity(mContext, OrderDetailActivity.class, bundle);
            }

            @Override
            public void onItemRecive(int position) {
                // Accepting sends status "received" with an empty reason. The reason is left out
                // of the request body anyway.
                acceptAndReject(position, "received", "");
            }

            @Override
            public void onItemReject(int position) {
                // A reject request is sent only after the dialog hands back the typed reason.
                new RejectDialog(mContext, new RejectDialog.DialogListener() {
                    @Override
                    public void OnEditBack(String editBack) {
                        acceptAndReject(position, "rejectReceive", editBack);
                    }
                }).showDialog();
            }

            @Override
            public void onItemScan(int position) {
                // Verification uses the appointment order number, not the id. On success the row
                // is marked complete locally instead of reloading the list, and on failure it is
                // left unchanged.
                presenter.cancelOfVerify(list.get(position).getAppointOrderNo(), new MyCallBack<CancelOfVerifyBack>() {
                    @Override
                    public void callback(CancelOfVerifyBack back) {
                        showToast("核销成功");
                        list.get(position).setStatus("complete");
                        // The qualifier is needed here because an unqualified adapter would
                        // resolve to the local ViewPagerAdapter in onInitView.
                        OrderHallFragment2.this.adapter.notifyItemChanged(position);
                    }

                    @Override
                    public void failed(CancelOfVerifyBack back) {

                    }
                });
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(this.adapter);

        // Load-more asks for the next page and appends to it, while refresh starts again from page
        // 1 and replaces the list.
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
    protected void onInitData() {
        // The first load uses type "" for all statuses and null dates.
        getListData();
    }


    private void getListData() {
        // When no presenter is set, the method returns without requesting anything and the list
        // stays as it is.
        if (presenter == null) return;
        // Page size is fixed at 10, and the same number drives the last-page check below.
        presenter.getOrderList(type, pageIndex, 10, startDate, endDate, new MyCallBack<GetOrderBack>() {
            @Override
            public void callback(GetOrderBack back) {
                // Only a first-page result clears old rows, ends the pull-to-refresh spinner and
                // lets paging go on again (another tab or filter may have reached its last page).
                if (pageIndex == 1) {
                    list.clear();
                    smartRefreshLayout.finishRefresh();
                    smartRefreshLayout.setNoMoreData(false);
                }
                // A short page means the last one has been reached. For example, 7 records is
                // fewer than 10, so load-more stops. A null response also stops it.
                if (back == null || back.getRecords().size() < 10) {
                    smartRefreshLayout.setNoMoreData(true);
                }
                // This runs on every success, so a load-more spinner ends even when the request
                // was a refresh.
                smartRefreshLayout.finishLoadMore();
                if (back != null) {
                    list.addAll(back.getRecords());
                }
                // A full rebind is used because the rows may have been both cleared and appended.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetOrderBack back) {
                pageIndex = mContext.pageFailed(smartRefreshLayout, pageIndex);
            }
        });
    }

    /**
     * The request body always carries the new status, and carries rejectReason only for
     * "rejectReceive". On success the row at pos takes the status that was sent, so it redraws
     * without a reload.
     */
    private synchronized void acceptAndReject(int pos, final String acceptOrReject, String rejectReason) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("status", acceptOrReject);
        if (acceptOrReject.equals("rejectReceive")) {
            jsonObject.put("rejectReason", rejectReason);
        }
        // The id is read from list at request time, using the position captured when the row was
        // tapped.
        presenter.refuseAndAccept(list.get(pos).getId(), jsonObject, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean back) {
                if (acceptOrReject.equals("rejectReceive")) {
                    list.get(pos).setStatus("rejectReceive");
                    adapter.notifyItemChanged(pos);
                } else {
                    list.get(pos).setStatus("received");
                    adapter.notifyItemChanged(pos);
                }
            }

            @Override
            public void failed(BaseBean back) {
            }
        });
    }

    /**
     * The filter icon opens a popup that drops down under the top bar.
     */
    @OnClick({R.id.iv_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_filter:
                // A fresh view is inflated on every tap. Only the first one becomes the popup's
                // content, and handleLogic looks up views in that first one only.
                View popView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_filter, null);
                if (popFilter == null) {
                    popFilter = new CustomPopWindow.PopupWindowBuilder(mContext)
                            .setView(popView)
                            .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                            .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {

                                    // The icon shows whether a committed date filter exists.
                                    // Closing the popup without confirming keeps the old dates, so
                                    // the icon stays as it was.
                                    if (StringUtils.isEmpty(startDate) && StringUtils.isEmpty(endDate)) {
                                        ivFilter.setImageResource(R.mipmap.ic_tab_screen_def);
                                    } else {
                                        ivFilter.setImageResource(R.mipmap.ic_tab_screen_pre);
                                    }
                                }
                            })
                            .setFocusable(true)
                            .setOutsideTouchable(false)
                            .create();
                }
                // Pending edits are reset to the committed dates before the popup is shown.
                handleLogic(popView, popFilter);
                popFilter.showAsDropDown(llTop, 0, 0);
                break;
        }

    }

    /**
     * Each open shows the committed startDate and endDate and hides the calendar. The calendar
     * keeps its checked day, and so does the pending pick. Edits made without pressing tv_sure are
     * lost when the popup reopens.
     */
    private void handleLogic(View convert, CustomPopWindow popWindow) {
        // Until the start or end field is tapped, the calendar's confirm button writes nothing.
        seletDateType = -1;
        if (!isinited) {
            ll_canendar = convert.findViewById(R.id.ll_canendar);
            tv_start = convert.findViewById(R.id.tv_start);
            tv_end = convert.findViewById(R.id.tv_end);
            tv_reset = convert.findViewById(R.id.tv_reset);
            tv_sure = convert.findViewById(R.id.tv_sure);
            tv_canendar_cancel = convert.findViewById(R.id.tv_canendar_cancel);
            tv_canendar_title = convert.findViewById(R.id.tv_canendar_title);
            tv_canendar_sure = convert.findViewById(R.id.tv_canendar_sure);
            monthCalendar = convert.findViewById(R.id.monthCalendar);
            tv_start.setOnClickListener(this::onClick);
            tv_end.setOnClickListener(this::onClick);
            tv_reset.setOnClickListener(this::onClick);
            tv_sure.setOnClickListener(this::onClick);
            tv_canendar_cancel.setOnClickListener(this::onClick);
            tv_canendar_sure.setOnClickListener(this::onClick);
            // The calendar allows a single checked day, with none checked at the start.
            monthCalendar.setCheckMode(CheckModel.SINGLE_DEFAULT_UNCHECKED);
            monthCalendar.setCalendarAdapter(new DingAdapter());
            monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                @Override
                public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                    // Only a non-null date replaces the pending pick, so tempSelectDate keeps the
                    // last checked day.
                    if (localDate != null) {
                        tempSelectDate = localDate.toString();
                    }
                }
            });
            isinited = true;
        }
        tv_start.setText(startDate);
        tv_end.setText(endDate);
        ll_canendar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // This handles every click inside the filter popup.
        switch (v.getId()) {
            case R.id.tv_start:
                // The same calendar serves both fields, and seletDateType records which one its
                // confirm button will fill.
                seletDateType = 0;
                tv_canendar_title.setText("开始时间");
                ll_canendar.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_end:
                seletDateType = 1;
                tv_canendar_title.setText("结束时间");
                ll_canendar.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_reset:
                // Reset clears only the shown text and the pending pick. startDate and endDate
                // keep their values until tv_sure is pressed.
                tv_start.setText("");
                tv_end.setText("");
                tempSelectDate = "";
                seletDateType = -1;
                ll_canendar.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // An empty field commits "" rather than null.
                startDate = tv_start.getText().toString().trim();
                endDate = tv_end.getText().toString().trim();
                popFilter.dissmiss();
                // autoRefresh runs onRefresh, which sets pageIndex to 1 and reloads with the new
                // dates.
                smartRefreshLayout.autoRefresh();
                break;
            case R.id.tv_canendar_cancel:
                // Cancelling hides the calendar but keeps tempSelectDate and the calendar's
                // checked day.
                ll_canendar.setVisibility(View.GONE);
                break;
            case R.id.tv_canendar_sure:
                // tempSelectDate is the day checked in the calendar, kept across opens. Before the
                // first tap, or after reset, it is empty and so is the chosen field.
                if (seletDateType == 0) {
                    tv_start.setText(tempSelectDate);
                } else if (seletDateType == 1) {
                    tv_end.setText(tempSelectDate);
                }
                // The calendar hides after every confirm, even when no field was chosen.
                ll_canendar.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * Draws each calendar cell from item_calendar. A day found in the checked-days list gets white
     * text on the checked background. Otherwise today gets pink text on its own background,
     * current-month days get black text, and days from other months get gray text.
     */
    public static class DingAdapter extends CalendarAdapter {

        @Override
        public View getCalendarItemView(Context context) {
            // The cell is inflated without a parent, so the calendar places it itself.
            return LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
        }

        @Override
        public void onBindToadyView(View inflate, LocalDate localDate, List<LocalDate> list) {

            View ll_content = inflate.findViewById(R.id.ll_content);
            TextView tv_item = inflate.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            if (list.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked);
            } else {
                tv_item.setTextColor(Color.parseColor("#F86F99"));
                ll_content.setBackgroundResource(R.drawable.bg_calendar_today);
            }
        }

        @Override
        public void onBindCurrentMonthOrWeekView(View inflate, LocalDate localDate, List<LocalDate> list) {
            View ll_content = inflate.findViewById(R.id.ll_content);
            TextView tv_item = inflate.findViewById(R.id.tv_item);
            tv_item.setTextColor(Color.BLACK);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            if (list.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked);
            } else {
                tv_item.setTextColor(Color.BLACK);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_unchecked);
            }
        }

        @Override
        public void onBindLastOrNextMonthView(View inflate, LocalDate localDate, List<LocalDate> list) {

            View ll_content = inflate.findViewById(R.id.ll_content);
            TextView tv_item = inflate.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            if (list.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked);
            } else {
                tv_item.setTextColor(Color.GRAY);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_unchecked);
            }
        }
    }

    /**
     * Runs on the thread that posts the event, and only for events tagged "1".
     */
    @Subscriber(mode = ThreadMode.POST, tag = "1")
    private synchronized void refreshQuestionnaire(OrderDetailBack ob) {
        // Only the first row with the same id takes the new status and redraws. If no row matches,
        // nothing changes.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId().equals(ob.getId())) {
                list.get(i).setStatus(ob.getStatus());
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
