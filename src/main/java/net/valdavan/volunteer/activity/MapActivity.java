/*
 * Activity base that owns a map manager: it is created in onCreate before any subclass layout,
 * started on resume, stopped on pause and destroyed with the activity.
 */
package net.valdavan.volunteer.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;

/**
 * 百度地图页的基类：在子类放入 MapView 之前创建地图引擎，并随页面启停、销毁
 */
public class MapActivity extends Activity {

	BMapManager mBMapMan = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mBMapMan.start();
	}

	@Override
	protected void onPause() {
		// Stopped before super.onPause, mirroring the start after super.onResume.
		mBMapMan.stop();
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		mBMapMan.destroy();
		super.onDestroy();
	}
}
