/*
 * An image view that the user drags with one finger and resizes with a two-finger pinch, by moving
 * its own layout bounds rather than transforming the bitmap. onTouchEvent runs a small mode
 * machine: ACTION_DOWN enters DRAG and records raw touch coordinates, a second pointer enters
 * ZOOM, and lifting one pointer returns to NONE. In DRAG, moves call setPosition to lay the view
 * out again; in ZOOM, changes in finger spacing call setScale to grow or shrink the frame. Images
 * load by URL through FinalBitmap, which also records the URL.
 */
package net.valdavan.basic.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;

import net.tsz.afinal.FinalBitmap;

public class GalleryTouchImageView extends TouchImageView {

	private String mPicUrl;

	/**
	 * w and h are stored as the screen width and height; the other constructors leave them at 0.
	 */
	public GalleryTouchImageView(Context context, int w, int h) {
		super(context);
		super.setPadding(0, 0, 0, 0);
		this.context = context;
		screenW = w; // 得到屏幕宽高
		screenH = h;
	}

	public GalleryTouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public GalleryTouchImageView(Context context) {
		super(context);
		this.context = context;
	}

	/** 加载图片 */
	@Override
	public void loadImage(String url) {
		mPicUrl = url;
		FinalBitmap.create(context).display(this, url);
	}

	@Override
	public String getmPicUrl() {
		return mPicUrl;
	}

	@Override
	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	/** 两点的距离 */
	private float spacing(MotionEvent event) {
		// Distance between pointers 0 and 1, so the event must carry at least two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	/** 再用一个flag判断 */
	private boolean zooming = false;

	/** 触屏事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN: // 当有两个手指按在屏幕上时，计算两指之间的距离
			if (spacing(event) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(event);// 两个固定的点在一开始的距离
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			// start_x is the touch offset inside the view, and start_y is the raw Y minus the
			// view's top, so the same grab offset is kept while dragging.
			start_x = (int) event.getX();
			start_y = stop_y - getTop();
			// fir_x and fir_y keep the press point so ACTION_UP can tell whether the view was
			// dragged.
			fir_x = stop_x;
			fir_y = stop_y;
			if (event.getPointerCount() == 2)
				beforeLenght = spacing(event);
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == DRAG) {
				// The view is laid out with its left and top at the raw touch point minus the grab
				// offset, but only when that spot is within 88 px horizontally and 85 px
				// vertically of the current left and top. The raw position is refreshed
				// afterwards, so each layout uses the previous event's position.
				if ((Math.abs(stop_x - start_x - getLeft()) < 88)
						&& (Math.abs(stop_y - start_y - getTop()) < 85)) {
					setPosition(stop_x - start_x, stop_y - start_y, stop_x
							+ getWidth() - start_x, stop_y - start_y
							+ getHeight());
					stop_x = (int) event.getRawX();
					stop_y = (int) event.getRawY();
				}
			}
			if (mode == ZOOM) {
				zooming = true;
				if (spacing(event) > 10f) { // 如果连续两点间距离大于10，则判定为多点模式
					afterLenght = spacing(event);
					float gapLenght = afterLenght - beforeLenght; // 两个距离的变化
					if (gapLenght == 0) {

					} else if (Math.abs(gapLenght) > 5f) {// 变化大于5才做处理
						if (gapLenght > 0) { // 触屏距离变长，放大
							this.setScale(scale, BIGGER);
						} else { // 触屏距离变短，缩小
							this.setScale(scale, SMALLER);
						}
						beforeLenght = afterLenght;
					}
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			if (stop_x == fir_x && stop_y == fir_y && !zooming) // 如果没有拖动且没有缩放，则移动结束
				finishActivity();
			// zooming is set on any ZOOM move and cleared here, so a pinch is not taken for a tap
			// when the last finger lifts.
			zooming = false;
			break;
		}
		return true;
	}

	/** 结束 */
	private void finishActivity() {
	}

	/** 设置viewdetail的位置 */
	private void setPosition(int left, int top, int right, int bottom) {
		this.layout(left, top, right, bottom);
	}

	/** 设置放大缩小 */
	private void setScale(float temp, int flag) {
		// Each step moves every edge out or in by scale times the current size: at 0.04 a 500x300
		// view grows to 540x324, or shrinks to 460x276.
		if (flag == BIGGER) {// 放大
			this.setFrame(this.getLeft() - (int) (this.getWidth() * temp),
					this.getTop() - (int) (this.getHeight() * temp),
					this.getRight() + (int) (this.getWidth() * temp),
					this.getBottom() + (int) (this.getHeight() * temp));
		} else if (flag == SMALLER) {// 缩小
			this.setFrame(this.getLeft() + (int) (this.getWidth() * temp),
					this.getTop() + (int) (this.getHeight() * temp),
					this.getRight() - (int) (this.getWidth() * temp),
					this.getBottom() - (int) (this.getHeight() * temp));
		}
	}

	public ActivityManager am;
	private int mode = NONE;
	private int start_x;
	private int start_y;
	private int stop_x;
	private int stop_y;
	private int fir_x;
	private int fir_y;
	/**
	 * Fraction of the width and height that each zoom step applies to every edge.
	 */
	private float scale = 0.04f;

	private float beforeLenght; // 两触点距离
	private float afterLenght; // 两触点距离

	private Context context;
	private int screenW;
	private int screenH;

	private TranslateAnimation trans;
	static final int NONE = 0; // 初始状态
	static final int DRAG = 1; // 拖动
	static final int ZOOM = 2; // 缩放
	static final int BIGGER = 3; // 变大
	static final int SMALLER = 4; // 变小
}
