/*
 * Supplies a ViewPager with one TouchImageView per URL in a semicolon-separated string, building
 * all pages up front in the constructor. instantiateItem and destroyItem only add and remove these
 * prebuilt views, and the page objects are the views themselves. The nested listener plays a
 * horizontal translate animation on the page that becomes selected.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

public class ImageViewPagerAdapter extends PagerAdapter {

	
	/** 页卡内容  */
	private List<TouchImageView> netImageViewList;
	private Context context;
	private String url;
	private MyOnPageChangeListener myOnPageChangeListener;
	
	public ImageViewPagerAdapter(Context context, String url) {
		this.context = context;
		netImageViewList = new ArrayList<TouchImageView>();
		this.url = url;
		myOnPageChangeListener = new MyOnPageChangeListener();
		initData();
	}
	
	/** 初始化数据 */
	public void initData(){
		// Each ';'-separated piece becomes one page; view ids start at 1, and each piece is loaded
		// through loadImage.
		String[] pic = url.split(";");
		for (int i = 0; i < pic.length; i++) {
			TouchImageView niv = new TouchImageView(context);
			niv.setId(i+1);
			
			//拉伸
			niv.setAdjustViewBounds(true);
			//FIT_CENTER保持长宽比缩小或放大，居中显示
			niv.setScaleType(ImageView.ScaleType.FIT_CENTER);
			niv.loadImage(pic[i]);
			
			netImageViewList.add(niv);
		}
	}
	

	public MyOnPageChangeListener getListener() {
		return myOnPageChangeListener;
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Computed once, when the listener is created in the adapter's constructor, from offset
		 * and bmpW as they are at that moment.
		 */
		int one = offset * 2 + bmpW;// 页卡1 -> 页卡2 偏移量
		int two = one * 2;// 页卡1 -> 页卡3 偏移量

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/** 滑动后的逻辑，可进行其它的加载数据  */
		@Override
		public void onPageSelected(int position) {
			// Animates from the previous page's offset to the new page's offset over 300 ms and
			// keeps the end position, then records the new index.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			animation.setFillAfter(true);
			animation.setDuration(300);
			netImageViewList.get(position).startAnimation(animation);
		}
	}

	private int currIndex = 0;// 当前页卡编号
	private int offset = 0;// 动画图片偏移量
	private int bmpW;// 动画图片宽度

	
	/** 销毁 */
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(netImageViewList.get(position));
	}
	
	/** 生成 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Views are built only once, so a page's view must have been removed by destroyItem before
		// it is added here again.
		container.addView(netImageViewList.get(position), 0);
		return netImageViewList.get(position);
	}

	@Override
	public int getCount() {
		return netImageViewList.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The identity test works because instantiateItem returns the page view itself.
		return view == object;
	}
}
