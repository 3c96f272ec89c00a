/*
 * Shows the signed-in account's settings. Each time the screen resumes it reads the user info
 * again, caches it and shows the phone number masked. Its three rows open the password reset
 * screen, open the phone check screen, or sign out. Reading again on resume means a number changed
 * on another screen shows up once the user comes back here.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.MyApp;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.UserInfoBack;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.SP_AppStatus;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 设置页面
 */
public class SettingActivity extends BaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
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

    @Override
    public void onResume() {
        super.onResume();
        // The response is cached even when it is null. Only a non-empty phone updates the text,
        // and on failure the previous text stays.
        presenter.getUserInfo(new MyCallBack<UserInfoBack>() {
            @Override
            public void callback(UserInfoBack back) {
                SP_AppStatus.putObject(mContext, back);
                if (back != null && !StringUtils.isEmpty(back.getPhone())) {
                    // Keeps the first three and the last four characters, so 13812345678 becomes
                    // 138****5678.
                    tvPhone.setText(back.getPhone().substring(0, 3) + "****" + back.getPhone().substring(back.getPhone().length() - 4, back.getPhone().length()));

                }
            }

            @Override
            public void failed(UserInfoBack back) {

            }
        });
    }

    @OnClick({R.id.ll_change_secret, R.id.ll_mobile, R.id.logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_change_secret:
                Bundle bundle = new Bundle();
                // Passes 2 under the key "type" for the reset screen to read, the same key and
                // value the shop detail screen sends to the shop editor.
                bundle.putInt("type", 2);
                ActivityJumpHelper.getInstance().goActivity(this, ResetPasswordActivity.class, bundle);

                break;
            case R.id.ll_mobile:
                ActivityJumpHelper.getInstance().goActivity(this, CheckPhoneActivity.class);

                break;
            case R.id.logout:
                //退出当前账号
                MyApp.getInstance().logout();
                break;
        }
    }
}
