/*
 * Shows the agreement text. On data load it asks the presenter for the agreement content and
 * renders the returned property value as HTML in a single text view.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetAgreementBack;

/**
 * 协议
 */
public class AgreementActivity extends BaseActivity {


    @BindView(R.id.tv_content)
    TextView tv_content;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void onInitView() {

    }

    @Override
    public void onInitData() {
        presenter.getAgreementContent(new MyCallBack<GetAgreementBack>() {
            @Override
            public void callback(GetAgreementBack data) {
                // Html.fromHtml turns the returned markup into styled text.
                tv_content.setText(Html.fromHtml(data.getPropertyValue()));
            }

            @Override
            public void failed(GetAgreementBack data) {

            }
        });
    }
}
