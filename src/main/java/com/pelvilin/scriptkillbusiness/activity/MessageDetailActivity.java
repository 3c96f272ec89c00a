package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMsgDetailBack;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;

/**
 * Shows one help message by id and opens its game when the game block is tapped.
 */
public class MessageDetailActivity extends BaseActivity {
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.iv_game_cover)
    ImageView ivGameCover;
    @BindView(R.id.tv_game_title)
    TextView tvGameName;
    @BindView(R.id.tv_game_name_num)
    TextView tvGameNameNum;
    @BindView(R.id.tv_game_time)
    TextView tvGameTime;
    private String id;
    private GetMsgDetailBack detailBack;

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        // A missing extra leaves id null, and onInitData then skips the request.
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void onInitData() {
        if (StringUtils.isEmpty(id)) {
            return;
        }
        presenter.getMessageDetail(id, new MyCallBack<GetMsgDetailBack>() {
            @Override
            public void callback(GetMsgDetailBack back) {
                // Kept for the click handler. Until this request succeeds, taps on the game block
                // do nothing.
                detailBack = back;
                GlideLoadUtil.loadRoundCornerImage(mContext, back.getGame().getCover(), ivGameCover, 4.0F);
                tvName.setText(back.getNickName() + " 求助了商家");
                // Keeps the first 16 characters, e.g. "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd
                // HH:mm". A shorter string throws.
                tvTime.setText(back.getCreateTime().substring(0, 16));
                tvGameName.setText(back.getGame().getTitle());
                // Example: room "A" with 6 people shows "A 6人".
                tvGameNameNum.setText(back.getGame().getRoomName() + " " + back.getGame().getPeopleNum() + "人");
                tvGameTime.setText(back.getGame().getStartTime() + "~" + back.getGame().getEndTime());
            }

            @Override
            public void failed(GetMsgDetailBack back) {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_detail;
    }

    @OnClick(R.id.ll_game)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_game:
                if (detailBack != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 1);
                    bundle.putString("id", detailBack.getGame().getId());
                    ActivityJumpHelper.getInstance().goActivity(MessageDetailActivity.this, GameDetailActivity.class, bundle);
                }
                break;
        }
    }
}
