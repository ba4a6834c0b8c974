/*
 * Runs a team administrator's centre screens end to end under Robolectric, logged in as team1,
 * against AppTestCase's backend. Each test opens one screen from the centre, works its forms,
 * dialogs and lists, and checks the rows, toasts and Intents that result. Sent Intents are not
 * acted on, so tests fetch them with started(...), start the target themselves and pass results
 * back with receiveResult. Several tests rebind a row view to another item to show that check
 * state follows the item. Others stop and restart the backend to drive the failed-save and
 * lost-session paths.
 */
package net.valdavan.volunteer.activity.team;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.baidu.mapapi.map.MapView;

import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.LoginActivity;
import net.valdavan.volunteer.activity.TeamMapActivity;
import net.valdavan.volunteer.activity.VolunteerHdViewActivity;
import net.valdavan.volunteer.activity.VolunteerMessageViewActivity;
import net.valdavan.volunteer.activity.VolunteersMapActivity;
import net.valdavan.volunteer.activity.team.widget.TeamMessageResponseListAdapter;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.TeamActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 5 of a team (team1, 西湖环保志愿服务队): profile, activities, participants, members, messages, news. */
public class TeamAdminJobTest extends AppTestCase {

	private MyOrgCenterActivity centre() throws Exception {
		// Logs in again on every call, so each centre runs under a fresh session.
		login("team1", "12345678");
		return start(MyOrgCenterActivity.class);
	}

	/** The screen that the centre button opens. */
	private <T extends Activity> T open(int button, Class<T> type) throws Exception {
		// open starts a new centre each time, so each screen is reached through its real button.
		MyOrgCenterActivity centre = centre();
		centre.findViewById(button).performClick();
		return start(type, started(centre, type));
	}

	private static void idle() {
		// Runs every task queued on the main looper, so work posted from a dialog's button reaches
		// the views before they are read.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static View row(ListView list, int position) {
		// Binds a fresh view with no convertView; it is not the view on screen.
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static String text(Activity a, int id) {
		// Reads through the decor view, so any id in the activity's window can be found.
		return text(a.getWindow().getDecorView(), id);
	}

	private static void touch(View v) {
		// Only ACTION_DOWN at (1,1) is sent, with zero event times, so the fields touched here
		// must open their dialog on the down event.
		v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
	}

	private static void tapRow(ListView list, int position) {
		// Passes the freshly bound row view and also uses the position as the item id.
		list.performItemClick(row(list, position), position, position);
	}

	private void rows(ListView list, int n) throws Exception {
		// Waits until the adapter exists and holds exactly n rows, so an interim count does not
		// pass.
		waitFor(n + " rows", () -> list.getAdapter() != null && list.getAdapter().getCount() == n);
	}

	/** Picks the named entry on each level of the list dialog that the touch opened. */
	private static void pick(View field, String... names) {
		touch(field);
		pickInListDialog(names);
	}

	@Test
	public void profileIsLoadedEditedAndSaved() throws Exception {
		MyOrgInfoActivity info = open(R.id.org_center_info, MyOrgInfoActivity.class);
		TextView type = info.findViewById(R.id.team_type);
		waitFor("profile", () -> text(info, R.id.team_name).equals("西湖环保志愿服务队"));
		// Loaded types end each entry with a semicolon.
		assertEquals("环境保护;社区服务;", type.getText().toString());

		// Touching the type field opens a dialog that lists every team type with a check box.
		touch(type);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = d.findViewById(R.id.team_type_list);
		// Only the named type is ticked. The field then shows that type alone, so types ticked
		// before are not carried into the dialog.
		for (int i = 0; i < types.getAdapter().getCount(); i++) {
			View r = row(types, i);
			if (text(r, R.id.zyz_team_type_list_item_name).equals("助老助残")) {
				((CheckBox) r.findViewById(R.id.zyz_team_volunteers_checkbox)).setChecked(true);
			}
		}
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without idling, the type field could still show the old text when it is read.
		idle();
		assertEquals("助老助残", type.getText().toString());
		((EditText) info.findViewById(R.id.team_major)).setText("湖区垃圾清理");
		info.findViewById(R.id.team_detail_save_btn).performClick();
		toast("保存成功");
		assertTrue(info.isFinishing());

		MyOrgInfoActivity again = start(MyOrgInfoActivity.class);
		waitFor("saved profile", () -> text(again, R.id.team_major).equals("湖区垃圾清理"));
		// After the reload, the saved type comes back in the semicolon-terminated form.
		assertEquals("助老助残;", text(again, R.id.team_type));
	}

	@Test
	public void aFailedProfileSaveCanBeSentAgain() throws Exception {
		MyOrgInfoActivity info = open(R.id.org_center_info, MyOrgInfoActivity.class);
		waitFor("profile", () -> text(info, R.id.team_name).equals("西湖环保志愿服务队"));
		((EditText) info.findViewById(R.id.team_major)).setText("湖区垃圾清理");
		// With the server down the save fails; counting toasts first lets the wait see that
		// failure's own toast.
		server.stop();
		int toasts = ShadowToast.shownToastCount();
		info.findViewById(R.id.team_detail_save_btn).performClick();
		waitFor("failure shown", () -> ShadowToast.shownToastCount() > toasts);
		server = null; // a new backend, seeded anew
		startBackend();
		// The restarted backend has no session, so login runs again before the second save.
		login("team1", "12345678");
		// The same screen, still holding its edited field, is saved again and must now close.
		info.findViewById(R.id.team_detail_save_btn).performClick();
		toast("保存成功");
		assertTrue(info.isFinishing());
	}

	@Test
	public void aTypeRowReusedForAnotherTypeShowsAndSetsThatType() throws Exception {
		MyOrgInfoActivity info = open(R.id.org_center_info, MyOrgInfoActivity.class);
		TextView type = info.findViewById(R.id.team_type);
		waitFor("profile", () -> text(info, R.id.team_name).equals("西湖环保志愿服务队"));
		touch(type);
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		ListView types = d.findViewById(R.id.team_type_list);
		View r = row(types, 0);
		CheckBox box = r.findViewById(R.id.zyz_team_volunteers_checkbox);
		// This click ticks type 0 on the row view.
		box.performClick();
		// scrolled out of sight, the row is drawn again for the last type
		int last = types.getAdapter().getCount() - 1;
		types.getAdapter().getView(last, r, types);
		// The rebound row must show the last type unticked, even though the same view was ticked
		// for type 0.
		assertFalse(box.isChecked());
		// This click ticks the last type on that same view.
		box.performClick();
		d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		// Both ticks must survive, joined by a comma in list order. This shows ticks are kept per
		// type position and not per view.
		assertEquals(text(row(types, 0), R.id.zyz_team_type_list_item_name) + ","
				+ text(row(types, last), R.id.zyz_team_type_list_item_name), type.getText().toString());
	}

	/** Fills the new-activity form; the place is tapped on TeamMapActivity. */
	private void fill(TeamActivityFormActivity form, String name) {
		((TextView) form.findViewById(R.id.title)).setText(name);
		((TextView) form.findViewById(R.id.servicetargets)).setText("社区居民");
		((TextView) form.findViewById(R.id.servicecontent)).setText("清理河道垃圾");
		((TextView) form.findViewById(R.id.recruitnum)).setText("12");
		((TextView) form.findViewById(R.id.contactname)).setText("赵磊");
		((TextView) form.findViewById(R.id.contactphone)).setText("13900000001");
		((TextView) form.findViewById(R.id.servicetimes)).setText("周六上午");
		((TextView) form.findViewById(R.id.servicetime)).setText("3");
		((TextView) form.findViewById(R.id.serviceaddress)).setText("古荡湾");
		((TextView) form.findViewById(R.id.servicepromiss)).setText("提供手套和饮水");
		pick(form.findViewById(R.id.hd_form_areacode), "杭州市", "西湖区", "北山街道");
		pick(form.findViewById(R.id.hdform_type), "环保公益");
		form.findViewById(R.id.zyz_team_activity_begindate_year).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker counts months from zero, so index 5 is the sixth month.
		date.updateDate(2027, 5, 20);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		form.findViewById(R.id.team_activity_form_map).performClick();
		Intent toMap = started(form, TeamMapActivity.class);
		TeamMapActivity map = start(TeamMapActivity.class, toMap);
		MapView view = map.findViewById(R.id.volunteersMap);
		// The map view is laid out by hand to 400 by 400, so the tap at (200,200) falls on its
		// centre.
		view.layout(0, 0, 400, 400);
		// A down and an up at one point make a tap, and the map screen must then finish with the
		// tapped point as its result.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 200, 200, 0));
		assertTrue(map.isFinishing());
		// The map's result Intent is passed to the form by hand, because Robolectric does not
		// deliver activity results between activities.
		shadowOf(form).receiveResult(toMap, Activity.RESULT_OK, shadowOf(map).getResultIntent());
	}

	@Test
	public void anActivityIsCreatedListedAndFinished() throws Exception {
		TeamActivityListActivity list = open(R.id.org_center_hds, TeamActivityListActivity.class);
		ListView rows = list.findViewById(R.id.zyz_team_news_list);
		// Three activities are seeded for the team.
		rows(rows, 3);
		list.findViewById(R.id.team_activity_list_add).performClick();
		Intent toForm = started(list, TeamActivityFormActivity.class);
		TeamActivityFormActivity form = start(TeamActivityFormActivity.class, toForm);
		fill(form, "古荡湾河道清理");
		assertEquals("(120.155150,30.274150)", text(form, R.id.team_activity_form_map));
		form.findViewById(R.id.zyz_news_save).performClick();
		waitFor("saved", form::isFinishing);
		// Forwarding the form's own result code lets the list react as it would to the real
		// result.
		shadowOf(list).receiveResult(toForm, shadowOf(form).getResultCode(), null);
		rows(rows, 4);
		// The new activity is expected at row 0, still waiting for review.
		View added = row(rows, 0);
		assertEquals("古荡湾河道清理", text(added, R.id.zyz_team_activity_list_item_activityname));
		assertEquals("正在等待审核", text(added, R.id.zyz_team_activity_list_item_status));

		// HD010 湿地保护巡护 (进行中) → 设为完成
		assertEquals("审核已通过", text(row(rows, 1), R.id.zyz_team_activity_list_item_status));
		// Row 1 is approved; menu entry 1 finishes it, and the list keeps four rows with that row
		// marked finished.
		tapRow(rows, 1);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("finished", () -> rows.getAdapter().getCount() == 4
				&& text(row(rows, 1), R.id.zyz_team_activity_list_item_status).equals("已完结"));
	}

	@Test
	public void emptyActivityNameIsRefused() throws Exception {
		login("team1", "12345678");
		// The form is started directly after login, without going through the centre.
		TeamActivityFormActivity form = start(TeamActivityFormActivity.class);
		// Every field except the name is filled, so the refusal comes from the empty name alone.
		fill(form, "");
		form.findViewById(R.id.zyz_news_save).performClick();
		// The toast is read without waiting, so the refusal must happen on the click itself.
		assertEquals("没有全部填完", ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());
		TeamActivityListActivity list = start(TeamActivityListActivity.class);
		// A fresh list still shows the three seeded activities, so nothing was stored.
		rows(list.findViewById(R.id.zyz_team_news_list), 3);
	}
	private void dialogSays(String text) throws Exception {
		// String.valueOf turns a null message into "null" rather than throwing, so the poll keeps
		// going until a matching dialog appears.
		waitFor("dialog " + text, () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains(text));
	}

	private static void check(ListView list, int position) {
		((CheckBox) row(list, position).findViewById(R.id.zyz_team_activity_volunteers_checkbox)).setChecked(true);
	}

	@Test
	public void participantsAreApprovedRatedAndMessaged() throws Exception {
		TeamActivityListActivity list = open(R.id.org_center_hds, TeamActivityListActivity.class);
		ListView acts = list.findViewById(R.id.zyz_team_news_list);
		rows(acts, 3);
		tapRow(acts, 2);
		// Entry 0 of row 2's menu opens the participants screen for that activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		TeamActivityVolunteersActivity view = start(TeamActivityVolunteersActivity.class,
				started(list, TeamActivityVolunteersActivity.class));
		ListView pass = view.findViewById(R.id.team_activity_volunteers_list_passlist);
		ListView pending = view.findViewById(R.id.team_activity_volunteers_list_unpasslist);
		waitFor("activity", () -> text(view, R.id.hd_view_title).equals("西湖环湖垃圾清理"));
		rows(pass, 2);
		rows(pending, 1);

		// 待审核的李华：资料，然后通过
		row(pending, 0).performClick();
		// Tapping the pending row opens a dialog with that volunteer's profile.
		dialogSays("姓名：李华");
		dialogSays("志愿服务意愿：助老助残");
		// btn_2 is clicked twice. The pending list must keep its one row after each click, and the
		// flipper must show child 1.
		view.findViewById(R.id.zyz_team_activity_volunteers_btn_2).performClick();
		rows(pending, 1);
		view.findViewById(R.id.zyz_team_activity_volunteers_btn_2).performClick();
		assertEquals(1, ((ViewFlipper) view.findViewById(R.id.viewFlipper1)).getDisplayedChild());
		rows(pending, 1);
		check(pending, 0);
		// unpass_verify approves the ticked pending participant, which empties the pending list.
		view.findViewById(R.id.unpass_verify).performClick();
		rows(pending, 0);
		// btn_1 returns to the pass list, which now holds three rows.
		view.findViewById(R.id.zyz_team_activity_volunteers_btn_1).performClick();
		rows(pass, 3);

		// 张明的服务评价：时长和四项评分，再打开时读回
		assertEquals("张明", text(row(pass, 2), R.id.zyz_team_activity_list_item_activityname));
		// Tapping an approved participant opens a rating dialog filled from the stored rating, so
		// the hours are awaited.
		row(pass, 2).performClick();
		AlertDialog rate = ShadowAlertDialog.getLatestAlertDialog();
		EditText hours = rate.findViewById(R.id.editText1);
		waitFor("saved rating", () -> hours.getText().toString().equals("4.0"));
		hours.setText(".");
		rate.findViewById(R.id.appraisal_send).performClick();
		// A lone "." is not a number, so the send is refused and the dialog stays open.
		assertTrue(rate.isShowing());
		hours.setText("5.5");
		int[] bars = { R.id.ratingBar1, R.id.ratingBar2, R.id.ratingBar3, R.id.ratingBar4 };
		// The bars get 1.5, 2.5, 3.5 and 4.5 in turn, so the fourth bar is read back as 4.5.
		for (int i = 0; i < 4; i++) {
			((RatingBar) rate.findViewById(bars[i])).setRating(1.5f + i);
		}
		rate.findViewById(R.id.appraisal_send).performClick();
		waitFor("rating sent", () -> !rate.isShowing());
		row(pass, 2).performClick();
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		// Reopening the dialog reloads the rating, which proves the new hours were stored.
		waitFor("rating read back", () -> ((EditText) again.findViewById(R.id.editText1)).getText().toString().equals("5.5"));
		assertEquals(4.5f, ((RatingBar) again.findViewById(R.id.ratingBar4)).getRating(), 0.01);

		// 通知勾选的参与者；勾选的行移给另一人时，勾仍在张明身上
		View ticked = row(pass, 2);
		((CheckBox) ticked.findViewById(R.id.zyz_team_activity_volunteers_checkbox)).setChecked(true);
		// Rebinding the ticked view for row 0 must clear the box, while the tick stays with the
		// participant it was set on.
		pass.getAdapter().getView(0, ticked, pass);
		assertFalse(((CheckBox) ticked.findViewById(R.id.zyz_team_activity_volunteers_checkbox)).isChecked());
		view.findViewById(R.id.send_message).performClick();
		Intent toSend = started(view, TeamActivityVolunteerSendMessage.class);
		// The message screen receives an id extra and, as its receiver field shows, only the
		// ticked participant.
		assertEquals("V001", toSend.getStringExtra("mid"));
		TeamActivityVolunteerSendMessage send = start(TeamActivityVolunteerSendMessage.class, toSend);
		assertEquals("张明,", text(send, R.id.message_receiver));
		((EditText) send.findViewById(R.id.txt_title)).setText("集合时间");
		((EditText) send.findViewById(R.id.txt_message)).setText("周六八点在断桥集合。");
		calm();
		send.findViewById(R.id.btn_submit).performClick();
		toast("站内信发送成功！");
		// Three seeded messages plus the new one make four, with the newest first.
		ListView sent = start(MessagePaginationActivity.class).findViewById(R.id.zyz_team_message_list);
		rows(sent, 4);
		assertEquals("集合时间", text(row(sent, 0), R.id.zyz_team_message_list_item_title));

		// 地点在地图上
		view.findViewById(R.id.hd_view_btn_map2).performClick();
		assertEquals("120.148720", started(view, VolunteersMapActivity.class).getStringExtra("mapx"));

		// 也可从活动页的管理按钮进入
		VolunteerHdViewActivity hd = start(VolunteerHdViewActivity.class, new Intent(list, VolunteerHdViewActivity.class).putExtra("id", "HD001"));
		View manage = hd.findViewById(R.id.hd_view_manager_btn_ok);
		// The manage button is awaited because it becomes visible only after the page starts.
		waitFor("manage button", () -> manage.getVisibility() == View.VISIBLE);
		manage.performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent fromView = started(hd, TeamActivityVolunteersActivity.class);
		// The participants screen receives the activity as a serialized TeamActivity under "ta".
		assertEquals("HD001", ((TeamActivity) fromView.getSerializableExtra("ta")).getActivitycode());
	}

	@Test
	public void membersAreApprovedRemovedWithAReasonAndMessaged() throws Exception {
		TeamVolunteersListActivity members = open(R.id.org_center_volunteers, TeamVolunteersListActivity.class);
		ListView pass = members.findViewById(R.id.team_volunteers_list_passlist1);
		ListView pending = members.findViewById(R.id.team_volunteers_list_unpasslist1);
		rows(pass, 3);
		rows(pending, 1);
		// Tapping a member's name opens a dialog with that member's profile.
		row(pass, 0).findViewById(R.id.zyz_team_volunteers_list_item_name).performClick();
		dialogSays("姓名：陈静");
		dialogSays("志愿服务意愿：医疗卫生");

		// 王强申请加入：通过
		members.findViewById(R.id.team_volunteers_list_btn2).performClick();
		rows(pending, 1);
		((CheckBox) row(pending, 0).findViewById(R.id.zyz_team_volunteers_checkbox)).setChecked(true);
		// After btn2 shows the pending list, check_unpass approves the ticked member.
		members.findViewById(R.id.check_unpass).performClick();
		rows(pending, 0);
		members.findViewById(R.id.team_volunteers_list_btn1).performClick();
		rows(pass, 4);
		// The newly approved member appears at position 1.
		assertEquals("王强", text(row(pass, 1), R.id.zyz_team_volunteers_list_item_name));

		// 陈静：带理由移出，理由作为站内信发给她
		row(pass, 0).findViewById(R.id.zyz_team_volunteers_status_btn).performClick();
		AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) reason.findViewById(R.id.txt_message)).setText("长期未参加活动");
		reason.findViewById(R.id.btn_submit).performClick();
		rows(pass, 3);
		members.findViewById(R.id.team_volunteers_list_btn2).performClick();
		rows(pending, 1);
		assertEquals("陈静", text(row(pending, 0), R.id.zyz_team_volunteers_list_item_name));
		ListView sent = start(MessagePaginationActivity.class).findViewById(R.id.zyz_team_message_list);
		rows(sent, 4);
		// The reason goes out as a message, so the sent list grows from three to four, with its
		// title first.
		assertEquals("参加西湖环保志愿服务队审核不通过", text(row(sent, 0), R.id.zyz_team_message_list_item_title));

		// 给勾选的成员发通知；勾选的行移给另一人时，勾仍在原成员身上
		View ticked = row(pass, 2);
		((CheckBox) ticked.findViewById(R.id.zyz_team_volunteers_checkbox)).setChecked(true);
		// Rebinding the ticked view for row 0 must clear the box, because the tick stays with the
		// original member.
		pass.getAdapter().getView(0, ticked, pass);
		assertFalse(((CheckBox) ticked.findViewById(R.id.zyz_team_volunteers_checkbox)).isChecked());
		members.findViewById(R.id.send_message).performClick();
		assertEquals("V001", started(members, TeamActivityVolunteerSendMessage.class).getStringExtra("mid"));
	}

	@Test
	public void sentMessagesShowTheirReceiversAndRepliesAreListed() throws Exception {
		MessagePaginationActivity sent = open(R.id.org_center_messages, MessagePaginationActivity.class);
		ListView list = sent.findViewById(R.id.zyz_team_message_list);
		rows(list, 3);
		// Row 2 is the seeded welcome message, whose receivers are listed on the view screen.
		tapRow(list, 2);
		MessageViewActivity view = start(MessageViewActivity.class, started(sent, MessageViewActivity.class));
		waitFor("message", () -> text(view, R.id.zyz_activity_team_message_title)
				.equals("欢迎加入西湖环保志愿服务队"));
		ListView receivers = view.findViewById(R.id.zyz_activity_team_message_list_view);
		rows(receivers, 2);
		assertEquals("李华", text(row(receivers, 0), R.id.zyz_team_message_receiver_list_item_name));
		// Each receiver row shows whether that receiver has read the message.
		assertEquals("是", text(row(receivers, 0), R.id.zyz_team_message_receiver_list_item_isread));

		// A new centre is started to reach the replies screen from its own button.
		MyOrgCenterActivity centre = start(MyOrgCenterActivity.class);
		centre.findViewById(R.id.org_center_messages_response).performClick();
		MessageResponsePaginationActivity replies = start(MessageResponsePaginationActivity.class,
				started(centre, MessageResponsePaginationActivity.class));
		ListView rl = replies.findViewById(R.id.zyz_team_message_list);
		rows(rl, 1);
		// Title and read state are shown with their labels in front.
		assertEquals("标题：回复：三月服务时长统计", text(row(rl, 0), R.id.says_title));
		assertEquals("是否阅读：否", text(row(rl, 0), R.id.says_status));
		TeamMessageResponseListAdapter adapter = new TeamMessageResponseListAdapter(replies);
		adapter.putItem(new MessageReceive());
		adapter.putItem(rl.getAdapter().getItem(0));
		View recycled = adapter.getView(0, null, rl);
		// A separate adapter binds an empty MessageReceive and then binds the real reply into the
		// same view. The time field must end up visible, so binding a reply sets that visibility
		// itself rather than keeping what the empty item left.
		adapter.getView(1, recycled, rl);
		assertEquals(View.VISIBLE, recycled.findViewById(R.id.says_time).getVisibility());
		tapRow(rl, 0);
		// Tapping a reply opens the volunteer message view with that message's id.
		assertEquals("M007", started(replies, VolunteerMessageViewActivity.class).getStringExtra("id"));
	}

	@Test
	public void anExpiredSessionOnSaveOpensLogin() throws Exception {
		NewsPaginationActivity news = open(R.id.org_center_news, NewsPaginationActivity.class);
		// On the news list, team_map_tohz opens the news form.
		news.findViewById(R.id.team_map_tohz).performClick();
		NewsFormActivity form = start(NewsFormActivity.class, started(news, NewsFormActivity.class));
		((TextView) form.findViewById(R.id.title)).setText("古荡湾清理预告");
		((TextView) form.findViewById(R.id.summary)).setText("本周六清理古荡湾河道。");
		server.stop();
		server = null;
		startBackend(); // a new backend knows no session, as after a timeout
		form.findViewById(R.id.zyz_news_save).performClick();
		// Saving on the session-less backend must show the log-in-again toast, close the form and
		// start the login screen.
		toast("没有登陆或登陆超时，请重新登录再执行此操作");
		assertTrue(form.isFinishing());
		started(form, LoginActivity.class);
	}

	@Test
	public void newsIsAddedEditedAndDeleted() throws Exception {
		NewsPaginationActivity news = open(R.id.org_center_news, NewsPaginationActivity.class);
		ListView list = news.findViewById(R.id.zyz_team_news_list);
		rows(list, 3);
		news.findViewById(R.id.team_map_tohz).performClick();
		Intent toForm = started(news, NewsFormActivity.class);
		NewsFormActivity form = start(NewsFormActivity.class, toForm);
		((TextView) form.findViewById(R.id.title)).setText("古荡湾清理预告");
		((TextView) form.findViewById(R.id.summary)).setText("本周六清理古荡湾河道。");
		form.findViewById(R.id.zyz_news_save).performClick();
		waitFor("added", form::isFinishing);
		// Forwarding the form's result makes the news list load again with the new item first.
		shadowOf(news).receiveResult(toForm, shadowOf(form).getResultCode(), null);
		rows(list, 4);
		assertEquals("古荡湾清理预告", text(row(list, 0), R.id.zyz_team_activity_list_item_activityname));

		tapRow(list, 0);
		// Menu entry 0 on a news row opens that item in the form for editing.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent toEdit = started(news, NewsFormActivity.class);
		NewsFormActivity edit = start(NewsFormActivity.class, toEdit);
		TextView title = edit.findViewById(R.id.title);
		// The edit form already holds the title when it is read, with no wait.
		assertEquals("古荡湾清理预告", title.getText().toString());
		title.setText("古荡湾清理改期");
		edit.findViewById(R.id.zyz_news_save).performClick();
		waitFor("edited", edit::isFinishing);
		shadowOf(news).receiveResult(toEdit, shadowOf(edit).getResultCode(), null);
		// The edited title must replace the row in place, so the count stays at four.
		waitFor("edited row", () -> list.getAdapter().getCount() == 4
				&& text(row(list, 0), R.id.zyz_team_activity_list_item_activityname).equals("古荡湾清理改期"));

		tapRow(list, 0);
		// Entry 1 deletes at once, with no confirmation, and the three seeded items remain.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		rows(list, 3);
		assertEquals("湿地巡护招募队员", text(row(list, 0), R.id.zyz_team_activity_list_item_activityname));
	}
}
