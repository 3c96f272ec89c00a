/*
 * Loads one order by id, keeps the reply in detailBack and fills the views. showStatus decides the
 * status text, its color and whether the action bar shows. Accept sends status received; reject
 * first collects a reason in RejectDialog and sends rejectReceive with it. After the request
 * returns, the local copy takes the new status, the view is redrawn and the same object is posted
 * on EventBus.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.OrderDetailBack;
import com.pelvilin.scriptkillbusiness.view.dialog.RejectDialog;

import org.simple.eventbus.EventBus;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

/**
 * Shows one order by the "id" extra. A waiting order can be accepted or rejected here; the new
 * status is then posted with tag "1" so the order hall updates its row.
 */
public class OrderDetailActivity extends BaseActivity {
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_date_time)
    TextView tvDateTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_booker)
    TextView tvBooker;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * An empty or missing id makes onInitData return without a request, which leaves the views
     * blank and detailBack null.
     */
    private String id;
    /**
     * Null until the detail reply arrives. acceptAndReject changes this object's status in place.
     */
    private OrderDetailBack detailBack;

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onInitData() {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        presenter.getOrderDetail(id, new MyCallBack<OrderDetailBack>() {
            @Override
            public void callback(OrderDetailBack back) {
                detailBack = back;
                GlideLoadUtil.loadRoundCornerImage(mContext, back.getCover(), ivCover, 4f);
                tvId.setText("订单号：" + back.getAppointOrderNo());
                tvTitle.setText(back.getTitle());
                tvNum.setText(back.getRoomName() + "  " + back.getPeopleNum() + "人");
                tvDateTime.setText(back.getStartTime() + "~" + back.getEndTime());
                tvPrice.setText("¥" + back.getTotalPrice());
                tvBooker.setText("预约人：" + back.getNickName() + "  " + back.getPhone());
                showStatus();
            }

            @Override
            public void failed(OrderDetailBack back) {

            }
        });
    }

    /**
     * Words the status as the order list does; only a waiting order shows accept and reject.
     */
    private void showStatus() {
        String status = detailBack.getStatus();
        String text = "";
        // Any other status, null included, leaves the label empty; there is no recruiting label as
        // in GameDetailActivity.
        if ("waitReceive".equals(status)) text = "待接单";
        else if ("received".equals(status)) text = "已接单";
        else if ("rejectReceive".equals(status)) text = "已拒单";
        else if ("complete".equals(status)) text = "已完成";
        else if ("evaluated".equals(status)) text = "已评价";
        tvState.setText(text);
        // Pink marks the one status that awaits action; every other status is gray.
        tvState.setTextColor(Color.parseColor("waitReceive".equals(status) ? "#f86f99" : "#999999"));
        // Hiding the bar after accept or reject stops a second action on the same order.
        llBottom.setVisibility("waitReceive".equals(status) ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_accept, R.id.tv_reject})
    public void onViewClicked(View view) {
        // Ignores taps until the detail has loaded.
        if (detailBack == null) return;
        switch (view.getId()) {
            case R.id.tv_accept:
                // The empty reason is not put into the body for an accept.
                acceptAndReject("received", "");
                break;
            case R.id.tv_reject:
                new RejectDialog(mContext, new RejectDialog.DialogListener() {
                    @Override
                    public void OnEditBack(String reason) {
                        // The dialog's reason is passed on as given, with no emptiness check here.
                        acceptAndReject("rejectReceive", reason);
                    }
                }).showDialog();
                break;
        }
    }

    private void acceptAndReject(final String status, String reason) {
        JSONObject jsonObject = new JSONObject();
        // Gives {"status":"received"} for accept, or e.g.
        // {"status":"rejectReceive","rejectReason":"full"} for a reject.
        jsonObject.put("status", status);
        if (status.equals("rejectReceive")) {
            jsonObject.put("rejectReason", reason);
        }
        presenter.refuseAndAccept(id, jsonObject, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean back) {
                // The new status comes from the request, not from the reply.
                detailBack.setStatus(status);
                showStatus();
                // The posted object is detailBack itself, so receivers share this instance.
                EventBus.getDefault().post(detailBack, "1");
            }

            @Override
            public void failed(BaseBean back) {

            }
        });
    }
}
