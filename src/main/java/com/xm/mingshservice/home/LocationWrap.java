package com.xm.mingshservice.home;

public class LocationWrap {
    public String tag;
    public String json;

    /**
     * Each call wraps the tag and JSON text in a new event object.
     */
    public static LocationWrap getInstance(String tag, String json) {
        return new LocationWrap(tag, json);
    }

    private LocationWrap(String tag, String json) {
        this.tag = tag;
        this.json = json;
    }
}
