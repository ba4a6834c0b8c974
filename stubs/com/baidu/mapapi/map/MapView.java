// Plain stand-in of the Baidu map SDK v2 MapView for this project: no map tiles; it keeps centre, zoom and overlays, draws the markers and popup, and hands a tap to the overlays.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ZoomControls;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {

	private final MapController controller = new MapController(this);
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	GeoPoint center = new GeoPoint(0, 0);
	float zoom = 12;
	PopupOverlay popup;
	private ZoomControls zoomControls;
	private float downX, downY;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public GeoPoint getMapCenter() {
		return center;
	}

	public float getZoomLevel() {
		return zoom;
	}

	public void setBuiltInZoomControls(boolean on) {
		if (on && zoomControls == null) {
			zoomControls = new ZoomControls(getContext());
			zoomControls.setOnZoomInClickListener(new OnClickListener() {
				public void onClick(View v) {
					// No bound is applied here, so repeated taps can push the zoom below zero or
					// above any real level, whereas the Baidu map keeps its level within a fixed
					// range.
					controller.setZoom(zoom + 1);
				}
			});
			zoomControls.setOnZoomOutClickListener(new OnClickListener() {
				public void onClick(View v) {
					controller.setZoom(zoom - 1);
				}
			});
			addView(zoomControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
					Gravity.BOTTOM | Gravity.RIGHT));
		}
		if (zoomControls != null) {
			zoomControls.setVisibility(on ? VISIBLE : GONE);
		}
	}

	public void refresh() {
		invalidate();
	}

	public void onPause() {
	}

	public void onResume() {
	}

	public void destroy() {
		overlays.clear();
		popup = null;
	}

	// 墨卡托投影，256 像素瓦片：第 zoom 级全世界宽 256 * 2^zoom 像素
	private double worldSize() {
		return 256 * Math.pow(2, zoom);
	}

	private static double worldX(GeoPoint p, double size) {
		return (p.getLongitudeE6() / 1E6 / 360 + 0.5) * size;
	}

	private static double worldY(GeoPoint p, double size) {
		double lat = Math.toRadians(p.getLatitudeE6() / 1E6);
		return (0.5 - Math.log(Math.tan(Math.PI / 4 + lat / 2)) / (2 * Math.PI)) * size;
	}

	/** 该点在本视图中的像素位置 */
	Point toPixels(GeoPoint p) {
		double size = worldSize();
		return new Point((int) Math.round(worldX(p, size) - worldX(center, size) + getWidth() / 2.0),
				(int) Math.round(worldY(p, size) - worldY(center, size) + getHeight() / 2.0));
	}

	/** 本视图中像素 (x, y) 处的经纬度 */
	GeoPoint fromPixels(int x, int y) {
		double size = worldSize();
		double wx = worldX(center, size) + x - getWidth() / 2.0;
		double wy = worldY(center, size) + y - getHeight() / 2.0;
		double lon = (wx / size - 0.5) * 360;
		double lat = Math.toDegrees(2 * Math.atan(Math.exp(Math.PI * (1 - 2 * wy / size))) - Math.PI / 2);
		return new GeoPoint((int) Math.round(lat * 1E6), (int) Math.round(lon * 1E6));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.rgb(0xE8, 0xE4, 0xD8));
		for (Overlay o : overlays) {
			o.draw(canvas, this);
		}
		if (popup != null) {
			popup.draw(canvas, this);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downX = e.getX();
			downY = e.getY();
			return true;
		}
		// Only a tap that stays within the touch slop is acted on, and a drag does not move the
		// map, unlike the Baidu MapView, which pans on a drag.
		if (e.getActionMasked() == MotionEvent.ACTION_UP) {
			int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
			if (Math.abs(e.getX() - downX) <= slop && Math.abs(e.getY() - downY) <= slop) {
				tap((int) e.getX(), (int) e.getY());
			}
			return true;
		}
		return super.onTouchEvent(e);
	}

	/** 点击：先给弹窗，再从上到下交给各图层，直到有一层处理 */
	private void tap(int x, int y) {
		GeoPoint point = fromPixels(x, y);
		if (popup != null && popup.tap(this, x, y, point)) {
			return;
		}
		List<Overlay> list = new ArrayList<Overlay>(overlays);
		for (int i = list.size() - 1; i >= 0; i--) {
			if (list.get(i).tap(this, x, y, point)) {
				return;
			}
		}
	}
}
