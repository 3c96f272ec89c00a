// Stands in for the AMap place-search server behind com.amap.api.services.poisearch.PoiSearch
// (its hosts are fixed in the SDK and cannot be reached from here): a Robolectric shadow of
// PoiSearch, registered in src/test/resources/robolectric.properties. The SDK's own PoiSearch is
// built as on a device (its privacy check included); only the search comes here, which answers the
// query from a small list of real places, on the main thread like searchPOIAsyn.
package com.pelvilin.stubs.amap;

import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.core.SuggestionCity;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.util.ArrayList;
import java.util.Collections;

@Implements(PoiSearch.class)
public class ShadowPoiSearch {
    /** id, name, address, lat, lng, province, city, district */
    private static final String[][] PLACES = {
            {"1", "三里屯太古里", "三里屯路19号", "39.934068", "116.454310", "北京市", "北京市", "朝阳区"},
            {"2", "故宫博物院", "景山前街4号", "39.916345", "116.397155", "北京市", "北京市", "东城区"},
            {"3", "外滩", "中山东一路", "31.240018", "121.490317", "上海市", "上海市", "黄浦区"},
            {"4", "天河城", "天河路208号", "23.132523", "113.323964", "广东省", "广州市", "天河区"},
            {"5", "深圳湾公园", "滨海大道", "22.510426", "113.950772", "广东省", "深圳市", "南山区"},
            {"6", "西湖断桥", "北山街", "30.258795", "120.151584", "浙江省", "杭州市", "西湖区"},
            {"7", "拙政园", "东北街178号", "31.324700", "120.629000", "江苏省", "苏州市", "姑苏区"},
            {"8", "夫子庙", "贡院街152号", "32.020653", "118.788268", "江苏省", "南京市", "秦淮区"},
            {"9", "三坊七巷", "南后街", "26.083600", "119.297700", "福建省", "福州市", "鼓楼区"},
    };

    @RealObject
    private PoiSearch real;
    private PoiSearch.OnPoiSearchListener listener;

    @Implementation
    protected void setOnPoiSearchListener(PoiSearch.OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Places whose name or address contains the keyword, inside the query's province or city. */
    @Implementation
    protected void searchPOIAsyn() {
        PoiSearch.Query query = real.getQuery();
        String keyword = query.getQueryString() == null ? "" : query.getQueryString();
        String city = query.getCity() == null ? "" : query.getCity();
        final ArrayList<PoiItem> pois = new ArrayList<>();
        for (String[] p : PLACES) {
            boolean inCity = city.isEmpty() || p[5].equals(city) || p[6].equals(city);
            if (inCity && (p[1].contains(keyword) || p[2].contains(keyword))) {
                PoiItem item = new PoiItem(p[0], new LatLonPoint(Double.parseDouble(p[3]), Double.parseDouble(p[4])), p[1], p[2]);
                item.setProvinceName(p[5]);
                item.setCityName(p[6]);
                item.setAdName(p[7]);
                pois.add(item);
            }
        }
        final PoiResult result = PoiResult.createPagedResult(query, null, Collections.<String>emptyList(),
                Collections.<SuggestionCity>emptyList(), query.getPageSize(), pois.size(), pois);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(result, 1000);
                }
            }
        });
    }
}
