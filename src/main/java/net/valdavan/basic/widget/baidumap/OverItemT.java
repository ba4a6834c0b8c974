/*
 * Places one marker at a given point on a Baidu map and, when a title is given, shows that title
 * in a popup bubble above the marker. The constructor builds the overlay item. It then renders an
 * inflated title layout into a bitmap through convertViewToBitmap and hands that bitmap to a
 * PopupOverlay. The popup overlay is kept in a static field, so each new instance replaces the one
 * made before it.
 */
package net.valdavan.basic.widget.baidumap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.utils.Validators;
import net.valdavan.libs.R;

/**
 * 该类用于在地图上添加位置以及注记
 *
 */

public class OverItemT extends ItemizedOverlay<OverlayItem> {
    private List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
    Toast mToast = null;
    private Context mContext;
    static PopupOverlay pop = null;
    public OverItemT(Drawable marker, Context context, GeoPoint pt, String title,MapView mMapView) {
        super(marker, mMapView);
        this.mContext = context;

        // The snippet is null, so the item carries only its point and its title.
        OverlayItem item = new OverlayItem(pt, title, null);
        // 将item 添加到overlay中注意：同一overlay中的item实现是按加入的先后顺序来绘制，
        // 添加较多的item时后加入的item可能会覆盖先加入的item

        mGeoList.add(item);
        addItem(item);

        //创建弹出泡泡图层
        pop = new PopupOverlay(mMapView, new PopupClickListener() {
            @Override
            public void onClickedPopup(int index) {
            }
        });

        if (!Validators.isEmpty(title)) {
            // 获取弹窗显示内容并显示
            View popview = LayoutInflater.from(mContext).inflate(
                    R.layout.map_title, null);
            TextView nameText = (TextView) popview
                    .findViewById(R.id.tv_popup_name);
            nameText.setText(title);
            // The popup draws a bitmap, not a live view, so the filled layout is rendered first.
            // The offset from getDimension is in pixels and is cut to an int, so 30.75 becomes 30.
            Bitmap bmp = convertViewToBitmap(popview);

            // 适用view显示
            pop.showPopup(bmp, item.getPoint(), Float.valueOf(mContext
                    .getResources().getDimension(R.dimen.map_popup_dis)).intValue());
        }

    }

    @Override
    protected boolean onTap(int i) {
        // Returning false leaves taps on the marker unhandled by this overlay.
        return false;
    }

    // 将view转换为bitmap格式
    public static Bitmap convertViewToBitmap(View view) {
        // These exact specs of 400 by 120 pixels set the bubble size, whatever sizes the layout
        // itself declares.
        view.measure(View.MeasureSpec.makeMeasureSpec(400,
                View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(
                120, View.MeasureSpec.EXACTLY));
        // 利用图片大小形状显示弹窗的样子
        view.layout(0, 10, view.getMeasuredWidth(), view.getMeasuredHeight());
        // The returned bitmap is the view's own drawing cache.
        view.buildDrawingCache();
        return view.getDrawingCache();
    }

}
