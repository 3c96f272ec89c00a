/*
 * Collects an Alipay account id and name and binds them through the presenter. Both inputs watch
 * their text and recolour the confirm button: grey while either trimmed field is empty, theme
 * colour once both have content. A confirm tap with an empty field does nothing; otherwise the
 * trimmed values are sent, and on success a toast is shown and the screen closes.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity extends BaseActivity {

    @BindView(R.id.et_id)
    EditText etId;
    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.btn_sure)
    SuperTextView btnSure;

    @Override
    public void initBase() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bindalipay;
    }

    @Override
    public void onInitView() {
        // Both watchers act only after an edit, so the button colour follows every change to
        // either field.
        etId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtn();
            }
        });
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshBtn();
            }
        });
    }

    @Override
    public void onInitData() {

    }

    private void refreshBtn() {
        // Trimming makes whitespace-only input count as empty; for example, a name of three spaces
        // keeps the button grey.
        if(StringUtils.isEmpty(etId.getText().toString().trim())||StringUtils.isEmpty(etName.getText().toString().trim())){
            // Only the colour changes and the button stays clickable, so onViewClicked repeats the
            // same emptiness check.
            btnSure.setSolid(getResources().getColor(R.color.color_C8C8C8));
        }else {
            btnSure.setSolid(getResources().getColor(R.color.color_theme));
        }
    }

    @OnClick(R.id.btn_sure)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_sure:
                if(StringUtils.isEmpty(etId.getText().toString().trim())||StringUtils.isEmpty(etName.getText().toString().trim())){

                }else {
                    // Values are trimmed again at send time, so what is sent matches the check
                    // that passed.
                    presenter.bindAliPay(etId.getText().toString().trim(),etName.getText().toString().trim(), new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean data) {
                            showToast("绑定成功");
                            finish();
                        }

                        // On failure the screen stays open and the entered text is kept.
                        @Override
                        public void failed(BaseBean data) {

                        }
                    });
                }
                break;
            default:
                break;
        }
    }
}
