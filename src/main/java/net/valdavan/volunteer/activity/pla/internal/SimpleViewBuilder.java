/*
 * Builds and rebinds one waterfall cell in code: a vertical layout with an image child at index 0
 * and a text child at index 1, which updateView relies on.
 */
package net.valdavan.volunteer.activity.pla.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lurencun.android.adapter.ViewCreator;

import net.tsz.afinal.FinalBitmap;

/**
 * 交流瀑布流的一项：上面是图片（高为 height），下面是标题
 */
public class SimpleViewBuilder implements ViewCreator<ImageWrapper> {

	private Context context;

	public SimpleViewBuilder(Context context) {
		this.context = context;
	}

	@Override
	public View createView(LayoutInflater inflater, int position, ImageWrapper data) {
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(image);
		layout.addView(new TextView(context));
		// Reusing updateView means new and recycled cells are bound the same way.
		updateView(layout, position, data);
		return layout;
	}

	@Override
	public void updateView(View view, int position, ImageWrapper data) {
		LinearLayout layout = (LinearLayout) view;
		ImageView image = (ImageView) layout.getChildAt(0);
		// The params are reset on every bind because each item has its own pixel height; the width
		// fills the column.
		image.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, data.height));
		// The image loads asynchronously; CENTER_CROP fills the fixed height and crops the
		// overflow.
		FinalBitmap.create(context).display(image, data.url);
		((TextView) layout.getChildAt(1)).setText(data.name);
	}
}
