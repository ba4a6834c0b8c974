// Plain stand-in of the Baidu map SDK v2 engine manager for this project: there is no map engine, every call reports success.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {

	public BMapManager(Context context) {
	}

	/**
	 * Any key passes and the listener is never called; the SDK checks the key and reports the
	 * result to that listener.
	 */
	public boolean init(String key, MKGeneralListener listener) {
		return true;
	}

	public boolean start() {
		return true;
	}

	public boolean stop() {
		return true;
	}

	public void destroy() {
	}
}
