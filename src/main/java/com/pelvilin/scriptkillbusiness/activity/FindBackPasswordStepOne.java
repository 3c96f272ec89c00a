/*
 * Takes a phone number, checks that it is non-empty and asks the presenter to start password
 * recovery for it. On a zero result it opens ResetPasswordActivity with the phone and a type
 * copied from its own intent, then finishes so that back does not return here.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 找回密码第一步: checks that the phone has an account, then hands it to ResetPasswordActivity
 * with the same type (1).
 */
public class FindBackPasswordStepOne extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_find_back_password;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onInitData() {

    }

    @OnClick(R.id.bt_next)
    public void onViewClicked(View view) {
        // Trimmed, so a number typed with surrounding spaces still passes; only emptiness is
        // checked here.
        String phone = et_phone.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            showToast("请输入手机号");
            return;
        }
        presenter.findBackPassword(phone, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean back) {
                // Called for any code; a non-zero one has already shown its message.
                if (back.getCode() == 0) {
                    Bundle bundle = new Bundle();
                    // The caller's type extra is passed on unchanged, and with no extra the value
                    // is 1.
                    bundle.putInt("type", getIntent().getIntExtra("type", 1));
                    bundle.putString("phone", phone);
                    ActivityJumpHelper.getInstance().goActivity(mContext, ResetPasswordActivity.class, bundle);
                    // Finishing drops this step from the back stack, so back from the reset screen
                    // skips it.
                    finish();
                }
            }

            @Override
            public void failed(BaseBean back) {

            }
        });
    }
}
