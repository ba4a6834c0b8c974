/*
 * Inflates the images_view layout without a parent and wires its ViewPager to an
 * ImageViewPagerAdapter built from the URL string, starting at the first page. The inflated tree
 * is not attached to this view, so callers place getView() in their own layout.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.valdavan.libs.R;

public class ImagesView extends View {
	private ViewPager viewPaper;
	private Context context;
	private View view;
	/** 图片路径 */
	private String url;
	
	public ImagesView(Context context,String url) {
		super(context);
		this.context = context;
		this.url = url;
		init();
	}
	
	/** 初始化view */
	public void init() {
		view = inflate(context, R.layout.images_view, null);
		viewPaper = (ViewPager) view.findViewById(R.id.image_vp);
		ImageViewPagerAdapter imageViewPagerAdapter = new ImageViewPagerAdapter(context,
				url);
		viewPaper.setAdapter(imageViewPagerAdapter);
		viewPaper.setCurrentItem(0);
		viewPaper.setOnPageChangeListener(imageViewPagerAdapter.getListener());
	}

	public View getView() {
		return view;
	}
}
