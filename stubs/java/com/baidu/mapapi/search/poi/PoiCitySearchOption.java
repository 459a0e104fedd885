/** Stand-in for the Baidu map SDK's PoiCitySearchOption (com.baidu.mapapi.search.poi): city and keyword of a search. */
package com.baidu.mapapi.search.poi;

public class PoiCitySearchOption {
    String city;
    String keyword;

    public PoiCitySearchOption city(String city) {
        this.city = city;
        return this;
    }

    public PoiCitySearchOption keyword(String keyword) {
        this.keyword = keyword;
        return this;
    }

    /**
     * The stand-in returns all matches at once, so the page is ignored.
     */
    public PoiCitySearchOption pageNum(int pageNum) {
        return this;
    }
}
