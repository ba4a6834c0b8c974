/*
 * Shows the images from a semicolon-separated "url" intent extra in a full-screen gallery and lets
 * a two-finger pinch grow or shrink the selected item. onCreate sizes the gallery to the screen
 * and installs the adapter, this class as touch listener, and a selection listener. onTouch
 * carries a pinch through ACTION_POINTER_DOWN, ACTION_MOVE and ACTION_POINTER_UP using the fields
 * beforeLenght, afterLenght, isScale and currentScale. The selection listener shares those fields
 * and resets them whenever another item becomes selected.
 */
package net.valdavan.basic.activity.gallery;

import android.os.Bundle;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.libs.R;

public class GalleryActivity extends BaseActivity implements View.OnTouchListener {
	private String url;
	private ImageGallery gallery;
	/**
	 * Set in onCreate from the default display; static, so the last created instance's values are
	 * what any other reader sees.
	 */
	public static int screenWidth;// 屏幕宽度
	public static int screenHeight;// 屏幕高度
	/**
	 * beforeLenght is the spacing when the second finger went down or at the last applied resize,
	 * and afterLenght the spacing read on the latest move.
	 */
	float beforeLenght = 0.0f; // 两触点距离
	float afterLenght = 0.0f; // 两触点距离
	/**
	 * True only between a second finger going down and any finger lifting; ACTION_MOVE resizes
	 * only while it is set.
	 */
	boolean isScale = false;
	/**
	 * Multiplier applied to the 480 x 854 base size of the selected view; it builds up over the
	 * moves of a pinch and returns to 1 on selection change.
	 */
	float currentScale = 1.0f;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.gallery_view);
		this.url = getIntent().getExtras().getString("url", "");
		screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		screenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		this.gallery = (ImageGallery) findViewById(R.id.image_ga);
		this.gallery.setVerticalFadingEdgeEnabled(false);
		this.gallery.setHorizontalFadingEdgeEnabled(false);
		this.gallery.setAdapter(new GalleryAdapter(this, screenWidth, screenHeight, this.url));
		this.gallery.setOnTouchListener(this);
		this.gallery.setOnItemSelectedListener(new GalleryChangeListener());
		// The cast requires the gallery's parent to be a FrameLayout; the width and height are
		// written into the existing params object.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.gallery.getLayoutParams(); // 取控件当前的布局参数
		layoutParams.height = screenHeight;// 高度设为屏幕高度
		layoutParams.width = screenWidth;// 宽度设为屏幕宽度
	}

	private class GalleryChangeListener implements AdapterView.OnItemSelectedListener {

		@Override
		public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
			// Resetting here makes the next item start at scale 1, and a new pinch has to begin
			// with a fresh ACTION_POINTER_DOWN.
			currentScale = 1.0f;
			isScale = false;
			beforeLenght = 0.0f; // 两触点距离
			afterLenght = 0.0f; // 两触点距离
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) {
		}

	}

	/**
	 * Euclidean distance between pointers 0 and 1, so it needs two pointers down; for example,
	 * (0,0) and (30,40) give 50.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// ACTION_MASK strips the pointer-index bits, so POINTER_DOWN and POINTER_UP match
		// whichever finger caused them.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		// 有手指离开屏幕，但屏幕还有触点(指)
		case MotionEvent.ACTION_POINTER_UP:
			// Lifting any finger ends scaling; a second finger going down (ACTION_POINTER_DOWN)
			// starts it again.
			this.isScale = false;
			break;

		case MotionEvent.ACTION_MOVE:
			if (isScale) {
				afterLenght = spacing(event); // 获取两点距离
				System.out.println("gallery-----beforeLenght=" + beforeLenght + "-!!-afterLenght=" + afterLenght);
				// A spacing under 5 px is ignored and false is returned, so the gallery handles
				// the event itself.
				if (afterLenght < 5.0f) {
					return false;
				}
				float gapLenght = afterLenght - beforeLenght;// 变化的长度
				if (gapLenght == 0) {
					return false;
				}
				// Changes of 5 px or less are not applied, and beforeLenght keeps its old value,
				// so small moves add up until they pass the threshold. Example: before 200, after
				// 285 gives a gap of 85, a rate of 85/854 ≈ 0.0995, and a scale of 1 → ≈1.0995, so
				// the view becomes about 527 x 939.
				if (Math.abs(gapLenght) > 5f) {
					float scaleRate = gapLenght / 854;// 伸缩比率
					// 缩放动画
					ScaleAnimation myAnimation_Scale = new ScaleAnimation(currentScale, currentScale + scaleRate, currentScale, currentScale + scaleRate,
							Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					myAnimation_Scale.setDuration(100);
					myAnimation_Scale.setFillAfter(true);
					myAnimation_Scale.setFillEnabled(true);
					currentScale = currentScale + scaleRate;
					gallery.getSelectedView().setLayoutParams(new Gallery.LayoutParams((int) (480 * currentScale), (int) (854 * currentScale)));
					beforeLenght = afterLenght;
				}
				// Returning true consumes the move, so the gallery does not scroll while a pinch
				// is active.
				return true;
			}
			break;
		// 有非主要的手指按下(即按下之前已经有手指在屏幕上)
		case MotionEvent.ACTION_POINTER_DOWN:
			// Baseline spacing taken from the moment the second finger lands.
			beforeLenght = spacing(event);
			isScale = true;
			break;
		default:
			break;
		}
		return false;
	}
}
