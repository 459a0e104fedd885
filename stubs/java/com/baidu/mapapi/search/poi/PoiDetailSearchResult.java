/** Stand-in for the Baidu map SDK's PoiDetailSearchResult (com.baidu.mapapi.search.poi): never delivered by the stand-in. */
package com.baidu.mapapi.search.poi;

public class PoiDetailSearchResult {
}
