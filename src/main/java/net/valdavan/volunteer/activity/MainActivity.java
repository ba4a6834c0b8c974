/*
 * Content screen shown inside a tab host: it inflates its layout, keeps the hosting tab activity
 * in parent and looks up six image buttons by id.
 */
package net.valdavan.volunteer.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import net.valdavan.volunteer.R;

public class MainActivity extends Activity {
	TabActivity parent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_content);
		// getParent must return this package's TabActivity; any other parent type makes this cast
		// throw ClassCastException.
		parent = (TabActivity) this.getParent();
		ImageView gameBtnView = ((ImageView) findViewById(R.id.content_btn_game));
		ImageView hdBtnView = ((ImageView) findViewById(R.id.content_btn_hdbm));
		ImageView orgBtnView = ((ImageView) findViewById(R.id.content_btn_orgcenter));
		ImageView szsngBtnView = ((ImageView) findViewById(R.id.content_btn_szsng));
		ImageView pxbmBtnView = ((ImageView) findViewById(R.id.content_btn_pxbm));
		ImageView weiboBtnView = ((ImageView) findViewById(R.id.content_btn_weibo));
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
}
