/*
 * Lets the user set a new password after confirming an SMS code. onInitView reads the type extra,
 * which defaults to 1, and sets the title. onInitData then fills phone, either from the extras or,
 * for type 2, from the getUserInfo reply. The get-code button and the final request both use that
 * phone field. The confirm button sends a request only when both the code and the password are
 * non-empty.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.UserInfoBack;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * New password with an SMS code. Type 1 (forgot password) gets the phone in the extras and calls
 * resetPassword; type 2 (settings) reads the logged-in phone and calls changePassword.
 */
public class ResetPasswordActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_pwd)
    EditText et_pwd;

    /**
     * 1 unless the caller passes type 2; any value other than 2 takes the reset path.
     */
    private int type;
    /**
     * Shared by the code request and the final call; for type 2 it stays null until getUserInfo
     * answers.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        type = getIntent().getIntExtra("type", 1);
        titleBar.getCenterTextView().setText(type == 2 ? "修改密码" : "重置密码");
    }

    @Override
    public void onInitData() {
        if (type == 2) {
            presenter.getUserInfo(new MyCallBack<UserInfoBack>() {
                @Override
                public void callback(UserInfoBack back) {
                    phone = back.getPhone();
                    tv_phone.setText(phone);
                }

                @Override
                public void failed(UserInfoBack back) {

                }
            });
        } else {
            phone = getIntent().getStringExtra("phone");
            tv_phone.setText(phone);
        }
    }

    @OnClick({R.id.tv_get_code, R.id.bt_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_get_code:
                // A failed send shows nothing here; only success gives a toast.
                presenter.sendCode(phone, new MyCallBack<BaseBean>() {
                    @Override
                    public void callback(BaseBean back) {
                        showToast("验证码已发送");
                    }

                    @Override
                    public void failed(BaseBean back) {

                    }
                });
                break;
            case R.id.bt_sure:
                // Both inputs are trimmed, so input of only spaces counts as empty, and the code
                // is checked before the password.
                String code = et_code.getText().toString().trim();
                String pwd = et_pwd.getText().toString().trim();
                if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else if (StringUtils.isEmpty(pwd)) {
                    showToast("请输入新密码");
                } else {
                    // One callback serves both endpoints. On success it shows a toast chosen by
                    // type and closes the screen; on failure it does nothing.
                    MyCallBack<BaseBean> done = new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean back) {
                            showToast(type == 2 ? "密码修改成功" : "密码重置成功");
                            finish();
                        }

                        @Override
                        public void failed(BaseBean back) {

                        }
                    };
                    if (type == 2) {
                        // Both calls take their arguments in the same order: phone, new password,
                        // code.
                        presenter.changePassword(phone, pwd, code, done);
                    } else {
                        presenter.resetPassword(phone, pwd, code, done);
                    }
                }
                break;
        }
    }
}
