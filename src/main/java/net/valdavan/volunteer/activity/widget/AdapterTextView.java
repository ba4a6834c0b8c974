/*
 * A BaseTextView for list rows: height 20 px, 10 px padding all round, 20 sp text.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;

public class AdapterTextView extends BaseTextView {

	public AdapterTextView(Context context) {
		super(context);
		this.setHeight(20);
		this.setPadding(10, 10, 10, 10);
		this.setTextSize(20);
	}

}
