/**
 * Stand-in for the Baidu place server (com.baidu.mapapi.search): the places of places.tsv (name,
 * address, province, city, district, BD-09 latitude, longitude; lines starting with # are skipped),
 * shared by PoiSearch and GeoCoder.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class PlaceData {
    private static List<String[]> rows;

    /**
     * New PoiInfo objects for all places, in file order, so callers may change them.
     */
    public static synchronized List<PoiInfo> all() {
        if (rows == null) {
            rows = load();
        }
        List<PoiInfo> list = new ArrayList<>();
        for (String[] row : rows) {
            PoiInfo info = new PoiInfo();
            info.name = row[0];
            info.address = row[1];
            info.province = row[2];
            info.city = row[3];
            info.area = row[4];
            info.location = new LatLng(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
            list.add(info);
        }
        return list;
    }

    /**
     * Great-circle (haversine) distance in metres.
     */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLon = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    private static List<String[]> load() {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                PlaceData.class.getResourceAsStream("places.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (!line.isEmpty() && !line.startsWith("#")) {
                    list.add(line.split("\t"));
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return list;
    }
}
