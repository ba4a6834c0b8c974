/*
 * Robolectric tests cover teams (listing by page, area and type; the profile; applying with and
 * without login) and photo stories (list, detail, comments, picture zoom, upload). They run the
 * real activities against the backend, use waitFor to ride out asynchronous HTTP replies, and
 * check server state directly with FinalHttpUtils.getSync. The helpers at the top handle the
 * fiddly parts: MediaRows serves one image row for the gallery pick, fingers builds two-pointer
 * touch events for pinching, text reads a row's label through the adapter, choose picks a
 * ListDialog entry, and scrollToEnd triggers paging.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.activity.gallery.GalleryActivity;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.manage.impl.HttpManagerImpl;
import net.valdavan.volunteer.util.Config;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Teams (find, view, join) and photo stories (browse, view, comment, upload). */
public class TeamStoryJobTest extends AppTestCase {

	/** The gallery's media rows: the columns asked for, or all of them (the file path not at index 1). */
	public static class MediaRows extends ContentProvider {
		/**
		 * Set by the test before the provider is built; each query reads it, and a null path makes
		 * new File(path) throw NullPointerException.
		 */
		static String path;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] p, String s, String[] a, String o) {
			// With a null projection, the three default columns are used and _data sits at index
			// 2. RowBuilder.add(column, value) skips columns that are not in the cursor, so one
			// row carries just the requested columns.
			MatrixCursor c = new MatrixCursor(p != null ? p : new String[] { "_id", "_display_name", "_data" });
			MatrixCursor.RowBuilder row = c.newRow();
			row.add("_id", 1).add("_display_name", new File(path).getName()).add("_data", path);
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a PNG image.
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues v) {
			// Writes are accepted and ignored: no URI comes back and no rows are changed.
			return null;
		}

		@Override
		public int delete(Uri uri, String s, String[] a) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues v, String s, String[] a) {
			return 0;
		}
	}

	/** Two fingers on the screen, the given distance apart. */
	private static MotionEvent fingers(int action, float apart) {
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		// Pointer ids are 0 and 1; the first keeps the default id of 0.
		p[1].id = 1;
		MotionEvent.PointerCoords[] c = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		c[0].x = 100;
		// Both fingers share y 400 and differ only in x, so their distance equals apart. For
		// example, apart 100 puts them at x 100 and 200.
		c[0].y = c[1].y = 400;
		c[1].x = 100 + apart;
		// Arguments after the coords are metaState, buttonState, x and y precision of 1, deviceId,
		// edgeFlags, source and flags, all zero.
		return MotionEvent.obtain(0, 0, action, 2, p, c, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static String text(ListView list, int row, int id) {
		// Builds a fresh row view with no convertView, so rows that are scrolled off screen can
		// still be read.
		return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
	}

	/** Picks the named row of the ListDialog that the activity shows. */
	private static void choose(String name) {
		ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_list_flipper_1);
		Adapter a = list.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// The first row whose IListDialogModel name matches is clicked, with both position and
			// id set to its index.
			if (((IListDialogModel) a.getItem(i)).getName().equals(name)) {
				list.performItemClick(null, i, i);
				return;
			}
		}
		// A missing name fails the test and names the entry that was looked for.
		throw new AssertionError("no choice " + name);
	}

	/** Scrolls the list to its last row, where the next page is asked for. */
	private void scrollToEnd(BaseListView list) throws Exception {
		// setSelection alone does not report a scroll-state change, so once the last row is shown
		// the list's idle handler is called directly.
		list.setSelection(list.getCount() - 1);
		waitFor("scroll", () -> list.getLastVisiblePosition() == list.getCount() - 1);
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void waitImage(ImageView v, int width) throws Exception {
		// Matching the bitmap width tells the expected picture apart from any other drawable set
		// on the view.
		waitFor("picture", () -> v.getDrawable() instanceof BitmapDrawable
				&& ((BitmapDrawable) v.getDrawable()).getBitmap().getWidth() == width);
	}

	@Test
	public void findTeamsByPageTypeAndArea() throws Exception {
		OrgVolunteerListActivity a = start(OrgVolunteerListActivity.class);
		BaseListView list = a.findViewById(R.id.org_list);
		waitFor("first page", () -> list.getCount() == 5);
		assertEquals("甬城医疗志愿服务队", text(list, 0, R.id.org_list_item_title));
		scrollToEnd(list);
		// The server pages five rows at a time, so paging brings the count from 5 to all 7
		// approved teams.
		waitFor("second page of the 7 approved teams", () -> list.getCount() == 7);

		a.findViewById(R.id.volunteer_org_list_area).performClick();
		choose("宁波市");
		// Filters narrow the list from 7 to 3 by area, then to 1 by type. The category button then
		// shows the chosen name.
		waitFor("teams in Ningbo", () -> list.getCount() == 3);
		a.findViewById(R.id.volunteer_org_list_cate).performClick();
		choose("医疗卫生");
		waitFor("medical teams in Ningbo", () -> list.getCount() == 1);
		assertEquals("所属地区：宁波市海曙区", text(list, 0, R.id.org_list_item_area));
		assertEquals("所属类别：医疗卫生;", text(list, 0, R.id.org_list_item_cate));
		assertEquals("医疗卫生", ((Button) a.findViewById(R.id.volunteer_org_list_cate)).getText().toString());
	}

	@Test
	public void viewTeamThenApplyAfterLogin() throws Exception {
		OrgVolunteerListActivity list = start(OrgVolunteerListActivity.class);
		BaseListView rows = list.findViewById(R.id.org_list);
		waitFor("teams", () -> rows.getCount() == 5);
		scrollToEnd(rows);
		waitFor("all teams", () -> rows.getCount() == 7);
		// Position 6 is the seventh and last team, reachable only after the second page has
		// loaded.
		rows.performItemClick(null, 6, 6);
		VolunteerOrgViewActivity a = start(VolunteerOrgViewActivity.class, started(list, VolunteerOrgViewActivity.class));
		TextView title = a.findViewById(R.id.org_view_title);
		waitFor("team profile", () -> "西湖环保志愿服务队".equals(title.getText().toString()));
		assertEquals("所属类别：环境保护;社区服务;", ((TextView) a.findViewById(R.id.org_view_team_type)).getText().toString());
		// 96 is the width of the team's picture as served by the backend.
		waitImage(a.findViewById(R.id.org_view_title_image), 96);
		a.findViewById(R.id.org_view_text2).performClick();
		assertEquals(3, ((ListView) a.findViewById(R.id.org_view_list_teachers)).getCount());
		a.findViewById(R.id.org_view_text3).performClick();
		assertEquals(3, ((ListView) a.findViewById(R.id.my_team_message_list)).getCount());

		Button apply = a.findViewById(R.id.org_view_btn_ok);
		// Without a login the first tap only opens LoginActivity. After login the second tap
		// applies, and success hides the button.
		apply.performClick();
		started(a, LoginActivity.class);
		login("vol5", "12345678");
		apply.performClick();
		waitFor("application sent", () -> apply.getVisibility() == View.GONE);
		assertEquals("报名已成功，请等待审核！", ShadowToast.getTextOfLatestToast());

		// Clearing the volunteer before logging in as the team account makes the pending list
		// (status 0) be read with the team's session.
		Global.userInfo = null;
		login("team1", "12345678");
		AjaxParams p = new AjaxParams();
		p.put("status", "0");
		String pending = (String) new FinalHttpUtils().getSync(Config.getHttpHost() + "team-info!ajaxindex.action", p);
		assertTrue(pending, pending.contains("V005"));
	}

	@Test
	public void teamTabsAndApplyBeforeTheTeamHasCome() throws Exception {
		login("vol5", "12345678");
		// taps right after the screen opens, before the team's reply has been handled
		VolunteerOrgViewActivity a = Robolectric.buildActivity(VolunteerOrgViewActivity.class, new Intent(
				RuntimeEnvironment.getApplication(), VolunteerOrgViewActivity.class).putExtra("id", "T001")).create().start().resume().get();
		a.findViewById(R.id.org_view_text2).performClick();
		a.findViewById(R.id.org_view_text3).performClick();
		Button apply = a.findViewById(R.id.org_view_btn_ok);
		apply.performClick();
		waitFor("application sent", () -> apply.getVisibility() == View.GONE);
		assertEquals("报名已成功，请等待审核！", ShadowToast.getTextOfLatestToast());
		TextView title = a.findViewById(R.id.org_view_title);
		waitFor("team profile", () -> "西湖环保志愿服务队".equals(title.getText().toString()));
		a.findViewById(R.id.org_view_text2).performClick();
		assertEquals(3, ((ListView) a.findViewById(R.id.org_view_list_teachers)).getCount());
	}

	@Test
	public void theTeamAndTheApplicationReplyAreTheLastThingsDelivered() throws Exception {
		login("vol5", "12345678");
		List<Object> got = new ArrayList<Object>();
		HttpManagerImpl m = new HttpManagerImpl();
		m.setHttpManagerCallBack(new HttpManagerCallBack() {
			@Override
			public void setObj(Object obj) {
				got.add(obj);
			}
		});
		m.teamContent(RuntimeEnvironment.getApplication(), "T001");
		waitFor("team", () -> !got.isEmpty());
		m.teamApply(RuntimeEnvironment.getApplication(), "T001");
		// Waiting stops once a JSONObject has arrived or more than two objects are in. An extra
		// delivery then fails the size assert instead of timing out.
		waitFor("application", () -> got.size() > 2 || got.get(got.size() - 1) instanceof JSONObject);
		assertEquals(2, got.size());
		// The team arrives as a Map, and the apply reply as a JSONObject whose result is "1".
		assertTrue(got.get(0) instanceof Map);
		assertEquals("1", ((JSONObject) got.get(1)).getString("result"));
	}

	@Test
	public void browseStoryCommentAndViewPicture() throws Exception {
		login("vol2", "12345678");
		CommunticateListActivity list = start(CommunticateListActivity.class);
		BaseListView rows = list.findViewById(R.id.communticatelist);
		waitFor("stories", () -> rows.getCount() >= 5);
		assertEquals("赛后合影", text(rows, 0, R.id.com_title));
		rows.performItemClick(null, 0, 0);
		// started returns the Intent the list sent, so the detail screen opens with the tapped
		// story's extras.
		CommunicateViewActivity a = start(CommunicateViewActivity.class, started(list, CommunicateViewActivity.class));
		waitFor("story", () -> "志愿者们辛苦了。".equals(((TextView) a.findViewById(R.id.hd_content_view_zzdw)).getText().toString()));
		ImageView picture = a.findViewById(R.id.image_view_img);
		waitImage(picture, 240);

		// This tab shows the comment list and its input box.
		a.findViewById(R.id.org_view_text1).performClick();
		((EditText) a.findViewById(R.id.image_view_myinf)).setText("拍得真好");
		a.findViewById(R.id.image_view_btn_pub).performClick();
		ListView comments = a.findViewById(R.id.hd_view_list_comment);
		waitFor("the new comment", () -> comments.getCount() == 1);
		assertEquals("评论人：李华", text(comments, 0, R.id.says_teacher));
		assertEquals("拍得真好", text(comments, 0, R.id.says_main));

		picture.performClick();
		Intent full = started(a, CommunicateImageSwitcherViewActivity.class);
		// The image screen is used through its GalleryActivity type, whose onTouch handles the
		// pinch below.
		GalleryActivity g = start(CommunicateImageSwitcherViewActivity.class, full);
		Gallery gallery = g.findViewById(R.id.image_ga);
		assertEquals(1, gallery.getAdapter().getCount());
		waitImage((ImageView) gallery.getAdapter().getView(0, null, gallery), 240);
		waitFor("picture shown", () -> gallery.getSelectedView() != null);

		// spreading two fingers zooms the picture in
		g.onTouch(gallery, fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100));
		g.onTouch(gallery, fingers(MotionEvent.ACTION_MOVE, 300));
		assertTrue(gallery.getSelectedView().getLayoutParams().width > 480);
	}

	@Test
	public void emptyCommentIsRefused() throws Exception {
		login("vol2", "12345678");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommunicateViewActivity.class).putExtra("id", "D002");
		CommunicateViewActivity a = start(CommunicateViewActivity.class, i);
		waitFor("story", () -> ((TextView) a.findViewById(R.id.hd_content_view_zzdw)).length() > 0);
		a.findViewById(R.id.org_view_text1).performClick();
		ListView comments = a.findViewById(R.id.hd_view_list_comment);
		waitFor("comments", () -> comments.getCount() == 1);
		// Publishing with an empty box must be refused with a toast.
		a.findViewById(R.id.image_view_btn_pub).performClick();
		assertEquals("评论还没有填写", ShadowToast.getTextOfLatestToast());
		// The server must still count the one comment it had, so nothing was posted.
		String left = (String) new FinalHttpUtils().getSync(Config.getHttpHost() + "discuss!ajaxdetaillist.action?puuid=D002", null);
		assertTrue(left, left.contains("\"totalCount\":1"));
	}

	@Test
	public void commentTabTappedEarlyThenAgainAndScrolledKeepsTheComments() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), CommunicateViewActivity.class).putExtra("id", "D001");
		// Only created, not started, so the comment tab can be tapped before any reply has
		// arrived.
		ActivityController<CommunicateViewActivity> c = Robolectric.buildActivity(CommunicateViewActivity.class, i).create();
		CommunicateViewActivity a = c.get();
		View detailTab = a.findViewById(R.id.org_view_text2), commentTab = a.findViewById(R.id.org_view_text1);
		commentTab.performClick(); // before the story has arrived
		// visible() attaches the window, so lists lay out and scroll as on a device.
		c.start().resume().visible();
		waitFor("story", () -> ((TextView) a.findViewById(R.id.hd_content_view_zzdw)).length() > 0);
		BaseListView comments = a.findViewById(R.id.hd_view_list_comment);
		detailTab.performClick();
		commentTab.performClick();
		waitFor("the 3 comments", () -> comments.getCount() == 3);
		// a fourth comment, then the comment tab once more shows the first page with it
		login("vol2", "12345678");
		AjaxParams p = new AjaxParams();
		p.put("detail.puuid", "D001");
		p.put("detail.content", "下次还来");
		// The fourth comment is posted straight to the server, outside the screen, so only a
		// reload can show it.
		new FinalHttpUtils().getSync(Config.getHttpHost() + "discuss!ajaxdetailSave.action", p);
		detailTab.performClick();
		// Switching away and back must reload the first page, which now holds four comments.
		commentTab.performClick();
		waitFor("the 4 comments", () -> comments.getCount() == 4);
		// the end of the only page asks for no further page
		scrollToEnd(comments);
		// This wait passes only on elapsed wall-clock time, 1.5 seconds, giving any wrongly
		// requested next page time to arrive before the count is checked.
		final long until = System.currentTimeMillis() + 1500;
		waitFor("a user's pause", () -> System.currentTimeMillis() > until);
		assertEquals(4, comments.getCount());
	}

	@Test
	public void imageViewerOpensOnTheTappedImage() throws Exception {
		String host = Config.getHttpHost();
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ImageViewActivity.class)
				.putExtra("url", host + "a.jpg;" + host + "b.jpg;" + host + "c.jpg").putExtra("index", 2);
		ImageViewActivity a = start(ImageViewActivity.class, i);
		assertEquals(2, ((ViewPager) a.findViewById(R.id.image_vp)).getCurrentItem());
	}

	@Test
	public void uploadStoryForApprovedActivity() throws Exception {
		login("vol1", "12345678");
		Intent i = new Intent(RuntimeEnvironment.getApplication(), VolunteerHdViewActivity.class).putExtra("id", "HD001");
		VolunteerHdViewActivity hd = start(VolunteerHdViewActivity.class, i);
		View upload = hd.findViewById(R.id.hd_view_upload_btn_ok);
		// The button becomes visible only after the activity's reply marks this volunteer as
		// approved.
		waitFor("upload offered to an approved volunteer", () -> upload.getVisibility() == View.VISIBLE);
		upload.performClick();
		CommunicateUploadActivity a = start(CommunicateUploadActivity.class, started(hd, CommunicateUploadActivity.class));

		File png = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lake.png");
		// A 64 by 48 single-colour PNG; its width of 64 is what the story's picture is checked for
		// at the end.
		Bitmap b = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
		b.eraseColor(0xff3377aa);
		try (FileOutputStream out = new FileOutputStream(png)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		MediaRows.path = png.getPath();
		Robolectric.buildContentProvider(MediaRows.class).create("media");

		// the gallery comes back once without a picture, then with one
		for (Intent picked : new Intent[] { null, new Intent().setData(Uri.parse("content://media/external/images/media/1")) }) {
			a.findViewById(R.id.szsng_image_update_view).performClick();
			// The dialog's negative button leads to the ACTION_PICK intent checked next.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			Intent pick = shadowOf(a).getNextStartedActivity();
			assertEquals(Intent.ACTION_PICK, pick.getAction());
			// receiveResult hands the pick result to the activity, first with no data and then
			// with the media row's URI.
			shadowOf(a).receiveResult(pick, Activity.RESULT_OK, picked);
		}
		waitFor("picture uploaded", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) a.findViewById(R.id.szsng_image_update_title)).setText("湖边合影");
		((EditText) a.findViewById(R.id.szsng_image_update_text)).setText("清理完毕后的合影。");
		a.findViewById(R.id.szsng_image_update_btn).performClick();
		// The screen finishes once the story has been saved, which ends the wait.
		waitFor("story saved", a::isFinishing);

		CommunticateListActivity list = start(CommunticateListActivity.class);
		BaseListView rows = list.findViewById(R.id.communticatelist);
		// Stories are listed newest first, so the upload must appear in row 0.
		waitFor("new story listed first", () -> rows.getCount() >= 5 && "湖边合影".equals(text(rows, 0, R.id.com_title)));
		rows.performItemClick(null, 0, 0);
		CommunicateViewActivity view = start(CommunicateViewActivity.class, started(list, CommunicateViewActivity.class));
		waitImage(view.findViewById(R.id.image_view_img), 64);
	}
}
