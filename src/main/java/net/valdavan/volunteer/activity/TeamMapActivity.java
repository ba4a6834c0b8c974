/*
 * Map page for picking a point: an overlay with no items catches a tap, puts its coordinates into
 * extras and finishes with RESULT_OK. Leaving with back returns RESULT_CANCELED and no data.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import net.valdavan.volunteer.R;

/**
 * 在地图上选取活动地点：点中地图某处即返回该点，
 * mapx 为经度、mapy 为纬度，均为微度（度 * 1E6）的整数字符串
 */
public class TeamMapActivity extends MapActivity {

	MapView mMapView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// super.onCreate creates the map manager, which must exist before the layout holding the
		// MapView is inflated.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteers_map);
		setTitle("选择地点");
		mMapView = (MapView) findViewById(R.id.volunteersMap);
		mMapView.setBuiltInZoomControls(true);
		// 默认以杭州为中心
		mMapView.getController().setCenter(new GeoPoint(30274150, 120155150));
		mMapView.getOverlays().add(new ItemizedOverlay<OverlayItem>(null, mMapView) {
			@Override
			public boolean onTap(GeoPoint point, MapView mapView) {
				Intent data = new Intent();
				// Coordinates are sent as strings; for example, longitude 120155150 becomes
				// "120155150".
				data.putExtra("mapx", String.valueOf(point.getLongitudeE6()));
				data.putExtra("mapy", String.valueOf(point.getLatitudeE6()));
				setResult(RESULT_OK, data);
				finish();
				return true;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy destroys the manager.
		mMapView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}
}
