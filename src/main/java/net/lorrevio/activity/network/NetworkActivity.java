/*
 * Base activity that asks FinalHttpUtils, with the application context, whether a network
 * connection is available.
 */
package net.lorrevio.activity.network;

import net.valdavan.basic.utils.FinalHttpUtils;
import net.lorrevio.activity.ActivitySupport;

/**
 * 支持网络访问的Activity
 */
public abstract class NetworkActivity extends ActivitySupport {

	protected boolean isNetworkAvailable() {
		return FinalHttpUtils.isNetworkAvailable(getApplicationContext());
	}
}
