/*
 * Screen for creating or editing a script with a name, a cover image, an introduction and an
 * online switch. The "id" extra chooses between addScript and editScript, and in edit mode
 * getScriptInfo fills the form. The cover is chosen from the camera or the album through a bottom
 * dialog. onActivityResult uploads the picked image and, when the upload returns a URL, stores it
 * in cover and shows it. Submitting requires a name and a cover, so a cover must be uploaded or
 * loaded before the form can be sent.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.pelvilin.app.uiframework.dialog.BottomChoiceDialog;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.ScriptInfoBack;
import com.pelvilin.scriptkillbusiness.utils.ObsUploadUtil;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.util.Arrays;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class AddScriptActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.et_introduction)
    EditText etIntroduction;
    @BindView(R.id.tv_intro_limit)
    TextView tvIntroLimit;
    @BindView(R.id.sb_online)
    SwitchButton sbOnline;
    private String id;
    /**
     * URL of the cover image, set either from loaded script data or from a finished upload; submit
     * is blocked while it is empty.
     */
    private String cover;

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        id = getIntent().getStringExtra("id");
        titleBar.getCenterTextView().setText(id == null ? "新增剧本" : "编辑剧本");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        // Only the name and the cover are required; the introduction may be empty
                        // and is then sent as an empty string.
                        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
                            showToast("请输入剧本名称");
                            return;
                        }
                        if (StringUtils.isEmpty(cover)) {
                            showToast("请上传封面");
                            return;
                        }
                        JSONObject object = new JSONObject();
                        object.put("scriptName", etName.getText().toString().trim());
                        object.put("cover", cover);
                        object.put("content", etIntroduction.getText().toString().trim());
                        // Status is "on" when the switch is checked and "off" otherwise.
                        object.put("status", sbOnline.isChecked() ? "on" : "off");
                        // An empty id means create; otherwise the id is passed to editScript along
                        // with the same body.
                        if (StringUtils.isEmpty(id)) {
                            presenter.addScript(object, new MyCallBack<BaseBean>() {
                                @Override
                                public void callback(BaseBean result) {
                                    // Only success closes the screen; on failure nothing happens
                                    // here and the form keeps its input.
                                    finish();
                                }

                                @Override
                                public void failed(BaseBean result) {

                                }
                            });
                        } else {
                            presenter.editScript(object, id, new MyCallBack<BaseBean>() {
                                @Override
                                public void callback(BaseBean result) {
                                    finish();
                                }

                                @Override
                                public void failed(BaseBean result) {

                                }
                            });
                        }
                        break;
                }
            }
        });
        etIntroduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Shows the introduction's current length against 500, so 120 characters shows
                // "120/500". Text set by processData updates it too.
                tvIntroLimit.setText(etIntroduction.getText().length() + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    public void onInitData() {
        // Only edit mode loads existing data.
        if (!StringUtils.isEmpty(id)) {
            presenter.getScriptInfo(id, new MyCallBack<ScriptInfoBack>() {
                @Override
                public void callback(ScriptInfoBack result) {
                    processData(result);
                }

                @Override
                public void failed(ScriptInfoBack result) {

                }
            });
        }
    }

    private void processData(ScriptInfoBack data) {
        etName.setText(data.getScriptName());
        etIntroduction.setText(data.getContent());
        // Keeping the loaded cover URL lets an edit be submitted without uploading a new image.
        cover = data.getCover();
        // Draws the cover with its corners rounded by 4.0F.
        GlideLoadUtil.loadRoundCornerImage(mContext, cover, ivCover, 4.0F);
        // The switch is on only when the stored status is exactly "on".
        sbOnline.setChecked(data.getStatus().equals("on"));
    }

    @OnClick(R.id.iv_cover)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_cover:
                new BottomChoiceDialog(AddScriptActivity.this)
                        .setList(Arrays.asList("拍照", "相册"))
                        .setOnItemClickListener(new BottomChoiceDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int pos) {
                                // Item 0 is the first list entry and opens the camera; any other
                                // item opens the album.
                                if (pos == 0) {
                                    toCamera(1, 1);
                                } else {
                                    toPicture(1, 1);
                                }
                            }
                        })
                        .show();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with one of the two request codes is handled; a cancel leaves
        // the current cover unchanged.
        if (resultCode == RESULT_OK) {
            // picture picked from the album or taken with the camera
            if (requestCode == PictureConfig.REQUEST_CAMERA || requestCode == 1000) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                LocalMedia img = null;
                if (result != null) {
                    // Only the first picked item is used.
                    img = result.get(0);
                    // The cropped path is uploaded, and the callback gets the picture's URL.
                    ObsUploadUtil.getInatance().upLoadSingle(img.getCutPath(), new MyCallBack<String>() {
                        @Override
                        public void callback(String result) {
                            // The view update is posted with runOnUiThread, so it runs on the main
                            // thread whatever thread delivers the upload callback.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cover = result;
                                    GlideLoadUtil.loadRoundCornerImage(mContext, result, ivCover, 4.0F);
                                }
                            });
                        }

                        @Override
                        public void failed(String result) {
                            // A failed upload leaves cover unchanged, so an earlier cover, if
                            // there is one, is still the one submitted.
                            showToast("上传失败");
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getLayoutId() {
        // Layout resource this screen returns to BaseActivity.
        return R.layout.activity_addscript;
    }

}
