/*
 * Converts points with closed-form formulas that take longitude then latitude as arguments, but
 * each returns a Gps built latitude first, so read the result through its named fields.
 */
package com.xm.mingshservice.location;

/**
 * Coordinate conversion between GCJ-02 (Mars coordinates) and BD-09 (Baidu coordinates).
 */
public class Utils {
    private static final double X_PI = 3.14159265358979324 * 3000.0 / 180.0;

    /**
     * Plain mutable pair; the constructor order is latitude, then longitude.
     */
    public static class Gps {
        public double lat;
        public double lon;

        public Gps(double lat, double lon) {
            this.lat = lat;
            this.lon = lon;
        }
    }

    /**
     * GCJ-02 -> BD-09. Longitude comes first.
     */
    static Gps gcj02_To_Bd09(double lon, double lat) {
        // Example: lon 0, lat 0 gives z = 0, so the result is lat 0.006, lon 0.0065.
        double z = Math.sqrt(lon * lon + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
        double theta = Math.atan2(lat, lon) + 0.000003 * Math.cos(lon * X_PI);
        return new Gps(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
    }

    /**
     * BD-09 -> GCJ-02. Longitude comes first.
     */
    static Gps bd09_To_Gcj02(double lon, double lat) {
        // Subtracts the same offsets the forward method adds; converting lon 0.0065, lat 0.006
        // back gives exactly lat 0, lon 0.
        double x = lon - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new Gps(z * Math.sin(theta), z * Math.cos(theta));
    }
}
