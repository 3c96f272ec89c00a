/*
 * Shows the shop's profile page: a banner of storefront images, the name, address, opening hours,
 * an open/closed switch and the balance, plus rows that open other screens. On each onResume the
 * presenter fetches the merchant record, and processData copies it into the views and into
 * backInfo, openTime and closeTime. Changing the switch or picking hours calls submitInfo. That
 * sends the stored record's fields with the edited hours and status, then fetches again on success
 * or redraws from the last record on failure. The isinfoback flag stops processData's own switch
 * update from being sent back as an edit.
 */
package com.pelvilin.scriptkillbusiness.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.activity.BalanceActivity;
import com.pelvilin.scriptkillbusiness.activity.RoomActivity;
import com.pelvilin.scriptkillbusiness.activity.ScriptActivity;
import com.pelvilin.scriptkillbusiness.activity.SettingActivity;
import com.pelvilin.scriptkillbusiness.activity.ShopDetailActivity;
import com.pelvilin.scriptkillbusiness.activity.WebActivity;
import com.pelvilin.scriptkillbusiness.activity.WithdrawalActivity;
import com.pelvilin.scriptkillbusiness.adapter.BannerImageAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.BaseFragment;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.view.NumIndicator;
import com.suke.widget.SwitchButton;
import com.youth.banner.Banner;
import com.youth.banner.config.IndicatorConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.ScreenUtil;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.Time;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.utils.ScreenUtils;

public class MeFragment extends BaseFragment {

    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_open_time)
    TextView tvOpenTime;
    @BindView(R.id.sb_open_state)
    SwitchButton sbOpenState;
    @BindView(R.id.tv_open_state)
    TextView tvOpenState;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    /**
     * Starts as an empty record and is replaced by each fetched one; submitInfo copies most of its
     * fields into every edit request.
     */
    private MerchantInfoBack backInfo = new MerchantInfoBack();
    /**
     * True only while processData runs, so that its setChecked call, which fires the switch
     * listener, does not submit the values it is just loading.
     */
    private boolean isinfoback=false;
    /**
     * The adapter holds this same list, so it is cleared and refilled in place rather than
     * replaced; submitInfo also reads it to build the doors array.
     */
    private List<String> list_image = new ArrayList<>();
    private BannerImageAdapter adapter = new BannerImageAdapter(list_image);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void onInitData() {
    }

    @Override
    protected void onInitView(View view) {
        // The dp values are turned into pixels for the current screen; the number indicator sits
        // on the right with right and bottom margins of 24dp and 8dp.
        banner.addBannerLifecycleObserver(this).setAdapter(adapter).setIndicator(new NumIndicator(mContext))
                .setIndicatorGravity(IndicatorConfig.Direction.RIGHT)
                .setIndicatorMargins(new IndicatorConfig.Margins(0, 0, ScreenUtil.dp2px(mContext, 24), ScreenUtil.dp2px(mContext, 8)))
                .setBannerRound(ScreenUtils.dp2Px(mContext, 8f)).setBannerGalleryEffect(10, 10, 6, 1f);
        sbOpenState.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // The label follows the switch on every change, including changes made by
                // processData.
                tvOpenState.setText(isChecked?"营业":"未营业");
                // A change by the user is submitted at once; a change made while loading
                // (isinfoback true) is only shown.
                if(!isinfoback){
                    submitInfo();
                }
            }
        });

    }

    /**
     * The picker offers whole hours only, "00:00" to "23:00"; an index in this list is both a
     * wheel position and the hour, so "09:00" is at index 9.
     */
    private List<String> times = Arrays.asList("00:00", "01:00", "02:00", "03:00", "04:00", "05:00", "06:00", "07:00"
            , "08:00", "09:00", "10:00", "11:00", "12:00", "13:00", "14:00", "15:00", "16:00", "17:00", "18:00", "19:00", "20:00"
            , "21:00", "22:00", "23:00");
    private OptionsPickerView pvTimeOptions;
    /**
     * Hold "HH:00" strings from the fetched record or the picker; submitInfo turns them into full
     * date-times.
     */
    private String openTime, closeTime;

    //初始化时间选择器
    private void initTimePicker() {
        // Built again on each tap of ll_time so its starting wheel positions follow the current
        // openTime and closeTime.
        pvTimeOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View vs) {
                // The first wheel gives the opening hour and the second the closing hour, both
                // read from times; wheels at 9 and 21 give "09:00" and "21:00", which are
                // submitted straight away.
                openTime = times.get(options1);
                closeTime = times.get(option2);
                submitInfo();
            }
        }).setTitleText("营业时间").setCancelText("取消").setSubmitText("确定")
                .setTitleColor(getResources().getColor(R.color.color_333333)).setTitleBgColor(getResources().getColor(R.color.white)).setDividerColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.color_999999)).setSubmitColor(getResources().getColor(R.color.color_theme))
                .setTextColorCenter(Color.parseColor("#25263D"))
                .setContentTextSize(17)
                .setItemVisibleCount(7).build();
        // Two independent wheels over the same hour list; null leaves out a third wheel.
        pvTimeOptions.setNPicker(times, times, null);
        // List.indexOf gives -1 when a stored time is null or is not one of the whole hours in
        // times.
        pvTimeOptions.setSelectOptions(times.indexOf(openTime), times.indexOf(closeTime));
    }


    /**
     * One handler for every clickable row; each case opens a screen, the dialer or the hours
     * picker.
     */
    @OnClick({R.id.tv_withdrawal,R.id.tv_ys,R.id.ll_balance,R.id.ll_detail,R.id.ll_script,R.id.ll_room,R.id.ll_setting
    ,R.id.ll_time,R.id.ll_phone})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.tv_withdrawal:
                ActivityJumpHelper.getInstance().goActivity(getContext(), WithdrawalActivity.class);
                break;
            case R.id.tv_ys:
                bundle = new Bundle();
                bundle.putInt("type",2);
                ActivityJumpHelper.getInstance().goActivity(mContext, WebActivity.class, bundle);
                break;
            case R.id.ll_phone:
             // The dialer only shows the number, so no permission is asked for.
             Intent intent = new Intent(Intent.ACTION_DIAL);
             Uri data = Uri.parse("tel:" + "10000000000");
             intent.setData(data);
             startActivity(intent);
             break;
            case R.id.ll_time:
                initTimePicker();
                if (pvTimeOptions != null) {
                    pvTimeOptions.show();
                }
                break;
            case R.id.ll_setting:
                ActivityJumpHelper.getInstance().goActivity(getContext(), SettingActivity.class);
                break;
            case R.id.ll_balance:
                ActivityJumpHelper.getInstance().goActivity(getContext(), BalanceActivity.class);
                break;
            case R.id.ll_detail:
                ActivityJumpHelper.getInstance().goActivity(getContext(), ShopDetailActivity.class);
                break;
            case R.id.ll_room:
                ActivityJumpHelper.getInstance().goActivity(getContext(), RoomActivity.class);
                break;
            case R.id.ll_script:
                ActivityJumpHelper.getInstance().goActivity(getContext(), ScriptActivity.class);
                break;

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching on every resume means data changed on the screens opened from here is shown
        // again after returning.
        getMerchantInfo();
    }

    private void getMerchantInfo() {
        // A failed fetch leaves the views as they are.
        presenter.getUserInfoMerchantInfo(new MyCallBack<MerchantInfoBack>() {
            @Override
            public void callback(MerchantInfoBack back) {
                processData(back);
            }

            @Override
            public void failed(MerchantInfoBack back) {
            }
        });
    }

    //处理数据
    private void processData(MerchantInfoBack infoBack) {
       // Kept for later submits and for the redraw after a failed edit.
       this.backInfo=infoBack;
       this.isinfoback=true;
       list_image.clear();
       // Each door's url becomes one banner image, in the order the record lists them.
       for (int i = 0; i < backInfo.getDoors().size(); i++) {
            list_image.add(backInfo.getDoors().get(i).getUrl());
       }
       adapter.notifyDataSetChanged();

       tvName.setText(backInfo.getMerchantName());
        tvAddress.setText(backInfo.getAddress());
        openTime=backInfo.getOpenTime();
        closeTime=backInfo.getCloseTime();
        // A missing time shows as empty on its side, so an opening time of "10:00" alone shows
        // "10:00-" and no times at all show "-".
        tvOpenTime.setText((StringUtils.isEmpty(backInfo.getOpenTime()) ? "" : backInfo.getOpenTime()) + "-" +
               (StringUtils.isEmpty(backInfo.getCloseTime()) ? "" : backInfo.getCloseTime()));


        // Only the exact value "on" counts as open; any other value shows the closed label and
        // unchecks the switch.
        tvOpenState.setText(backInfo.getOperatingStatus().equals("on")?"营业":"未营业");
        sbOpenState.setChecked(backInfo.getOperatingStatus().equals("on"));

        tvBalance.setText("¥"+backInfo.getBalance());
        // Cleared after setChecked so that later switch changes by the user are submitted again.
        isinfoback=false;
    }

    //提交信息
    private void submitInfo(){
        // Fields this page does not edit are copied from backInfo so the request carries them
        // unchanged.
        JSONObject params=new JSONObject();
        params.put("province",backInfo.getProvince());
        params.put("area",backInfo.getArea());
        // Times are sent as the date from Time.getNowYMD plus "HH:00:00"; an empty opening time is
        // sent as "".
        params.put("openTime",StringUtils.isEmpty(openTime)?"":Time.getNowYMD()+" "+openTime+":00");
        // A closing hour earlier in the list than the opening hour means closing after midnight,
        // so the next day's date is used: open "22:00" (index 22) and close "02:00" (index 2) send
        // the close on the next day, while equal hours stay on the same day.
        if (!StringUtils.isEmpty(closeTime)&&!StringUtils.isEmpty(openTime)&& times.indexOf(openTime)>times.indexOf(closeTime)){
            params.put("closeTime",StringUtils.isEmpty(closeTime)?"":Time.getNextDayYMD()+" "+closeTime+":00");
        }else {
            params.put("closeTime",StringUtils.isEmpty(closeTime)?"":Time.getNowYMD()+" "+closeTime+":00");
        }
        // The status comes from the switch as it is now, so an hours edit also sends the current
        // switch state.
        params.put("operatingStatus",sbOpenState.isChecked()?"on":"off");
        params.put("city",backInfo.getCity());
        params.put("address",backInfo.getAddress());
        params.put("provinceCode",backInfo.getProvinceCode());
        params.put("cityCode",backInfo.getCityCode());
        params.put("areaCode",backInfo.getAreaCode());
        params.put("latitude",backInfo.getLatitude());
        params.put("longitude",backInfo.getLongitude());
        params.put("categoryNo",backInfo.getCategoryNo());
        params.put("introduction",backInfo.getIntroduction());
        params.put("merchantName",backInfo.getMerchantName());
        params.put("bussinessLicense",backInfo.getBussinessLicense());

        // Rebuilt from list_image, each entry as an object with a single url field.
        JSONArray array=new JSONArray();
        for (int i=0;i<list_image.size();i++){
            JSONObject object=new JSONObject();
            object.put("url",list_image.get(i));
            array.add(object);
        }
        params.put("doors",array);
        presenter.editMerchantInfo(params, new MyCallBack<BaseBean>() {
            @Override
            public void callback(BaseBean bean) {
                // Fetching again redraws the page from what the server now holds.
                getMerchantInfo();
            }

            // The views go back to the saved shop info; Http has shown why the edit failed.
            @Override
            public void failed(BaseBean bean) {
                processData(backInfo);
            }
        });
    }
}
