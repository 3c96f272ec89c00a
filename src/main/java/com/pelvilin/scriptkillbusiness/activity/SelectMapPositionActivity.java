/*
 * Lets the user pick a place by keyword. onInitView reads the city, records privacy consent with
 * the map search SDK and builds a two-line list. search runs from either the search button or the
 * keyboard's search action, and builds a city-limited POI query that runs asynchronously. The
 * listener replaces the shared list with the results, and tapping a row returns that item and
 * closes the screen.
 */
package com.pelvilin.scriptkillbusiness.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.pelvilin.scriptkillbusiness.R;
import com.pelvilin.scriptkillbusiness.app.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import wss.www.ycode.cn.rxandroidlib.view.titlebar.widget.CommonTitleBar;

/**
 * 选择店铺位置: searches places by keyword inside the "city" extra and returns the picked PoiItem
 * as "data".
 */
public class SelectMapPositionActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    CommonTitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.lv_poi)
    ListView lvPoi;

    /**
     * Null if the caller passed no city extra; the query then carries that null as its city.
     */
    private String city;
    /**
     * The adapter wraps this list, so the search listener changes it in place and then notifies
     * the adapter.
     */
    private List<PoiItem> list = new ArrayList<>();
    private ArrayAdapter<PoiItem> adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_map_position;
    }

    @Override
    public void initBase() {

    }

    @Override
    public void onInitView() {
        city = getIntent().getStringExtra("city");
        // The search SDK refuses to work until the privacy terms are shown and agreed to (the
        // user agreed at the launch popup).
        ServiceSettings.updatePrivacyShow(this, true, true);
        ServiceSettings.updatePrivacyAgree(this, true);
        adapter = new ArrayAdapter<PoiItem>(this, android.R.layout.simple_list_item_2, android.R.id.text1, list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super fills text1 with the item's toString, which the title then overwrites.
                // text2 is set only here, to the city name, ad name and snippet joined with no
                // separator.
                View v = super.getView(position, convertView, parent);
                PoiItem item = getItem(position);
                ((TextView) v.findViewById(android.R.id.text1)).setText(item.getTitle());
                ((TextView) v.findViewById(android.R.id.text2)).setText(item.getCityName() + item.getAdName() + item.getSnippet());
                return v;
            }
        };
        lvPoi.setAdapter(adapter);
        lvPoi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the same list the adapter shows, so the returned item is
                // the tapped one.
                setResult(RESULT_OK, new Intent().putExtra("data", list.get(position)));
                finish();
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; other editor actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onInitData() {

    }

    @OnClick(R.id.tv_search)
    public void onViewClicked(View view) {
        search();
    }

    private void search() {
        PoiSearch.Query query = new PoiSearch.Query(etSearch.getText().toString().trim(), "", city);
        // Results outside the given city are excluded, and one request returns at most 20 places.
        query.setCityLimit(true);
        query.setPageSize(20);
        PoiSearch poiSearch;
        try {
            poiSearch = new PoiSearch(this, query);
        } catch (AMapException e) {
            showToast(e.getErrorMessage());
            return;
        }
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult result, int code) {
                // Old results are cleared first. Any code other than 1000, or a null result,
                // leaves the list empty and triggers the toast below.
                list.clear();
                if (code == 1000 && result != null) {
                    list.addAll(result.getPois());
                }
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    showToast("没有找到相关地点");
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int code) {

            }
        });
        poiSearch.searchPOIAsyn();
    }
}
