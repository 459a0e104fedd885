/** Stand-in for the Baidu map SDK's MapBaseIndoorMapInfo (com.baidu.mapapi.map): indoor map info, unused here. */
package com.baidu.mapapi.map;

public class MapBaseIndoorMapInfo {
}
