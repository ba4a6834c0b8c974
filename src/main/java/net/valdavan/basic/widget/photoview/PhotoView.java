/*
 * ImageView with a one-call loader for network images.
 */
package net.valdavan.basic.widget.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

/**
 * 显示可缩放图片的ImageView（缩放由PhotoViewAttacher提供）
 */
public class PhotoView extends ImageView {

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 加载网络图片
	 */
	public void loadImage(String url) {
		// FinalBitmap loads the image asynchronously and sets it when it arrives.
		FinalBitmap.create(getContext()).display(this, url);
	}
}
