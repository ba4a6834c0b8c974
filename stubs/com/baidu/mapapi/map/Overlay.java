// Plain stand-in of the Baidu map SDK v2 Overlay for this project: a layer that MapView draws and hands taps to.
package com.baidu.mapapi.map;

import android.graphics.Canvas;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public abstract class Overlay {

	void draw(Canvas canvas, MapView mapView) {
	}

	/** 点击地图上 (x, y)，即 point 处；返回 true 表示已处理 */
	boolean tap(MapView mapView, int x, int y, GeoPoint point) {
		return false;
	}
}
