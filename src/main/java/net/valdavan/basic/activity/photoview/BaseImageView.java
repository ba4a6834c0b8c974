/*
 * Base activity that shows one zoomable image in a PhotoView controlled by a PhotoViewAttacher.
 * onCreate looks up the view and builds the attacher. Subclasses then use the protected config
 * methods to set the image from a url or a drawable id and to register matrix-change and tap
 * listeners. onDestroy cleans up the attacher after the base class has finished.
 */
package net.valdavan.basic.activity.photoview;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.widget.photoview.PhotoView;
import net.valdavan.basic.widget.photoview.PhotoViewAttacher;
import net.valdavan.libs.R;

public class BaseImageView extends BaseActivity {

	private PhotoViewAttacher mAttacher;

	private PhotoView mImageView;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lookup runs after super.onCreate, so the layout holding image_view_img must already
		// be set by then, or the lookup finds nothing.
		mImageView = (PhotoView) findViewById(R.id.image_view_img);
		mAttacher = new PhotoViewAttacher(mImageView);
	}

	/**
	 * 监听图片变化
	 * 
	 * @param onMatrixChangedListener
	 */
	protected void configMatrixChangeListener(PhotoViewAttacher.OnMatrixChangedListener onMatrixChangedListener) {
		// mAttacher exists only after onCreate, so the listener setters must be called from
		// onCreate onward.
		mAttacher.setOnMatrixChangeListener(onMatrixChangedListener);
	}

	/**
	 * 监听图片点击
	 * 
	 * @param onPhotoTapListener
	 */
	protected void configPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener onPhotoTapListener) {
		mAttacher.setOnPhotoTapListener(onPhotoTapListener);
	}

	/**
	 * 设置url
	 * 
	 * @param imageUrl
	 */
	protected void configImageUrl(String imageUrl) {
		// The url goes to the PhotoView's own loader; the attacher is not touched here.
		mImageView.loadImage(imageUrl);
	}

	/**
	 * 设置图片id
	 * 
	 * @param drawbleId
	 */
	protected void configDrawableId(int drawbleId) {
		Drawable drawable = getResources().getDrawable(drawbleId);
		mImageView.setImageDrawable(drawable);
	}

	@Override
	protected int configContentView() {
		return R.layout.activity_image_view;
	}

	@Override
	protected String configTitle() {
		return getResources().getString(R.string.image_view_title);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and releases the attacher that was bound to the view in
		// onCreate.
		mAttacher.cleanup();
	}
}
