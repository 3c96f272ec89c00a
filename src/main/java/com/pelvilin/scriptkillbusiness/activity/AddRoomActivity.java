/*
 * Screen for creating or editing a room. The optional "id" extra decides the mode: with no id,
 * submit calls addRoom; with an id, the room is loaded through getRoomInfo, shown by processData,
 * and submit calls editRoom. Tapping the title bar's right text checks the five text fields,
 * builds a JSON body from the trimmed values and the online switch, and closes the screen once the
 * presenter reports success. onInitData reads the id that onInitView stores, so it depends on
 * onInitView having run first.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.RoomInfoBack;
import com.pelvilin.scriptkillbusiness.utils.MoneyValueFilter;
import com.suke.widget.SwitchButton;

import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class AddRoomActivity extends BaseActivity {

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_time)
    EditText etTime;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_num)
    EditText etNum;
    @BindView(R.id.et_introduction)
    EditText etIntroduction;
    @BindView(R.id.tv_intro_limit)
    TextView tvIntroLimit;
    @BindView(R.id.sb_online)
    SwitchButton sbOnline;
    /**
     * Room id from the launching intent; when it is empty or null, the screen adds a new room.
     */
    private String id;

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        id = getIntent().getStringExtra("id");
        titleBar.getCenterTextView().setText(id == null ? "新增房间" : "编辑房间");
        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // Only the right text submits; other title bar actions do nothing here.
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        // Checks run in the order name, price, duration, minimum people,
                        // introduction; the first empty field shows its prompt and nothing is
                        // sent.
                        if (StringUtils.isEmpty(etName.getText().toString().trim())) {
                            showToast("请输入房间名称");
                            return;
                        }
                        if (StringUtils.isEmpty(etPrice.getText().toString().trim())) {
                            showToast("请输入房间单价");
                            return;
                        }
                        if (StringUtils.isEmpty(etTime.getText().toString().trim())) {
                            showToast("请输入房间时长");
                            return;
                        }
                        if (StringUtils.isEmpty(etNum.getText().toString().trim())) {
                            showToast("请输入房间最低人数");
                            return;
                        }
                        if (StringUtils.isEmpty(etIntroduction.getText().toString().trim())) {
                            showToast("请输入房间介绍");
                            return;
                        }
                        // All values go out as trimmed strings, and status is "on" when the switch
                        // is checked and "off" otherwise.
                        JSONObject object = new JSONObject();
                        object.put("roomName", etName.getText().toString().trim());
                        object.put("peopleNumMin", etNum.getText().toString().trim());
                        object.put("unitPrice", etPrice.getText().toString().trim());
                        object.put("roomTime", etTime.getText().toString().trim());
                        object.put("introduce", etIntroduction.getText().toString().trim());
                        object.put("status", sbOnline.isChecked() ? "on" : "off");
                        // The same body is sent in both modes; an empty id means create, and
                        // otherwise the id is passed to editRoom.
                        if (StringUtils.isEmpty(id)) {
                            presenter.addRoom(object, new MyCallBack<BaseBean>() {
                                @Override
                                public void callback(BaseBean result) {
                                    // Only success closes the screen. The failed callbacks do
                                    // nothing here, so the typed input stays for another try.
                                    finish();
                                }

                                @Override
                                public void failed(BaseBean result) {

                                }
                            });
                        } else {
                            presenter.editRoom(object, id, new MyCallBack<BaseBean>() {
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
                // Shows the introduction's current length against 100, so 37 characters shows
                // "37/100". Text set by processData also passes through this watcher, so the
                // counter matches loaded data.
                tvIntroLimit.setText(etIntroduction.getText().length() + "/100");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // setFilters replaces the field's whole filter array, so any filter the layout set on this
        // field no longer applies.
        etPrice.setFilters(new InputFilter[]{new MoneyValueFilter()});
    }

    @Override
    public void onInitData() {
        // Only edit mode loads existing data; a failed load leaves the fields as they are.
        if (!StringUtils.isEmpty(id)) {
            presenter.getRoomInfo(id, new MyCallBack<RoomInfoBack>() {
                @Override
                public void callback(RoomInfoBack result) {
                    processData(result);
                }

                @Override
                public void failed(RoomInfoBack result) {

                }
            });
        }
    }

    private void processData(RoomInfoBack data) {
        etName.setText(data.getRoomName());
        etPrice.setText(data.getUnitPrice());
        etTime.setText(data.getRoomTime());
        etNum.setText(data.getPeopleNumMin());
        etIntroduction.setText(data.getIntroduce());
        // The switch is on only when the stored status is exactly "on"; any other value leaves it
        // off.
        sbOnline.setChecked(data.getStatus().equals("on"));
    }

    @Override
    public int getLayoutId() {
        // Layout resource this screen returns to BaseActivity.
        return R.layout.activity_add_room;
    }

}
