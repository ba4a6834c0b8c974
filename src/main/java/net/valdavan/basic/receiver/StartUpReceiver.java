/*
 * Broadcast receiver that only writes a debug log line when a broadcast arrives; it reads nothing
 * from the intent and starts nothing.
 */
package net.valdavan.basic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import net.valdavan.basic.utils.LogUtil;

/**
 * StartUpReceiver：接收到广播时仅记录日志
 */

public class StartUpReceiver extends BroadcastReceiver {
    private static final String LOGTAG = LogUtil
            .makeLogTag(StartUpReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(LOGTAG, "……onReceive……");
    }

}
