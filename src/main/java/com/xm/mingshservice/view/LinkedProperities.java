/*
 * Properties that also copies each entry into a LinkedHashMap, so keys can be read back in the
 * order they were put.
 */
package com.xm.mingshservice.view;

import java.util.LinkedHashMap;
import java.util.Properties;

public class LinkedProperities extends Properties {
    private LinkedHashMap map = new LinkedHashMap();
    @Override
    public synchronized Object put(Object key, Object value) {
        // A repeated key keeps its first position in the map, with the newer value.
        this.map.put(key, value);
        return super.put(key, value);
    }
    public LinkedHashMap orderStringPropertyNames(){
        return this.map;
    }
}
