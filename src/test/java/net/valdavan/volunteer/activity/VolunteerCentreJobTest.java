/*
 * Robolectric tests that drive the volunteer centre screens against the test backend: each logs
 * in, opens a screen from the centre, checks what it shows, acts on it, and often logs in again to
 * prove the server kept the change. A screen is reached in two steps: clicking an entry queues an
 * intent, and `started(from, Class)` fetches that intent so `start` can launch the screen.
 * `Global.userInfo` is static state shared with the app; `login` fills it, and tests set it to
 * null before logging in again so later checks read server data, not the local copy.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.Duration;

import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.MessageResponsePaginationActivity;
import net.valdavan.volunteer.activity.team.TeamActivityVolunteerSendMessage;
import net.valdavan.volunteer.activity.widget.HdVolunteerAdapter;
import net.valdavan.volunteer.activity.widget.VolunteerActivityAdapter;
import net.valdavan.volunteer.model.ActivityMember;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.ZyzjActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Tab 5 of a volunteer: profile and password, my activities, my teams, messages and replies. */
public class VolunteerCentreJobTest extends AppTestCase {

	/**
	 * Eight characters long; the refused password in `tooShortNewPasswordIsRefused` has seven.
	 */
	private static final String PW = "12345678";

	/**
	 * Logging in first means `Global.userInfo` is already set when the centre screen starts.
	 */
	private MyCenteryActivity centre() throws Exception {
		login("vol1", PW);
		return start(MyCenteryActivity.class);
	}

	/** Picks the named entry on each level of the area picker that the tap opened. */
	private static void pickArea(TextView field, String... names) {
		// The names go in level order (city, district, street), as every call below passes them.
		field.performClick();
		pickInListDialog(names);
	}

	/** The list scrolled to its last row. */
	private static void end(BaseListView list) {
		// Robolectric sends no scroll events, so the last row is selected (index count − 1, e.g. 4
		// on a five-row page), the main looper idles a second for layout, and the idle scroll
		// state is reported by hand. The paging tests below rely on this to grow the list from 5
		// to 6 rows.
		list.setSelection(list.getCount() - 1);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void profileIsShownEditedAndSaved() throws Exception {
		MyCenteryActivity centre = centre();
		centre.findViewById(R.id.my_center_info).performClick();
		MyInfoActivity info = start(MyInfoActivity.class, started(centre, MyInfoActivity.class));
		EditText phone = info.findViewById(R.id.volunteer_phone);
		TextView live = info.findViewById(R.id.live_place), work = info.findViewById(R.id.work_place);
		assertEquals("13800000001", phone.getText().toString());
		assertEquals("杭州市西湖区", live.getText().toString());
		assertEquals("杭州市上城区", work.getText().toString());
		TextView record = info.findViewById(R.id.volunteer_working_time);
		// The service record fills in after the screen opens, so it is polled rather than asserted
		// once: 4 projects and 17.0 hours from the seeded data.
		waitFor("service record", () -> record.getText().toString().equals("已参与了4个项目，累计服务时长17.0个小时"));

		phone.setText("13900000009");
		pickArea(live, "宁波市", "海曙区", "鼓楼街道");
		pickArea(work, "杭州市", "上城区", "湖滨街道");
		// On screen the picked names are joined by spaces, while the saved place below
		// (`getHomeplace`) joins them with none.
		assertEquals("宁波市 海曙区 鼓楼街道", live.getText().toString());
		calm();
		info.findViewById(R.id.my_detail_save_btn).performClick();
		toast("修改成功");
		// The local user object is updated at once on a successful save.
		assertEquals("13900000009", Global.userInfo.getMobile());

		// 服务器保存了新资料：重新登录后读到
		Global.userInfo = null;
		// With `Global.userInfo` cleared, these values can only come from the fresh login.
		login("vol1", PW);
		assertEquals("13900000009", Global.userInfo.getMobile());
		assertEquals("宁波市海曙区鼓楼街道", Global.userInfo.getHomeplace());
		assertEquals("杭州市上城区湖滨街道", Global.userInfo.getWorkplace());
	}

	@Test
	public void centreTabSavesNewPlacesTwice() throws Exception {
		login("vol1", PW);
		ActivityController<MyVolunteerCenter> c = Robolectric.buildActivity(MyVolunteerCenter.class).setup();
		MyVolunteerCenter centre = c.get();
		pickArea(centre.findViewById(R.id.live_place), "宁波市", "海曙区", "鼓楼街道");
		calm();
		centre.findViewById(R.id.my_detail_save_btn).performClick();
		toast("修改成功");
		// back on the tab later, the phone is changed and saved again
		c.pause().resume();
		// Clears earlier toasts so the check after the second save cannot be met by the toast left
		// from the first.
		ShadowToast.reset();
		((EditText) centre.findViewById(R.id.volunteer_phone)).setText("13900000009");
		calm();
		centre.findViewById(R.id.my_detail_save_btn).performClick();
		toast("修改成功");
		Global.userInfo = null;
		login("vol1", PW);
		assertEquals("13900000009", Global.userInfo.getMobile());
		assertEquals("宁波市海曙区鼓楼街道", Global.userInfo.getHomeplace());
	}

	@Test
	public void centreTabOpenedOnPage5StaysUp() throws Exception {
		login("vol1", PW);
		Intent i = new Intent(RuntimeEnvironment.getApplication(), MyVolunteerCenter.class).putExtra("jumpPage", 5);
		MyVolunteerCenter centre = start(MyVolunteerCenter.class, i);
		// A `jumpPage` of 5 still leaves the flipper on its first child, and the screen starts
		// without failing.
		assertEquals(0, ((ViewFlipper) centre.findViewById(R.id.my_center_switch)).getDisplayedChild());
	}

	/**
	 * Walks centre → info → password dialog, fills the old, new and repeated password, and presses
	 * OK. It returns the dialog so callers can check whether it closed.
	 */
	private Dialog passwordDialog(String old, String pw, String again) throws Exception {
		MyCenteryActivity centre = centre();
		centre.findViewById(R.id.my_center_info).performClick();
		MyInfoActivity info = start(MyInfoActivity.class, started(centre, MyInfoActivity.class));
		calm();
		info.findViewById(R.id.my_password).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.passwd)).setText(old);
		((EditText) d.findViewById(R.id.newpasswd)).setText(pw);
		((EditText) d.findViewById(R.id.repasswd)).setText(again);
		d.findViewById(R.id.btn_ok).performClick();
		return d;
	}

	@Test
	public void passwordIsChangedThenTheNewOneLogsIn() throws Exception {
		Dialog d = passwordDialog(PW, "newpass99", "newpass99");
		toast("密码修改成功");
		// A successful change closes the dialog.
		assertTrue(!d.isShowing());
		Global.userInfo = null;
		login("vol1", "newpass99");
		assertEquals("张明", Global.userInfo.getName());
	}

	@Test
	public void tooShortNewPasswordIsRefused() throws Exception {
		Dialog d = passwordDialog(PW, "short7!", "short7!");
		// Seven characters are refused by the app itself with a toast, and the dialog stays open
		// for another try.
		assertEquals("密码必须大于8个字符", ShadowToast.getTextOfLatestToast());
		assertTrue(d.isShowing());
		// 旧密码仍然有效
		Global.userInfo = null;
		// This login must still succeed with the unchanged password.
		login("vol1", PW);
	}

	@Test
	public void myActivitiesPageAndARowOpensTheActivity() throws Exception {
		MyCenteryActivity centre = centre();
		centre.findViewById(R.id.my_attend_items).performClick();
		MyHdActivity hd = start(MyHdActivity.class, started(centre, MyHdActivity.class));
		BaseListView list = hd.findViewById(R.id.my_hd_list);
		// The first page holds five rows; scrolling to the end loads one more.
		waitFor("first page", () -> list.getAdapter().getCount() == 5);
		end(list);
		waitFor("second page", () -> list.getAdapter().getCount() == 6);
		// A fresh row for item 5 (the sixth, from the second page) is built to read its title.
		TextView title = list.getAdapter().getView(5, null, list).findViewById(R.id.list_item_title);
		assertEquals("西湖环湖垃圾清理", title.getText().toString());
		calm();
		click(list, 5);
		// The launch follows the click asynchronously, so the test waits until an intent is
		// queued.
		waitFor("activity opened", () -> shadowOf(hd).peekNextStartedActivity() != null);
		// The started screen gets the activity's id as the `id` extra, here HD001 for that sixth
		// row.
		assertEquals("HD001", started(hd, VolunteerHdViewActivity.class).getStringExtra("id"));
	}

	/** A row reused for an activity with empty fields shows none of the earlier activity's text. */
	@Test
	public void reusedActivityRowKeepsNoEarlierText() {
		// A fully filled member, so the reused row starts out holding text in every field.
		ZyzjActivity a = new ZyzjActivity();
		a.setActivityname("西湖环湖垃圾清理");
		a.setContactname("王老师");
		a.setContactphone("13800000000");
		a.setStatus("2");
		ActivityMember full = new ActivityMember();
		full.setA(a);
		full.setOrgname("西湖环保志愿服务队");
		full.setConfirmtime("2026-05-01");
		full.setServertime(4f);
		BaseListAdapter[] adapters = { new VolunteerActivityAdapter(RuntimeEnvironment.getApplication()),
				new HdVolunteerAdapter(RuntimeEnvironment.getApplication()) };
		int[] fields = { R.id.list_item_title, R.id.list_item_name, R.id.list_item_time, R.id.list_item_phone,
				R.id.list_item_org, R.id.list_item_product_statuStr };
		for (BaseListAdapter adapter : adapters) {
			adapter.putItem(full);
			adapter.putItem(new ActivityMember());
			// The row built for item 0 is passed as the convert view for item 1, an empty member.
			// Every listed field must then be blanked rather than keep the first member's text.
			View row = adapter.getView(1, adapter.getView(0, null, null), null);
			for (int id : fields) {
				TextView field = row.findViewById(id);
				// Not every adapter's row layout has every id, so missing fields are skipped.
				if (field != null) {
					// The adapter's class name is the failure message, showing which of the two
					// left text behind.
					assertEquals(adapter.getClass().getSimpleName(), "", field.getText().toString());
				}
			}
		}
	}

	@Test
	public void myTeamsPageAndARowOpensTheTeam() throws Exception {
		MyCenteryActivity centre = centre();
		centre.findViewById(R.id.my_attend_team).performClick();
		MyOrgActivity teams = start(MyOrgActivity.class, started(centre, MyOrgActivity.class));
		BaseListView list = teams.findViewById(R.id.my_org_list);
		waitFor("first page", () -> list.getAdapter().getCount() == 5);
		end(list);
		waitFor("second page", () -> list.getAdapter().getCount() == 6);
		TextView title = list.getAdapter().getView(5, null, list).findViewById(R.id.list_item_title);
		assertEquals("西湖环保志愿服务队", title.getText().toString());
		calm();
		click(list, 5);
		waitFor("team opened", () -> shadowOf(teams).peekNextStartedActivity() != null);
		Intent team = started(teams, VolunteerOrgViewActivity.class);
		// The team's id reaches the team screen as the `id` extra.
		assertEquals("T001", team.getStringExtra("id"));
		// 自己的团队不再提供申请加入
		assertEquals(View.GONE, start(VolunteerOrgViewActivity.class, team).findViewById(R.id.org_view_btn_ok).getVisibility());
	}

	@Test
	public void aMessageIsReadAndAnswered() throws Exception {
		MyCenteryActivity centre = centre();
		centre.findViewById(R.id.my_center_messages).performClick();
		MyMessageActivity inbox = start(MyMessageActivity.class, started(centre, MyMessageActivity.class));
		BaseListView list = inbox.findViewById(R.id.my_message_list);
		waitFor("first page", () -> list.getAdapter().getCount() == 5);
		end(list);
		waitFor("second page", () -> list.getAdapter().getCount() == 6);
		// M004 敬老院服务时间调整（T002 发来，未读）
		MessageReceive unread = (MessageReceive) list.getAdapter().getItem(2);
		// After both pages load, index 2 is message M004.
		assertEquals("M004", unread.getMessagecode());
		// The read flag is shown as text on the row; "否" means unread.
		TextView read = list.getAdapter().getView(2, null, list).findViewById(R.id.says_status);
		assertEquals("是否阅读：否", read.getText().toString());
		calm();
		click(list, 2);
		VolunteerMessageViewActivity view = start(VolunteerMessageViewActivity.class,
				started(inbox, VolunteerMessageViewActivity.class));
		TextView sender = view.findViewById(R.id.volunteer_message_sender);
		// The message loads after the view opens, so the sender name is polled.
		waitFor("message", () -> sender.getText().toString().equals("上城助老服务队"));
		assertEquals("本月敬老院陪伴服务改为周日下午。", ((TextView) view.findViewById(R.id.volunteer_message)).getText().toString());

		// 已读状态由服务器保存：再打开站内信列表
		MyMessageActivity again = start(MyMessageActivity.class);
		// A fresh inbox instance reads the list from the server again, so a read flag here was
		// stored there. Index 2 must now have `isreaded` "1".
		BaseListView list2 = again.findViewById(R.id.my_message_list);
		waitFor("read state", () -> list2.getAdapter().getCount() == 5
				&& "1".equals(((MessageReceive) list2.getAdapter().getItem(2)).getIsreaded()));

		// The reply button opens the send screen with the receiver and title already filled.
		view.findViewById(R.id.response_btn_submit).performClick();
		TeamActivityVolunteerSendMessage send = start(TeamActivityVolunteerSendMessage.class,
				started(view, TeamActivityVolunteerSendMessage.class));
		assertEquals("上城助老服务队", ((TextView) send.findViewById(R.id.message_receiver)).getText().toString());
		// The reply title is the original title prefixed with "回复：".
		assertEquals("回复：敬老院服务时间调整", ((EditText) send.findViewById(R.id.txt_title)).getText().toString());
		((EditText) send.findViewById(R.id.txt_message)).setText("收到，周日下午准时到。");
		calm();
		send.findViewById(R.id.btn_submit).performClick();
		toast("回复站内信发送成功！");
		// A successful send finishes the send screen.
		assertTrue(send.isFinishing());

		// 发信团队的回复列表里有这条回复
		Global.userInfo = null;
		// Logs in as the sending team's account to see the reply from its side.
		login("team2", PW);
		MessageResponsePaginationActivity replies = start(MessageResponsePaginationActivity.class);
		ListView rl = replies.findViewById(R.id.zyz_team_message_list);
		// The adapter can be null until the first load finishes, hence the null check. The new
		// reply is expected as the first row.
		waitFor("reply at the team", () -> rl.getAdapter() != null && rl.getAdapter().getCount() > 0
				&& "回复：敬老院服务时间调整".equals(((MessageReceive) rl.getAdapter().getItem(0)).getTitle()));
	}
}
