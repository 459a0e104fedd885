/**
 * Stand-in for the Baidu map SDK's PoiSearch (com.baidu.mapapi.search.poi): searches the places of
 * PlaceData instead of the server and posts the result to the listener on the main thread.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public class PoiSearch {
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * The places of the city (exact name, e.g. 福州市) whose name or address contains the keyword,
     * in file order; an empty keyword matches all of them.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo info : PlaceData.all()) {
            if (info.city.equals(option.city)
                    && (info.name.contains(option.keyword) || info.address.contains(option.keyword))) {
                found.add(info);
            }
        }
        final PoiResult result = new PoiResult(found.isEmpty() ? null : found);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetPoiResult(result);
                }
            }
        });
        return true;
    }

    /**
     * Results still pending are dropped.
     */
    public void destroy() {
        listener = null;
    }
}
