// Stand-in for the AMap search SDK's PoiSearch: keyword/category search over the stand-in POI file, in a circle, paged (page 0 first); answers on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiData;
import com.amap.api.services.core.PoiItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PoiSearch {
    private final Query mQuery;
    private SearchBound mBound;
    private OnPoiSearchListener mListener;

    /**
     * The context is ignored here.
     */
    public PoiSearch(Context context, Query query) {
        mQuery = query;
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        /**
         * Nothing in this stub ever calls onPoiItemSearched, while the SDK calls it to answer a
         * search by POI id.
         */
        void onPoiItemSearched(PoiItem item, int rCode);
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        mListener = listener;
    }

    public void setBound(SearchBound bound) {
        mBound = bound;
    }

    /**
     * Unlike the SDK, which searches on a worker thread, this stub reads the POI file and filters
     * it on the calling thread; only the callback is posted to the main looper. If the file cannot
     * be read, the listener gets a null result with the network-exception code. The listener is
     * captured when the search is called, so setting a new one afterwards does not change who
     * hears this answer.
     */
    public void searchPOIAsyn() {
        PoiResult result = null;
        int code;
        try {
            result = search();
            code = AMapException.CODE_AMAP_SUCCESS;
        } catch (IOException e) {
            code = AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION;
        }
        final PoiResult answer = result;
        final int answerCode = code;
        final OnPoiSearchListener listener = mListener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPoiSearched(answer, answerCode);
                }
            }
        });
    }

    /**
     * A POI matches when its name or category path contains the keyword and its category path the
     * category (each when given). With a bound only the distance limits the area, else the city.
     */
    private PoiResult search() throws IOException {
        List<PoiItem> matches = new ArrayList<PoiItem>();
        for (PoiData.Poi poi : PoiData.load()) {
            if (!contains(poi.name, mQuery.mKeyword) && !contains(poi.type, mQuery.mKeyword)) {
                continue;
            }
            if (!contains(poi.type, mQuery.mCategory)) {
                continue;
            }
            PoiItem item = new PoiItem(poi.point, poi.name, poi.address);
            if (mBound != null) {
                double distance = mBound.mCenter.distanceTo(poi.point);
                if (distance > mBound.mRadius) {
                    continue;
                }
                item.setDistance((int) Math.round(distance));
            } else if (!poi.inCity(mQuery.mCity)) {
                continue;
            }
            matches.add(item);
        }
        if (mBound != null && mBound.mDistanceSort) {
            Collections.sort(matches, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return a.getDistance() - b.getDistance();
                }
            });
        }
        int size = mQuery.mPageSize;
        int from = Math.min(matches.size(), Math.max(0, mQuery.mPageNum) * size);
        int to = Math.min(matches.size(), from + size);
        return new PoiResult(mQuery, new ArrayList<PoiItem>(matches.subList(from, to)));
    }

    private static boolean contains(String text, String part) {
        return part == null || part.length() == 0 || text.toLowerCase().contains(part.toLowerCase());
    }

    public static class Query {
        private final String mKeyword;
        private final String mCategory;
        private final String mCity;
        private int mPageSize = 20;
        private int mPageNum;

        public Query(String keyword, String category, String city) {
            mKeyword = keyword;
            mCategory = category;
            mCity = city;
        }

        public void setPageSize(int pageSize) {
            mPageSize = Math.max(1, pageSize);
        }

        /** Pages count from 0. */
        public void setPageNum(int pageNum) {
            mPageNum = pageNum;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof Query)) {
                return false;
            }
            Query other = (Query) o;
            return same(mKeyword, other.mKeyword) && same(mCategory, other.mCategory)
                    && same(mCity, other.mCity) && mPageSize == other.mPageSize
                    && mPageNum == other.mPageNum;
        }

        @Override
        public int hashCode() {
            return (String.valueOf(mKeyword) + '|' + mCategory + '|' + mCity).hashCode() * 31
                    + mPageSize * 1009 + mPageNum;
        }

        private static boolean same(String a, String b) {
            return a == null ? b == null : a.equals(b);
        }
    }

    public static class SearchBound {
        private final LatLonPoint mCenter;
        private final int mRadius;
        private final boolean mDistanceSort;

        /** A circle of radiusInMeters around center; results nearest first when isDistanceSort. */
        public SearchBound(LatLonPoint center, int radiusInMeters, boolean isDistanceSort) {
            mCenter = center;
            mRadius = radiusInMeters;
            mDistanceSort = isDistanceSort;
        }
    }
}
