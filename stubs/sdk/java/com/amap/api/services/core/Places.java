// Stand-in for the place data behind AMap's search web service (not an SDK class): places in 广州市 and 深圳市.
package com.amap.api.services.core;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// PoiSearch, GeocodeSearch and the location stand-in answer from this table.
public final class Places {
    // province, city, district, street address, name, lat, lng
    private static final Object[][] TABLE = {
            {"广东省", "广州市", "天河区", "天河路208号", "天河城", 23.13297, 113.32265},
            {"广东省", "广州市", "天河区", "天河路228号", "正佳广场", 23.13226, 113.32713},
            {"广东省", "广州市", "天河区", "天河路383号", "太古汇", 23.13377, 113.33229},
            {"广东省", "广州市", "天河区", "天河路299号", "天河体育中心", 23.13825, 113.32492},
            {"广东省", "广州市", "天河区", "林和中路1号", "广州东站", 23.15068, 113.32432},
            {"广东省", "广州市", "天河区", "珠江东路2号", "广东省博物馆", 23.11461, 113.32570},
            {"广东省", "广州市", "天河区", "花城大道", "花城广场", 23.11951, 113.32449},
            {"广东省", "广州市", "海珠区", "阅江西路222号", "广州塔", 23.10641, 113.32455},
            {"广东省", "广州市", "海珠区", "新港西路135号", "中山大学南校区", 23.09651, 113.29867},
            {"广东省", "广州市", "海珠区", "阅江中路380号", "广州琶洲国际会展中心", 23.09852, 113.36728},
            {"广东省", "广州市", "越秀区", "北京路", "北京路步行街", 23.12573, 113.26901},
            {"广东省", "广州市", "越秀区", "解放北路988号", "越秀公园", 23.13953, 113.26553},
            {"广东省", "广州市", "越秀区", "环市西路159号", "广州火车站", 23.14898, 113.25706},
            {"广东省", "广州市", "荔湾区", "上下九路", "上下九步行街", 23.11862, 113.24611},
            {"广东省", "深圳市", "福田区", "华强北路", "华强北商业街", 22.54512, 114.08592},
            {"广东省", "深圳市", "南山区", "深南大道9037号", "世界之窗", 22.53650, 113.97346},
            {"广东省", "深圳市", "龙华区", "致远中路", "深圳北站", 22.60953, 114.02901},
    };

    public static final List<PoiItem> ALL;

    static {
        List<PoiItem> list = new ArrayList<>();
        for (int i = 0; i < TABLE.length; i++) {
            Object[] r = TABLE[i];
            PoiItem item = new PoiItem("P" + (i + 1), new LatLonPoint((Double) r[5], (Double) r[6]), (String) r[4], (String) r[3]);
            item.setProvinceName((String) r[0]);
            item.setCityName((String) r[1]);
            item.setAdName((String) r[2]);
            list.add(item);
        }
        ALL = Collections.unmodifiableList(list);
    }

    // Great-circle distance in metres (haversine).
    public static float distance(LatLonPoint a, LatLonPoint b) {
        double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
        double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
                * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return (float) (2 * 6371000 * Math.asin(Math.sqrt(h)));
    }

    /**
     * Any point, however far from every row, gets one of these places (the earlier row on a tie),
     * where the real service would describe the point itself.
     */
    public static PoiItem nearest(LatLonPoint point) {
        PoiItem best = null;
        for (PoiItem item : ALL) {
            if (best == null || distance(point, item.getLatLonPoint()) < distance(point, best.getLatLonPoint())) {
                best = item;
            }
        }
        return best;
    }

    // The full address the way AMap writes it: province, city, district, street, then the name.
    public static String address(PoiItem item) {
        return item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet() + item.getTitle();
    }
}
