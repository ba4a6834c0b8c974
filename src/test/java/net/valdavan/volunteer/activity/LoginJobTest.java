/*
 * Robolectric tests for accounts: logging in from the fifth tab, the automatic login from a
 * remembered account, logging out from each kind of centre, registering a volunteer and a team,
 * and the login screen's refusals. Results are read from toasts, from Global.userInfo as the
 * logged-in user, and from which screen starts or finishes. The small helpers type into fields,
 * touch or click views and pick list rows, and settled() lets a test wait until no request's
 * progress dialog is showing.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.time.Duration;

import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MyInsitituteCenterActivity;
import net.valdavan.volunteer.activity.team.MyOrgCenterActivity;
import net.valdavan.volunteer.activity.team.MyOrgInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, log out, register a volunteer or a team. */
@Config(shadows = { StartJobTest.RealTabHost.class, StartJobTest.RealTabSpec.class, StartJobTest.RealActivityGroup.class,
		StartJobTest.TabScreens.class })
public class LoginJobTest extends AppTestCase {

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	// Only a down event at (0, 0) is sent; the registration fields are opened by touch here, not
	// by click.
	private static void touch(View v) {
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** No request is left running: the shared progress dialog closes a second after the last reply. */
	private static boolean settled() {
		// Each call moves the main looper on one second, so polling this also gives the dialog's
		// one-second close time to run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		return AjaxCallBackProgressDialog.pd == null || !AjaxCallBackProgressDialog.pd.isShowing();
	}

	private static void ok(AlertDialog dialog) {
		// Idling after the click runs whatever the positive button posted to the main looper.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void pick(AdapterView<?> list, int position) {
		list.performItemClick(null, position, position);
	}

	// Fills in the user name and password and taps submit, then returns the same screen so the
	// caller can wait for it to finish.
	private LoginActivity submit(LoginActivity login, String user, String password) {
		type(login, R.id.login_username, user);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_btn_submit).performClick();
		return login;
	}

	@Test
	public void logsInFromTab5ThenShowsTheCentreAndLogsInAgainFromWhatItRemembers() throws Exception {
		ActivityController<TabActivity> tc = Robolectric.buildActivity(TabActivity.class).setup();
		TabActivity tab = tc.get();
		// Switching to tab5 with no login shows the login toast and starts the login screen.
		tab.tabHost.setCurrentTabByTag(TabActivity.tab5);
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		// The login screen the tab started is then started itself and submitted.
		LoginActivity login = submit(start(LoginActivity.class, started(tab, LoginActivity.class)), "team1", "12345678");
		waitFor("login reply", login::isFinishing);
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		assertEquals("西湖环保志愿服务队", Global.userInfo.getName());
		// As in each test here, a pause and resume of the tab screen comes before its current tab
		// screen is checked.
		tc.pause().resume();
		assertTrue(tab.getCurrentActivity() instanceof MyOrgCenterActivity);

		// a new start of the app logs in with the remembered account by itself
		Global.userInfo = null;
		// With the user and cookies cleared, only the remembered account can bring the login back.
		FinalHttpUtils.clearCookie();
		TabActivity again = start(TabActivity.class);
		waitFor("auto-login", () -> Global.userInfo != null);
		again.tabHost.setCurrentTabByTag(TabActivity.tab5);
		assertTrue(again.getCurrentActivity() instanceof MyOrgCenterActivity);
		// and the login screen is filled in with it
		LoginActivity filled = start(LoginActivity.class);
		assertEquals("team1", ((TextView) filled.findViewById(R.id.login_username)).getText().toString());
	}

	@Test
	public void logsOutFromEachCentre() throws Exception {
		// Each pair is an account and the resource name of its centre's logout button, which
		// getIdentifier resolves at runtime.
		String[][] accounts = { { "vol1", "my_center_destroy" }, { "team1", "org_center_destroy" },
				{ "org1", "org_center_destroy" } };
		// The volunteer, team and association accounts land on three different centre screens, in
		// the same order as the accounts.
		Class<?>[] centres = { MyCenteryActivity.class, MyOrgCenterActivity.class, MyInsitituteCenterActivity.class };
		for (int i = 0; i < accounts.length; i++) {
			login(accounts[i][0], "12345678");
			ActivityController<TabActivity> tc = Robolectric.buildActivity(TabActivity.class).setup();
			TabActivity tab = tc.get();
			tab.tabHost.setCurrentTabByTag(TabActivity.tab5);
			tc.pause().resume();
			Activity centre = tab.getCurrentActivity();
			assertEquals(centres[i], centre.getClass());
			shadowOf(centre).setParent(tab); // Robolectric's ShadowActivity keeps no parent of its own
			centre.findViewById(centre.getResources().getIdentifier(accounts[i][1], "id", centre.getPackageName()))
					.performClick();
			// The logout is done once no progress dialog is showing.
			waitFor("logout reply", LoginJobTest::settled);
			assertNull(Global.userInfo);
			// After logout, the tab screen is back on tab1, and tab5 asks for a login again.
			assertEquals(TabActivity.tab1, tab.tabHost.getCurrentTabTag());
			tab.tabHost.setCurrentTabByTag(TabActivity.tab5);
			started(tab, LoginActivity.class);
		}
		// the session is gone: a screen whose call needs a login is sent to the login screen
		MyHdActivity mine = start(MyHdActivity.class);
		// The screen closes once its reply reports no login.
		waitFor("not logged in reply", mine::isFinishing);
		started(mine, LoginActivity.class);
	}

	@Test
	public void registersAVolunteerWhoThenLogsIn() throws Exception {
		LoginActivity login = start(LoginActivity.class);
		login.findViewById(R.id.login_btn_reg).performClick();
		// Item 0 of the registration-type dialog chooses a volunteer.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		RegisiterPersonActivity reg = start(RegisiterPersonActivity.class, started(login, RegisiterPersonActivity.class));
		type(reg, R.id.regisiter_name, "newvol");
		type(reg, R.id.regisiter_pass, "abcdefgh");
		type(reg, R.id.regisiter_real_name, "林晓");
		type(reg, R.id.regisiter_credential_code, "330106199001010011");
		type(reg, R.id.regisiter_phone, "13800000000");
		reg.findViewById(R.id.zyz_news_save).performClick();
		// The registration screen closes on success.
		waitFor("register reply", reg::isFinishing);
		assertEquals("注册成功，请登录", ShadowToast.getTextOfLatestToast());
		login("newvol", "abcdefgh");
		// User type "2" is a volunteer here; the team registered below gets "1".
		assertEquals("2", Global.userInfo.getUserType());
		assertEquals("林晓", Global.userInfo.getName());
	}

	@Test
	public void registersATeamUnderAnAssociationWhichThenLogsIn() throws Exception {
		RegisiterTeamActivity reg = start(RegisiterTeamActivity.class);
		type(reg, R.id.register_userkey, "newteam");
		type(reg, R.id.regisiter_password, "secret1");
		type(reg, R.id.regisiter_repassword, "secret1");
		type(reg, R.id.regisiter_email, "t@example.org");
		type(reg, R.id.regisiter_team_name, "北山读书会");
		type(reg, R.id.regisiter_address, "北山街1号");
		type(reg, R.id.regisiter_volunteer, "vol1");
		type(reg, R.id.regisiter_volunteer_pass, "12345678");
		type(reg, R.id.regisiter_volunteer_name, "张三");
		type(reg, R.id.regisiter_volunteer_phone, "13800000001");
		// association tree: open the province, take the Hangzhou association under it
		waitFor("association tree", LoginJobTest::settled);
		touch(reg.findViewById(R.id.regisiter_team_insititute));
		AlertDialog tree = ShadowAlertDialog.getLatestAlertDialog();
		AdapterView<?> rows = tree.findViewById(R.id.regisiter_insititute_list_tree);
		// Picking row 0 opens the province and leaves three rows; row 2 is the association under
		// it.
		pick(rows, 0);
		assertEquals(3, rows.getAdapter().getCount());
		pick(rows, 2);
		ok(tree);
		assertEquals("杭州市志愿者协会", ((TextView) reg.findViewById(R.id.regisiter_team_insititute)).getText().toString());
		// team types: tick the first
		touch(reg.findViewById(R.id.regisiter_team_type));
		AlertDialog types = ShadowAlertDialog.getLatestAlertDialog();
		AdapterView<?> typeList = types.findViewById(R.id.team_type_list);
		// Row 0's view is built from the adapter and its checkbox is ticked.
		typeList.getAdapter().getView(0, null, typeList).findViewById(R.id.zyz_team_volunteers_checkbox).performClick();
		ok(types);
		assertEquals("社区服务", ((TextView) reg.findViewById(R.id.regisiter_team_type)).getText().toString());
		// area: city, district, street
		touch(reg.findViewById(R.id.regisiter_area));
		ListDialog area = (ListDialog) ShadowDialog.getLatestDialog();
		// The area dialog has three levels, and each pick fills the next level: city row 0,
		// district row 2, street row 0.
		pick((AdapterView<?>) area.findViewById(net.valdavan.libs.R.id.dialog_list_flipper_1), 0);
		pick((AdapterView<?>) area.findViewById(net.valdavan.libs.R.id.dialog_list_flipper_2), 2);
		pick((AdapterView<?>) area.findViewById(net.valdavan.libs.R.id.dialog_list_flipper_3), 0);
		assertEquals("杭州市 西湖区 北山街道", ((TextView) reg.findViewById(R.id.regisiter_area)).getText().toString());

		reg.findViewById(R.id.zyz_news_save).performClick();
		waitFor("register reply", reg::isFinishing);
		assertEquals("注册成功，请等待协会审核", ShadowToast.getTextOfLatestToast());
		login("newteam", "secret1");
		assertEquals("1", Global.userInfo.getUserType());
		assertEquals("北山读书会", Global.userInfo.getName());
		// The team's home place code comes from the area picked above.
		assertEquals("33010601", Global.userInfo.getHomeplacecode());
		// the leader's name, not the leader's account, is the team's leader
		MyOrgInfoActivity info = start(MyOrgInfoActivity.class);
		waitFor("team profile", () -> "张三".equals(((TextView) info.findViewById(R.id.team_manager)).getText().toString()));
	}

	@Test
	public void refusesAWrongPasswordAndAnEmptyField() throws Exception {
		// A wrong password leaves no user and keeps the login screen open.
		LoginActivity login = submit(start(LoginActivity.class), "vol1", "wrong-pass");
		waitFor("login reply", () -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(Global.userInfo);
		assertFalse(login.isFinishing());
		submit(login, "vol1", "");
		// An empty password is refused at once, since the toast is checked with no wait.
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		// A new login screen shows no user name after the failed attempts.
		assertTrue(start(LoginActivity.class).<TextView>findViewById(R.id.login_username).getText().length() == 0);
	}
}
