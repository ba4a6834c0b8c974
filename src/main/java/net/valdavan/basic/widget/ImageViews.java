/*
 * A vertical layout holding a Gallery and, overlapping its bottom edge, a row of dot indicators
 * that mark the selected item. A Handler reposts a Runnable every time milliseconds to advance the
 * selection, wrapping at the end; start and stop control it, and startFlag keeps only one post
 * pending. Touching the gallery stops auto-play and turns a horizontal swipe into a one-step move,
 * while a short press becomes a click. Callers set an adapter, then call addRadios to create the
 * dots, and call destroy when finished.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import net.valdavan.libs.R;

/**
 * 图片画廊（支持触屏事件，自动播放）<br>
 * 需要在父Activity或View中对应方法调用资源回收接口和自动播放停止（onDestroy more info）
 */
public class ImageViews extends LinearLayout {
	private int pointSize = 10;
	private int barHeight = 25;
	private int pointStyle = R.drawable.check_box_selceter;
	private LinearLayout bar;
	private Gallery gallery;
	/**
	 * Auto-play interval in milliseconds, 5000 unless the layout attribute sets it.
	 */
	private int time = 5000;
	/**
	 * Holds the item that auto-play or a swipe last selected; selections made in other ways do not
	 * update it.
	 */
	private int index = 0;
	private boolean showbar = false;
	private boolean canTouch = true;

	public ImageViews(Context context) {
		super(context);
		initView();
	}

	/**
	 * 资源回收（方便在onDestroy 中释放）
	 */
	public void destroy() {
		// 不用的图片
		gallery.destroyDrawingCache();
		gallery = null;
		bar.destroyDrawingCache();
		bar = null;
		// stop runs before handler is cleared because it calls removeCallbacks on it. After
		// destroy, gallery and bar are null, so methods that use them must not be called.
		stop();
		// 不用的Runnble
		task = null;
		handler = null;
	}

	public ImageViews(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// 获取属性
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageViews);
		try {
			// Values are read by index within the ImageViews styleable, and the defaults match the
			// field initialisers.
			showbar = typedArray.getBoolean(2, true);
			pointSize = typedArray.getDimensionPixelSize(1, 10);
			barHeight = typedArray.getDimensionPixelSize(0, 25);
			time = typedArray.getInt(3, 5000);
			pointStyle = typedArray.getResourceId(4, R.drawable.check_box_selceter);
		} finally {
			typedArray.recycle();
		}
		// 初始化视图
		initView();
	}

	/**
	 * True while a post of task is pending, which stops start from queueing a second chain.
	 */
	private boolean startFlag = false;
	Handler handler = new Handler();
	/** 定时器 */
	Runnable task = new Runnable() {
		public void run() {
			// 防止画廊为空时throw new
			// IllegalArgumentException("position must be a valid position");
			// 即position>0 && position<pageSize
			if (gallery != null && gallery.getAdapter() != null && gallery.getAdapter().getCount() > 1) {
				// With 3 items, index 2 wraps to 0; the task reposts itself, so auto-play
				// continues until stop is called.
				index = (index + 1) % gallery.getAdapter().getCount();
				gallery.setSelection(index);
				handler.postDelayed(this, time);
			} else {
				startFlag = false; // 不再续排，下次 start 重新开始
			}
		}
	};

	/**
	 * 自动播放开始
	 */
	public void start() {
		if (!startFlag) {
			startFlag = true;
			handler.postDelayed(task, time);
		}
	}

	/**
	 * 自动切换停止
	 */
	public void stop() {
		startFlag = false;
		handler.removeCallbacks(task);
	}

	/**
	 * 原有点
	 */
	private void addRadio() {
		CheckedTextView ctv = new CheckedTextView(getContext());
		LayoutParams lp = new LayoutParams(pointSize, pointSize);
		lp.setMargins(5, 10, 5, 5);
		ctv.setLayoutParams(lp);
		ctv.setBackgroundResource(pointStyle);
		bar.addView(ctv);
	}

	/**
	 * 初始化布局
	 */
	private void initView() {
		setGravity(Gravity.CENTER);
		setOrientation(LinearLayout.VERTICAL);
		LayoutParams lpg = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// 画廊
		if (!isInEditMode()) {
			System.out.println("生成gallery");
			gallery = new Gallery(getContext());
			gallery.setSpacing(0);
			gallery.setLayoutParams(lpg);
			addView(gallery);
		}
		// logo容器
		LayoutParams lpb = new LayoutParams(LayoutParams.MATCH_PARENT, barHeight);
		// A negative top margin equal to the bar height pulls the dot row up over the bottom of
		// the gallery, which fills the layout.
		lpb.setMargins(0, 0 - barHeight, 0, 0);
		bar = new LinearLayout(getContext());
		bar.setOrientation(LinearLayout.HORIZONTAL);
		bar.setLayoutParams(lpb);
		bar.setGravity(Gravity.CENTER);
		if (showbar) {
			addView(bar);
		}
		addListener();
	}

	/**
	 * 是否显示条<br>
	 * 控制是否把bar添加到父类中
	 * 
	 * @param b
	 */
	public void setShowBar(boolean b) {
		// Adds or removes the bar only when the state changes, so it is never added twice.
		if (b && !showbar) {
			addView(bar);
		} else if (!b && showbar) {
			removeView(bar);
		}
		showbar = b;
	}

	/**
	 * 是否能够触摸
	 * 
	 * @param b
	 */
	public void setCanTouch(boolean b) {
		this.canTouch = b;
		// Only removal happens here; setting true later does not reattach the listener, which
		// addListener installs only during construction.
		if (!canTouch) {
			gallery.setOnTouchListener(null);
		}
	}

	/**
	 * 为Gallery添加Listener监听器<br>
	 * setOnItemSelectedListener：选中条目后调用(用于显示logo)<br>
	 * setOnTouchListener：触摸中调用(用于停止自动滚动)<br>
	 * setOnItemClickListener：点击条目后调用(用于点击后的事件绑定)
	 */
	private void addListener() {
		if (!isInEditMode()) {
			gallery.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					// Dots are matched to items by child position; getChildAt returns null when
					// fewer dots exist, such as before addRadios or with a single item.
					for (int i = 0; i < gallery.getAdapter().getCount(); i++) {
						CheckedTextView ctv = (CheckedTextView) bar
								.getChildAt(i);
						if (ctv != null) {
							if (i == position) {
								ctv.setChecked(true);
							} else {
								ctv.setChecked(false);
							}
						}
					}
				}

				public void onNothingSelected(AdapterView<?> parent) {
				}
			});

			OnTouchListener touchListener = new OnTouchListener() {
				private float tx;

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (gallery != null && gallery.getAdapter() != null && gallery.getAdapter().getCount() > 1) {
						// The press stops auto-play, and nothing in this listener starts it again.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							stop();
							tx = event.getX();
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							System.out.println("抬起：" + tx + "，" + event.getX());
							// A movement under 10 px counts as a tap.
							if (Math.abs(tx - event.getX()) < 10) {
								v.performClick();
							} else {
								if (event.getX() > tx) {
									// A swipe right selects the previous item and a swipe left the
									// next one; adding count before subtracting keeps the result
									// non-negative, so 4 items at index 0 give 3.
									index = (index + gallery.getAdapter()
											.getCount() - 1)
											% gallery.getAdapter().getCount();
								} else if (event.getX() < tx) {
									index = (index + 1)
											% gallery.getAdapter().getCount();
								}
								gallery.setSelection(index);
								if (event.getX() != tx) {
									// Returning true keeps the Gallery from handling this up event
									// itself.
									return true;
								}
							}
						}
					}
					// Other events, and galleries with fewer than two items, go on to the
					// Gallery's own handling.
					return false;
				}
			};
			if(canTouch){
				gallery.setOnTouchListener(touchListener);
			}
		}
	}

	/**
	 * 
	 * @param onItemClickListenner
	 */
	public void setOnItemClick(AdapterView.OnItemClickListener onItemClickListenner) {
		this.gallery.setOnItemClickListener(onItemClickListenner);
	}

	/**
	 * 获取适配器，可能为空
	 * 
	 * @return
	 */
	public BaseAdapter getAdapter() {
		return (BaseAdapter) this.gallery.getAdapter();
	}

	/**
	 * 设置适配器
	 * 
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		this.gallery.setAdapter(adapter);
	}

	/**
	 * 添加原有点图片
	 */
	public void addRadios() {
		// Adds one dot per item and none for a single item; call this after setAdapter, and call
		// clearRadios first to avoid duplicate dots.
		if (this.gallery.getAdapter().getCount() > 1) {
			for (int i = 0; i < this.gallery.getAdapter().getCount(); i++) {
				addRadio();
			}
		} else {
			return;
		}
	}

	/**
	 * 清空点
	 */
	public void clearRadios() {
		bar.removeAllViews();
	}

	/**
	 * 获取间隔时间
	 * 
	 * @return
	 */
	public int getTime() {
		return time;
	}
}
