/** Stand-in for the Baidu map SDK's ReverseGeoCodeResult (com.baidu.mapapi.search.geocode): the places near a point and its address. */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class ReverseGeoCodeResult extends SearchResult {
    private final List<PoiInfo> poiList;
    private final AddressComponent addressDetail;

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    ReverseGeoCodeResult(List<PoiInfo> poiList, AddressComponent addressDetail) {
        this.poiList = poiList;
        this.addressDetail = addressDetail;
    }

    /**
     * Nearest first; empty when no place lies within the radius, null with an error.
     */
    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /**
     * The stand-in has no administrative codes: always 0.
     */
    public int getAdcode() {
        return 0;
    }

    /**
     * null with an error.
     */
    public AddressComponent getAddressDetail() {
        return addressDetail;
    }
}
