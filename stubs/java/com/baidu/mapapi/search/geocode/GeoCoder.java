/**
 * Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode): reverse geocodes
 * against the places of PlaceData instead of the server and posts the result to the listener on the
 * main thread.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceData;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeoCoder {
    private static final int NO_ADDRESS_METRES = 50000;

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The places within the radius, nearest first, each with its distance in metres; the address
     * is that of the nearest place overall. A point farther than NO_ADDRESS_METRES from every
     * place has no address: the result is RESULT_NOT_FOUND with no list and no address.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        List<PoiInfo> all = PlaceData.all();
        for (PoiInfo info : all) {
            info.distance = (int) Math.round(PlaceData.distance(option.location, info.location));
        }
        Collections.sort(all, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Integer.compare(a.distance, b.distance);
            }
        });
        List<PoiInfo> near = new ArrayList<>();
        for (PoiInfo info : all) {
            if (info.distance <= option.radius) {
                near.add(info);
            }
        }
        final ReverseGeoCodeResult result;
        if (all.isEmpty() || all.get(0).distance > NO_ADDRESS_METRES) {
            result = new ReverseGeoCodeResult(null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            ReverseGeoCodeResult.AddressComponent address = new ReverseGeoCodeResult.AddressComponent();
            address.province = all.get(0).province;
            address.city = all.get(0).city;
            address.district = all.get(0).area;
            result = new ReverseGeoCodeResult(near, address);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetReverseGeoCodeResult(result);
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
