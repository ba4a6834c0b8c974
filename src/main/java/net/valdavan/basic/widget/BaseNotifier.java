package net.valdavan.basic.widget;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.Random;

/**
 * 实现通知,</br>
 * 使用情况如下:</br>
 * <code>
 * Intent intent = new Intent(context, Activity.class);
 * intent.putExtra("msg", "消息内容");
 * int imgRes = android.R.drawable.ic_input_get;
 * BaseNotifier notifier = new BaseNotifier(this);
 * notifier.notifyOperate(imgRes, "来自", "哈哈", intent);
 * <code>
 */
public class BaseNotifier {
	/**
	 * Each notification gets a random id, so new ones never replace older ones.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	private Context context;
	private NotificationManager notificationManager;

	public BaseNotifier(Context c) {
		context = c;
		notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}
	
	public void notifyOperate(int icon, String title, String message, Intent intent) {
		notify(icon, true, true, title, message, intent, null);
	}
	
	public void notifyUri(int icon, String title, String message, String uri) {
		notify(icon, true, true, title, message, null, uri);
	}

	/**
	 * Light, sound and vibrate are controlled by flags, and the notification is cleared when
	 * tapped. An explicit intent is used ahead of the uri.
	 */
	public void notify(int icon, boolean soundFlag, boolean vibrateFlag, String title, String message, Intent intent, String uri) {
		// 定义Notification的各种属性
		Notification notification = new Notification();
		notification.icon = icon;
		notification.defaults = Notification.DEFAULT_LIGHTS; // 设置三色灯提醒
		if (soundFlag)
			notification.defaults |= Notification.DEFAULT_SOUND; // 设置默认声音提醒
		if (vibrateFlag)
			notification.defaults |= Notification.DEFAULT_VIBRATE; // 设置默认震动提醒
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // 设置flags
		notification.when = System.currentTimeMillis(); // 设置时间
		notification.tickerText = message; // 设置tickerText

		// 设置通知的事件消息
		if (intent == null && (uri != null && uri.length() > 0)) { // 用户定义的 URI 被激活
			// Only http, https, tel and geo URIs are turned into a view intent; any other uri
			// leaves the intent null.
			if (uri.startsWith("http:") || uri.startsWith("https:") || uri.startsWith("tel:") || uri.startsWith("geo:")) {
				intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
			}
		}
		// Each setFlags call replaces the one before it, so only FLAG_ACTIVITY_CLEAR_TOP stays
		// set.
		if (intent != null) { // 其他协议或空 uri 时没有可打开的目标：通知照常显示，点击不打开页面
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
		intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		}
		// Request code 0 with FLAG_UPDATE_CURRENT means every notification shares one
		// PendingIntent, and the newest intent's extras replace the older ones.
		// FLAG_IMMUTABLE: from Android 12 on (targetSdk 34) getActivity throws without it.
		PendingIntent contentIntent = intent == null ? null : PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		notification.setLatestEventInfo(context, title, message, contentIntent);
		notificationManager.notify(random.nextInt(), notification);
	}

}
