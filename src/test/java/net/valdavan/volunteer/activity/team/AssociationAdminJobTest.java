/*
 * Drives an association administrator's centre screens end to end under Robolectric, against the
 * backend that AppTestCase provides. Each test logs in, opens a screen from one of the centre's
 * buttons, acts on its views, and then checks what the lists, dialogs, toasts and started Intents
 * show. Launched screens are not really run. The helpers therefore take the Intent the launching
 * screen sent, start the target from it, and hand form results back by hand with receiveResult.
 * Lists are read by binding adapter rows with no recycled view, and most checks poll with waitFor
 * because lists and fields fill some time after a screen starts.
 */
package net.valdavan.volunteer.activity.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.TeamMapActivity;
import net.valdavan.volunteer.model.TeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 5 of an association (org2 = A002, 杭州市志愿者协会): profile, activities, teams, volunteers, statistics. */
public class AssociationAdminJobTest extends AppTestCase {

	/**
	 * Logs in before the centre starts, so the centre and every screen opened from it run under
	 * that account.
	 */
	private MyInsitituteCenterActivity centre(String user) throws Exception {
		login(user, "12345678");
		return start(MyInsitituteCenterActivity.class);
	}

	/** Opens the screen that the centre's button starts. */
	private <T extends Activity> T open(MyInsitituteCenterActivity centre, int button, Class<T> type) {
		// The click only records an Intent. started(...) fetches the Intent the centre sent for
		// that type, and start builds the target from it so that its extras arrive.
		centre.findViewById(button).performClick();
		return start(type, started(centre, type));
	}

	/**
	 * Fails with an exception if the id is missing or is not a TextView, and that ends the test.
	 */
	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	/** Position of the list row whose bound view shows the text under the id. */
	private static int row(ListView list, int id, String shown) {
		// Each row is bound afresh with a null convertView, so the check sees what the adapter
		// would draw whatever is on screen. Matching uses contains, so searching for an
		// association's name also finds a title that carries a suffix after it. Returns -1 when no
		// row matches, and callers either assert on that or poll on it.
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (text(list.getAdapter().getView(i, null, list), id).contains(shown)) {
				return i;
			}
		}
		return -1;
	}

	private void rowShown(ListView list, int id, String shown) throws Exception {
		// Polls because lists fill some time after the screen starts; row(...) rebinds every row
		// on each poll.
		waitFor(shown + " listed", () -> row(list, id, shown) >= 0);
	}

	/** Ticks the row's check box. */
	private static void check(ListView list, int position, int box) {
		((CheckBox) list.getAdapter().getView(position, null, list).findViewById(box)).setChecked(true);
	}

	private static void touch(View v) {
		// Both event times come from the uptime clock. Only ACTION_DOWN is sent, with no matching
		// UP, so a field must open its dialog on the down event alone for pick to find it.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
	}

	/** Picks the named entry on each level of the list dialog that the touch opened. */
	private static void pick(View field, String... names) {
		touch(field);
		pickInListDialog(names);
	}

	private InsitituteActivityListActivity activities() throws Exception {
		// Every activity test starts from this list as org2 and waits for the seeded activity, so
		// the list has loaded before any row is tapped or counted.
		InsitituteActivityListActivity list = open(centre("org2"), R.id.org_center_hds, InsitituteActivityListActivity.class);
		rowShown(list.findViewById(R.id.zyz_team_news_list), R.id.zyz_team_activity_list_item_activityname, "杭州马拉松赛事服务");
		return list;
	}

	/** Taps the activity's row and the menu entry. */
	private static void menu(InsitituteActivityListActivity list, String name, int entry) {
		ListView lv = list.findViewById(R.id.zyz_team_news_list);
		// The row is found by name rather than by position, so the tap does not depend on list
		// order.
		click(lv, row(lv, R.id.zyz_team_activity_list_item_activityname, name));
		// The tap opens an item menu as an AlertDialog, and the entry index chooses the action.
		// The tests below use 0 for the participants screen, 1 to finish, and 2 to edit or, once
		// the activity is finished, to delete.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
	}

	@Test
	public void profileIsLoadedEditedAndSaved() throws Exception {
		MyInsitituteInfoActivity info = open(centre("org2"), R.id.org_center_info, MyInsitituteInfoActivity.class);
		// The name is awaited because the profile is filled after the screen opens; the area and
		// leader are read only after that.
		waitFor("profile", () -> text(info.getWindow().getDecorView(), R.id.association_name).equals("杭州市志愿者协会"));
		assertEquals("杭州市", text(info.getWindow().getDecorView(), R.id.associtaion_area_code));
		assertEquals("吴晓燕", text(info.getWindow().getDecorView(), R.id.association_leader_name));
		((EditText) info.findViewById(R.id.association_address)).setText("杭州市下城区志愿者大楼");
		info.findViewById(R.id.association_detail_save_btn).performClick();
		// toast(...) waits for the success message, and the screen is then expected to have closed
		// itself.
		toast("保存成功");
		assertTrue(info.isFinishing());
		// A fresh screen reloads from the backend. The address proves the save was stored, and the
		// area is checked to be left unchanged by it.
		MyInsitituteInfoActivity again = start(MyInsitituteInfoActivity.class);
		waitFor("saved address", () -> text(again.getWindow().getDecorView(), R.id.association_address).equals("杭州市下城区志愿者大楼"));
		assertEquals("杭州市", text(again.getWindow().getDecorView(), R.id.associtaion_area_code));
	}

	@Test
	public void theProfileIsSavedOnceLoadedAndAgainAfterAFailure() throws Exception {
		login("org2", "12345678");
		// Stopping the server before the screen exists makes its first profile load fail.
		server.stop();
		// Counting toasts first lets the wait below see the load failure's own toast rather than
		// an earlier one.
		int loads = ShadowToast.shownToastCount();
		ActivityController<MyInsitituteInfoActivity> screen = Robolectric.buildActivity(MyInsitituteInfoActivity.class).setup();
		MyInsitituteInfoActivity info = screen.get();
		waitFor("failed load", () -> ShadowToast.shownToastCount() > loads);
		// Saving while nothing is loaded must not throw; no other outcome is asserted for it.
		info.findViewById(R.id.association_detail_save_btn).performClick();
		server = null; // a new backend, seeded anew
		startBackend();
		// The new backend knows no session, so login runs again before the screen talks to it.
		login("org2", "12345678");
		// The test relies on pause and resume to load the profile again; without a reload the name
		// stays empty and the wait below times out.
		screen.pause().resume();
		waitFor("profile", () -> text(info.getWindow().getDecorView(), R.id.association_name).equals("杭州市志愿者协会"));
		server.stop();
		// Counting toasts first means the wait below sees the save failure's own toast.
		int toasts = ShadowToast.shownToastCount();
		info.findViewById(R.id.association_detail_save_btn).performClick();
		waitFor("failure shown", () -> ShadowToast.shownToastCount() > toasts);
		server = null; // a new backend, seeded anew
		startBackend();
		login("org2", "12345678");
		// A third save against a live backend must succeed and close the screen, showing that a
		// failed save leaves the form usable.
		info.findViewById(R.id.association_detail_save_btn).performClick();
		toast("保存成功");
		assertTrue(info.isFinishing());
	}

	@Test
	public void thePasswordDialogOpensAgainAfterACancel() throws Exception {
		MyInsitituteCenterActivity centre = centre("org2");
		centre.findViewById(R.id.org_center_pass).performClick();
		// The dialog is kept so the wait can check that this very dialog closed.
		Dialog d = ShadowDialog.getLatestDialog();
		d.findViewById(R.id.btn_cancel).performClick();
		waitFor("dialog cancelled", () -> !d.isShowing());
		// A second click after the cancel must show a dialog again.
		centre.findViewById(R.id.org_center_pass).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void aNewActivityIsAdded() throws Exception {
		InsitituteActivityListActivity list = activities();
		list.findViewById(R.id.team_activity_list_add).performClick();
		// The Intent is kept because receiveResult needs the same request to hand the form's
		// result back to the list.
		Intent open = started(list, InsitituteActivityFormActivity.class);
		InsitituteActivityFormActivity form = start(InsitituteActivityFormActivity.class, open);
		fill(form);
		form.findViewById(R.id.team_activity_form_map).performClick();
		Intent map = started(form, TeamMapActivity.class);
		// The map screen is not run; its result is handed to the form directly. The coordinates
		// are in millionths, so "120155000" must show as "120.155000", with six decimals for each
		// axis.
		shadowOf(form).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("mapx", "120155000").putExtra("mapy", "30274000"));
		assertEquals("(120.155000,30.274000)", text(form.getWindow().getDecorView(), R.id.team_activity_form_map));
		form.findViewById(R.id.zyz_news_save).performClick();
		// Saving goes through the backend, so the close is awaited before the result code is
		// checked.
		waitFor("form closed", form::isFinishing);
		assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
		// Delivering the result by hand is what makes the list load again and show the new
		// activity.
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
		rowShown(list.findViewById(R.id.zyz_team_news_list), R.id.zyz_team_activity_list_item_activityname, "西溪湿地清洁");
		// The new activity is expected first in the list. Its area code comes from the three area
		// levels picked in fill, and its start date comes from the date dialog.
		TeamActivity added = (TeamActivity) ((ListView) list.findViewById(R.id.zyz_team_news_list)).getAdapter().getItem(0);
		assertEquals("1", added.getStatus());
		assertEquals("33010601", added.getAreacode());
		assertEquals("2027-06-20", added.getBegindate());
	}

	private void fill(InsitituteActivityFormActivity form) throws Exception {
		// Values and ids are paired by index, so both arrays must keep the same order and length;
		// the loop runs over ids.
		String[] fields = { "西溪湿地清洁", "游客", "清理步道垃圾", "12", "吴晓燕", "13700000009", "周六上午", "3", "西溪湿地东门", "提供午餐" };
		int[] ids = { R.id.title, R.id.servicetargets, R.id.servicecontent, R.id.recruitnum, R.id.contactname,
				R.id.contactphone, R.id.servicetimes, R.id.servicetime, R.id.serviceaddress, R.id.servicepromiss };
		for (int i = 0; i < ids.length; i++) {
			((EditText) form.findViewById(ids[i])).setText(fields[i]);
		}
		// Each name selects one level of the nested area dialog, from city down to street.
		pick(form.findViewById(R.id.hd_form_areacode), "杭州市", "西湖区", "北山街道");
		pick(form.findViewById(R.id.hdform_type), "环保公益");
		form.findViewById(R.id.zyz_team_activity_begindate_year).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker counts months from zero, so index 5 is the sixth month, and the wait below
		// expects the month field to show "6".
		date.updateDate(2027, 5, 20);
		date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
		waitFor("date set", () -> text(form.getWindow().getDecorView(), R.id.zyz_team_activity_begindate_month).equals("6"));
	}

	@Test
	public void anUnfilledActivityIsRefused() throws Exception {
		InsitituteActivityListActivity list = activities();
		list.findViewById(R.id.team_activity_list_add).performClick();
		InsitituteActivityFormActivity form = start(InsitituteActivityFormActivity.class, started(list, InsitituteActivityFormActivity.class));
		((EditText) form.findViewById(R.id.title)).setText("只填了名称");
		form.findViewById(R.id.zyz_news_save).performClick();
		// The toast is read without waiting, so the refusal must happen synchronously on the
		// click.
		assertEquals("没有全部填完", ShadowToast.getTextOfLatestToast());
		assertTrue(!form.isFinishing());
		// A fresh list from the backend still holds only the one seeded activity, which proves
		// nothing was stored.
		ListView lv = start(InsitituteActivityListActivity.class).findViewById(R.id.zyz_team_news_list);
		rowShown(lv, R.id.zyz_team_activity_list_item_activityname, "杭州马拉松赛事服务");
		assertEquals(1, lv.getAdapter().getCount());
	}

	@Test
	public void anActivityIsEdited() throws Exception {
		InsitituteActivityListActivity list = activities();
		// Entry 2 on an unfinished activity opens the edit form, which loads that activity's data.
		menu(list, "杭州马拉松赛事服务", 2);
		Intent open = started(list, InsitituteActivityFormActivity.class);
		InsitituteActivityFormActivity form = start(InsitituteActivityFormActivity.class, open);
		EditText name = form.findViewById(R.id.title);
		waitFor("loaded", () -> name.getText().toString().equals("杭州马拉松赛事服务"));
		// The year field is read once the name has loaded, to show the stored start date reached
		// the form.
		assertEquals("2027", text(form.getWindow().getDecorView(), R.id.zyz_team_activity_begindate_year));
		name.setText("杭州马拉松志愿服务");
		((EditText) form.findViewById(R.id.recruitnum)).setText("60");
		form.findViewById(R.id.zyz_news_save).performClick();
		waitFor("form closed", form::isFinishing);
		shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
		ListView lv = list.findViewById(R.id.zyz_team_news_list);
		rowShown(lv, R.id.zyz_team_activity_list_item_activityname, "杭州马拉松志愿服务");
		// The recruit number is read back as an int, so the text "60" must be turned into a number
		// on save. The start date must come through the edit unchanged.
		assertEquals(60, ((TeamActivity) lv.getAdapter().getItem(0)).getRecruitnum());
		assertEquals("2027-05-15", ((TeamActivity) lv.getAdapter().getItem(0)).getBegindate());
	}

	@Test
	public void anActivityIsFinishedThenDeleted() throws Exception {
		InsitituteActivityListActivity list = activities();
		ListView lv = list.findViewById(R.id.zyz_team_news_list);
		// Entry 1 finishes the activity. The list must still hold it, now with status "2".
		menu(list, "杭州马拉松赛事服务", 1);
		waitFor("finished", () -> lv.getAdapter().getCount() == 1 && "2".equals(((TeamActivity) lv.getAdapter().getItem(0)).getStatus()));
		// On the finished activity, the same entry 2 asks for confirmation, and its positive
		// button deletes the activity.
		menu(list, "杭州马拉松赛事服务", 2);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("deleted", () -> lv.getAdapter().getCount() == 0);
	}

	@Test
	public void participantsAreReturnedApprovedAndMessaged() throws Exception {
		InsitituteActivityListActivity list = activities();
		menu(list, "杭州马拉松赛事服务", 0);
		InsitituteActivityVolunteersActivity view = start(InsitituteActivityVolunteersActivity.class,
				started(list, InsitituteActivityVolunteersActivity.class));
		// The audited count in the header shows the detail has loaded before the two lists are
		// read.
		waitFor("detail", () -> text(view.getWindow().getDecorView(), R.id.hd_view_auditednum).equals("已审核人数：2"));
		ListView pass = view.findViewById(R.id.team_activity_volunteers_list_passlist);
		ListView arrest = view.findViewById(R.id.team_activity_volunteers_list_arrestlist);
		int name = R.id.zyz_team_activity_list_item_activityname, box = R.id.zyz_team_activity_volunteers_checkbox;
		rowShown(pass, name, "张明");
		// The tick goes to a freshly bound row, not to a view on screen. The action below
		// therefore works only if the adapter records the tick for that item.
		check(pass, row(pass, name, "张明"), box);
		// backVerify moves the ticked participant from the pass list to the arrest list.
		view.findViewById(R.id.backVerify).performClick();
		rowShown(arrest, name, "张明");
		// btn_1 shows the pass list again, now down to one row.
		view.findViewById(R.id.zyz_team_activity_volunteers_btn_1).performClick();
		waitFor("one left", () -> pass.getAdapter().getCount() == 1);
		// btn_3 switches to the arrest list, where the moved participant must still be listed.
		view.findViewById(R.id.zyz_team_activity_volunteers_btn_3).performClick();
		rowShown(arrest, name, "张明");
		check(arrest, row(arrest, name, "张明"), box);
		// arrestVerify moves the ticked row back, so the pass list holds two rows again.
		view.findViewById(R.id.arrestVerify).performClick();
		waitFor("approved again", () -> pass.getAdapter().getCount() == 2);

		// Only one row is ticked, and each receiver name is followed by a comma, so the receivers
		// extra holds one name and a trailing comma.
		check(pass, row(pass, name, "陈静"), box);
		view.findViewById(R.id.send_message).performClick();
		Intent send = started(view, TeamActivityVolunteerSendMessage.class);
		assertEquals("V004", send.getStringExtra("mid"));
		assertEquals("陈静,", send.getStringExtra("receivers"));
	}

	@Test
	public void aPendingTeamIsApproved() throws Exception {
		InsitituteTeamListActivity teams = open(centre("org2"), R.id.org_center_teams, InsitituteTeamListActivity.class);
		ListView approved = teams.findViewById(R.id.team_volunteers_list_passlist1);
		ListView pending = teams.findViewById(R.id.team_volunteers_list_unpasslist1);
		int name = R.id.zyz_insititute_team_list_item_name;
		rowShown(approved, name, "西湖环保志愿服务队");
		rowShown(pending, name, "西湖文化志愿者队");
		// The pending team must not already appear among the approved teams.
		assertEquals(-1, row(approved, name, "西湖文化志愿者队"));
		// btn2 switches to the pending list, which must still list the team afterwards.
		teams.findViewById(R.id.insititute_team_list_btn2).performClick();
		rowShown(pending, name, "西湖文化志愿者队");
		View item = pending.getAdapter().getView(row(pending, name, "西湖文化志愿者队"), null, pending);
		// The status button on a freshly bound row must act, so its listener is set when the
		// adapter binds the row. Approving the team empties the pending list.
		item.findViewById(R.id.zyz_insititute_team_list_item_status_btn).performClick();
		waitFor("pending list emptied", () -> pending.getAdapter().getCount() == 0);
		teams.findViewById(R.id.insititute_team_list_btn1).performClick();
		rowShown(approved, name, "西湖文化志愿者队");
	}

	@Test
	public void aTeamActivityIsApprovedThenSentBack() throws Exception {
		InsitituteTeamsActivityListActivity hds = open(centre("org2"), R.id.org_center_teams_hds_approval,
				InsitituteTeamsActivityListActivity.class);
		ListView lv = hds.findViewById(R.id.zyz_team_news_list);
		int name = R.id.zyz_team_activity_list_item_activityname;
		rowShown(lv, name, "社区应急演练");
		click(lv, row(lv, name, "社区应急演练"));
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		// The dialog message carries the owning team on its own line and the approval state, both
		// read before the button is pressed.
		assertTrue(shadowOf(d).getMessage().toString().contains("所属团队：拱墅应急救援队\n"));
		assertTrue(shadowOf(d).getMessage().toString().contains("审批状态:正在等待"));
		// The positive button approves a waiting activity, which sets status "1". The row is
		// looked up again on each poll because its position may change.
		d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("approved", () -> row(lv, name, "社区应急演练") >= 0
				&& "1".equals(((TeamActivity) lv.getAdapter().getItem(row(lv, name, "社区应急演练"))).getStatus()));
		click(lv, row(lv, name, "社区应急演练"));
		AlertDialog d2 = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(shadowOf(d2).getMessage().toString().contains("审批状态:已审批"));
		// On an approved activity the same button sends it back, which sets status "0" again.
		d2.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor("sent back", () -> row(lv, name, "社区应急演练") >= 0
				&& "0".equals(((TeamActivity) lv.getAdapter().getItem(row(lv, name, "社区应急演练"))).getStatus()));
	}

	@Test
	public void aVolunteerIsListedAndMessaged() throws Exception {
		MyInsitituteCenterActivity centre = centre("org2");
		InsitituteVolunteersListActivity vols = open(centre, R.id.org_center_volunteers, InsitituteVolunteersListActivity.class);
		ListView lv = vols.findViewById(R.id.team_volunteers_list_passlist1);
		int name = R.id.zyz_insititute_volunteers_list_item_name;
		rowShown(lv, name, "李华");
		// The association has exactly three volunteers in the seeded store.
		assertEquals(3, lv.getAdapter().getCount());
		View zhang = lv.getAdapter().getView(row(lv, name, "张明"), null, lv);
		assertEquals("杭州市西湖区", text(zhang, R.id.zyz_team_volunteers_list_item_live_place));
		View ticked = lv.getAdapter().getView(row(lv, name, "李华"), null, lv);
		CheckBox box = ticked.findViewById(R.id.zyz_insititute_volunteers_checkbox);
		box.setChecked(true);
		// Rebinding the ticked view for another volunteer must clear the box, and binding it back
		// restores the tick. This shows the tick is kept per volunteer, not per view.
		lv.getAdapter().getView(row(lv, name, "张明"), ticked, lv);
		assertFalse(box.isChecked());
		lv.getAdapter().getView(row(lv, name, "李华"), ticked, lv);
		assertTrue(box.isChecked());
		vols.findViewById(R.id.send_message).performClick();
		TeamActivityVolunteerSendMessage send = start(TeamActivityVolunteerSendMessage.class,
				started(vols, TeamActivityVolunteerSendMessage.class));
		// Only the ticked volunteer reaches the message screen, as one name with a trailing comma.
		assertEquals("李华,", text(send.getWindow().getDecorView(), R.id.message_receiver));
		((EditText) send.findViewById(R.id.txt_title)).setText("培训通知");
		((EditText) send.findViewById(R.id.txt_message)).setText("周六上午协会培训。");
		send.findViewById(R.id.btn_submit).performClick();
		toast("站内信发送成功！");
		// The sent message is read back through the centre's message list, which checks the send
		// end to end.
		MessagePaginationActivity sent = open(centre, R.id.org_center_messages, MessagePaginationActivity.class);
		rowShown(sent.findViewById(R.id.zyz_team_message_list), R.id.zyz_team_message_list_item_title, "培训通知");
	}

	@Test
	public void statisticsAreCountedFromTheStore() throws Exception {
		// Statistics are read as org1, which sees every association, including the one the other
		// tests use.
		InstituteStatisticActivity stats = open(centre("org1"), R.id.org_center_statistic, InstituteStatisticActivity.class);
		View v = stats.getWindow().getDecorView();
		waitFor("totals", () -> text(v, R.id.institute_view_title).equals("浙江省志愿者协会统计"));
		assertEquals("1", text(v, R.id.institute_view_Activitycount));
		assertEquals("1", text(v, R.id.institute_view_Activitycount2));
		String[] labels = { "项目数", "申请中的项目数", "实施中的项目数", "结项或暂停的项目数" };
		int[] counts = { R.id.institute_view_Activitycount, R.id.institute_view_Activitycount1, R.id.institute_view_Activitycount2,
				R.id.institute_view_Activitycount3 };
		for (int i = 0; i < counts.length; i++) {
			// Labels and count ids are paired by index. Each count's label is the first child of
			// its parent layout, so a change to that layout fails this loop.
			assertEquals(labels[i], ((TextView) ((ViewGroup) v.findViewById(counts[i]).getParent()).getChildAt(0)).getText().toString());
		}
		ListView rows = stats.findViewById(R.id.institute_activity_volunteers_list_passlist);
		// The wait uses the full row title; the lookup below finds the same row by the association
		// name alone, because row matches with contains.
		rowShown(rows, R.id.institute_list_item_title, "杭州市志愿者协会统计");
		View hz = rows.getAdapter().getView(row(rows, R.id.institute_list_item_title, "杭州市志愿者协会"), null, rows);
		// These counts come from the seeded store. For example, one applying, six running and one
		// closed project add up to the eight projects shown.
		assertEquals("志愿者数：3", text(hz, R.id.institute_list_item_zyzcount));
		assertEquals("子团体数：4", text(hz, R.id.institute_list_item_teamcount));
		assertEquals("项目数：8", text(hz, R.id.institute_list_item_Activitycount));
		assertEquals("申请中的项目数：1", text(hz, R.id.institute_list_item_Activitycount1));
		assertEquals("实施中的项目数：6", text(hz, R.id.institute_list_item_Activitycount2));
		assertEquals("结项或暂停的项目数：1", text(hz, R.id.institute_list_item_Activitycount3));
	}
}
