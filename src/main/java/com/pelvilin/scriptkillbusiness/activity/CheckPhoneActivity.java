/*
 * Runs a two-step phone change around the shared phone field, which onInitData fills from the user
 * info reply. In step one the code is sent to that phone and checked, and only a zero result code
 * swaps step one for step two. In step two a code is sent to the typed new number, and old phone,
 * new phone and code are submitted together. The screen closes only on a zero result.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.UserInfoBack;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 更换手机号: step one verifies the current phone with its SMS code (checkPhone), step two binds
 * the new phone with a code sent to it (bindPhone). Both callbacks come for any code.
 */
public class CheckPhoneActivity extends BaseActivity {
    @BindView(R.id.ll_step_one)
    LinearLayout ll_step_one;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.ll_step_two)
    LinearLayout ll_step_two;
    @BindView(R.id.et_new_phone)
    EditText et_new_phone;
    @BindView(R.id.et_new_code)
    EditText et_new_code;

    /**
     * Stays null until getUserInfo answers. Every request in onViewClicked uses this value as the
     * current or old number.
     */
    private String phone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onInitData() {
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
    }

    /**
     * Shared by both code buttons: to is the current phone in step one and the typed new phone in
     * step two. The empty failed callback adds nothing here.
     */
    private void sendCode(String to) {
        presenter.sendCode(to, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean back) {
                showToast("验证码已发送");
            }

            @Override
            public void failed(BaseBean back) {

            }
        });
    }

    @OnClick({R.id.tv_get_code, R.id.bt_next, R.id.tv_get_new_code, R.id.bt_sure})
    public void onViewClicked(View view) {
        // Read on every click, though only the two step-two cases use it.
        String newPhone = et_new_phone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.tv_get_code:
                // No emptiness check here; this is whatever getUserInfo stored.
                sendCode(phone);
                break;
            case R.id.bt_next:
                // The code is checked only for emptiness; its length and digits are left to the
                // server.
                if (StringUtils.isEmpty(et_code.getText().toString().trim())) {
                    showToast("请输入验证码");
                    break;
                }
                presenter.checkPhone(phone, et_code.getText().toString().trim(), new MyCallBack<BaseBean>() {
                    @Override
                    public void callback(BaseBean back) {
                        // A non-zero code leaves step one showing, so the user can request a new
                        // code and retry.
                        if (back.getCode() == 0) {
                            ll_step_one.setVisibility(View.GONE);
                            ll_step_two.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void failed(BaseBean back) {

                    }
                });
                break;
            case R.id.tv_get_new_code:
                if (StringUtils.isEmpty(newPhone)) {
                    showToast("请输入新手机号");
                } else {
                    sendCode(newPhone);
                }
                break;
            case R.id.bt_sure:
                String code = et_new_code.getText().toString().trim();
                // Checks run in order, so with both fields empty only the phone prompt appears.
                if (StringUtils.isEmpty(newPhone)) {
                    showToast("请输入新手机号");
                } else if (StringUtils.isEmpty(code)) {
                    showToast("请输入验证码");
                } else {
                    // phone is the number confirmed in step one; code comes from the new-code
                    // field.
                    presenter.bindPhone(phone, newPhone, code, new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean back) {
                            if (back.getCode() == 0) {
                                showToast("绑定成功");
                                // Only a zero code closes the screen; otherwise step two stays
                                // open with the inputs kept.
                                finish();
                            }
                        }

                        @Override
                        public void failed(BaseBean back) {

                        }
                    });
                }
                break;
        }
    }
}
