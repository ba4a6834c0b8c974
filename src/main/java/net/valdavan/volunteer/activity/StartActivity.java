/*
 * Shows a splash layout for a fixed delay, then opens TabActivity with a fade transition and
 * finishes itself so Back does not return to the splash.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.util.Constants;

public class StartActivity extends BaseActivity {

	/**
	 * Splash delay in milliseconds, that is three seconds.
	 */
	private final int SPLASH_DISPLAY_LENGHT = 3000;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_start);
		// The Handler is created on the main thread, so the Runnable runs there after the delay;
		// finish() comes last so the splash leaves the back stack.
		new Handler().postDelayed(new Runnable() {
			public void run() {
				String hasGuide = SharedPreferencesUtils.getSharedPreferenceProperty(getApplicationContext(), Constants.QSNG_ANDROID_GUIDE_KEY,
								Constants.QSNG_ANDROID_GUIDE_KEY_CENTER);
					Intent mainIntent = new Intent(StartActivity.this,TabActivity.class);
					StartActivity.this.startActivity(mainIntent);
					StartActivity.this.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
				StartActivity.this.finish();
			}
		}, SPLASH_DISPLAY_LENGHT);
	}

}
