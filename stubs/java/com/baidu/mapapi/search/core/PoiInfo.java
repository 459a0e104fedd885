/** Stand-in for the Baidu map SDK's PoiInfo (com.baidu.mapapi.search.core): one place of a search result. */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

public class PoiInfo {
    public String name;
    public String address;
    public String province;
    public String city;
    public String area;
    public int distance;
    public LatLng location;

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    public String getArea() {
        return area;
    }

    /**
     * The stand-in has no detail records, so this is always 0.
     */
    public int getDetail() {
        return 0;
    }
}
