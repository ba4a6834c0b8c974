/*
 * Adds zoom, pan and photo taps to an existing ImageView by moving the view itself: it changes the
 * view's scale and translation properties, not the image matrix. Every touch is copied, mapped
 * through the view's current transform and fed to a scale detector and a gesture detector. Both
 * detectors go through changed(), which clamps the pan and reports the new display rect.
 */
package net.valdavan.basic.widget.photoview;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上双指缩放（1到3倍）、放大后拖动和点击图片的回调
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	public interface OnMatrixChangedListener {
		/**
		 * @param rect 图片当前显示的区域
		 */
		void onMatrixChanged(RectF rect);
	}

	public interface OnPhotoTapListener {
		/**
		 * @param x 点击位置在图片宽度上的比例（0到1）
		 * @param y 点击位置在图片高度上的比例（0到1）
		 */
		void onPhotoTap(View view, float x, float y);
	}

	private static final float MAX_SCALE = 3f;

	private ImageView imageView;
	private OnMatrixChangedListener onMatrixChangedListener;
	private OnPhotoTapListener onPhotoTapListener;
	private final ScaleGestureDetector scaleDetector;
	private final GestureDetector gestureDetector;

	public PhotoViewAttacher(ImageView view) {
		this.imageView = view;
		// Replaces any touch listener already set on the view.
		imageView.setOnTouchListener(this);
		scaleDetector = new ScaleGestureDetector(view.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Scale is read from scaleX alone and written to both axes. For example, 2.5 × 1.5
				// = 3.75, which is clamped to 3.
				float scale = Math.max(1f, Math.min(MAX_SCALE, imageView.getScaleX() * detector.getScaleFactor()));
				imageView.setScaleX(scale);
				imageView.setScaleY(scale);
				changed();
				return true;
			}
		});
		gestureDetector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// distanceX is the last position minus the current one, so subtracting it moves
				// the image with the finger.
				imageView.setTranslationX(imageView.getTranslationX() - distanceX);
				imageView.setTranslationY(imageView.getTranslationY() - distanceY);
				changed();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				// This fires only after the double-tap timeout, so a double tap does not count.
				// For example, with rect left 100 and width 400, a tap at x 300 gives 0.5.
				RectF rect = getDisplayRect();
				if (onPhotoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
					onPhotoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(),
							(e.getY() - rect.top) / rect.height());
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 换算到控件未变换时的坐标系，缩放、拖动中手势才稳定
		MotionEvent e = MotionEvent.obtain(event);
		e.transform(v.getMatrix());
		scaleDetector.onTouchEvent(e);
		gestureDetector.onTouchEvent(e);
		// The copy goes back to the pool and must not be used after this.
		e.recycle();
		// Returning true consumes every event, so the view's own click handling never runs and the
		// rest of each gesture keeps coming here.
		return true;
	}

	/**
	 * 拖动不超出放大后的边界，然后通知显示区域的变化
	 */
	private void changed() {
		// With the pivot at the view centre (the View default), scaling by s grows each side by
		// (s-1)·width/2. For example, width 400 at scale 2 allows ±200, and at scale 1 panning is
		// locked to 0.
		float maxX = (imageView.getScaleX() - 1) * imageView.getWidth() / 2;
		float maxY = (imageView.getScaleY() - 1) * imageView.getHeight() / 2;
		imageView.setTranslationX(Math.max(-maxX, Math.min(maxX, imageView.getTranslationX())));
		imageView.setTranslationY(Math.max(-maxY, Math.min(maxY, imageView.getTranslationY())));
		RectF rect = getDisplayRect();
		if (onMatrixChangedListener != null && rect != null) {
			onMatrixChangedListener.onMatrixChanged(rect);
		}
	}

	/**
	 * 图片显示的区域（相对控件原来的位置），没有图片时为null
	 */
	private RectF getDisplayRect() {
		Drawable d = imageView.getDrawable();
		if (d == null) {
			return null;
		}
		RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		// The image matrix applies the scaleType fit, the padding shifts the rect into view space,
		// and the view matrix then applies zoom and pan, matching the transformed touch
		// coordinates.
		imageView.getImageMatrix().mapRect(rect);
		rect.offset(imageView.getPaddingLeft(), imageView.getPaddingTop());
		imageView.getMatrix().mapRect(rect);
		return rect;
	}

	public void setOnMatrixChangeListener(OnMatrixChangedListener listener) {
		this.onMatrixChangedListener = listener;
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		this.onPhotoTapListener = listener;
	}

	/**
	 * 解除与ImageView的关联
	 */
	public void cleanup() {
		// The detectors keep their reference to the view; only the touch listener and the
		// callbacks are dropped.
		imageView.setOnTouchListener(null);
		onMatrixChangedListener = null;
		onPhotoTapListener = null;
	}
}
