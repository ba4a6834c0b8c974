/*
 * Robolectric tests that open the home screens, the activity list and an activity's detail screen,
 * act on them as a user would, and check the text, visibility, ratings and started screens that
 * follow. Each test starts its screens itself and logs in first when an account matters. Because
 * the screens fill in from replies that arrive later, each test waits on a view condition before
 * it asserts. The private helpers at the end open a detail screen by code and wait for its title,
 * open its rating tab, pick a row in the latest list dialog, and read an activity's name from a
 * list row.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.time.Duration;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ImageViews;
import net.valdavan.basic.widget.baidumap.OverItemT;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.TeamActivityVolunteersActivity;
import net.valdavan.volunteer.model.TeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Home (carousel, news, hubs), browsing activities, an activity's view, sign-up, record, rating, finish and map. */
public class ActivityJobTest extends AppTestCase {

	@Test
	public void homeShowsCarouselPictureAndNews() throws Exception {
		// setup() takes the home screen through create, start and resume; the controller is kept
		// so the screen can be destroyed at the end of the test.
		ActivityController<HomeActivity> hc = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity home = hc.get();
		ImageViews picture = home.findViewById(R.id.picture);
		// The carousel is ready once its adapter holds three pictures; the Gallery is its first
		// child.
		waitFor("carousel", () -> picture.getAdapter().getCount() == 3);
		Gallery gallery = (Gallery) picture.getChildAt(0);
		waitFor("picture loaded", () -> gallery.getChildCount() > 0
				&& ((ImageView) gallery.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		// The first picture's bitmap must have been decoded at 320 pixels wide.
		assertEquals(320, ((BitmapDrawable) ((ImageView) gallery.getChildAt(0)).getDrawable()).getBitmap().getWidth());
		// Clicking position 1 opens the detail of the second carousel entry, whose title and text
		// are checked next.
		gallery.performItemClick(null, 1, 1);
		PictureActivity detail = start(PictureActivity.class, started(home, PictureActivity.class));
		assertEquals("环保在行动", ((TextView) detail.findViewById(R.id.news_title)).getText().toString());
		assertEquals("西湖环湖清理活动回顾。", ((TextView) detail.findViewById(R.id.volunteer_message)).getText().toString());
		// 公告每5秒换一条，点开是同一条新闻
		TextView ticker = home.findViewById(R.id.title_tex);
		// Moving the main looper on five seconds makes the ticker rotate once.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		String shown = ticker.getText().toString();
		// 第一次轮换在新闻到达之前或之后，所以是第二或第三条
		assertTrue(shown, shown.matches("优秀志愿团队表彰|月湖社区义诊预告"));
		// The title showing at this moment is kept so the opened news item can be matched against
		// it.
		ticker.performClick();
		VolunteerMessageViewActivity news = start(VolunteerMessageViewActivity.class, started(home, VolunteerMessageViewActivity.class));
		TextView title = news.findViewById(R.id.news_title);
		waitFor("news item", () -> title.getText().toString().equals(shown));
		assertTrue(((TextView) news.findViewById(R.id.volunteer_message)).getText().toString().trim().matches("年度优秀.*|下周六.*"));
		// a notice without a publisher name still shows its title
		VolunteerMessageViewActivity notice = start(VolunteerMessageViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VolunteerMessageViewActivity.class).putExtra("id", "N008").putExtra("type", "2"));
		// The notice counts as loaded once its message text is non-empty.
		waitFor("notice", () -> ((TextView) notice.findViewById(R.id.volunteer_message)).length() > 0);
		assertEquals("平台系统维护通知", ((TextView) notice.findViewById(R.id.news_title)).getText().toString());
		// 离开首页后公告不再轮换
		hc.pause().stop().destroy();
		// Ten seconds covers two more rotation periods, so an unchanged title shows that the
		// rotation ended with the screen.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(shown, ticker.getText().toString());
	}

	@Test
	public void home3TicksMessageTitlesQuietlyUntilDestroyed() throws Exception {
		// Logging in first makes the login-success toast the latest one, so the later check shows
		// that the ticking raised no toast of its own.
		login("vol1", "12345678");
		ActivityController<Home3Activity> hc = Robolectric.buildActivity(Home3Activity.class).setup();
		TextView ticker = hc.get().findViewById(R.id.home3_news);
		// Each poll moves the looper on one second, which gives the ticker time to fetch a title
		// and show it.
		waitFor("a message title", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
			return ticker.length() > 0;
		});
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		hc.pause().stop().destroy();
		// The title at destroy time is the baseline for the three idle seconds that follow.
		String shown = ticker.getText().toString();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(shown, ticker.getText().toString());
	}

	@Test
	public void attendHubAndNeedEntriesLeadOn() throws Exception {
		// Robolectric's TabHost starts no tab activities: the tab host sets TabActivity.instance, the tabs start here
		TabActivity tabs = start(TabActivity.class);
		HomeActivity home = start(HomeActivity.class);
		home.findViewById(R.id.attend1).performClick();
		// The attend screen's carousel must also reach three entries before its item is tapped.
		AttendActivity attend = start(AttendActivity.class, started(home, AttendActivity.class));
		ImageViews picture = attend.findViewById(R.id.picture);
		waitFor("carousel", () -> picture.getAdapter().getCount() == 3);
		attend.findViewById(R.id.attend_item).performClick();
		// The attend item leads back to the tab screen, which must then show tab3.
		started(attend, TabActivity.class);
		assertEquals("tab3", tabs.tabHost.getCurrentTabTag());
		NeedActivity need = start(NeedActivity.class);
		need.findViewById(R.id.organization_view).performClick();
		// The organisation entry opens the activity list with type 2; the default 0 of getIntExtra
		// would mean the extra was missing.
		assertEquals(2, started(need, HdVolunteerListActivity.class).getIntExtra("type", 0));
		need.findViewById(R.id.society_view).performClick();
		started(need, SocialNeedActivity.class);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void browseActivitiesPagesAndFilters() throws Exception {
		// Type 2 is passed the same way the need screen's organisation entry passes it.
		HdVolunteerListActivity list = start(HdVolunteerListActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), HdVolunteerListActivity.class).putExtra("type", 2));
		BaseListView lv = list.findViewById(R.id.vol_hd_list);
		waitFor("page 1", () -> lv.getCount() == 5);
		// Row 4 is the last of a five-row page, and the idle scroll state reported after selecting
		// it asks for the next page: 5 rows plus 3 gives 8.
		lv.setSelection(4);
		shadowOf(Looper.getMainLooper()).idle();
		lv.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		waitFor("page 2", () -> lv.getCount() == 8);
		// 类别：扶贫帮困
		list.findViewById(R.id.volunteer_hd_list_cate).performClick();
		// With the category set, two activities remain, and the first is checked by name.
		pick("扶贫帮困");
		waitFor("by type", () -> lv.getCount() == 2);
		assertEquals("助残出行陪护", name(lv, 0));
		// 地区：宁波市（类别仍在）后清除类别
		list.findViewById(R.id.volunteer_hd_list_area).performClick();
		// 在 320x470 的屏幕上，确定 / 取消 和级别按钮一样高
		Dialog area = ShadowDialog.getLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		// Heights are read after idling so that the dialog has been laid out.
		assertEquals(area.findViewById(R.id.dialog_list_btn1).getHeight(), area.findViewById(R.id.dialog_list_btn_ok).getHeight());
		pick("宁波市");
		// Area and category together match no activity.
		waitFor("by area and type", () -> lv.getCount() == 0);
		list.findViewById(R.id.volunteer_hd_list_cate).performClick();
		// Confirming the category dialog with nothing picked clears the category and leaves the
		// one activity of that area.
		ShadowDialog.getLatestDialog().findViewById(net.valdavan.libs.R.id.dialog_list_btn_ok).performClick();
		waitFor("by area", () -> lv.getCount() == 1 && name(lv, 0).equals("海曙社区义诊"));
		list.findViewById(R.id.volunteer_hd_list_area).performClick();
		ShadowDialog.getLatestDialog().findViewById(net.valdavan.libs.R.id.dialog_list_btn_ok).performClick();
		// Confirming the area dialog the same way clears the area too, and the list is back to its
		// five-row first page.
		waitFor("all again", () -> lv.getCount() == 5);
		// 所属协会要先登录；海曙社区服务队所属的宁波市协会只有它自己的活动
		list.findViewById(R.id.volunteer_hd_list_state).performClick();
		// Without a logged-in user, the association filter shows a toast and opens the login
		// screen.
		assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
		started(list, LoginActivity.class);
		login("team5", "12345678");
		list.findViewById(R.id.volunteer_hd_list_state).performClick();
		waitFor("association", () -> lv.getCount() == 1 && name(lv, 0).equals("海曙社区义诊"));
		// Tapping row 0 starts the detail screen with the activity's code as the id extra.
		lv.performItemClick(null, 0, 0);
		assertEquals("HD007", started(list, VolunteerHdViewActivity.class).getStringExtra("id"));
	}

	@Test
	public void signUpNeedsLoginThenWaitsForApproval() throws Exception {
		// The screen is opened while logged out; the controller is kept for the pause/resume
		// reloads.
		ActivityController<VolunteerHdViewActivity> c = view("HD002");
		VolunteerHdViewActivity hd = c.get();
		View signUp = hd.findViewById(R.id.hd_view_btn_ok);
		assertEquals(View.VISIBLE, signUp.getVisibility());
		// A sign-up tap with no login opens the login screen.
		signUp.performClick();
		started(hd, LoginActivity.class);
		login("vol2", "12345678");
		// Pausing and resuming reloads the screen, so it sees the login made in between.
		c.pause().resume();
		TextView total = hd.findViewById(R.id.hd_view_unauditednum);
		TextView record = hd.findViewById(R.id.join_time_text);
		// The unrated record text shows that the screen reloaded for a volunteer with no record
		// yet; one sign-up already exists.
		waitFor("no record of vol2", () -> "未评价".equals(record.getText().toString()));
		assertEquals(View.VISIBLE, signUp.getVisibility());
		assertEquals("报名总数：1", total.getText().toString());
		signUp.performClick();
		waitFor("sign-up", () -> "报名已成功，请等待审核！".equals(ShadowToast.getTextOfLatestToast()));
		// The button is hidden as soon as the success toast shows, before any reload.
		assertEquals(View.GONE, signUp.getVisibility());
		c.pause().resume();
		// After a reload, the count includes the new sign-up, 1 + 1 = 2, and the button stays
		// hidden.
		waitFor("reload", () -> total.getText().toString().equals("报名总数：2"));
		assertEquals(View.GONE, signUp.getVisibility());
	}

	@Test
	public void approvedVolunteerSeesOwnRecord() throws Exception {
		login("vol1", "12345678");
		VolunteerHdViewActivity hd = view("HD001").get();
		TextView hours = hd.findViewById(R.id.join_time_text);
		// The record is in once the trimmed hours text reads 4.0 hours; the other fields come from
		// the same reply.
		waitFor("record", () -> hours.getText().toString().trim().equals("4.0小时"));
		assertEquals("2027-01-15 至 2027-01-15", ((TextView) hd.findViewById(R.id.hd_view_endtime)).getText().toString());
		// For an approved volunteer, the rating tab and the upload button show and the sign-up
		// button is gone.
		assertEquals(View.VISIBLE, hd.findViewById(R.id.hd_view_text3).getVisibility());
		assertEquals(View.VISIBLE, hd.findViewById(R.id.hd_view_upload_btn_ok).getVisibility());
		assertEquals(View.GONE, hd.findViewById(R.id.hd_view_btn_ok).getVisibility());
		assertEquals(3f, ((RatingBar) hd.findViewById(R.id.ratingBar3)).getRating(), 0f);
		assertEquals(5f, ((RatingBar) hd.findViewById(R.id.ratingBar4)).getRating(), 0f);
	}

	@Test
	public void organiserFinishesActivity() throws Exception {
		login("team1", "12345678");
		VolunteerHdViewActivity hd = view("HD002").get();
		View manage = hd.findViewById(R.id.hd_view_manager_btn_ok);
		// The manage button shows only once the detail has loaded for the organising team.
		waitFor("manage button", () -> manage.getVisibility() == View.VISIBLE);
		manage.performClick();
		assertEquals(View.VISIBLE, hd.findViewById(R.id.hd_view_text5).getVisibility());
		// Item 1 of the manage dialog finishes the activity.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		waitFor("finished", () -> "已完成".equals(ShadowToast.getTextOfLatestToast()));
		// 已完结的活动：管理直接进入志愿者列表
		VolunteerHdViewActivity again = view("HD002").get();
		View againManage = again.findViewById(R.id.hd_view_manager_btn_ok);
		waitFor("manage button", () -> againManage.getVisibility() == View.VISIBLE);
		againManage.performClick();
		Intent volunteers = started(again, TeamActivityVolunteersActivity.class);
		// The volunteers screen receives the activity as a serialized TeamActivity whose status is
		// "2".
		assertEquals("2", ((TeamActivity) volunteers.getSerializableExtra("ta")).getStatus());
	}

	@Test
	public void ratingIsSavedEditedAndAveraged() throws Exception {
		login("vol1", "12345678");
		VolunteerHdViewActivity hd = view("HD001").get();
		// The rating tab opens with the volunteer's saved comment and a first score of 4 stars.
		TextView title = myComment(hd);
		assertEquals("很有意义的活动", title.getText().toString());
		assertEquals(4f, ((RatingBar) hd.findViewById(R.id.ratingBar1_two)).getRating(), 0f);
		title.setText("再评一次");
		((TextView) hd.findViewById(R.id.comment_message)).setText("组织得更好了。");
		// New scores for the four ratings, in the same order as the bar ids.
		float[] stars = { 0f, 5f, 1f, 3f };
		int[] bars = { R.id.ratingBar1_two, R.id.ratingBar2_two, R.id.ratingBar3_two, R.id.ratingBar4_two };
		for (int i = 0; i < 4; i++) {
			RatingBar bar = hd.findViewById(bars[i]);
			// 五颗星都在屏幕内
			int width = bar.getWidth();
			bar.measure(0, 0);
			assertEquals(bar.getMeasuredWidth(), width);
			bar.setRating(stars[i]);
		}
		RadioGroup all = hd.findViewById(R.id.radioGroup1);
		// The second radio button is chosen here, and reopening the screen must restore it.
		all.getChildAt(1).performClick();
		hd.findViewById(R.id.comment_btn_submit).performClick();
		waitFor("saved", () -> "评价成功".equals(ShadowToast.getTextOfLatestToast()));
		// 平均分：本人的评价改过，另一条不变
		RatingBar avg1 = hd.findViewById(R.id.ratingBar1_three);
		// Each average covers this comment and one other: (0 + 3) / 2 = 1.5, (5 + 4) / 2 = 4.5, (1
		// + 4) / 2 = 2.5, (3 + 4) / 2 = 3.5, so the other comment's scores are 3, 4, 4 and 4.
		waitFor("averages", () -> avg1.getRating() == 1.5f);
		assertEquals(4.5f, ((RatingBar) hd.findViewById(R.id.ratingBar2_three)).getRating(), 0f);
		assertEquals(2.5f, ((RatingBar) hd.findViewById(R.id.ratingBar3_three)).getRating(), 0f);
		assertEquals(3.5f, ((RatingBar) hd.findViewById(R.id.ratingBar4_three)).getRating(), 0f);
		// 再打开时是改过的评价
		VolunteerHdViewActivity again = view("HD001").get();
		assertEquals("再评一次", myComment(again).getText().toString());
		RadioGroup againAll = again.findViewById(R.id.radioGroup1);
		// The restored choice is compared by the view id of the second radio button.
		assertEquals(againAll.getChildAt(1).getId(), againAll.getCheckedRadioButtonId());
	}

	@Test
	public void overlongCommentIsRefused() throws Exception {
		login("vol1", "12345678");
		VolunteerHdViewActivity hd = view("HD001").get();
		TextView title = myComment(hd);
		assertEquals("很有意义的活动", title.getText().toString());
		title.setText("不该保存");
		((TextView) hd.findViewById(R.id.comment_message)).setText(new String(new char[141]).replace('\0', '好'));
		hd.findViewById(R.id.comment_btn_submit).performClick();
		// The refusal toast is checked right after the click, with no wait.
		assertEquals("评价内容不得超过140个字", ShadowToast.getTextOfLatestToast());
		// A freshly opened screen still shows the old title, so nothing was saved.
		assertEquals("很有意义的活动", myComment(view("HD001").get()).getText().toString());
	}

	@Test
	public void activityPlaceOnMap() throws Exception {
		VolunteerHdViewActivity hd = view("HD001").get();
		// The map button starts the map screen, which is then started itself so its map can be
		// checked.
		hd.findViewById(R.id.hd_view_btn_map2).performClick();
		VolunteersMapActivity map = start(VolunteersMapActivity.class, started(hd, VolunteersMapActivity.class));
		MapView mv = map.findViewById(R.id.volunteersMap);
		// The point is in millionths of a degree: 30.25954 × 1,000,000 = 30259540 and 120.14872 ×
		// 1,000,000 = 120148720.
		assertEquals(new GeoPoint(30259540, 120148720), mv.getMapCenter());
		// The first overlay holds the activity's marker, placed at the same point and titled with
		// the activity's place.
		OverlayItem marker = ((OverItemT) mv.getOverlays().get(0)).getItem(0);
		assertEquals(new GeoPoint(30259540, 120148720), marker.getPoint());
		assertEquals("西湖断桥至白堤沿线", marker.getTitle());
		// degrees with fewer decimals are the same place
		VolunteersMapActivity again = start(VolunteersMapActivity.class, new Intent(RuntimeEnvironment.getApplication(),
				VolunteersMapActivity.class).putExtra("mapx", "120.14872").putExtra("mapy", "30.25954"));
		// mapx carries the longitude and mapy the latitude, both as strings.
		assertEquals(new GeoPoint(30259540, 120148720), ((MapView) again.findViewById(R.id.volunteersMap)).getMapCenter());
	}

	/** The activity's detail screen, once its title shows. */
	private ActivityController<VolunteerHdViewActivity> view(String code) throws Exception {
		// setup() takes the detail screen through create, start and resume; callers get the
		// controller so they can pause, resume or read the screen.
		ActivityController<VolunteerHdViewActivity> c = Robolectric.buildActivity(VolunteerHdViewActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), VolunteerHdViewActivity.class).putExtra("id", code)).setup();
		TextView title = c.get().findViewById(R.id.hd_view_title);
		// A non-empty title is the first sign that the detail reply has arrived, and callers rely
		// on it before they read other fields.
		waitFor("detail of " + code, () -> title.getText().length() > 0);
		return c;
	}

	/** Opens the screen's rating tab; the title box once the own comment has filled it. */
	private TextView myComment(VolunteerHdViewActivity hd) throws Exception {
		TextView tab = hd.findViewById(R.id.hd_view_text4);
		// The rating tab shows only after the detail has loaded, so the test waits for it before
		// tapping.
		waitFor("rating tab", () -> tab.getVisibility() == View.VISIBLE);
		tab.performClick();
		TextView title = hd.findViewById(R.id.comment_message_title);
		waitFor("own comment", () -> title.getText().length() > 0);
		return title;
	}

	/** Picks the named row of the list dialog shown last. */
	private void pick(String name) {
		// Rows are matched by the name their list dialog model gives, on the dialog's first level
		// only.
		ListView rows = ShadowDialog.getLatestDialog().findViewById(net.valdavan.libs.R.id.dialog_list_flipper_1);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			if (((IListDialogModel) rows.getAdapter().getItem(i)).getName().equals(name)) {
				rows.performItemClick(null, i, i);
				return;
			}
		}
		// If no row has that name, the test fails instead of going on with nothing picked.
		throw new AssertionError("no row " + name);
	}

	private static String name(ListView lv, int i) {
		// The activity list's rows are TeamActivity items, and the name is read from the adapter,
		// not from a drawn view.
		return ((TeamActivity) lv.getAdapter().getItem(i)).getActivityname();
	}
}
