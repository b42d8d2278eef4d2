// Stand-in for AMap's search SDK (a web service): POI search over the place table in core/Places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

// By keyword (in name or address) within the query's city, or within a bound's radius, sorted by distance if asked.
public class PoiSearch {
    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public static class Query {
        private final String mKeyword;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum = 0;

        /**
         * The category argument is ignored in this stub, so results are not narrowed by type,
         * unlike the service, which filters results to the given category.
         */
        public Query(String keyword, String ctgr, String city) {
            mKeyword = keyword;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = pageSize;
        }

        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;
        private final boolean mDistanceSort;

        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRadius = radiusInMeters;
            mDistanceSort = isDistanceSort;
        }
    }

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void searchPOIAsyn() {
        final PoiResult result = new PoiResult(mQuery, search());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    // The code is always success in this stub, while the service can report error
                    // codes, for example when the request fails.
                    mListener.onPoiSearched(result, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private ArrayList<PoiItem> search() {
        String keyword = mQuery.mKeyword == null ? "" : mQuery.mKeyword;
        ArrayList<PoiItem> found = new ArrayList<>();
        for (PoiItem item : Places.ALL) {
            boolean inArea = mBound != null
                    ? Places.distance(mBound.mCenter, item.getLatLonPoint()) <= mBound.mRadius
                    : mQuery.mCity == null || mQuery.mCity.isEmpty() || item.getCityName().startsWith(mQuery.mCity);
            if (inArea && (item.getTitle().contains(keyword) || item.getSnippet().contains(keyword))) {
                found.add(item);
            }
        }
        if (mBound != null && mBound.mDistanceSort) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Float.compare(Places.distance(mBound.mCenter, a.getLatLonPoint()),
                            Places.distance(mBound.mCenter, b.getLatLonPoint()));
                }
            });
        }
        // Pages count from 0.
        int from = Math.min(found.size(), mQuery.mPageNum * mQuery.mPageSize);
        int to = Math.min(found.size(), from + mQuery.mPageSize);
        return new ArrayList<>(found.subList(from, to));
    }
}
