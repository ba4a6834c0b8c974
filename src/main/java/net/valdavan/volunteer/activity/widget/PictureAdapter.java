/*
 * Supplies gallery images from ZyzjRollNews items. Each image path is appended to the host read
 * from the "httpservice" properties, then loaded into a NetImageView stretched to fill the gallery
 * cell.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;

import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.NetImageView;

public class PictureAdapter extends BaseListAdapter {

	public PictureAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		String host = PropertiesUtil.getProperties("httpservice").getProperty("host");
		NetImageView niv = null;
		// A recycled view can be cast to NetImageView because this adapter returns nothing else.
		if(null != convertView){
			niv = (NetImageView)convertView;
		}else{
			niv = new NetImageView(context);
		}
		ZyzjRollNews pic = (ZyzjRollNews)getItem(position);
	
		String url= pic.getImgfile();
		
		niv.setScaleType(ImageView.ScaleType.FIT_XY);
		// Scale type and layout params are set on every call, so new and recycled views end up
		// sized the same way.
		niv.setLayoutParams(new Gallery.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
		niv.loadImage(host + url);
		return niv;
	}

}
