// Plain stand-in of the Baidu map SDK v2 ItemizedOverlay for this project: keeps its items, draws their marker and hands taps to onTap.
package com.baidu.mapapi.map;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

public class ItemizedOverlay<Item extends OverlayItem> extends Overlay {

	private final Drawable marker;
	private final List<Item> items = new ArrayList<Item>();

	public ItemizedOverlay(Drawable marker, MapView mapView) {
		this.marker = marker;
	}

	public void addItem(Item item) {
		items.add(item);
	}

	public Item getItem(int index) {
		return items.get(index);
	}

	public int size() {
		return items.size();
	}

	/** 点中第 index 个标注时调用 */
	protected boolean onTap(int index) {
		return false;
	}

	/** 点击地图上的 point 处（未点中标注，或标注未处理）时调用 */
	public boolean onTap(GeoPoint point, MapView mapView) {
		return false;
	}

	/** 标注图标的位置：底边中点在该点上 */
	private Rect markerRect(MapView mapView, GeoPoint point) {
		Point p = mapView.toPixels(point);
		int w = 32, h = 32;
		if (marker != null) {
			w = marker.getIntrinsicWidth() > 0 ? marker.getIntrinsicWidth() : marker.getBounds().width() > 0 ? marker.getBounds().width() : w;
			h = marker.getIntrinsicHeight() > 0 ? marker.getIntrinsicHeight() : marker.getBounds().height() > 0 ? marker.getBounds().height() : h;
		}
		return new Rect(p.x - w / 2, p.y - h, p.x - w / 2 + w, p.y);
	}

	@Override
	void draw(Canvas canvas, MapView mapView) {
		if (marker == null) {
			return;
		}
		for (Item item : items) {
			marker.setBounds(markerRect(mapView, item.getPoint()));
			marker.draw(canvas);
		}
	}

	@Override
	boolean tap(MapView mapView, int x, int y, GeoPoint point) {
		// 后加入的标注画在上面，先检测
		for (int i = items.size() - 1; i >= 0; i--) {
			if (markerRect(mapView, items.get(i).getPoint()).contains(x, y) && onTap(i)) {
				return true;
			}
		}
		return onTap(point, mapView);
	}
}
