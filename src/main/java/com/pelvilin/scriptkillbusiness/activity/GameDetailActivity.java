/*
 * Shows one game from its id extra. onInitView reads the type and id extras, puts a horizontal
 * player list over the shared players list and wires the share button. onInitData fetches the game
 * only when type is 1 and fills every view from the reply. Tapping the more row switches the
 * description between three lines and full length.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.PlayerAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetGameDetailBack;
import com.pelvilin.scriptkillbusiness.view.GameTagView;
import com.pelvilin.scriptkillbusiness.view.dialog.ShareDialog;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.Constant;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * One game (extras type 1 and id): cover, state, script, tags, price, time, description, venue and
 * players. The title bar's right button shares the game's page.
 */
public class GameDetailActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.iv_cover)
    ImageView iv_cover;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.tag)
    GameTagView tagView;
    @BindView(R.id.tv_srciptname)
    TextView tv_srciptname;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_des)
    TextView tv_des;
    @BindView(R.id.ll_more)
    LinearLayout ll_more;
    @BindView(R.id.tv_game_name)
    TextView tv_game_name;
    @BindView(R.id.tv_address)
    TextView tv_address;
    @BindView(R.id.tv_player_nums)
    TextView tv_player_nums;
    @BindView(R.id.rv_player)
    RecyclerView rv_player;
    /**
     * Any value other than 1, including the default 0 when the extra is missing, leaves the screen
     * unfilled.
     */
    private int type;
    private String id;
    /**
     * Owned here and handed to PlayerAdapter; the adapter shows changes only after
     * notifyDataSetChanged.
     */
    private List<GetGameDetailBack.Player> players = new ArrayList<>();
    private PlayerAdapter playerAdapter;
    /**
     * Starts false, so the first tap on the more row expands the description.
     */
    private boolean desExpanded = false;

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        // onInitData and the share button read type and id, so these must be set before either
        // runs.
        type = getIntent().getIntExtra("type", 0);
        id = getIntent().getStringExtra("id");
        playerAdapter = new PlayerAdapter(mContext, players);
        rv_player.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_player.setAdapter(playerAdapter);
        titleBar.getRightImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link is HOST plus share/game/ plus the id; a null id makes the link end in
                // "null".
                new ShareDialog(mContext, Constant.HOST + "share/game/" + id, id).showDialog();
            }
        });
    }

    @Override
    public void onInitData() {
        if (type != 1) {
            return;
        }
        presenter.getGameDetail(id, new MyCallBack<GetGameDetailBack>() {
            @Override
            public void callback(GetGameDetailBack back) {
                GlideLoadUtil.loadRoundCornerImage(mContext, back.getCover(), iv_cover, 4.0F);
                tv_state.setText(stateText(back.getStatus()));
                tv_srciptname.setText(back.getScriptName());
                // The price is shown as sent with a ¥ prefix, e.g. 88 gives ¥88.
                tv_price.setText("¥" + back.getPrice());
                tv_date.setText(back.getStartTime() + "~" + back.getEndTime());
                tv_des.setText(back.getDescription());
                tv_game_name.setText(back.getTitle());
                tv_address.setText(back.getRoomName() + "  " + back.getAddress());
                // E.g. 3 joined of 6 places gives 3/6人.
                tv_player_nums.setText(back.getJoinNum() + "/" + back.getPeopleNum() + "人");
                // Tags are set only when present, so a null list keeps whatever the tag view
                // showed before.
                if (back.getTags() != null) {
                    tagView.setTags(back.getTags());
                }
                // Clearing first keeps a repeated load from duplicating players; a null player
                // list leaves the row empty.
                players.clear();
                if (back.getPlayers() != null) {
                    players.addAll(back.getPlayers());
                }
                playerAdapter.notifyDataSetChanged();
            }

            @Override
            public void failed(GetGameDetailBack back) {

            }
        });
    }

    /**
     * Same labels as the order list; an unknown state is shown as sent.
     */
    private String stateText(String status) {
        // Comparing from the constant side keeps a null status from throwing; null falls through
        // and is returned.
        if ("recruiting".equals(status)) return "组队中";
        if ("waitReceive".equals(status)) return "待接单";
        if ("received".equals(status)) return "已接单";
        if ("rejectReceive".equals(status)) return "已拒单";
        if ("complete".equals(status)) return "已完成";
        if ("evaluated".equals(status)) return "已评价";
        return status;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_game_detail;
    }

    @OnClick(R.id.ll_more)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_more:
                desExpanded = !desExpanded;
                // Integer.MAX_VALUE lifts the line limit; 3 restores the collapsed height.
                tv_des.setMaxLines(desExpanded ? Integer.MAX_VALUE : 3);
                ((TextView) findViewById(R.id.tv_more)).setText(desExpanded ? "收起" : "查看更多");
                break;
        }
    }
}
