/*
 * A TextView whose String setters replace null, or the literal text "null", with a default. The
 * default is empty unless given, and the view shows empty text if setting throws.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends TextView {

	public BaseTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BaseTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTextView(Context context) {
		super(context);
	}

	/**
	 * Only calls whose argument is typed String reach this method; other CharSequence types, such
	 * as StringBuffer, go straight to TextView.setText and skip the null filter.
	 */
	public void setText(String text) {
		setText(text, "");
	}

	public void setText(String text, String defalt) {
		try {
			if (text == null || "null".equals(text)) {
				setText(defalt, BufferType.NORMAL);
			} else {
				setText(text, BufferType.NORMAL);
			}
		} catch (Exception e) {
			setText("", BufferType.NORMAL);
		}

	}
}
