/*
 * Order hall screen: a tab strip over a pager of four order-list child fragments, each built with
 * a status type, plus a scan button and a date-range filter popup. The title bar's right button
 * requests the camera permission and opens the scan screen only when it is granted. The filter
 * icon opens a popup that is built once and reused. Its start and end fields are filled through an
 * inline month calendar, and only the sure button copies them into startDate and endDate. Closing
 * the popup switches the filter icon between its plain and marked image, depending on whether
 * either applied date is set.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.Manifest;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.example.zhouwei.library.CustomPopWindow;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.ScanActivity;
import com.pelvilin.scriptkillbusiness.adapter.ViewPagerAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.view.NoScrollViewPager;
import com.pelvilin.scriptkillbusiness.view.xtablayout.XTabLayout;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.MonthCalendar;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class OrderHallFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.tabs)
    XTabLayout tabs;
    @BindView(R.id.vp)
    NoScrollViewPager viewPager;
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.iv_filter)
    ImageView ivFilter;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    private LinearLayout ll_canendar;
    private SuperTextView tv_start;
    private SuperTextView tv_end;
    private SuperTextView tv_reset;
    private SuperTextView tv_sure;
    private TextView tv_canendar_title;
    private TextView tv_canendar_sure;
    private TextView tv_canendar_cancel;
    private MonthCalendar monthCalendar;
    private String startDate;
    private String endDate;
    private String tempSelectDate;
    private List<String> mTitles = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_hall;
    }

    @Override
    protected void onInitData() {

    }

    @Override
    protected void onInitView(View inflate) {
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each click asks again; a denial, with or without the rationale flag, does
                // nothing.
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission.requestEach(
                        Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Permission>() {
                            @Override
                            public void accept(Permission permission) throws Exception {
                                if (permission.granted) {
                                    ActivityJumpHelper.getInstance().
                                            goActivity(mContext, ScanActivity.class);

                                } else if (permission.shouldShowRequestPermissionRationale) {

                                } else {

                                }
                            }
                        });
            }
        });


        // Cleared first so a rebuilt view does not add the tabs and pages twice.
        mTitles.clear();
        fragments.clear();
        mTitles.add("全部订单");
        mTitles.add("待接单");
        mTitles.add("已接单");
        mTitles.add("已完成");
        // The first page passes an empty type; the others pass one status each, in the same order
        // as the titles.
        fragments.add(new OrderChildFragment(""));
        fragments.add(new OrderChildFragment("waitReceive"));
        fragments.add(new OrderChildFragment("received"));
        fragments.add(new OrderChildFragment("complete"));
        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), fragments, mTitles);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setNoScroll(false);
        // Keeps all four pages alive so switching tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(fragments.size());
        tabs.setupWithViewPager(viewPager);
        //添加页面改变监听器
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


        // This listener ignores every action; the scan button has its own click listener above.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {

            }
        });
    }

    /**
     * Which field the calendar fills: -1 none, 0 start, 1 end.
     */
    private int seletDateType = -1;
    /**
     * Set once the popup's views are looked up and their listeners attached.
     */
    private boolean isinited;
    /**
     * Built on the first filter click and shown again on later ones.
     */
    private CustomPopWindow popFilter;

    @OnClick(R.id.iv_filter)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.iv_filter) {
            View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_pop_filter, null);
            if (popFilter == null) {
                popFilter = new CustomPopWindow.PopupWindowBuilder(mContext)
                        .setView(contentView)
                        .size(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setOnDissmissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                // If either applied date is non-empty, the icon shows as filtered;
                                // if both are empty, the default icon comes back.
                                if (StringUtils.isEmpty(startDate) && StringUtils.isEmpty(endDate))
                                    ivFilter.setImageResource(R.mipmap.ic_tab_screen_def);
                                else ivFilter.setImageResource(R.mipmap.ic_tab_screen_pre);
                            }
                        })
                        .setFocusable(true)
                        .setOutsideTouchable(false)
                        .create();
            }
            // Runs on every open to reset the field choice and show the applied dates again.
            handleLogic(contentView, popFilter);
            int xOff = 0;// 可以自己调整偏移
            // Opens the popup under the top bar at the given offsets.
            popFilter.showAsDropDown(llTop, xOff, 0);

        }
    }

    /**
     * Prepares the popup before each show. It wires the views and listeners once, then puts the
     * applied dates in the fields and hides the calendar, so edits not confirmed with sure are
     * dropped when the popup reopens.
     */
    private void handleLogic(View contentView, CustomPopWindow popupWindow) {
        // Drops the field choice left from the previous opening. The pending pick stays the day the
        // calendar still shows checked.
        seletDateType = -1;
        if (!isinited) {
            ll_canendar = contentView.findViewById(R.id.ll_canendar);
            tv_start = contentView.findViewById(R.id.tv_start);
            tv_end = contentView.findViewById(R.id.tv_end);
            tv_reset = contentView.findViewById(R.id.tv_reset);
            tv_sure = contentView.findViewById(R.id.tv_sure);
            tv_canendar_cancel = contentView.findViewById(R.id.tv_canendar_cancel);
            tv_canendar_title = contentView.findViewById(R.id.tv_canendar_title);
            tv_canendar_sure = contentView.findViewById(R.id.tv_canendar_sure);
            monthCalendar = contentView.findViewById(R.id.monthCalendar);

            tv_start.setOnClickListener(this);
            tv_end.setOnClickListener(this);
            tv_reset.setOnClickListener(this);
            tv_sure.setOnClickListener(this);


            tv_canendar_cancel.setOnClickListener(this);
            tv_canendar_sure.setOnClickListener(this);

            // Each date the calendar reports is kept as a Joda ISO string in yyyy-MM-dd form,
            // pending until the calendar's sure button copies it.
            monthCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
                @Override
                public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate, DateChangeBehavior dateChangeBehavior) {
                    // A change that carries no date leaves the pending pick as it was.
                    if (localDate != null)
                        tempSelectDate = localDate.toString();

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

        // Shared handler for the popup's buttons, registered in handleLogic.
        switch (v.getId()) {
            case R.id.tv_start:
                // Opening the calendar for start or end only records the target field; the pick
                // comes later.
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

                // Reset empties the fields and the pending pick but not the applied dates, which
                // change only when sure is pressed.
                tv_start.setText("");
                tv_end.setText("");
                tempSelectDate = "";
                seletDateType = -1;
                ll_canendar.setVisibility(View.GONE);
                break;
            case R.id.tv_sure:
                // Commits the trimmed field text as the applied range; dismissing then runs the
                // listener that updates the filter icon.
                startDate = tv_start.getText().toString().trim();
                endDate = tv_end.getText().toString().trim();
                popFilter.dissmiss();
                break;
            case R.id.tv_canendar_cancel:
                // Cancel hides the calendar without touching either field.
                ll_canendar.setVisibility(View.GONE);
                break;
            case R.id.tv_canendar_sure:
                // Copies the pending pick into the field chosen earlier. With no field chosen
                // (-1), nothing is written, but the calendar still closes.
                if (seletDateType == 0)
                    tv_start.setText(tempSelectDate);
                else if (seletDateType == 1)
                    tv_end.setText(tempSelectDate);
                ll_canendar.setVisibility(View.GONE);
                break;
        }
    }


}
