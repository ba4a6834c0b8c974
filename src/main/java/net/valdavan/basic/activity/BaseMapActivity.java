/*
 * Shows one location on a map. The "map" extra is parsed as longitude-dash-latitude, the map is
 * centered there at zoom 15, and one marker titled by the "name" extra is placed on it. The map
 * manager is initialised inside configContentView, which BaseActivity.onCreate calls before
 * inflating the layout that holds the map view, and it is started, stopped and destroyed along
 * with the activity.
 */
package net.valdavan.basic.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import net.valdavan.basic.utils.BitmapUtil;
import net.valdavan.libs.R;

/**
 * 百度地图
 */
public class BaseMapActivity extends BaseActivity {

	BMapManager mBMapMan = null;
	MapView mMapView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 获取mapView的地图引用
		mMapView = (MapView) findViewById(R.id.mapview);

		// 设置启用内置的缩放控件
		this.mMapView.setBuiltInZoomControls(true);
		// The "map" extra must look like "116.40-39.91": index 0 is the longitude and index 1 the
		// latitude. A missing extra throws a NullPointerException, and a value without a dash
		// throws ArrayIndexOutOfBoundsException.
		MapController mMapController = mMapView.getController();

		String[] map = this.getIntent().getStringExtra("map").split("-");
		String mapx = map[1];// 纬度
		String mapy = map[0];// 经度
		float x = Float.parseFloat(mapx);
		float y = Float.parseFloat(mapy);
		// GeoPoint takes microdegrees, so 39.91 and 116.40 become about 39910000 and 116400000.
		GeoPoint point = new GeoPoint((int) (x * 1E6), (int) (y * 1E6));
		mMapController.setCenter(point);
		// 设置百度地图缩放大小
		mMapController.setZoom(15);
		addPoint(point);
	}

	@Override
	protected int configContentView() {
		mBMapMan = new BMapManager(getApplication());
		mBMapMan.init("YOUR_BAIDU_MAP_KEY", null);
		return R.layout.activity_map;
	}

	@Override
	protected String configTitle() {
		return this.getResources().getString(R.string.map_title);
	}

	@Override
	protected int configTitleView() {
		return R.layout.titlebar;
	}

	private void addPoint(GeoPoint point) {
		// 位置图标
		Drawable marker = getResources().getDrawable(R.drawable.loc);
		// 缩放图标
		marker = BitmapUtil.zoomDrawable(marker, 50, 80);
		// The marker icon is scaled to 50 by 80 before being used for the overlay.
		ItemizedOverlay<OverlayItem> items = new ItemizedOverlay<OverlayItem>(marker, mMapView);
		String name = this.getIntent().getStringExtra("name");
		OverlayItem item = new OverlayItem(point, name, name);
		items.addItem(item);
		// Existing overlays are cleared so that only this one marker is shown.
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(items);
		mMapView.refresh();
	}

	@Override
	protected void onDestroy() {
		mMapView.destroy();
		if (mBMapMan != null) {
			mBMapMan.destroy();
			mBMapMan = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// The map is paused before super.onPause, and on resume it restarts only after
		// super.onResume.
		mMapView.onPause();
		if (mBMapMan != null) {
			mBMapMan.stop();
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
		if (mBMapMan != null) {
			mBMapMan.start();
		}
	}

}
