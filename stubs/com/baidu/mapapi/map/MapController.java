// Plain stand-in of the Baidu map SDK v2 MapController for this project: sets the MapView's centre and zoom level.
package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MapController {

	private final MapView mapView;

	MapController(MapView mapView) {
		this.mapView = mapView;
	}

	public void setCenter(GeoPoint point) {
		mapView.center = point;
		mapView.invalidate();
	}

	public void setZoom(float zoom) {
		mapView.zoom = zoom;
		mapView.invalidate();
	}

	/** 没有动画：直接移到该点 */
	public void animateTo(GeoPoint point) {
		setCenter(point);
	}
}
