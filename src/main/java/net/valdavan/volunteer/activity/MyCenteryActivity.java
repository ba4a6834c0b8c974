/*
 * Personal center screen whose title shows the logged-in user's name from Global.userInfo. Each
 * button either opens a detail screen, switches the hosting tab, or logs out. Tab switches happen
 * only when the parent is this package's TabActivity; otherwise the talks button does nothing and
 * logout still clears the user. onCreateDialog supplies the password-change dialog for
 * PASSWD_DIALOG_ID.
 */
package net.valdavan.volunteer.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import net.valdavan.basic.activity.BaseActivity;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.ChangePasswdDialog;
import net.valdavan.volunteer.util.ManagerLogout;
import net.tsz.afinal.annotation.view.ViewInject;

public class MyCenteryActivity extends BaseActivity {
	ImageView back;
	BaseTextView title;
	@ViewInject(id = R.id.my_center_info, click = "clickBtn")
	private Button btnInfo;

	@ViewInject(id = R.id.my_needs, click = "clickBtn")
	private Button btnNeed;

	@ViewInject(id = R.id.my_center_messages, click = "clickBtn")
	private Button btnMessage;

	@ViewInject(id = R.id.my_center_destroy, click = "clickBtn")
	private Button btndestory;

	@ViewInject(id = R.id.my_talks, click = "clickBtn")
	private Button btntalks;

	@ViewInject(id = R.id.my_attend_items, click = "clickBtn")
	private Button btnitems;

	@ViewInject(id = R.id.my_attend_team, click = "clickBtn")
	private Button btnteam;

	private boolean editPass = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_centery);
		title = (BaseTextView) findViewById(R.id.title_bar_title);
		back = (ImageView) findViewById(R.id.title_bar_btn_back);
		// The name is applied only when both userInfo and its name are present; otherwise the
		// title keeps its layout text.
		if (Global.userInfo != null && !Validators.isEmpty(Global.userInfo.getName())) {
			title.setText(Global.userInfo.getName());
		}
		// INVISIBLE rather than GONE hides the back arrow but keeps its space, so the title bar
		// does not shift.
		back.setVisibility(View.INVISIBLE);
	}

	@Override
	public void clickBtn(View v) {
		if (v == btnInfo) {
			Intent intent = new Intent();
			intent.setClass(MyCenteryActivity.this, MyInfoActivity.class);
			startActivity(intent);
		} else if (v == btnitems) {
			Intent intent = new Intent();
			intent.setClass(MyCenteryActivity.this, MyHdActivity.class);
			startActivity(intent);
		} else if (v == btnteam) {
			Intent intent = new Intent();
			intent.setClass(MyCenteryActivity.this, MyOrgActivity.class);
			startActivity(intent);
		} else if (v == btnMessage) {
			Intent intent = new Intent();
			intent.setClass(MyCenteryActivity.this, MyMessageActivity.class);
			startActivity(intent);
		} else if (v == btntalks) {

			// Switches the host to the tab tagged tab2 instead of starting a new screen.
			if (this.getParent() instanceof TabActivity) {
				TabActivity parent = (TabActivity) this.getParent();
				parent.tabHost.setCurrentTabByTag("tab2");
			}
		} else if (v == btnNeed) {
			Intent intent = new Intent();
			intent.setClass(MyCenteryActivity.this, MyReleaseListActivity.class);
			startActivity(intent);
		} else if (v == btndestory) {
			// ManagerLogout runs first, then the global user is cleared, so later readers of
			// Global.userInfo, including this screen's onResume check, see null. The host then
			// moves to tab1.
			ManagerLogout ml = new ManagerLogout(this);
			ml.logout();
			Global.userInfo = null;
			if (this.getParent() instanceof TabActivity) {
				TabActivity parent = (TabActivity) this.getParent();
				parent.tabHost.setCurrentTabByTag("tab1");
			}
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Any id other than PASSWD_DIALOG_ID returns null, so no dialog is created for that id.
		switch (id) {
		case PASSWD_DIALOG_ID:
			dialog = new ChangePasswdDialog(this);
			break;
		default:
			dialog = null;
		}
		return dialog;
	}

	static final int PASSWD_DIALOG_ID = 0;

	protected void onResume() {
		super.onResume();
		// Repeats the onCreate title logic each time the screen returns to the foreground, so a
		// user set or renamed in the meantime is shown. When userInfo is null, the previous text
		// stays because nothing resets it.
		if (Global.userInfo != null && !Validators.isEmpty(Global.userInfo.getName())) {
			title.setText(Global.userInfo.getName());
		}
	}
}
