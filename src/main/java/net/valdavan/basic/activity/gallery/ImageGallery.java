/*
 * Gallery subclass that adds no behaviour; only the layout-inflation constructor (Context,
 * AttributeSet) is provided.
 */
package net.valdavan.basic.activity.gallery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Gallery;

/**
 * GalleryActivity的图片画廊
 */
@SuppressWarnings("deprecation")
public class ImageGallery extends Gallery {

	public ImageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
