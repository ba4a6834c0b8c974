// Plain stand-in of the Baidu map SDK v2 PopupOverlay for this project: shows one bitmap bubble above a point of the MapView.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class PopupOverlay extends Overlay {

	private final MapView mapView;
	private final PopupClickListener listener;
	private Bitmap bitmap;
	private GeoPoint point;
	private int yOffset;

	public PopupOverlay(MapView mapView, PopupClickListener listener) {
		this.mapView = mapView;
		this.listener = listener;
	}

	/** 在 point 上方 yOffset 像素处显示 bitmap（同一地图同时只显示一个弹窗） */
	public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
		this.bitmap = bitmap;
		this.point = point;
		this.yOffset = yOffset;
		mapView.popup = this;
		mapView.invalidate();
	}

	private Rect rect() {
		Point p = mapView.toPixels(point);
		int left = p.x - bitmap.getWidth() / 2, bottom = p.y - yOffset;
		return new Rect(left, bottom - bitmap.getHeight(), left + bitmap.getWidth(), bottom);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawBitmap(bitmap, null, rect(), null);
		}
	}

	@Override
	boolean tap(MapView mapView, int x, int y, GeoPoint geoPoint) {
		if (bitmap == null || !rect().contains(x, y)) {
			return false;
		}
		if (listener != null) {
			// Always index 0, since only one bitmap is shown; the SDK's popup can show several and
			// passes the index of the tapped one.
			listener.onClickedPopup(0);
		}
		return true;
	}
}
