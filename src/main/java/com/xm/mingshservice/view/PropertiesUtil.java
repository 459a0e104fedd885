/*
 * Reads key/value text files from the app's assets and returns either a list of two-entry maps,
 * keyed "zddm" for the property key and "zdz" for its value, or a single key or value looked up by
 * a match. Each method opens and parses the asset itself, so there is no shared state and no
 * required call order. A read failure makes every method return null, while a lookup with no match
 * returns the empty string. The four-argument overload filters six-character codes into three
 * levels by comparing fixed digit positions against dm.
 */
package com.xm.mingshservice.view;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

/**
 * 读取配置文件工具类
 */
public class PropertiesUtil {


    /**
     * 加载Assets下面Properties格式的配置文件
     */
    public static List<Map<String, String>> loadPrperties(Context context, String fileName) {
        List<Map<String, String>> list = new ArrayList<>();
        //1.创建一个Properities对象
        LinkedProperities properities = new LinkedProperities();
        try {
            //通过assets获取输入流,不用访问比较深的文件目录
            InputStream is = context.getAssets().open(fileName);
            //2.通过该对象，加载配置文件
            properities.load(new BufferedReader(new InputStreamReader(is)));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            // Null here means the file could not be read, unlike an empty file, which yields an
            // empty list, so callers must check for null before iterating.
            return null;
        }
        // Entries come from orderStringPropertyNames() rather than entrySet(), and each one gets
        // its own new map, so the list holds one map per property.
        Set<Map.Entry<Object, Object>> entrySet = properities.orderStringPropertyNames().entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            Map<String, String>map = new HashMap<>();
            map.put("zddm",(String)entry.getKey());
            map.put("zdz",(String)entry.getValue());
            list.add(map);
        }
        return list;
    }
    /**
     * 加载Assets下面Properties格式的配置文件
     * 根据字典值得到字典代码
     */
    public static String getKeyForPrperties(Context context, String fileName,String zdz) {
        String key="";
        //1.创建一个Properities对象
        LinkedProperities properities = new LinkedProperities();
        try {
            //通过assets获取输入流,不用访问比较深的文件目录
            InputStream is = context.getAssets().open(fileName);
            //2.通过该对象，加载配置文件
            properities.load(new BufferedReader(new InputStreamReader(is)));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        // Every entry is scanned without breaking. If several keys share the value zdz, the last
        // one met in iteration wins, and no match leaves the result as "".
        Set<Map.Entry<Object, Object>> entrySet = properities.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            if (((String)entry.getValue()).equals(zdz)){
                key=(String)entry.getKey();
            }
        }
        return key;
    }
    /**
     * 加载Assets下面Properties格式的配置文件
     * 根据key值 得到value
     */
    public static String getValueForPrperties(Context context, String fileName,String key) {
        String value="";
        //1.创建一个Properities对象
        LinkedProperities properities = new LinkedProperities();
        try {
            //通过assets获取输入流,不用访问比较深的文件目录
            InputStream is = context.getAssets().open(fileName);
            //2.通过该对象，加载配置文件
            properities.load(new BufferedReader(new InputStreamReader(is)));
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Set<Map.Entry<Object, Object>> entrySet = properities.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            // Keys in a properties table are unique, so at most one entry matches. A missing key
            // returns "" rather than null.
            if (((String)entry.getKey()).equals(key)){
                value=(String)entry.getValue();
            }
        }
        return value;
    }

    /**
     * 加载Assets下面Properties格式的配置文件
     *
     * @param type（1.省；2.市；3.区）
     */
    public static List<Map<String, String>> loadPrperties(Context context, String fileName,String dm,int type) {
        List<Map<String, String>> list = new ArrayList<>();
        //1.创建一个Properities对象
        Properties properties = new Properties();
        try {
            //通过assets获取输入流,不用访问比较深的文件目录
            InputStream is = context.getAssets().open(fileName);
            //2.通过该对象，加载配置文件
            properties.load(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        Set<Map.Entry<Object, Object>> entrySet = properties.entrySet();
        for (Map.Entry<Object, Object> entry : entrySet) {
            Map<String, String>map = new HashMap<>();
            map.put("zddm",(String)entry.getKey());
            map.put("zdz",(String)entry.getValue());
            String zddm=(String)entry.getKey();
            //得到省
            if (type==1){
                // Type 1 keeps codes whose characters from index 2 on are "0000"; for example,
                // "120000" is kept and "120100" is dropped. Keys shorter than 2 characters throw
                // here.
                if (zddm.substring(2).equals("0000")){
                    list.add(map);
                }
            }else if (type==2){
                // Type 2 needs dm of at least 2 characters. With dm "120000", the key "120100" is
                // kept; "120000" is dropped because its tail is "0000", and "120101" is dropped
                // because its last two characters are not "00".
                if (zddm.substring(0,2).equals(dm.substring(0,2))&&zddm.substring(4).equals("00")&&!zddm.substring(2).equals("0000")){
                    list.add(map);
                }
            }else if (type==3){
                // Type 3 matches the first four characters of dm. With dm "120100", "120101" is
                // kept and "120100" is dropped. Any type other than 1, 2 or 3 returns an empty
                // list.
                if (zddm.substring(0,4).equals(dm.substring(0,4))&&!zddm.substring(4).equals("00")){
                    list.add(map);
                }

            }

        }
        return list;
    }

}
