/** Stand-in for the Baidu map SDK's GeoCodeResult (com.baidu.mapapi.search.geocode): never delivered by the stand-in. */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
