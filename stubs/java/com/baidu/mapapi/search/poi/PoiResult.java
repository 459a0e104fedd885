/** Stand-in for the Baidu map SDK's PoiResult (com.baidu.mapapi.search.poi): the places a city search found. */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.Collections;
import java.util.List;

public class PoiResult {
    private final List<PoiInfo> pois;

    PoiResult(List<PoiInfo> pois) {
        this.pois = pois;
    }

    /**
     * null when nothing was found.
     */
    public List<PoiInfo> getAllPoi() {
        return pois;
    }

    /**
     * The stand-in has no address-only results: always empty.
     */
    public List<?> getAllAddr() {
        return Collections.emptyList();
    }
}
