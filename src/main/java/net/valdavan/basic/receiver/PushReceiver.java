/*
 * Receives broadcasts and hands those carrying the push action to a subclass. Each broadcast first
 * copies its notification title, message and URI extras into opCode, opInfo and opUrl and logs
 * them. Only when the action is net.valdavan.activity.PUSH_ACTION does doPushAction run, and the
 * fields then hold that broadcast's values.
 */
package net.valdavan.basic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.Serializable;

import net.valdavan.basic.utils.LogUtil;

/**
 * 推送消息接收器
 * <p>
 * 处理 net.valdavan.activity.PUSH_ACTION 广播
 */
public abstract class PushReceiver extends BroadcastReceiver implements Serializable {

    private static final String LOGTAG = LogUtil.makeLogTag(PushReceiver.class);

    /* 操作Code：判断执行那种操作 */
    protected String opCode;

    /**
     * Holds the notification message extra of the most recent broadcast, which may be null when it
     * is absent.
     */
    protected String opInfo;

    /* 操作Url：判断执行那种操作后所需的Url地址 */
    protected String opUrl;

    // 接收到服务器发送的Intent
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        opCode = intent.getStringExtra("NOTIFICATION_TITLE");
        opInfo = intent.getStringExtra("NOTIFICATION_MESSAGE");
        opUrl = intent.getStringExtra("NOTIFICATION_URI");
        Log.d(LOGTAG, "action=" + action + "，opCode=" + opCode + "，opInfo=" + opInfo + "，opurl=" + opUrl);

        if ("net.valdavan.activity.PUSH_ACTION".equals(action)) {
            doPushAction(context);
        }
    }

	/*
     * 操作接口，每个推送信息不同，处理方法也不同，具体请在子类中实现
	 */
    protected abstract void doPushAction(Context context);
}
