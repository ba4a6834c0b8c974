/*
 * Started service that registers a caller-supplied push receiver and starts the androidpn XMPP
 * client. A start command must carry a Serializable BroadcastReceiver under "receiver". Only the
 * first such command registers it for the push action. Each one saves the "serial" extra
 * lowercased into client_preferences and starts the XMPP ServiceManager unless the saved serial is
 * empty. Without the receiver extra nothing happens and 0 is returned, and on destroy the receiver
 * is unregistered only if one was registered.
 */
package net.valdavan.basic.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import net.valdavan.libs.R;

import org.androidpn.client.ServiceManager;

public class PushService extends Service {

    private BroadcastReceiver pushReceiver;

    /**
     * Set on the first registration; it blocks later registrations and lets onDestroy skip
     * unregistering when nothing was registered.
     */
    private boolean startFlag;

    private Thread thread;

    /**
     * Bound to the thread that constructs the service; a message posted from invokeWebservice's
     * thread runs startXmpp there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            startXmpp();
            thread.interrupt();
        }
    };

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null || intent.getSerializableExtra("receiver") == null) {
        } else {
            pushReceiver = (BroadcastReceiver) intent.getSerializableExtra("receiver");

            registerPushReceiver();

            // Saved before checkInit reads it back, so the check sees the value just passed in.
            setDeviceSerial(intent.getStringExtra("serial"));

            // A serial that is empty after trimming, such as only spaces, counts as not
            // initialized, and XMPP is not started.
            if (checkInit()) {
                // 机器未初始化
                Log.d("StartUpService", "机器未初始化");
            } else {
                startXmpp();
            }

            return super.onStartCommand(intent, flags, startId);
        }
        return 0;
    }

    @Override
    public void onDestroy() {
        if (startFlag) {
            unregisterReceiver(pushReceiver);
        }
        super.onDestroy();
    }

    /**
     * 注册推送消息接收器
     */
    private void registerPushReceiver() {
        if (!startFlag) {
            startFlag = true;
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("net.valdavan.activity.PUSH_ACTION");
            registerReceiver(pushReceiver, intentFilter);
        }
    }

    /**
     * 检测是否初始化
     *
     * @return true 服务器未初始化，反之，已经初始化
     */
    private boolean checkInit() {
        SharedPreferences sp = getSharedPreferences("client_preferences",
                Context.MODE_PRIVATE);
        String deviceSerial = sp.getString("DEVICE_SERIAL", "");
        return TextUtils.isEmpty(deviceSerial);
    }

    private void invokeWebservice() {

        thread = new Thread() {
            @Override
            public void run() {
                handler.sendEmptyMessage(0);
            }
        };
        thread.start();
    }

    @SuppressLint("DefaultLocale")
    protected void setDeviceSerial(String serial) {
        SharedPreferences sharedPrefs = getSharedPreferences(
                "client_preferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        // Trimmed and lowercased with the default locale, so " AB12 " is stored as "ab12".
        editor.putString("DEVICE_SERIAL", serial.trim().toLowerCase());
        editor.commit();
    }

    private void startXmpp() {
        // A new ServiceManager is built on each call, using this service as its context.
        ServiceManager serviceManager = new ServiceManager(this);
        serviceManager.setNotificationIcon(R.drawable.notification);
        serviceManager.startService();
    }
}
