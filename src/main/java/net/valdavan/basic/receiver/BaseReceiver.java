/*
 * Base broadcast receiver that keeps the Context given at construction. Receiving, registering and
 * unregistering are empty here, so it does nothing until those methods are overridden.
 */
package net.valdavan.basic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * @description 广播接收器基类
 */

public class BaseReceiver extends BroadcastReceiver {

    protected Context context;

    public BaseReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }

    public void unregisterReceiver() {

    }

    public void registerReceiver() {

    }

}
