// Plain stand-in of the androidpn push client's ServiceManager for this project: the XMPP push server can't be had, so it only keeps its settings; start and stop connect nowhere.
package org.androidpn.client;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

public class ServiceManager {

	private static final String TAG = "ServiceManager";

	private final SharedPreferences sharedPrefs;

	public ServiceManager(Context context) {
		sharedPrefs = context.getSharedPreferences("client_preferences", Context.MODE_PRIVATE);
	}

	public void setNotificationIcon(int iconId) {
		sharedPrefs.edit().putInt("NOTIFICATION_ICON", iconId).commit();
	}

	public void startService() {
		Log.i(TAG, "push client stand-in: no XMPP server, not connecting");
	}

	public void stopService() {
		Log.i(TAG, "push client stand-in: stopped");
	}
}
