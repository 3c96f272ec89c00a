/*
 * A form screen where a merchant fills in or edits shop details and submits them as one JSON
 * request. Those details are the name, category, introduction, area, map position, address, door
 * photos and business license. The launching intent's "type" sets the mode: 0 loads with
 * getMerchantInfo and submits with submitPersonalInfo, and 2 loads with getUserInfoMerchantInfo
 * and saves with editMerchantInfo, adding opening hours and operating status. backInfo is the
 * shared record: a server load replaces it, the area picker, the map result and the license upload
 * write into it, and submit reads it. photo_type is set before a photo chooser opens, and the
 * upload callback reads it to decide where the returned URL goes.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.services.core.PoiItem;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.pelvilin.app.uiframework.dialog.BottomChoiceDialog;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.adapter.AddImageAdapter;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;
import com.pelvilin.scriptkillbusiness.app.base.BaseBean;
import com.pelvilin.scriptkillbusiness.app.base.MyCallBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetAreaBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.GetMerchantCategoryBack;
import com.pelvilin.scriptkillbusiness.bean.BackBean.MerchantInfoBack;
import com.pelvilin.scriptkillbusiness.bean.common.CategoryBean;
import com.pelvilin.scriptkillbusiness.bean.common.CityBean;
import com.pelvilin.scriptkillbusiness.utils.GetJsonDataUtil;
import com.pelvilin.scriptkillbusiness.utils.GsonUtils;
import com.pelvilin.scriptkillbusiness.utils.ObsUploadUtil;
import com.pelvilin.scriptkillbusiness.view.HorizontalListView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.utils.ActivityJumpHelper;
import wss.www.ycode.cn.rxandroidlib.utils.StringUtils;
import wss.www.ycode.cn.rxandroidlib.utils.Time;
import wss.www.ycode.cn.rxandroidlib.utils.glide.GlideLoadUtil;
import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

public class EditShopActivity extends BaseActivity {
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled pick or map screen, fall through and
        // leave the form unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The camera and the gallery (1000) are both treated as an image pick. Only the
                // first selected item is uploaded, using the cropped path if present, else the
                // compressed path, else the real path.
                case PictureConfig.REQUEST_CAMERA:
                case 1000:
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList != null) {
                        String path;
                        if (!TextUtils.isEmpty(selectList.get(0).getCutPath())) {
                            path = selectList.get(0).getCutPath();
                        } else if (!TextUtils.isEmpty(selectList.get(0).getCompressPath())) {
                            path = selectList.get(0).getCompressPath();
                        } else {
                            path = selectList.get(0).getRealPath();
                        }
                        // The upload runs asynchronously, so its success callback is moved onto
                        // the UI thread with runOnUiThread before it touches the adapter or the
                        // image view.
                        ObsUploadUtil.getInatance().upLoadSingle(path, new MyCallBack<String>() {
                            @Override
                            public void callback(String o) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // photo_type 1 appends the URL to the door photo list
                                        // shared with the adapter. photo_type 2 stores it as the
                                        // license in backInfo, which is what lets the license
                                        // check in submit pass.
                                        if (photo_type == 1) {
                                            list_image.add(o);
                                            addImageAdapter.notifyDataSetChanged();
                                        } else if (photo_type == 2) {
                                            backInfo.setBussinessLicense(o);
                                            GlideLoadUtil.loadRoundCornerImage(mContext, o, ivBusinessLicense, 4);
                                        }
                                    }
                                });
                            }

                            @Override
                            public void failed(String o) {
                                // On failure only a toast is shown; neither the door list nor the
                                // stored license changes.
                                showToast("上传失败");
                            }
                        });
                    }
                    break;
                // Result from SelectMapPositionActivity, started with request code 1001. The area
                // text is taken straight from the POI. The province, city and district codes
                // change only where a name in areaList equals the POI name exactly, a city only
                // under the equal province and a district only under the equal city. A level with
                // no equal name keeps its previous name and code.
                case 1001:
                    PoiItem poiItem = data.getParcelableExtra("data");
                    etAddress.setText(poiItem.getSnippet());
                    // Latitude and longitude are stored as strings built by concatenation; submit
                    // treats a non-empty latitude as proof that a position was picked.
                    backInfo.setLatitude(poiItem.getLatLonPoint().getLatitude() + "");
                    backInfo.setLongitude(poiItem.getLatLonPoint().getLongitude() + "");
                    tvArea.setText(poiItem.getProvinceName() + " " + poiItem.getCityName() + " " + poiItem.getAdName());

                    // Every province is scanned without breaking, so if several entries carry the
                    // same name, the last match wins at each level.
                    for (int i = 0; i < areaList.size(); i++) {
                        if (areaList.get(i).getName().equals(poiItem.getProvinceName())) {
                            backInfo.setProvinceCode(areaList.get(i).getId());
                            backInfo.setProvince(poiItem.getProvinceName());
                        }

                        // Cities are walked under every province, but the condition re-checks the
                        // province name, so a city of the same name under another province is not
                        // taken.
                        for (int j = 0; j < areaList.get(i).getChildList().size(); j++) {
                            if (areaList.get(i).getName().equals(poiItem.getProvinceName()) && areaList.get(i).getChildList().get(j).getName().equals(poiItem.getCityName())) {
                                backInfo.setCityCode(areaList.get(i).getChildList().get(j).getId());
                                backInfo.setCity(areaList.get(i).getChildList().get(j).getName());

                            }

                            for (int k = 0; k < areaList.get(i).getChildList().get(j).getChildList().size(); k++) {
                                if (areaList.get(i).getName().equals(poiItem.getProvinceName()) && areaList.get(i).getChildList().get(j).getName().equals(poiItem.getCityName())
                                        && areaList.get(i).getChildList().get(j).getChildList().get(k).getName().equals(poiItem.getAdName())) {
                                    backInfo.setAreaCode(areaList.get(i).getChildList().get(j).getChildList().get(k).getId());
                                    backInfo.setArea(areaList.get(i).getChildList().get(j).getChildList().get(k).getName());
                                }
                            }
                        }
                    }
                    break;
            }
        }
    }

    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.et_introduction)
    EditText etIntroduction;
    @BindView(R.id.tv_area)
    TextView tvArea;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.iv_business_license)
    ImageView ivBusinessLicense;

    /**
     * Door photo adapter, built in onInitView over list_image; it needs notifyDataSetChanged after
     * every change to that list.
     */
    private AddImageAdapter addImageAdapter;
    /**
     * Province to city to district tree, set by initAreaData; both the picker callback and the map
     * result index into it.
     */
    private List<CityBean> areaList;
    /**
     * Mode from the launching intent: 0 submits new data, 2 edits. Any non-zero value gives the
     * edit title.
     */
    private int type = 0;
    /**
     * Filled once from the server; the categoryNo choice in submit depends on it holding exactly
     * two entries.
     */
    private List<CategoryBean> list_category = new ArrayList<>();
    /**
     * Starts as an empty instance so the picker and map result can write into it before any load,
     * then is replaced whole when a load succeeds.
     */
    private MerchantInfoBack backInfo = new MerchantInfoBack();

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        // Read once here; onInitData and the submit branch both branch on this value.
        type = getIntent().getIntExtra("type", 0);
        titleBar.getCenterTextView().setText(type == 0 ? "提交资料" : "编辑店铺信息");

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // For the left button, type 0 returns to LoginActivity before finishing, while
                // editing just finishes.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    if (type == 0) {
                        ActivityJumpHelper.getInstance().goActivity(mContext, LoginActivity.class);
                        finish();
                    } else {
                        finish();
                    }
                }
            }
        });

        // Fills the picker from the bundled area JSON so it has data before the server area
        // response arrives.
        initLocalData();

        addImageAdapter = new AddImageAdapter(getContext(), list_image, null, new AddImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // A tap at or beyond the current image count is the add slot: with 2 images,
                // position 2 gives 2 < 3 and opens the chooser, while position 1 gives 2 < 2 and
                // does nothing.
                if (list_image.size() < position + 1) {
                    // Marks the coming upload as a door photo; the license chooser uses toCamera2
                    // and toPicture2 with 1, 1 instead of 16, 9.
                    photo_type = 1;
                    new BottomChoiceDialog(getContext())
                            .setList(Arrays.asList("拍照", "相册"))
                            .setOnItemClickListener(new BottomChoiceDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 0) {
                                        toCamera(16, 9);
                                    } else {
                                        toPicture(16, 9);
                                    }
                                }
                            }).show();
                }
            }
        }, 5);
        lv_shopsign.setAdapter(addImageAdapter);
    }

    /**
     * Horizontal strip showing the door photos from list_image.
     */
    @BindView(R.id.lv_shopsign)
    HorizontalListView lv_shopsign;

    /**
     * 1 routes the next upload to the door photos, 2 to the business license.
     */
    private int photo_type;
    /**
     * Uploaded door photo URLs, the same list object the adapter displays; processData clears and
     * refills it from a loaded record.
     */
    private List<String> list_image = new ArrayList<>();

    @Override
    public void onInitData() {
        // Server area data replaces the bundled data through initAreaData; on failure the bundled
        // tree stays in use.
        presenter.getAreaData(new MyCallBack<GetAreaBack>() {
            @Override
            public void callback(GetAreaBack data) {
                initAreaData(data.getData());
            }

            @Override
            public void failed(GetAreaBack data) {

            }
        });

        presenter.getMerchantCategoryList(new MyCallBack<GetMerchantCategoryBack>() {
            @Override
            public void callback(GetMerchantCategoryBack data) {
                // Adds only while the list is empty, so a repeated response does not duplicate the
                // categories.
                if (list_category == null || list_category.size() == 0) {
                    list_category.addAll(data.getData());
                }
            }

            @Override
            public void failed(GetMerchantCategoryBack data) {

            }
        });

        if (type == 0) {
            presenter.getMerchantInfo(new MyCallBack<MerchantInfoBack>() {
                @Override
                public void callback(MerchantInfoBack data) {
                    // Replaces backInfo wholesale, so an area or position picked before this
                    // response arrives is overwritten by the loaded record.
                    backInfo = data;
                    processData();
                }

                @Override
                public void failed(MerchantInfoBack data) {

                }
            });
        } else if (type == 2) {
            presenter.getUserInfoMerchantInfo(new MyCallBack<MerchantInfoBack>() {
                @Override
                public void callback(MerchantInfoBack data) {
                    backInfo = data;
                    processData();
                }

                @Override
                public void failed(MerchantInfoBack data) {

                }
            });
        }
    }

    @OnClick({R.id.ll_area, R.id.btn_sure, R.id.iv_select_pos, R.id.iv_business_license})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_area:
                initPickerView();
                break;
            case R.id.btn_sure:
                // Checks run in form order; the first missing item shows its toast and returns, so
                // nothing is sent until every required field is present.
                if (StringUtils.isEmpty(etName.getText().toString().trim())) {
                    showToast("请输入店铺名称");
                    return;
                }
                if (StringUtils.isEmpty(etIntroduction.getText().toString().trim())) {
                    showToast("请输入店铺简介");
                    return;
                }
                if (StringUtils.isEmpty(tvArea.getText().toString().trim())) {
                    showToast("请选择地区");
                    return;
                }
                // The area text can be typed in by the map result alone, so the position is
                // checked through the stored latitude rather than the address text.
                if (StringUtils.isEmpty(backInfo.getLatitude())) {
                    showToast("请选择店铺位置");
                    return;
                }
                if (StringUtils.isEmpty(etAddress.getText().toString().trim())) {
                    showToast("请选择或输入详细地址");
                    return;
                }

                if (list_image == null || list_image.size() == 0) {
                    showToast("请上传店铺门头照");
                    return;
                }
                if (StringUtils.isEmpty(backInfo.getBussinessLicense())) {
                    showToast("请上传营业执照");
                    return;
                }

                // Request body built from backInfo for the codes, coordinates and license, and
                // from the views for the texts.
                JSONObject map = new JSONObject();
                map.put("province", backInfo.getProvince());
                map.put("area", backInfo.getArea());
                if (type == 2) {
                    // Stored hours are combined with today's date from Time.getNowYMD plus ":00"
                    // seconds, so "10:30" becomes today's date, a space and "10:30:00". An empty
                    // value is sent as "".
                    if (StringUtils.isEmpty(backInfo.getOpenTime())) {
                        map.put("openTime", "");
                    } else {
                        map.put("openTime", Time.getNowYMD() + " " + backInfo.getOpenTime() + ":00");
                    }

                    if (StringUtils.isEmpty(backInfo.getCloseTime())) {
                        map.put("closeTime", "");
                    } else {
                        map.put("closeTime", Time.getNowYMD() + " " + backInfo.getCloseTime() + ":00");
                    }

                    // An empty status is sent as "off".
                    map.put("operatingStatus", backInfo.getOperatingStatus().equals("") ? "off" : backInfo.getOperatingStatus());//on为营业 off休息
                }
                map.put("city", backInfo.getCity());
                map.put("address", etAddress.getText().toString().trim());
                map.put("provinceCode", backInfo.getProvinceCode());
                map.put("cityCode", backInfo.getCityCode());
                map.put("areaCode", backInfo.getAreaCode());
                map.put("latitude", backInfo.getLatitude());
                map.put("longitude", backInfo.getLongitude());
                // With exactly two categories, rb1 sends the first categoryNo and rb2 the second.
                // Otherwise the literals "1" and "2" are sent.
                if (list_category != null && list_category.size() == 2) {
                    map.put("categoryNo", rb1.isChecked() ? list_category.get(0).getCategoryNo() : list_category.get(1).getCategoryNo());
                } else {
                    map.put("categoryNo", rb1.isChecked() ? "1" : "2");
                }
                map.put("introduction", etIntroduction.getText().toString().trim());
                map.put("merchantName", etName.getText().toString().trim());
                map.put("bussinessLicense", backInfo.getBussinessLicense());//营业执照路径，必填

                // Each door URL becomes an object with a single "url" key, kept in display order.
                JSONArray array = new JSONArray();
                for (int i = 0; i < list_image.size(); i++) {
                    JSONObject objData = new JSONObject();
                    objData.put("url", list_image.get(i));
                    array.add(objData);
                }
                map.put("doors", array);//门店照片，必填

                // Type 0 opens AuditStateActivity and closes this screen on success, type 2 just
                // closes. Failures leave the screen open with no message from here.
                if (type == 0) {
                    presenter.submitPersonalInfo(map, new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean data) {
                            ActivityJumpHelper.getInstance().goActivity(mContext, AuditStateActivity.class);
                            finish();
                        }

                        @Override
                        public void failed(BaseBean data) {

                        }
                    });
                } else if (type == 2) {
                    presenter.editMerchantInfo(map, new MyCallBack<BaseBean>() {
                        @Override
                        public void callback(BaseBean data) {
                            finish();
                        }

                        @Override
                        public void failed(BaseBean data) {

                        }
                    });
                }
                break;
            case R.id.iv_select_pos:
                // The RxPermissions request emits a single true only when every listed permission
                // is granted. The map screen then opens with request code 1001, which
                // onActivityResult handles, and the current province is passed under the "city"
                // key.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS
                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Bundle bundle = new Bundle();
                            bundle.putString("city", backInfo.getProvince());
                            ActivityJumpHelper.getInstance().goForResultActivity(mContext, SelectMapPositionActivity.class, 1001, bundle);
                        } else {
                            showToast(R.string.txt_permission_never);
                        }
                    }
                });
                break;
            case R.id.iv_business_license:
                // The license can only be replaced in mode 0; in edit mode the tap does nothing.
                if (type == 0) {
                    photo_type = 2;
                    new BottomChoiceDialog(this).setList(Arrays.asList("拍照", "相册"))
                            .setOnItemClickListener(new BottomChoiceDialog.OnItemClickListener() {
                                @Override
                                public void onItemClick(int position) {
                                    if (position == 0) {
                                        toCamera2(1, 1);
                                    } else {
                                        toPicture2(1, 1);
                                    }
                                }
                            }).show();
                }
                break;
        }
    }

    /**
     * Copies backInfo into the form; it runs only from a load callback, after onInitView has built
     * addImageAdapter.
     */
    private void processData() {
        etName.setText(backInfo.getMerchantName());

        // Only the category name "密室逃脱" selects rb2; any other name selects rb1.
        if (backInfo.getCategoryName().equals("密室逃脱")) {
            rb2.setChecked(true);
        } else {
            rb1.setChecked(true);
        }
        etIntroduction.setText(backInfo.getIntroduction());
        tvArea.setText(backInfo.getProvince() + " " + backInfo.getCity() + " " + backInfo.getArea());
        etAddress.setText(backInfo.getAddress());
        // Clearing first keeps a second load from duplicating door photos.
        list_image.clear();
        for (int i = 0; i < backInfo.getDoors().size(); i++) {
            list_image.add(backInfo.getDoors().get(i).getUrl());
        }
        addImageAdapter.notifyDataSetChanged();

        // Without a license URL the add placeholder image is shown in its place.
        if (StringUtils.isEmpty(backInfo.getBussinessLicense())) {
            GlideLoadUtil.loadRoundCornerImage(mContext, R.mipmap.btn_adpic_add, ivBusinessLicense, 4);
        } else {
            GlideLoadUtil.loadRoundCornerImage(mContext, backInfo.getBussinessLicense(), ivBusinessLicense, 4);
        }
    }

    private void initPickerView() {
        // A toast is shown when any option list is empty, but the picker is still built and shown.
        if (options1Items == null || options1Items.size() == 0 ||
                options2Items == null || options2Items.size() == 0 ||
                options3Items == null || options3Items.size() == 0) {
            showToast("数据正在加载中");
        }
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int i, int i1, int i2, View v) {
                // Each level is applied only when its index is in range; an out-of-range level
                // blanks itself and every level below it. For example, a valid province with an
                // out-of-range city index leaves the province set and sets city, area and both
                // codes to "".
                if (i >= 0 && areaList != null && areaList.size() > i) {
                    //返回的分别是三个级别的选中位置
                    backInfo.setProvince(areaList.get(i).getName());
                    backInfo.setProvinceCode(areaList.get(i).getId());

                    if (i1 >= 0 && areaList.get(i).getChildList() != null && areaList.get(i).getChildList().size() > i1) {
                        backInfo.setCity(areaList.get(i).getChildList().get(i1).getName());
                        backInfo.setCityCode(areaList.get(i).getChildList().get(i1).getId());

                        if (i2 >= 0 && areaList.get(i).getChildList().get(i1).getChildList() != null &&
                                areaList.get(i).getChildList().get(i1).getChildList().size() > i2) {
                            backInfo.setArea(areaList.get(i).getChildList().get(i1).getChildList().get(i2).getName());
                            backInfo.setAreaCode(areaList.get(i).getChildList().get(i1).getChildList().get(i2).getId());
                        } else {
                            backInfo.setArea("");
                            backInfo.setAreaCode("");
                        }

                    } else {
                        backInfo.setCity("");
                        backInfo.setCityCode("");
                        backInfo.setArea("");
                        backInfo.setAreaCode("");
                    }
                } else {
                    backInfo.setProvince("");
                    backInfo.setProvinceCode("");
                    backInfo.setCity("");
                    backInfo.setCityCode("");
                    backInfo.setArea("");
                    backInfo.setAreaCode("");
                }

                // Built from backInfo, so blank levels show as trailing spaces.
                tvArea.setText(backInfo.getProvince() + " " + backInfo.getCity() + " " + backInfo.getArea());
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setDividerColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.color_999999))
                .setSubmitColor(getResources().getColor(R.color.color_theme))
                .setTextColorCenter(Color.parseColor("#25263D"))
                .setContentTextSize(17)
                .setItemVisibleCount(6)
                .isAlphaGradient(true).build();
        // The lists line up by index: options2Items[i] holds the cities of province i, and
        // options3Items[i][j] holds the districts of city j in that province.
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        pvOptions.show();
    }


    /**
     * Raw lists because they hold different depths; options1Items becomes the same object as
     * areaList in initAreaData.
     */
    private List options1Items = new ArrayList();
    private List options2Items = new ArrayList();
    private List options3Items = new ArrayList();

    private void initLocalData() {
        // Reads the bundled "province2.json" asset and parses it into the CityBean tree.
        String areaStr = GetJsonDataUtil.getJson(this, "province2.json");
        List<CityBean> list = GsonUtils.parseData(areaStr);
        initAreaData(list);
    }

    /**
     * Synchronized because it runs from onInitView and again from the area callback. Since
     * options1Items is the same object as the previous areaList, the clear below empties that
     * previous list before both fields point to the new one.
     */
    private synchronized void initAreaData(List<CityBean> list) {
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        areaList = list;
        options1Items = list;   //省级

        for (int i = 0; i < areaList.size(); i++) {
            List<CityBean> cityList = new ArrayList<>();
            List<List<CityBean>> area = new ArrayList<>();

            // One district list is added per city, even an empty one, so district indices stay
            // aligned with city indices.
            for (int j = 0; j < areaList.get(i).getChildList().size(); j++) {
                cityList.add(areaList.get(i).getChildList().get(j));

                ArrayList<CityBean> city_AreaList = new ArrayList<>();//该城市的所有地区列表
                List<CityBean> childListBean = new ArrayList<>();

                for (int k = 0; k < areaList.get(i).getChildList().get(j).getChildList().size(); k++) {
                    childListBean.add(areaList.get(i).getChildList().get(j).getChildList().get(k));
                }

                city_AreaList.addAll(childListBean);

                if (city_AreaList.size() == 0) {
                    city_AreaList = new ArrayList<>();
                }

                //添加该城市的所有地区数据
                area.add(city_AreaList);
            }

            // A province with no cities gets one blank CityBean as its only city, and that
            // one-item list is also used as its district list. This keeps options2Items and
            // options3Items with one entry per province, so index i always matches.
            if (areaList.get(i).getChildList().size() == 0) {
                cityList.add(new CityBean());
                area.add(cityList);
            }
            options2Items.add(cityList);
            options3Items.add(area);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_shop;
    }
}
