package net.valdavan.basic.utils;

import android.util.Log;

/**
 * Debounces clicks with one static timestamp shared by both overloads. A click counts as fast only
 * when it comes within the window after the last accepted click.
 */
public class TimeUtils {

    /** 上次点击时间 */
    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeDistance = currentTime - lastClickTime;
        // A fast click does not move lastClickTime, so the window is measured from the last
        // accepted click. For example, with acceptance at 1000, a click at 1150 is fast and one at
        // 1250 is accepted. A zero or negative gap is accepted.
        if (0 < timeDistance && timeDistance < 200) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            Log.d("TimeUtils", "上次点击事件：" + lastClickTime);
            flag = false;
        }
        return flag;
    }

    public static boolean isFastDoubleClick(long intervalTime) {
        boolean flag = true;
        long currentTime = System.currentTimeMillis();
        long timeDistance = currentTime - lastClickTime;
        if (0 < timeDistance && timeDistance < intervalTime) {
            flag = true;
        } else {
            lastClickTime = currentTime;
            Log.d("TimeUtils", "上次点击事件：" + lastClickTime);
            flag = false;
        }
        return flag;
    }
}
