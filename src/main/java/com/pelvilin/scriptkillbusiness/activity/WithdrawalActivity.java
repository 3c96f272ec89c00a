/*
 * Lets the merchant request a withdrawal. The screen shows the withdrawable balance and the bound
 * withdrawal account, then submits the typed amount. onResume fetches merchant info through the
 * shared presenter every time the screen becomes visible, so returning from the bind screen
 * (opened from the account row) refreshes both texts. The sure button sends the trimmed amount
 * through profitApply, shows the server's message in the success callback and closes the screen.
 * The record link opens the history list.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.utils.MoneyValueFilter;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 提现
 */
public class WithdrawalActivity extends BaseActivity {

    @BindView(R.id.tv_alipay)
    TextView tvAlipay;
    @BindView(R.id.et_amount)
    EditText etAmount;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_withdrawal;
    }

    @Override
    public void onInitView() {
        // setFilters replaces any filters declared in the layout, so MoneyValueFilter is the only
        // filter on this field.
        etAmount.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on return, so a freshly bound Alipay account shows.
        presenter.getUserInfoMerchantInfo(new MyCallBack<MerchantInfoBack>() {
            @Override
            public void callback(MerchantInfoBack data) {
                // The balance is shown as received after the currency prefix; this class applies
                // no rounding or formatting.
                tvBalance.setText("可提现余额 ¥" + data.getBalance());
                // An empty account leaves tvAlipay's existing text in place rather than blanking
                // it.
                if (!StringUtils.isEmpty(data.getWithdrawalAccount())) {
                    tvAlipay.setText(data.getWithdrawalAccount());
                }
            }

            // Failures are ignored here, so the views keep whatever they showed before.
            @Override
            public void failed(MerchantInfoBack data) {

            }
        });
    }

    @OnClick({R.id.ll_alipay, R.id.btn_sure, R.id.tv_record})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_alipay:
                ActivityJumpHelper.getInstance().goActivity(this, BindAlipayActivity.class);
                break;
            case R.id.tv_record:
                ActivityJumpHelper.getInstance().goActivity(this, WithdrawalRecordActivity.class);
                break;
            case R.id.btn_sure:
                String amount = etAmount.getText().toString().trim();
                // Only emptiness is checked here; any non-empty value the filter lets through goes
                // to profitApply.
                if (StringUtils.isEmpty(amount)) {
                    showToast("请输入提现金额");
                    return;
                }
                presenter.profitApply(amount, new MyCallBack<BaseBean>() {
                    @Override
                    public void callback(BaseBean data) {
                        showToast(data.getMsg());
                        // finish runs only in the success callback, so on failure the screen stays
                        // open with the typed amount.
                        finish();
                    }

                    @Override
                    public void failed(BaseBean data) {

                    }
                });
                break;
            default:
                break;
        }
    }
}
