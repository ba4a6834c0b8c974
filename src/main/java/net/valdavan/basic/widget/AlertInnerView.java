/*
 * A full-size overlay panel that, while shown, disables a registered set of buttons and enables
 * them again when dismissed. Without initBtnList, show and dismiss only change visibility.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class AlertInnerView extends LinearLayout{
	View[] btns;
	public AlertInnerView(Context context) {
		super(context);
		// Fills the parent both ways so the panel covers the whole area it sits in.
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
	}
	public AlertInnerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
	}
	public AlertInnerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setLayoutParams(new android.widget.LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.FILL_PARENT,android.view.ViewGroup.LayoutParams.FILL_PARENT));
	}
	public void destroy(){
		
	}
	/**
	 * Stores the array itself; an empty call stores an empty array, so show and dismiss then touch
	 * no buttons.
	 */
	public void initBtnList(View... btns){
		this.btns = btns;
	}
	public void show(){
		setVisibility(View.VISIBLE);
		if(this.btns != null){
			for (View view : this.btns) {
				view.setEnabled(false);
			}
		}
	}
	public void dismiss(){
		// INVISIBLE hides the panel but keeps its layout space.
		setVisibility(View.INVISIBLE);
		if(this.btns != null){
			for (View view : this.btns) {
				view.setEnabled(true);
			}
		}
	}
}
