package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.LoginBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

public class LoginActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_pwd)
    EditText et_pwd;
    @BindView(R.id.cb_agree)
    CheckBox cb_agree;

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {


    }

    @Override
    public void onInitData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * One handler for four views, chosen by id.
     */
    @OnClick({R.id.bt_login, R.id.to_register, R.id.reset_password, R.id.tv_yhxy})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_login:
                // Checks run in order: account, then password, then agreement. Only the first
                // failure is shown. Input is trimmed, so whitespace alone counts as empty.
                if (StringUtils.isEmpty(et_phone.getText().toString().trim())) {
                    showToast("请输入账号");
                } else if (StringUtils.isEmpty(et_pwd.getText().toString().trim())) {
                    showToast("请输入密码");
                } else if (!cb_agree.isChecked()) {
                    showToast("请阅读协议并同意");
                } else {
                    presenter.phoneLogin(et_phone.getText().toString().trim(), et_pwd.getText().toString().trim(), new MyCallBack<LoginBack>() {
                        @Override
                        public void callback(LoginBack back) {
                            // The token is stored before merchant info is requested.
                            SP_AppStatus.setKeyToken(back.getToken());

                            //进行跳转
                            presenter.getMerchantInfo(new MyCallBack<MerchantInfoBack>() {
                                @Override
                                public void callback(MerchantInfoBack back) {
                                    // Routing: entry "init" goes to shop editing. Home is reached
                                    // only when entry is "pass", approval is "init" or "pass", and
                                    // the entry notice is "read". Every other case goes to the
                                    // audit state screen.
                                    if (back.getEntryStatus().equals("init")) {
                                        ActivityJumpHelper.getInstance().goActivity(mContext, EditShopActivity.class);
                                    } else {
                                        if (back.getEntryStatus().equals("pass") &&
                                                (back.getApproveStatus().equals("init") || back.getApproveStatus().equals("pass")) &&
                                                back.getEntryNoticeStatus().equals("read")) {
                                            ActivityJumpHelper.getInstance().goActivity(mContext, HomeActivity.class);
                                        } else {
                                            ActivityJumpHelper.getInstance().goActivity(mContext, AuditStateActivity.class);
                                        }
                                    }
                                    // The login screen closes after any of the three jumps. If
                                    // either request fails, it stays open with no message.
                                    finish();
                                }

                                @Override
                                public void failed(MerchantInfoBack baseBean) {

                                }
                            });
                        }

                        @Override
                        public void failed(LoginBack back) {

                        }
                    });
                }
                break;
            case R.id.to_register:
                ActivityJumpHelper.getInstance().goActivity(LoginActivity.this, RegisterActivity.class);
                break;
            case R.id.reset_password:
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                ActivityJumpHelper.getInstance().goActivity(LoginActivity.this, FindBackPasswordStepOne.class, bundle);
                break;
            case R.id.tv_yhxy:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("type", 2);

                ActivityJumpHelper.getInstance().goActivity(mContext, WebActivity.class, bundle2);
                break;
        }
    }
}
