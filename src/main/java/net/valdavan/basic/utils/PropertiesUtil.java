package net.valdavan.basic.utils;

import android.content.Context;
import android.util.Log;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Caches Properties per config name in a static map. Files are stored as "key=value" pairs joined
 * by ";".
 */
public class PropertiesUtil {

    private final static String LOGTAG = LogUtil.makeLogTag(PropertiesUtil.class);

    /** Properties对象 */
    private static Properties p;

    /** 配置名称与Properties对象的映射 */
    private static Map<String, Properties> map = new HashMap<>();

    @Deprecated
    public static Properties getProperties() {
        return p;
    }

    public static void setProperties(Properties properties) {
        p = properties;
    }

    /**
     * 将配置文件加载到Properties对象中
     * @param context           上下文
     * @param propertyName      需要加载的配置文件的名称或资源名
     * @param pathName          资源文件所在路径
     * @return                  返回该配置文件的Properties对象
     */
    public static Properties loadProperties(Context context, String propertyName, String pathName) {
        Properties props = new Properties();
        try {
            // getIdentifier returns 0 when nothing matches, and openRawResource then throws. The
            // error is logged and an empty Properties is still cached.
            int id = context.getResources().getIdentifier(propertyName, pathName, context.getPackageName());
            InputStream inputStream = context.getResources().openRawResource(id);
            props.load(inputStream);
        } catch (Exception e) {
            Log.e(LOGTAG, "Could not find the properties file.", e);
        }
        // Even a failed load is stored, so getProperties(name) returns an empty object and not
        // null.
        map.put(propertyName, props);
        return props;
    }

    /**
     * 根据变量名获得Properties对象
     * @param propertyName      需要加载的配置文件的名称或资源名
     * @return                  返回该配置文件的Properties对象
     */
    public static Properties getProperties(String propertyName) {
        return map.get(propertyName);
    }

    /**
     * 将文件中的键、值转成Properties对象
     * @param context           上下文
     * @param fileName          配置文件的名称
     * @return                  返回该配置文件的Properties对象
     */
    public static Properties transFileToProperties(Context context, String fileName) {
        // The Properties object must already be cached by loadProperties, or setProperty below
        // throws NullPointerException. File values override the cached ones in that shared object.
        Properties p = PropertiesUtil.getProperties(fileName);
        String content = FileUtils.read(context, fileName);
        if (Validators.isEmpty(content)) {
            return null;
        }
        String[] key_value = content.split(";");
        for (String str : key_value) {
            // Split at the first "=" only, so a value that contains "=" is kept whole; entries
            // without "=" are skipped.
            if (str.split("=", 2).length == 2) {
                String key = str.split("=")[0].trim();
                String value = str.split("=", 2)[1].trim();
                p.setProperty(key, value);
            }
        }
        return p;
    }

    /**
     * 将Properties对象中的键、值全部存入文件中
     * @param context           上下文
     * @param fileName          文件
     * @param whetherClearFalg  是否清空文件中的数据
     */
    public static void transPropertiesToFile(Context context, String fileName, boolean whetherClearFalg) {
        String content = FileUtils.read(context, fileName);
        Properties p2 = PropertiesUtil.getProperties(fileName);
        // When clearing, or when the file is empty, the file is rebuilt from all cached keys.
        // Otherwise only keys that have no "key=" entry in the file yet are appended.
        if (Validators.isEmpty(content) || whetherClearFalg) {
            content = "";
            for (Object key : p2.keySet()) {
                Object value = p2.get(key);
                content += key.toString() + "=" + value.toString() + ";";
            }
        } else {
            content += ";";
            for (Object key : p2.keySet()) {
                // Compared by whole entry: key "a" is not present when only "ab=1" is in the file.
                if (!(";" + content).contains(";" + key.toString() + "=")) {
                    Object value = p2.get(key);
                    content += key.toString() + "=" + value.toString() + ";";
                }
            }
        }
        if (!Validators.isEmpty(content)) {
            // Drops the final ";". Example: "a=1;b=2;" becomes "a=1;b=2".
            content = content.substring(0, content.length() - 1);
        }
        FileUtils.save(context, fileName, content);
    }

    /**
     * 将Properties文件内容加载到Properties对象中，并且更新文件内容与配置属性的内容
     * @param context
     * @param fileName
     * @param pathName
     * @param whetherClearFalg
     * @return          返回Properties对象
     */
    public static Properties loadPropertiesToFile(Context context, String fileName, String pathName, boolean whetherClearFalg) {
        // Must load first, because transPropertiesToFile reads the cache entry that this call
        // creates.
        Properties ps = loadProperties(context, fileName, pathName);
        PropertiesUtil.transPropertiesToFile(context, fileName, whetherClearFalg);
        return ps;
    }
}
