/*
 * Handles two buttons by view id. Get code sends an SMS code to the trimmed phone once it is
 * non-empty. Register checks phone, code and password in that order and stops at the first empty
 * one with its own prompt. It then calls phoneRegister and finishes on success.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.RegisterBack;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 注册: phone, SMS code and password; on success it returns to the login screen.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register;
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

    @OnClick({R.id.tv_get_code, R.id.bt_register})
    public void onViewClicked(View view) {
        // Read before the switch because both buttons need it.
        String phone = et_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else {
                    presenter.sendCode(phone, new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean back) {
                            showToast("验证码已发送");
                        }

                        @Override
                        public void failed(BaseBean back) {

                        }
                    });
                }
                break;
            case R.id.bt_register:
                String code = et_code.getText().toString().trim();
                // The password is trimmed as well, so outer spaces never reach the server; only
                // emptiness is checked.
                String pwd = et_pwd.getText().toString().trim();
                if (StringUtils.isEmpty(phone)) {
                    showToast("请输入手机号");
                } else if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入密码");
                } else {
                    // A wrong code gets no callback; BaseActivity.Http shows the backend's message.
                    presenter.phoneRegister(phone, pwd, code, new MyCallBack<RegisterBack>() {
                        @Override
                        public void callback(RegisterBack back) {
                            showToast("注册成功");
                            // Finishing alone does the return; no result or data is passed back to
                            // the caller.
                            finish();
                        }

                        @Override
                        public void failed(RegisterBack back) {

                        }
                    });
                }
                break;
        }
    }
}
