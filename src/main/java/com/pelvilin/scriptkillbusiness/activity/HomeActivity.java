package com.pelvilin.scriptkillbusiness.activity;

import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.pelvilin.app.uiframework.util.StringUtil;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.FragmentTabAdapter;
import com.pelvilin.scriptkillbusiness.app.MyApp;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetVersionInfoBack;
import com.pelvilin.scriptkillbusiness.fragment.MeFragment;
import com.pelvilin.scriptkillbusiness.fragment.MessageFragment;
import com.pelvilin.scriptkillbusiness.fragment.OrderHallFragment2;
import com.jaeger.library.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.manager.ActivityManager;
import wss.www.ycode.cn.rxandroidlib.utils.ToastUtil;

/**
 * Main screen with three tabs in this order: order hall, messages, me. v2 is the message tab that
 * a push click switches to.
 */
public class HomeActivity extends BaseActivity {
    /**
     * This list is static, so it outlives an instance. onInitView clears it so a re-created
     * activity does not stack duplicates.
     */
    public static List<Fragment> fragments = new ArrayList<>();
    @BindView(R.id.tabs_rg)
    RadioGroup tabsRg;
    FragmentTabAdapter adapter;
    @BindView(R.id.tv_msg_num)
    TextView tvMsgNum;
    @BindView(R.id.v2)
    RadioButton v2;

    private Handler mHandler = new Handler();

    public long firstime = 0;

    /**
     * Built once with the application context, so the same toast can be shown on one back press
     * and cancelled on the next.
     */
    Toast toast = ToastUtil.getSelfMadeToast(MyApp.getInstance(), R.string.toast_close_if_clieck_onemore, 0);


    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        OrderHallFragment2 orderHallFragment = new OrderHallFragment2();
        MessageFragment messageFragment = new MessageFragment();
        MeFragment meFragment = new MeFragment();
        // Clear before adding, or a second onInitView would leave six fragments.
        fragments.clear();
        fragments.add(orderHallFragment);
        fragments.add(messageFragment);
        fragments.add(meFragment);
        adapter = new FragmentTabAdapter(mContext, fragments, R.id.tab_content, tabsRg);
        adapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                Log.e("DYLog", "当前点击home页的tab位置：Extra---- " + index + " checked!!! ");
                refreshMsgNum();
            }
        });

        refreshMsgNum();


        // The extra is only set when the screen is opened from an AVOSCloud push.
        String AVOSCloudPushData = getIntent().getStringExtra("com.avoscloud.Data");//此数据为字符串，JSON格式,只有AVOSCloud推送才不为空
        if (!StringUtil.isNullOrWhiteSpace(AVOSCloudPushData)) {//推送消息点击

            Log.e("===", "推送点击：" + AVOSCloudPushData);
            try {
                com.alibaba.fastjson.JSONObject AVOSCloudJData = JSON.parseObject(AVOSCloudPushData);
                String datatype = AVOSCloudJData.getString("dataType");
                // Maps the push type to the sub-tab index that MessageFragment reads. An unknown
                // type leaves pushindex as it was. A missing dataType makes equals throw, and the
                // catch skips the mapping.
                if (datatype.equals("appoint"))
                    MessageFragment.pushindex = 0;
                else if (datatype.equals("help"))
                    MessageFragment.pushindex = 1;
                else if (datatype.equals("profitApplyPass") || datatype.equals("profitApplyReject"))
                    MessageFragment.pushindex = 2;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, so a push click always lands on the message tab.
            v2.performClick();
            refreshMsgNum();
        }
    }

    @Override
    public void onInitData() {
        getUpdateInfo();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void setStatusBar() {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // Two back presses within 3000 ms exit. Example: a press at t=10000 shows the toast. A
            // second press at 12500 exits. A second press at 14000 shows the toast again and
            // starts a new window.
            if ((System.currentTimeMillis() - firstime) > 3000) {
                toast.show();
                firstime = System.currentTimeMillis();
                return true;
            } else {
                toast.cancel();
                ActivityManager.getAppManager().finishAllActivity();
                // The 100 ms delay lets the finishing activities go before the process is ended.
                mHandler.postDelayed(() -> System.exit(0), 100);
                return true;
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void getUpdateInfo() {
        presenter.getVersionInfo(new MyCallBack<GetVersionInfoBack>() {
            @Override
            public void callback(GetVersionInfoBack back) {
                try {
                    if (back.getVersionCode() > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode)
                        forceUpdate(HomeActivity.this, getString(R.string.app_name), back.getDownloadUrl(), back.getContent(), back.isForceUpdate());
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(GetVersionInfoBack back) {

            }
        });
    }

    public void refreshMsgNum() {
        presenter.getUnreadMessageNum(new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean back) {
                // Runs at start and on every tab change. The count is shown via toString, so null
                // data would throw here.
                tvMsgNum.setText(back.getData().toString());
            }

            @Override
            public void failed(BaseBean back) {

            }
        });
    }
}
