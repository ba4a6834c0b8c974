/*
 * Base for serializable model objects, giving them short helpers that read typed fields from a
 * JSONObject. Each method forwards the object and the field name to the matching JsonUtils call.
 * How missing or mistyped fields are handled is therefore decided there.
 */
package net.valdavan.basic.model;

import java.io.Serializable;

import net.valdavan.basic.utils.JsonUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @description 基类
 */
public class BaseModel implements Serializable {

    /**
     * 取得字符串
     */
    public String getString(JSONObject jo, String name) {
        return JsonUtils.getString(jo, name);
    }

    /**
     * 取得整数
     */
    public int getInt(JSONObject jo, String name) {
        return JsonUtils.getInt(jo, name);
    }

    /**
     * 取得长整型
     */
    public long getLong(JSONObject jo, String name) {
        return JsonUtils.getLong(jo, name);
    }

    /**
     * 取得布尔值
     */
    public boolean getBoolean(JSONObject jo, String name) {
        return JsonUtils.getBoolean(jo, name);
    }

    /**
     * 取得JSON实体
     */
    public JSONObject getJsonObject(JSONObject jo, String name) {
        return JsonUtils.getJsonObject(jo, name);
    }

    /**
     * 取得JSON数组
     */
    public JSONArray getJSONArray(JSONObject jo, String name) {
        return JsonUtils.getJSONArray(jo, name);
    }

    /**
     * 取得浮点数
     */
    public Double getDouble(JSONObject jo, String name) {
        // Returns a boxed Double, so unlike getInt and getLong it unboxes nothing here; whatever
        // JsonUtils yields, null included, passes through.
        return JsonUtils.getDouble(jo, name);
    }
}
