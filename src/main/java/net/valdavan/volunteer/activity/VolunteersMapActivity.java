/*
 * Shows one location on a Baidu MapView, using the "mapx", "mapy" and "name" intent extras.
 * onCreate turns the coordinates into micro-degrees, centers the map at zoom 15 and calls
 * showPoint. showPoint replaces any overlays with a single marker labelled with the name. The
 * MapView's pause, resume and destroy are forwarded from the activity lifecycle.
 */
package net.valdavan.volunteer.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import net.valdavan.basic.widget.baidumap.OverItemT;
import net.valdavan.volunteer.R;

/**
 * 显示当前志愿星队或活动地址
 */
public class VolunteersMapActivity extends MapActivity {
	
	/**
	 * Assigned in onCreate. onDestroy checks it for null before destroying it.
	 */
	MapView mMapView = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_volunteers_map);
		setTitle("查看地图");
		mMapView = (MapView) findViewById(R.id.volunteersMap);
		mMapView.setBuiltInZoomControls(true);
		// 设置启用内置的缩放控件
		MapController mMapController = mMapView.getController();// 得到mMapView的控制权,可以用它控制和驱动平移和缩放

		// 用给定的经纬度构造一个GeoPoint，单位是微度 (度 * 1E6)
		String mapx = getIntent().getStringExtra("mapx");
		String mapy = getIntent().getStringExtra("mapy");
		Integer mx = 0, my = 0;
		GeoPoint point = null;
		// A dotted value is in degrees and is scaled to micro-degrees, e.g. "123.4567" becomes
		// 123456700, whatever the number of decimals.
		if (mapx.indexOf(".") > 0) {
			mx = (int) Math.round(Double.parseDouble(mapx) * 1E6);
			my = (int) Math.round(Double.parseDouble(mapy) * 1E6);

		} else {
			mx = Integer.valueOf(mapx);
			my = Integer.valueOf(mapy);
		}
		// GeoPoint takes latitude first, so mapy is the latitude and mapx the longitude.
		point = new GeoPoint(my, mx);
		mMapController.setCenter(point);// 设置地图中心点
		mMapController.setZoom(15);// 设置地图zoom级别
		showPoint(point);
	}

	private void showPoint(GeoPoint p) {
		mMapView.getController().animateTo(p);
		Drawable marker = getResources().getDrawable(
				R.drawable.exp_ico); // 得到需要标在地图上的资源
		marker.setBounds(0, // 定义地图标志物的四周边界
				0,
				marker.getIntrinsicWidth(),
				marker.getIntrinsicHeight());	
		
		// Old overlays are cleared so the map shows this marker alone.
		mMapView.getOverlays().clear();

		// The "name" extra labels the marker. OverItemT also receives the point and the map view.
		String name = this.getIntent().getStringExtra("name");
		mMapView.getOverlays().add(
				new OverItemT(marker, this, p, name, mMapView));
		mMapView.refresh();

	}

	private void addPoint(GeoPoint point) {
		mMapView.getController().animateTo(point);
		Drawable mark = getResources().getDrawable(
				R.drawable.exp_ico); // 得到需要标在地图上的资源
		// 用mark定义覆盖物
		ItemizedOverlay<OverlayItem> items = new ItemizedOverlay<OverlayItem>(
				mark, mMapView);
		getIntent().getStringExtra("name");
		// 位置, 标题, 内容
		OverlayItem location = new OverlayItem(point, "啊啊啊", "bbb");
		items.addItem(location);
		mMapView.getOverlays().clear();
		mMapView.getOverlays().add(items);
		mMapView.refresh();
	}

	@Override
	protected void onDestroy() {
		// The map view is destroyed before super.onDestroy releases the activity.
		if (mMapView != null) {
			mMapView.destroy();
		}
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		// Forwarding pause and resume lets the MapView stop and restart its rendering along with
		// the activity.
		mMapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		mMapView.onResume();
		super.onResume();
	}

}
