package net.valdavan.basic.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * JSON数据处理工具类
 */

public class JsonUtils {

    /**
     * 在某个json对象中获取指定字段的字符串
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的字符串，获取失败或为空时返回空字符串
     */
    public static String getString(final JSONObject jo, final String name) {
        // A missing key, a null jo, or an empty value all give "", never null.
        String result = "";
        try {
            result = jo.getString(name);
            result = Validators.isEmpty(result) ? "" : result;
        } catch (Exception e) {}
        return result;
    }

    /**
     * 在某个json对象中获取指定字段的整数值
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的整数值
     */
    public static int getInt(final JSONObject jo, final String name) {
        // Every getter below returns a default (0, 0, false, an empty JSON object or array) on a
        // missing key or a wrong type. A stored 0 cannot be told apart from an absent one.
        int result = 0;
        try {
            result = jo.getInt(name);
        } catch (Exception e) {}
        return result;
    }

    /**
     * 在某个json对象中获取指定字段的长整数值
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的长整数值
     */
    public static long getLong(final JSONObject jo, final String name) {
        long l = 0;
        try {
            l = jo.getLong(name);
        } catch (Exception e) {}
        return l;

    }

    /**
     * 在某个json对象中获取指定字段的浮点值
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的浮点值
     */
    public static double getDouble(final JSONObject jo, final String name) {
        double d = 0;
        try {
            d = jo.getDouble(name);
        } catch (Exception e) {}
        return d;

    }

    /**
     * 在某个json对象中获取指定字段的布尔值
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的布尔值
     */
    public static boolean getBoolean(final JSONObject jo, final String name) {
        boolean result = false;
        try {
            result = jo.getBoolean(name);
        } catch (Exception e) {}
        return result;

    }

    /**
     * 在某个json对象中获取指定字段的JSONObject对象
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的JSONObject对象
     */
    public static JSONObject getJsonObject(final JSONObject jo, final String name) {
        // The empty JSONObject is a fresh object not attached to jo, so writes to it are not seen
        // by the parent.
        JSONObject json = new JSONObject();
        try {
            json = jo.getJSONObject(name);
        } catch (Exception e) {}
        return json;
    }

    /**
     * 在某个json对象中获取指定字段的JSONArray对象
     * @param jo    json对象
     * @param name  指定字段名称
     * @return      返回指定字段的JSONArray对象
     */
    public static JSONArray getJSONArray(final JSONObject jo, final String name) {
        JSONArray json = new JSONArray();
        try {
            json = jo.getJSONArray(name);
        } catch (Exception e) {}
        return json;
    }
}
