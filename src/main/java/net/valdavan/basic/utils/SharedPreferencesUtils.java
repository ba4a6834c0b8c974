package net.valdavan.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPrefereces 存储工具类
 */
public class SharedPreferencesUtils {

    /**
     * 根据key得到SharedPreferences结果
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     要获取的key名称
     * @return sharedPreferences value
     */
    public static String getSharedPreferenceProperty(final Context context, final String tag, final String key) {
        return getSharedPreferenceProperty(context, tag, key, Context.MODE_PRIVATE);
    }

    /**
     * 根据key得到SharedPreferences结果，指定其访问模式
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     要获取的key名称
     * @param mode    xml的访问模式
     * @return sharedPreferences value
     */
    public static String getSharedPreferenceProperty(final Context context, final String tag, final String key, final int mode) {
        SharedPreferences preferences = context.getSharedPreferences(tag, mode);
        // Returns "" and not null when the key is missing.
        return preferences.getString(key, "");
    }

    /**
     * 存储SharedPreferences。
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     指定的key
     * @param value   对应的value
     */
    public static void setSharedPreferenceProperty(final Context context, final String tag, final String key, final String value) {
        setSharedPreferenceProperty(context, tag, key, value, Context.MODE_PRIVATE);
    }

    /**
     * 存储SharedPreferences。
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     指定的key
     * @param value   对应的value
     * @param mode    xml的访问模式
     */
    public static void setSharedPreferenceProperty(final Context context, final String tag, final String key, final String value, final int mode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(tag, mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        // commit() writes synchronously on the calling thread and reports success. The apply()
        // variant below returns at once and writes in the background.
        editor.commit();
    }

    /**
     * 存储SharedPreferences。
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     指定的key
     * @param value   对应的value
     * @param mode    xml的访问模式
     */
    public static void setSharedPreferencePropertyApply(final Context context, final String tag, final String key, final String value, final int mode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(tag, mode);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * 存储SharedPreferences。
     *
     * @param context 上下文信息
     * @param tag     指定保存属性的集合
     * @param key     指定的key
     * @param value   对应的value
     * @param mode    xml的访问模式
     */
    public static void setSharedPreferencePropertyClear(final Context context, final String tag, final String key, final String value, final int mode) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(tag, mode);
        // clear() is applied before the put within the same edit, so the file ends up holding only
        // this one key.
        SharedPreferences.Editor editor = sharedPreferences.edit().clear();
        editor.putString(key, value);
        editor.commit();
    }

}
