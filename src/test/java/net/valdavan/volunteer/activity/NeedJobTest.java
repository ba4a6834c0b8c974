/*
 * Robolectric tests for social needs: browsing and filtering the need list, opening a need and
 * claiming it, publishing one through the form, a volunteer's own and joined needs with their
 * comments, and a team's claimed needs across pages. Since lists and details fill in from replies
 * that arrive later, each test waits on row counts or view text before it asserts. The helpers
 * read row text through the adapter, wait for a row count and scroll to the end to ask for the
 * next page. They also pick entries in the area dialog and in alert dialogs, pick dates, and fill
 * the publish form the same way for two tests.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MyOrgCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Social needs: browse and claim, publish, my needs and a team's, a need's comments. */
public class NeedJobTest extends AppTestCase {

	/** Text of view id in row i of the list, as its adapter draws it. */
	private static String row(ListView list, int i, int id) {
		// getView with a null convert view builds a fresh row, so rows that are not laid out on
		// screen can still be read.
		return ((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private void waitRows(final ListView list, final int n) throws Exception {
		// The adapter stays null until the list is given one, so that is checked before the count.
		waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	/** Scrolls the list to its last row, where the next page is asked for. */
	private void scrollToEnd(BaseListView list) throws Exception {
		// Selecting the last row and waiting until it is visible means the idle scroll state below
		// is reported with the list at its end.
		list.setSelection(list.getCount() - 1);
		waitFor("scroll", () -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	/** Picks the entry of that name in the shown level of the area dialog. */
	private void pickArea(int level, String name) {
		// level is the view id of the dialog's list for that level, and rows are matched by their
		// model name.
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(level);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (((IListDialogModel) list.getAdapter().getItem(i)).getName().equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + name);
	}

	/** Taps the button, lets the requests it sends come back as a user would, then picks an item. */
	private void chooseItem(View button, int which) throws Exception {
		button.performClick();
		// The time is taken from System.currentTimeMillis, so real time passes here, not
		// main-looper time.
		final long until = System.currentTimeMillis() + 1000;
		waitFor("a user's pause", () -> System.currentTimeMillis() > until);
		// The item is picked in the alert dialog that the tap opened.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
	}

	@Test
	public void browseNeedsByAreaKindAndState() throws Exception {
		NeedActivity need = start(NeedActivity.class);
		need.findViewById(R.id.society_view).performClick();
		SocialNeedActivity a = start(SocialNeedActivity.class, started(need, SocialNeedActivity.class));
		ListView list = (ListView) a.findViewById(R.id.vol_hd_list);
		// The unfiltered first page has five needs.
		waitRows(list, 5);
		assertEquals("河道垃圾打捞", row(list, 0, R.id.hd_list_item_title));

		a.findViewById(R.id.volunteer_hd_list_area).performClick();
		// The area filter leaves three needs, category item 2 leaves two, and state item 3 leaves
		// one finished need for organisations.
		pickArea(R.id.dialog_list_flipper_1, "宁波市");
		waitRows(list, 3);
		chooseItem(a.findViewById(R.id.volunteer_hd_list_cate), 2);
		waitRows(list, 2);
		chooseItem(a.findViewById(R.id.volunteer_hd_list_state), 3);
		waitRows(list, 1);
		assertEquals("公园绿化补种", row(list, 0, R.id.hd_list_item_title));
		assertEquals("项目类别：面向组织", row(list, 0, R.id.hd_list_item_cate));
		// The state button's own text changes to the state chosen.
		assertEquals("已完成", text(a, R.id.volunteer_hd_list_state));

		list.performItemClick(null, 0, 0);
		// Tapping the row opens the need's detail with its id as an extra.
		assertEquals("P005", started(a, VolunteerNeedHdViewActivity.class).getStringExtra("id"));
	}

	private VolunteerNeedHdViewActivity detail(String id) throws Exception {
		VolunteerNeedHdViewActivity a = start(VolunteerNeedHdViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VolunteerNeedHdViewActivity.class).putExtra("id", id));
		// A need's detail counts as loaded once its title is non-empty.
		waitFor("need " + id, () -> text(a, R.id.hd_view_title).length() > 0);
		return a;
	}

	@Test
	public void viewNeedAndClaimIt() throws Exception {
		// a finished need offers no claim
		assertEquals(View.GONE, detail("P005").findViewById(R.id.hd_view_btn_ok).getVisibility());

		VolunteerNeedHdViewActivity a = detail("P006");
		assertEquals("老年人智能手机教学", text(a, R.id.hd_view_title));
		// No one has claimed this need yet.
		assertEquals("报名总数：0", text(a, R.id.hd_view_unauditednum));
		View claim = a.findViewById(R.id.hd_view_btn_ok);
		assertEquals(View.VISIBLE, claim.getVisibility());
		// Claiming with no login opens the login screen.
		claim.performClick();
		started(a, LoginActivity.class);

		login("vol2", "12345678");
		// a tap before the need's detail has come back claims it as well
		Robolectric.buildActivity(VolunteerNeedHdViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VolunteerNeedHdViewActivity.class).putExtra("id", "P002")).create().start().resume().get()
				.findViewById(R.id.hd_view_btn_ok).performClick();
		toast("认领成功");
		// The earlier P006 screen now has a login, so the tap claims the need and hides the
		// button.
		claim.performClick();
		waitFor("claimed", () -> claim.getVisibility() == View.GONE);
		assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
		// A freshly loaded P006 counts the one claim.
		assertEquals("报名总数：1", text(detail("P006"), R.id.hd_view_unauditednum));
	}

	private void pickDate(EditText field, int year, int month, int day) {
		// Uptime is the clock that MotionEvent times are based on.
		long t = SystemClock.uptimeMillis();
		field.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from zero, so month 9 is set as 8.
		d.updateDate(year, month - 1, day);
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling lets the picked date reach the field before it is read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The publish form filled as a user fills it, with the given mobile number. */
	private MyReleaseActivity fillForm(String mobile) {
		// The form is reached through the home screen's need button, the way a user reaches it.
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.need).performClick();
		MyReleaseActivity a = start(MyReleaseActivity.class, started(home, MyReleaseActivity.class));
		((EditText) a.findViewById(R.id.my_title)).setText("楼道小广告清理");
		((EditText) a.findViewById(R.id.my_name)).setText("李华");
		((EditText) a.findViewById(R.id.my_idcard)).setText("33010619900101002X");
		((EditText) a.findViewById(R.id.my_mobile)).setText(mobile);
		((EditText) a.findViewById(R.id.my_num)).setText("2");
		((EditText) a.findViewById(R.id.my_content)).setText("清理楼道里的小广告。");
		a.findViewById(R.id.radio1).performClick();
		// Both address fields get the same three-level area.
		for (int field : new int[] { R.id.my_seraddress, R.id.my_address }) {
			a.findViewById(field).performClick();
			pickArea(R.id.dialog_list_flipper_1, "杭州市");
			pickArea(R.id.dialog_list_flipper_2, "西湖区");
			pickArea(R.id.dialog_list_flipper_3, "北山街道");
		}
		assertEquals("杭州市 西湖区 北山街道", text(a, R.id.my_seraddress));
		pickDate((EditText) a.findViewById(R.id.my_begindate), 2027, 9, 1);
		pickDate((EditText) a.findViewById(R.id.my_enddate), 2027, 9, 30);
		// The field shows month and day without leading zeros.
		assertEquals("2027-9-30", text(a, R.id.my_enddate));
		return a;
	}

	@Test
	public void publishNeedThenListed() throws Exception {
		login("vol2", "12345678");
		final MyReleaseActivity a = fillForm("13800000002");
		a.findViewById(R.id.my_release_save_btn).performClick();
		// The form closes once publishing succeeds.
		waitFor("published", a::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

		SocialNeedActivity list = start(SocialNeedActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.vol_hd_list);
		// The list still holds five rows, a full first page, with the new need first.
		waitRows(rows, 5);
		assertEquals("楼道小广告清理", row(rows, 0, R.id.hd_list_item_title));
		assertEquals("项目类别：面向组织", row(rows, 0, R.id.hd_list_item_cate));
		assertEquals("服务地区：杭州市西湖区北山街道", row(rows, 0, R.id.hd_list_item_area));
		// Unlike the form's field, the listed deadline is zero-padded and ends in a space.
		assertEquals("报名截止时间：2027-09-30 ", row(rows, 0, R.id.hd_list_item_time));
	}

	@Test
	public void publishRefusesShortIdCardAndShortMobile() throws Exception {
		login("vol2", "12345678");
		// The mobile number is seven digits, four short of eleven.
		MyReleaseActivity a = fillForm("1380000");
		EditText idcard = a.findViewById(R.id.my_idcard);
		// Ten characters is neither 15 nor 18, so the ID check refuses first.
		idcard.setText("3301061990");
		a.findViewById(R.id.my_release_save_btn).performClick();
		assertEquals("身份证号必须为15或18位", ShadowToast.getTextOfLatestToast());
		idcard.setText("330106199001010021");
		calm();
		// With a valid ID, the mobile check refuses next, and the form stays open.
		a.findViewById(R.id.my_release_save_btn).performClick();
		assertEquals("长度必须为11个数字格式正确", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		ListView rows = (ListView) start(SocialNeedActivity.class).findViewById(R.id.vol_hd_list);
		waitRows(rows, 5);
		// The first row is still the existing need, so nothing was published.
		assertEquals("河道垃圾打捞", row(rows, 0, R.id.hd_list_item_title));
	}

	@Test
	public void myNeedsAndTheirComments() throws Exception {
		login("vol1", "12345678");
		MyCenteryActivity centre = start(MyCenteryActivity.class);
		centre.findViewById(R.id.my_needs).performClick();
		ActivityController<MyReleaseListActivity> c = Robolectric.buildActivity(MyReleaseListActivity.class,
				started(centre, MyReleaseListActivity.class)).setup();
		MyReleaseListActivity a = c.get();
		ListView mine = (ListView) a.findViewById(R.id.org_view_list_teachers);
		ListView joined = (ListView) a.findViewById(R.id.my_team_message_list);
		// The own-needs list starts visible with one need.
		waitRows(mine, 1);
		assertEquals("老年人智能手机教学", row(mine, 0, R.id.hd_list_item_title));
		// This tab switches to the joined needs.
		a.findViewById(R.id.org_view_text2).performClick();
		assertEquals(View.VISIBLE, joined.getVisibility());
		waitRows(joined, 2);
		assertEquals("留守儿童周末辅导", row(joined, 0, R.id.hd_list_item_title));
		// Row 1 of the joined needs opens that need's detail and comments.
		joined.performItemClick(null, 1, 1);

		final ProjectInfoFormActivity d = start(ProjectInfoFormActivity.class, started(a, ProjectInfoFormActivity.class));
		final ListView comments = (ListView) d.findViewById(R.id.team_baselist);
		waitRows(comments, 2);
		assertEquals("独居老人上门陪护", text(d, R.id.hd_view_title));
		// The comment tab makes the comment list visible.
		d.findViewById(R.id.commentlist).performClick();
		assertEquals(View.VISIBLE, comments.getVisibility());
		assertEquals("评论人：王强", row(comments, 0, R.id.says_teacher));
		((EditText) d.findViewById(R.id.comments)).setText("我也可以周末去。");
		d.findViewById(R.id.comment_btn_submit).performClick();
		waitRows(comments, 3);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new comment sits first in the list, with the logged-in volunteer as its author.
		assertEquals("我也可以周末去。", row(comments, 0, R.id.says_main));
		assertEquals("评论人：张明", row(comments, 0, R.id.says_teacher));
		// back on the list the joined needs are still the ones shown
		c.pause().resume();
		waitRows(joined, 2);
		assertEquals(View.VISIBLE, joined.getVisibility());
		assertEquals(View.GONE, mine.getVisibility());
	}

	@Test
	public void teamSeesItsClaimedNeeds() throws Exception {
		login("team1", "12345678");
		MyOrgCenterActivity centre = start(MyOrgCenterActivity.class);
		centre.findViewById(R.id.org_center_need).performClick();
		TeamReleaseListActivity a = start(TeamReleaseListActivity.class, started(centre, TeamReleaseListActivity.class));
		ListView list = (ListView) a.findViewById(R.id.team_baselist);
		// The team has two claimed needs, in this order.
		waitRows(list, 2);
		assertEquals("河道垃圾打捞", row(list, 0, R.id.hd_list_item_title));
		assertEquals("小区消防通道清理", row(list, 1, R.id.hd_list_item_title));
		list.performItemClick(null, 1, 1);
		// Tapping row 1 opens its form with the need's id.
		assertEquals("P003", started(a, ProjectInfoFormActivity.class).getStringExtra("id"));
	}

	@Test
	public void teamPagesThroughItsClaimedNeeds() throws Exception {
		login("team1", "12345678");
		// Four more claims take the team from two needs to six, one more than a page of five.
		for (String id : new String[] { "P001", "P002", "P004", "P006" }) {
			// the screen asks for the detail twice, and a late second reply may show the button again
			int toasts = ShadowToast.shownToastCount();
			detail(id).findViewById(R.id.hd_view_btn_ok).performClick();
			// A toast count above the one taken before the tap marks this claim's reply, whatever
			// earlier toasts said.
			waitFor("claimed " + id, () -> ShadowToast.shownToastCount() > toasts);
			assertEquals("认领成功", ShadowToast.getTextOfLatestToast());
		}
		// create() alone sends the first page request; start and resume come later.
		ActivityController<TeamReleaseListActivity> c = Robolectric.buildActivity(TeamReleaseListActivity.class).create();
		BaseListView list = (BaseListView) c.get().findViewById(R.id.team_baselist);
		waitRows(list, 5);
		// onResume asks for page 1 again, into a new adapter: once that reply is in, no late one empties the list
		c.start().resume().visible();
		waitRows(list, 5);
		scrollToEnd(list);
		waitRows(list, 6);
		// Row 5, the sixth, is the only need on page 2.
		assertEquals("独居老人上门陪护", row(list, 5, R.id.hd_list_item_title));
		scrollToEnd(list);
		// A further scroll finds no more rows and says so in a toast.
		assertEquals("已显示全部数据！", ShadowToast.getTextOfLatestToast());
	}
}
