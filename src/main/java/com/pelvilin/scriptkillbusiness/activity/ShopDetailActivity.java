/*
 * Shows the merchant's own shop profile. On every resume it fetches the merchant info, and
 * processData fills the name, category, introduction, address, a horizontal strip of storefront
 * images and the business license. The title bar's right text opens the shop editor. Coming back
 * from the editor triggers the resume fetch, so the edits appear. Nothing is kept between resumes,
 * and each successful response rebuilds the views.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.ShopDetailImageAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * 商家详情
 */
public class ShopDetailActivity extends BaseActivity {
    /**
     * Its right text opens the shop editor.
     */
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.tv_type)
    TextView tvType;

    @BindView(R.id.tv_introduction)
    TextView tvIntroduction;

    @BindView(R.id.tv_address)
    TextView tvAddress;

    @BindView(R.id.lv_shopsign)
    HorizontalListView hlv_shopsign;

    @BindView(R.id.iv_business_license)
    ImageView iv_business_license;
    /**
     * A new adapter is built on each successful fetch, so the image strip never keeps items from
     * an earlier response.
     */
    private ShopDetailImageAdapter shopDetailImageAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_shopdetail;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        // Only the right text is handled. It opens EditShopActivity with type 2, and every other
        // title bar action is ignored.
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_RIGHT_TEXT:

                        //跳转到编辑界面
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        ActivityJumpHelper.getInstance().goActivity(ShopDetailActivity.this, EditShopActivity.class, bundle);
                        break;

                }
            }
        });
    }

    @Override
    public void onInitData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A failed fetch leaves the views as the last successful response filled them.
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

    /**
     * Expects a non-null response with a non-null door list. An empty list gives an empty strip.
     */
    private void processData(MerchantInfoBack back) {

        tvName.setText(back.getMerchantName());
        tvType.setText(back.getCategoryName());
        tvIntroduction.setText(back.getIntroduction());
        tvAddress.setText(back.getAddress());
        List<String> imageset = new ArrayList<>();
        // Door entries are read in order, so their URLs appear left to right as the response lists
        // them; two doors give a two-item strip.
        for (int i = 0; i < back.getDoors().size(); i++) {
            imageset.add(back.getDoors().get(i).getUrl());
        }
        shopDetailImageAdapter = new ShopDetailImageAdapter(getContext(), imageset);
        hlv_shopsign.setAdapter(shopDetailImageAdapter);
        // The license image is drawn with a corner radius of 4.0 into its fixed image view.
        GlideLoadUtil.loadRoundCornerImage(this, back.getBussinessLicense(), iv_business_license, 4.0F);
    }


}
