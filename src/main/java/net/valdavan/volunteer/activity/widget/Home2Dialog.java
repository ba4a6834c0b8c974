/*
 * Shows a spinner of caller-supplied strings with OK and cancel buttons and reports the outcome
 * through the AgeSelect callback. OK passes the selected spinner position, while cancel and the
 * back key pass -1. The dialog dismisses itself after any button click.
 */
package net.valdavan.volunteer.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.Spinner;

import net.valdavan.volunteer.R;

public class Home2Dialog extends Dialog implements View.OnClickListener {

	/**
	 * Callback that receives this dialog and either the selected spinner position or -1 for cancel
	 * or back.
	 */
	public interface AgeSelect {
		void onDialogSelect(Dialog dialog, int which);
	}

	AgeSelect select;

	String[] data;

	ArrayAdapter<String> adapter;

	public Home2Dialog(Context context, String[] data) {
		super(context, R.style.Theme_dialog);
		this.data = data;
	}

	/**
	 * Constructors other than the first leave data null, so the spinner shows no entries.
	 */
	public Home2Dialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	public Home2Dialog(Context context, int theme) {
		super(context, theme);
	}

	/**
	 * Returns this so the call can be chained after construction; with no callback set, clicks
	 * only dismiss.
	 */
	public Home2Dialog setOnAgeSelect(AgeSelect select) {
		this.select = select;
		return this;
	}

	Spinner ageselect;
	ImageButton btn_ok, btn_cancal;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.index_dialog);
		ageselect = (Spinner) findViewById(R.id.spinner_ageselecter);
		btn_ok = (ImageButton) findViewById(R.id.dialog_btn_ok);
		btn_cancal = (ImageButton) findViewById(R.id.dialog_btn_cancal);
		btn_ok.setOnClickListener(this);
		btn_cancal.setOnClickListener(this);
		adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item);
		// initdata needs the adapter created on the line above, and it fills the adapter before
		// the adapter is attached to the spinner.
		initdata();
		ageselect.setAdapter(adapter);
	}

	private void initdata() {
		if (data != null) {
			for (int i = 0; i < data.length; i++) {
				adapter.add(data[i]);
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onClick(View v) {
		if (select != null) {
			if (v == btn_ok)
				select.onDialogSelect(this, ageselect.getSelectedItemPosition());
			else if (v == btn_cancal) {
				select.onDialogSelect(this, -1);
			}
		}
		dismiss();
	}

	@Override
	public void onBackPressed() {
		if (select != null) {
			select.onDialogSelect(this, -1);
		}
		super.onBackPressed();
	}

}
