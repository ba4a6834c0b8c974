/*
 * ImageView that loads its picture through FinalBitmap and reacts to touch. A two-finger pinch
 * grows or shrinks its frame by 4% of its size per step, and a touch that ends without a pinch
 * restarts the top activity of the running task. onTouchEvent keeps the gesture mode and the last
 * finger spacing between events, and finishActivity needs the public am field set before any touch
 * ends.
 */
package net.valdavan.basic.widget;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import net.tsz.afinal.FinalBitmap;

public class TouchImageView extends ImageView {

	static final int NONE = 0;
	static final int DRAG = 1;
	static final int ZOOM = 2;
	static final int BIGGER = 3;
	static final int SMALLER = 4;
	/**
	 * NONE, DRAG or ZOOM; only ZOOM makes MOVE events resize the view.
	 */
	private int mode = NONE;
	
	private float beforeLenght;
	private float afterLenght;
	/**
	 * Fraction of the view's width or height that each zoom step adds to or removes from every
	 * edge.
	 */
	private float scale = 0.04f;
	private boolean zooming = false;
	private int stop_x;
	private int stop_y;
	private int start_x;
	private int start_y;
	private int fir_x;
	private int fir_y;
	private Context context;
	private int screenW;
	private int screenH;
	private String mPicUrl; // the url of bitmap
	public ActivityManager am;
	
	private TranslateAnimation trans;
	
	public TouchImageView(Context context) {
		super(context);
		this.context = context;
	}
	
	public TouchImageView(Context context, int w, int h) {
		super(context);
		setPadding(0, 0, 0, 0);
		this.context = context;
		screenW=w;
		screenH=h;
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	
	public void loadImage(String url) {
		this.mPicUrl = url;
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(this, url);
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

	/**
	 * Distance between the first two pointers, so the event must carry two; e.g. (0,0) and (30,40)
	 * give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x*x + y*y);

	}
	
	

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		
		case MotionEvent.ACTION_DOWN:
			mode = DRAG;
			stop_x = (int) event.getRawX();
			stop_y = (int) event.getRawY();
			start_x = (int)(event.getX()+10);//修正值
			start_y = stop_y - this.getTop();
			fir_x = stop_x;
			fir_y = stop_y;
			if (event.getPointerCount() == 2)
				beforeLenght = spacing(event);
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			// Zoom starts only when the two fingers are more than 10 px apart; that spacing
			// becomes the baseline.
			if (spacing(event) > 10f) {
				mode = ZOOM;
				beforeLenght = spacing(event);
			}
			break;
		case MotionEvent.ACTION_UP:
			// These pairs are only set together on ACTION_DOWN, so they match at every UP; the
			// restart then depends only on whether a pinch ran since the last UP cleared zooming.
			if (stop_x == fir_x && stop_y == fir_y) {
				if(!zooming){
					finishActivity();
				}
			}
			zooming = false;
			break;
		// Lifting one finger ends zoom, so later MOVE events no longer resize.
		case MotionEvent.ACTION_POINTER_UP:
			mode = NONE;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == ZOOM) {
				zooming = true;
				if (spacing(event) > 10f) {
					afterLenght = spacing(event);
					// The spacing must change by more than 5 px for a step, and the baseline then
					// moves to the new spacing, e.g. 100 to 107 grows once and the next step is
					// measured from 107.
					float gapLenght = afterLenght - beforeLenght;
					if (gapLenght == 0)
						break;
					if (Math.abs(gapLenght) > 5f) {
						if (gapLenght > 0) {
							this.setScale(scale, BIGGER);
						} else {
							this.setScale(scale, SMALLER);
						}
						beforeLenght = afterLenght;
					}
				}
			}
			break;

		}
		return true;
	}
	
	/**
	 * Reads the class name of the current task's top activity and starts it again with an explicit
	 * intent; am must be assigned first or this throws.
	 */
	private void finishActivity(){
		ActivityManager.RunningTaskInfo myActivity  = am.getRunningTasks(1).get(0);
		String activityName = myActivity.topActivity.getClassName();
		Intent i = new Intent();
		i.setClassName(context, activityName);
		context.startActivity(i);
	}
	
	/**
	 * 缩放
	 */
	private void setScale(float temp, int flag) {
		// Each edge moves by temp times the size, keeping the center: width 200, height 100 and
		// temp 0.04 give left −8, right +8, top −4, bottom +4.
		if (flag == BIGGER) {
			this.setFrame(this.getLeft() - (int) (this.getWidth() * temp),
					this.getTop() - (int) (this.getHeight() * temp),
					this.getRight() + (int) (this.getWidth() * temp),
					this.getBottom() + (int) (this.getHeight() * temp));

		} else if (flag == SMALLER) {
			this.setFrame(this.getLeft() + (int) (this.getWidth() * temp),
					this.getTop() + (int) (this.getHeight() * temp),
					this.getRight() - (int) (this.getWidth() * temp),
					this.getBottom() - (int) (this.getHeight() * temp));
		}
	}
	
	private void setPosition(int left,int top,int right,int bottom){
		this.layout(left, top, right, bottom);
	}
	
	
	
}
