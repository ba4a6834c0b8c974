/*
 * Shows a three-page swipeable intro built from drawable images, then opens TabActivity and
 * finishes. initData builds the image views before initView hands that same list to the pager
 * adapter, so the order of those two calls matters. The page-change listener starts the tab screen
 * once a drag continues while already on the last page. On each page selection it also runs a
 * horizontal translate animation on the newly selected image.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.R;

public class GuideActivity extends BaseActivity {

	private static String LogTag = LogUtil.makeLogTag(GuideActivity.class);

	private List<NetImageView> netImageViewList;
	private ViewFlipper flipper;
	private ViewPager viewPager;
	private NetImageView guideOne, guideTwo, guideThree;
	private int bmpW;
	private int offset = 0;
	private int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature has to be requested before setContentView, which is why it sits
		// between super.onCreate and the layout call.
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		netImageViewList = new ArrayList<NetImageView>();
		setContentView(R.layout.activity_guide);
		initData();
		initView();
	}
	private void gotonext(boolean flag){
		if(flag){
			index++;
			if(index==3){
				Intent mainIntent = new Intent(GuideActivity.this,
						TabActivity.class);
				GuideActivity.this.startActivity(mainIntent);
				GuideActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				finish();
			}
		}
		else{
			index--;
			if(index<0){
				index = 0;
			}
		}
	}
	/**
	 * Builds one view per drawable in ids, in page order. Each gets id i + 1, so the three views
	 * carry ids 1, 2 and 3.
	 */
	private void initData() {
		int[] ids = new int[] { R.drawable.guideone,
				R.drawable.guidetwo, R.drawable.guidethree, };
		for (int i = 0; i < ids.length; i++) {
			NetImageView niv = new NetImageView(this);
			niv.setId(i + 1);
			niv.setImageDrawable(this.getResources().getDrawable(ids[i]));
			niv.setAdjustViewBounds(true);
			niv.setScaleType(ImageView.ScaleType.FIT_CENTER);

			netImageViewList.add(niv);
		}

	}

	private void initView() {
		viewPager = (ViewPager) this.findViewById(R.id.view_pager);
		MyViewPagerAdapter adapter = new MyViewPagerAdapter(netImageViewList);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Serves the prebuilt image views as pages. Each page object is the view itself, so
	 * isViewFromObject can compare by identity.
	 */
	public class MyViewPagerAdapter extends PagerAdapter {

		private List<NetImageView> netImageViewList;

		public MyViewPagerAdapter(List<NetImageView> netImageViewList) {
			this.netImageViewList = netImageViewList;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(netImageViewList.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// destroyItem removes this same instance, which has to happen before the pager can add
			// it to a container again.
			container.addView(netImageViewList.get(position), 0);
			return netImageViewList.get(position);
		}

		@Override
		public int getCount() {
			return netImageViewList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * one is the pixel step per page, fixed when the listener is built from offset and bmpW as
		 * they stand then; with offset = 4 and bmpW = 10, one = 18 and two = 36.
		 */
		int one = offset * 2 + bmpW;
		int two = one * 2;
		int lastPosition = 0;
		float lastOffset = 0;
		int lastOffsetPixels = 0;

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		/**
		 * lastPosition holds the previous callback's position. Arriving on the last page only records
		 * it; a later scroll event still on that page means the user dragged past the end.
		 */
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// The main screen is already started once this screen is finishing.
			if (isFinishing()) {
				return;
			}
			// 在最后一页继续滑动时进入主界面
			if (lastPosition == position
					&& position == netImageViewList.size() - 1) {
				// Starts TabActivity, applies the right-to-left slide, then finishes so back does
				// not return to the intro.
				Intent mainIntent = new Intent(GuideActivity.this,
						TabActivity.class);
				GuideActivity.this.startActivity(mainIntent);
				GuideActivity.this.overridePendingTransition(
						R.anim.in_from_right, R.anim.out_to_left);
				finish();
			} else {
				lastPosition = position;
				lastOffset = positionOffset;
				lastOffsetPixels = positionOffsetPixels;
			}

		}

		@Override
		public void onPageSelected(int position) {

			// Moves the image from one * currIndex to one * position on x; going from page 0 to
			// page 2 with one = 18 runs from 0 to 36. currIndex is then updated so the next
			// selection starts from this page.
			Animation animation = new TranslateAnimation(one * currIndex, one
					* position, 0, 0);
			currIndex = position;
			// setFillAfter keeps the image at its end offset after the 300 ms run instead of
			// snapping back.
			animation.setFillAfter(true);
			animation.setDuration(300);
			netImageViewList.get(position).startAnimation(animation);
		}

	}

	/**
	 * Last selected page, shared with the listener; it starts at 0 to match setCurrentItem(0).
	 */
	private int currIndex = 0;
}
