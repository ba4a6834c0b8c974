/*
 * Shows a swipeable gallery of network images. The addresses arrive in the launching intent as one
 * string separated by semicolons. onCreate reads the display mode, the address string and the
 * start page, then builds one NetImageView per address. Those views are handed to a ViewPager
 * adapter that adds and removes the same instances as pages. A page-change listener plays a short
 * horizontal slide on each newly selected image and records that page in currIndex.
 */
package net.valdavan.volunteer.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;

public class ImageViewActivity extends BaseQsngActivity{
	private ViewPager viewPager;
	private List<NetImageView> netImageViewList;
    private int index = 0;
    private int currIndex = 0; // 当前页的编号
    private int max = 0; // 图片总量
    /**
     * Read from the intent with a default of 0. initImageData handles only that value.
     */
    private int flag = 0; // 显示模式 0:网络图片
    private String url;
	Bitmap bitmap;
	
	/** 照片动画时的移动距离 */
    private int offset = 0;// 动画图片偏移量
    /** 照片宽度用于处理动画 */
    private int bmpW;
    
    private ScheduledExecutorService scheduledExecutorService;
    Matrix matrix = new Matrix();
	Matrix savedMatrix = new Matrix();
	DisplayMetrics dm;
	// 不同状态的表示：
	static final int NONE = 0;// 初始状态
	static final int DRAG = 1;// 拖动
	static final int ZOOM = 2;// 缩放
	int mode = NONE;
	// 定义第一个按下的点，两只接触点的重点，以及出事的两指按下的距离:
	PointF prev = new PointF();
	PointF mid = new PointF();
	float dist = 1f;
	static final float MAX_SCALE = 4f;// 最大缩放比例
	/** 最小缩放比例 */
	float minScaleR;// 最小缩放比例
	private int count = 0;// 记录缩放过程中的触发
    

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hd_image_view);
		setTitle(getString(R.string.title_activity_image_view));
		
		netImageViewList = new ArrayList<NetImageView>();
		// 从intent中获取显示模式
		flag = getIntent().getIntExtra("flag", 0);
		// 图片地址列表，以";"分隔
		url = getIntent().getStringExtra("url");
		// 从Intent得到当前是第几张页，是点击后才进入到此界面的
		currIndex = getIntent().getIntExtra("index", 0);
		dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		initImageData();
	}
	
	private void initImageData() {
		// Mode 0 is the only case. For any other value no page views are built and initView is not
		// called.
		switch (flag) {
            case 0:
                // 网络图片
                initAdapterData(url);
                break;
		}
	}
	
	private void initAdapterData(String url){
		// For example, "a.jpg;b.jpg" gives two pages with view ids 1 and 2. url must be non-null
		// or split throws. String.split drops trailing empty strings, so a final ";" adds no page.
		String pic[] = url.split(";");
		max = pic.length;
		for(int i=0;i<pic.length;i++){
			NetImageView niv = new NetImageView(this);
            niv.setId((i + 1));
            niv.setAdjustViewBounds(true);
            niv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            niv.loadImage(pic[i]);
            netImageViewList.add(niv);
		}
		
		this.initView();
	}
    
	private void controlImage(int id) {
		// Shows the clicked view's id as a toast. That id is the 1-based page number given in
		// initAdapterData.
		Toast.makeText(this, id+"",Toast.LENGTH_SHORT).show();
	}
	
	View.OnClickListener control_image = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			controlImage(arg0.getId());
		}
	};
	
	View.OnTouchListener image_touch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
		// Returning true reports every touch event as consumed by whatever view this listener is
		// attached to.
		return true;
		}
	};
    
	@Override
	protected void onResume() {
		super.onResume();
	}

    private void initView() {

        viewPager = (ViewPager) findViewById(R.id.image_vp);
        viewPager.setAdapter(new MyViewPagerAdapter(netImageViewList));  
        // Opens on the tapped page that currIndex holds from the intent; it is also the start
        // point of the first slide animation.
        viewPager.setCurrentItem(currIndex); 
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        netImageViewList.size();
    }

    /**
     * Uses the prebuilt image views themselves as the page objects. That is why isViewFromObject
     * is an identity check, and why the same instance is added back whenever its page is
     * instantiated again.
     */
    public class MyViewPagerAdapter extends PagerAdapter {

        private List<NetImageView> netImageViewList;

        public MyViewPagerAdapter(List<NetImageView> netImageViewList) {
            this.netImageViewList = netImageViewList;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view so the pager can add it again later. A view that still has a
            // parent cannot be added to another container.
            container.removeView(netImageViewList.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(netImageViewList.get(position), 0);
            return netImageViewList.get(position);
        }

        @Override
        public int getCount() {
            return netImageViewList.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Computed once when the listener is constructed, from the values offset and bmpW hold at
         * that moment. Later changes to those fields do not reach it.
         */
        int one = offset * 2 + bmpW;// 每几个图片动一次图片宽度 + 2个空隙
        int two = one * 2;// 每几个图片动两次图片宽度 + 4个空隙

        @Override
        public void onPageSelected(int arg0) {
            // The animation is built before currIndex is updated, so it starts from the previous
            // page. For example, with one equal to 100, moving from page 1 to page 3 slides x from
            // 100 to 300 over 300 ms.
            Animation animation = new TranslateAnimation(one * currIndex, one * arg0, 0, 0);// 平移动画
            currIndex = arg0;
            animation.setFillAfter(true);// 动画终止时停留在最后一帧，不然会回到没有执行前的状态
            animation.setDuration(300);// 动画持续时间
            NetImageView netImageView =  netImageViewList.get(arg0);
            netImageView.startAnimation(animation);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


}
