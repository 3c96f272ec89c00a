/*
 * Shows a merchant's audit result and offers the next step for it. On data load it fetches
 * merchant info and keeps it in merchantInfoBack, and processData picks one of three panels (in
 * review, rejected, passed) from the entry and approve statuses. The click handler reads that
 * stored info: refresh fetches it again at most once per ten minutes, open shop marks the approval
 * notice read if needed before going home, and reapply opens the shop editor. The title bar's left
 * button goes to the login screen.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * 审核
 */
public class AuditStateActivity extends BaseActivity {

    /**
     * Time in milliseconds of the last refresh that went through; because it starts at 0, the
     * first refresh click is never throttled.
     */
    private long time;

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.ll_refresh)
    LinearLayout ll_refresh;

    @BindView(R.id.iv_audit_state)
    ImageView iv_audit_state;
    @BindView(R.id.tv_audit_state)
    TextView tv_audit_state;

    //on
    @BindView(R.id.ll_onaudit)
    LinearLayout ll_onaudit;

    //pass
    @BindView(R.id.ll_pass_audit)
    LinearLayout ll_pass_audit;

    //reaudit
    @BindView(R.id.ll_reaudit)
    LinearLayout ll_reaudit;
    @BindView(R.id.tv_reject_reason)
    TextView tv_reject_reason;

    /**
     * Latest merchant info; stays null until the first fetch succeeds and is read by both
     * processData and the click handler.
     */
    private MerchantInfoBack merchantInfoBack = null;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_audit_state;
    }

    @Override
    public void onInitView() {
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // The title bar's left button leaves the audit page for the login screen and
                // closes this one.
                if(action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    ActivityJumpHelper.getInstance().goActivity(mContext, LoginActivity.class);
                    finish();
                }
            }
        });
    }

    @Override
    public void onInitData() {
        getMerchantInfo();
    }

    private void getMerchantInfo() {
        presenter.getMerchantInfo(new MyCallBack<MerchantInfoBack>() {
            @Override
            public void callback(MerchantInfoBack data) {
                merchantInfoBack = data;
                processData();
            }

            // A failed fetch leaves the panels and the stored info as they were.
            @Override
            public void failed(MerchantInfoBack data) {

            }
        });
    }

    private void processData() {
        // All three panels are hidden first so only the matching one ends up visible. If no status
        // matches, all stay hidden and the icon and text keep their previous values.
        ll_onaudit.setVisibility(View.GONE);
        ll_reaudit.setVisibility(View.GONE);
        ll_pass_audit.setVisibility(View.GONE);

        // Branch order decides the panel: approving in either status wins over reject, and reject
        // wins over pass. For example, entry status pass with approve status reject shows the
        // rejected panel.
        if(merchantInfoBack.getEntryStatus().equals("approving")||merchantInfoBack.getApproveStatus().equals("approving")){
            //审核中
            iv_audit_state.setImageResource(R.mipmap.ic_examine_on);
            tv_audit_state.setText("审核中");
            ll_onaudit.setVisibility(View.VISIBLE);
            // Only the pending state shows the refresh control; the other two branches hide it.
            ll_refresh.setVisibility(View.VISIBLE);
        }else if(merchantInfoBack.getEntryStatus().equals("reject")||merchantInfoBack.getApproveStatus().equals("reject")){
            //驳回
            iv_audit_state.setImageResource(R.mipmap.ic_examine_fail);
            tv_audit_state.setText("审核失败");
            ll_reaudit.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.GONE);
            // The reason always comes from approveRemark, even when it is the entry status that is
            // reject.
            tv_reject_reason.setText(merchantInfoBack.getApproveRemark());
        }else if(merchantInfoBack.getEntryStatus().equals("pass")||merchantInfoBack.getApproveStatus().equals("pass")){
            //通过
            iv_audit_state.setImageResource(R.mipmap.ic_examine_success);
            tv_audit_state.setText("审核成功");
            ll_pass_audit.setVisibility(View.VISIBLE);
            ll_refresh.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_refresh, R.id.btn_openshop, R.id.btn_reaudit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_refresh:
                long currentTime = System.currentTimeMillis();
                // 600000 ms is ten minutes. A click 5 minutes after the last accepted refresh is
                // ignored; one 11 minutes after it fetches again and resets time.
                if(currentTime - time < 600000){
                    break;
                }else{
                    time = currentTime;
                    getMerchantInfo();
                }
                break;
            case R.id.btn_openshop:
                // When the notice is not marked read, home opens only after readApproveNotice
                // succeeds; if that call fails, the user stays on this screen.
                if (!merchantInfoBack.getEntryNoticeStatus().equals("read")){
                    presenter.readApproveNotice(new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean data) {
                            ActivityJumpHelper.getInstance().goActivity(mContext, HomeActivity.class);
                            finish();
                        }

                        @Override
                        public void failed(BaseBean data) {

                        }
                    });
                }else{
                    ActivityJumpHelper.getInstance().goActivity(mContext, HomeActivity.class);
                    finish();
                }
                break;
            case R.id.btn_reaudit:
                // Entry status picks the editor mode: any status but pass opens it with no extras,
                // while pass sends type 2 in the bundle.
                if(!merchantInfoBack.getEntryStatus().equals("pass")){
                    ActivityJumpHelper.getInstance().goActivity(this, EditShopActivity.class);
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    ActivityJumpHelper.getInstance().goActivity(this, EditShopActivity.class,bundle);
                }
                // In both cases this activity finishes as soon as the editor is launched.
                finish();
                break;
            default:
                break;
        }
    }
}
