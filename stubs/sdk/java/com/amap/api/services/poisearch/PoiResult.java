// Stand-in for AMap's search SDK (a web service): one page of POI search results.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;

public class PoiResult {
    private final PoiSearch.Query mQuery;
    private final ArrayList<PoiItem> mPois;

    public PoiResult(PoiSearch.Query query, ArrayList<PoiItem> pois) {
        mQuery = query;
        mPois = pois;
    }

    public PoiSearch.Query getQuery() {
        return mQuery;
    }

    public ArrayList<PoiItem> getPois() {
        return mPois;
    }
}
