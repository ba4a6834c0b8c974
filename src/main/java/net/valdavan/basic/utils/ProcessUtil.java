/*
 * Runs shell commands by posting a ProcessRunnable built from the command string to a Handler.
 * doExec is the single entry point, and reboot, the status-bar calls and changeTime only build the
 * command text.
 */
package net.valdavan.basic.utils;

import android.annotation.SuppressLint;
import android.os.Handler;

import java.text.SimpleDateFormat;
import java.util.Date;

import net.valdavan.basic.widget.ProcessRunnable;

/*****
 * linux下的脚本的运行
 */
public class ProcessUtil {

    /**
     * 通过Handler投递一个shell命令的执行
     * @param cmd shell命令
     * @param duration delay的时长，单位毫秒
     */
    public static void doExec(String cmd, int duration) {
        // new Handler() binds to the calling thread's Looper, so doExec must be called from a
        // thread that has one, for example the main thread.
        Handler myHandler = new Handler();
        Runnable task = new ProcessRunnable(cmd);
        // A duration of 0 posts for the next turn of the loop. Any other value delays the task by
        // that many milliseconds.
        if (duration != 0) {
            myHandler.postDelayed(task, duration);
        } else {
            myHandler.post(task);
        }
    }

    /**
     * 重启机器
     * @param duration delay的时长，单位毫秒
     */
    public static void reboot(int duration) {
        doExec("reboot", duration);
    }

    /**
     * 隐藏状态栏
     */
    public static void hideSystemBar() {
        // Newlines separate three commands inside one string, which is handed to ProcessRunnable
        // as a whole.
        doExec("killall com.android.systemui \n" +
                        "sleep 1\n" +
                        "service call activity 79 s16 com.android.systemui",
                0);
    }

    /**
     * 显示状态栏
     */
    public static void showSystemBar() {
        doExec("am startservice -n com.android.systemui/.SystemUIService", 0);
    }

    /**
     * 修改系统时间
     * @param time 相对于1970年1月1日0点0分0秒的毫秒数，如：1583722041393
     */
    @SuppressLint("SimpleDateFormat")
    public static void changeTime(long time) {
        try {
            // Formats in the default time zone as yyyyMMdd.HHmmss, the form passed to date -s.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd.HHmmss");
            String s = sdf.format(new Date(time));
            doExec("date -s \""+ s +"\"", 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
