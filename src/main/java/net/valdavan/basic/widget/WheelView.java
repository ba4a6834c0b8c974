/*
 * View subclass with no drawing or behaviour; only the inflation constructor is provided.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 滚轮控件；代码中只作为OnWheelChangedListener/OnWheelScrollListener的参数类型出现
 */
public class WheelView extends View {

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
