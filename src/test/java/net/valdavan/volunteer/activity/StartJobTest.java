/*
 * Robolectric tests drive the app's start path: the splash hands over to TabActivity, each tab
 * screen is drawn to a PNG, the fifth tab is gated by login, and the back key asks before
 * quitting. They also cover the guide pager's overscroll into the tabs, and the update offer from
 * a backend restarted with a different version, both accepted and declined. The shadows listed in
 * @Config are swapped in for Robolectric's own TabHost, TabSpec and ActivityGroup shadows.
 * TabScreens stands in for LocalActivityManager: it builds each tab's activity with an
 * ActivityController and tracks which one is resumed.
 */
package net.valdavan.volunteer.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.LocalActivityManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TabHost;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import backend.BackendServer;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.volunteer.AppTestCase;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowViewGroup;
import org.robolectric.util.ReflectionHelpers;

/**
 * The start run (README "Start"): the splash passes into the five tabs, each drawn to
 * target/screenshots/; and the update offer, accepted and declined.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = { StartJobTest.RealTabHost.class, StartJobTest.RealTabSpec.class, StartJobTest.RealActivityGroup.class,
		StartJobTest.TabScreens.class })
public class StartJobTest extends AppTestCase {

	@Test
	public void splashPassesIntoTheFiveTabs() throws Exception {
		StartActivity splash = start(StartActivity.class);
		shot(splash, "0-start");
		// Advancing the main looper's clock by three seconds lets any delayed work posted by the
		// splash run; the next assert requires the splash to be finishing by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertTrue(splash.isFinishing());
		// The TabActivity is built from the Intent the splash started, so any extras it put there
		// arrive; setup() takes it through create, start, postCreate, resume and visible.
		ActivityController<TabActivity> c = Robolectric.buildActivity(TabActivity.class, started(splash, TabActivity.class)).setup();
		TabActivity tabs = c.get();
		TabHost host = tabs.tabHost;
		// Only four screens are listed because, without a login, the fifth tab opens LoginActivity
		// instead of a tab screen; it is checked separately below.
		Class<?>[] screens = { HomeActivity.class, NeedActivity.class, OrgVolunteerListActivity.class, CommunticateListActivity.class };
		for (int i = 0; i < screens.length; i++) {
			host.setCurrentTab(i);
			// Five seconds of looper time gives each newly shown tab screen time to load before
			// its class is checked and its screenshot is drawn.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertEquals(screens[i], tabs.getCurrentActivity().getClass());
			// File names run 1 to 4 after the class name, so they sort after the splash's
			// "0-start".
			shot(tabs, (i + 1) + "-" + screens[i].getSimpleName());
		}
		// 未登录：第五个标签转到登录页，回来仍在首页
		host.getTabWidget().getChildTabViewAt(4).performClick();
		started(tabs, LoginActivity.class);
		// Pausing and resuming the group stands in for coming back from the login screen; the host
		// must have stayed on the first tab.
		c.pause().resume();
		assertEquals("tab1", host.getCurrentTabTag());
		// 志愿者登录后：个人中心
		login("vol1", "12345678");
		host.getTabWidget().getChildTabViewAt(4).performClick();
		c.pause().resume();
		assertEquals("tab5", host.getCurrentTabTag());
		assertTrue(tabs.getCurrentActivity() instanceof MyCenteryActivity);
		shot(tabs, "5-MyCenteryActivity");
		// 返回键先问再退出
		tabs.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// The back key must raise a confirm dialog rather than finish at once; its message is
		// checked before the positive button is pressed.
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("确定要退出吗?", shadowOf(quit).getMessage());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling runs the work queued by the button click, after which the user is cleared and the
		// tabs are finishing.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(Global.userInfo);
		assertTrue(tabs.isFinishing());
	}

	@Test
	public void guidePassesIntoTheTabsOnce() throws Exception {
		GuideActivity guide = start(GuideActivity.class);
		ViewPager pager = guide.findViewById(R.id.view_pager);
		// Passing false jumps to page index 2 without a smooth scroll, so the fake drag starts
		// from that page at rest.
		pager.setCurrentItem(2, false);
		// 在最后一页继续拖动
		pager.beginFakeDrag();
		for (int i = 0; i < 3; i++) {
			// Three drags of -40 pixels move 120 pixels leftwards, past the end of the pager.
			pager.fakeDragBy(-40);
		}
		pager.endFakeDrag();
		started(guide, TabActivity.class);
		// After the TabActivity start has been checked, nothing further may have been started, so
		// the overscroll opens the tabs just once.
		assertNull(shadowOf(guide).getNextStartedActivity());
	}

	@Test
	public void acceptedUpdateUnzipsAndInstallsTheNewPackage() throws Exception {
		File given = File.createTempFile("new", ".apk");
		Files.write(given.toPath(), "new version".getBytes("UTF-8"));
		// The served package is the temp file; the property is set before offerUpdate restarts the
		// backend.
		System.setProperty("backend.apk", given.getPath());
		try {
			TabActivity tabs = offerUpdate(DialogInterface.BUTTON_POSITIVE);
			Intent[] install = new Intent[1];
			// Each poll advances the looper by half a second and takes the next started activity.
			// The one-element array lets the lambda hand the Intent back out.
			waitFor("install started", () -> {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				install[0] = shadowOf((Activity) tabs).getNextStartedActivity();
				return install[0] != null;
			});
			// The install Intent must point at "zyz.apk" in the app's temp path, and that file
			// must hold exactly the bytes that were served.
			File apk = new File(GlobalManager.getTempPath(tabs) + "zyz.apk");
			assertEquals(Intent.ACTION_VIEW, install[0].getAction());
			assertEquals("application/vnd.android.package-archive", install[0].getType());
			assertEquals(apk.getPath(), install[0].getData().getPath());
			assertArrayEquals(Files.readAllBytes(given.toPath()), Files.readAllBytes(apk.toPath()));
		} finally {
			// Cleared in finally so that later tests get the backend's default package even when
			// an assert fails.
			System.clearProperty("backend.apk");
		}
	}

	@Test
	public void declinedUpdateLogsOutAndCloses() throws Exception {
		// Logging in first makes the decline's logout visible as Global.userInfo going back to
		// null.
		login("vol1", "12345678");
		TabActivity tabs = offerUpdate(DialogInterface.BUTTON_NEGATIVE);
		assertNull(Global.userInfo);
		assertTrue(tabs.isFinishing());
		// 显示到前台的是运行中的标签页，而不是新的一个
		Intent front = started(tabs, TabActivity.class);
		// The front Intent targets TabActivity, whose launch mode must be singleTask. Starting it
		// therefore brings the running tabs forward instead of opening another instance.
		assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, tabs.getPackageManager().getActivityInfo(front.getComponent(), 0).launchMode);
	}

	/** Serves another version than config's, starts the tabs and answers the update offer with the given button. */
	private TabActivity offerUpdate(int button) throws Exception {
		// Reusing the old port keeps the configured host pointing at the restarted server.
		int port = server.port();
		server.stop();
		// The version property only needs to exist while the server starts; it is cleared right
		// after, so later servers report the default version.
		System.setProperty("backend.version", "9.9");
		try {
			server = BackendServer.start(port);
		} finally {
			System.clearProperty("backend.version");
		}
		TabActivity tabs = start(TabActivity.class);
		// 设备上本应用的任务栈顶是标签页
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = tabs.getComponentName();
		shadowOf(tabs.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
		// The poll waits until the latest dialog is the one titled with the update text, not just
		// any dialog.
		waitFor("update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& "软件版本更新".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
		// The chosen button decides the branch, and idling runs its click handler before the tabs
		// are returned.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return tabs;
	}

	private static void shot(Activity a, String name) throws Exception {
		// Idling first lets pending layout finish, so the decor view has its final size before it
		// is drawn.
		shadowOf(Looper.getMainLooper()).idle();
		View v = a.getWindow().getDecorView();
		// The bitmap matches the decor view's size; PNG is lossless, so the quality argument of
		// 100 has no effect on the output.
		Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		File dir = new File("target/screenshots");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	/** Robolectric's TabHost and ActivityGroup shadows start no tab screens: these let the framework's own code run. */
	@Implements(TabHost.class)
	public static class RealTabHost extends ShadowViewGroup {
	}

	@Implements(TabHost.TabSpec.class)
	public static class RealTabSpec {
	}

	@Implements(ActivityGroup.class)
	public static class RealActivityGroup extends ShadowActivity {
	}

	/** The framework's LocalActivityManager cannot launch under Robolectric: starts each tab's screen as a child of the group. */
	@Implements(LocalActivityManager.class)
	public static class TabScreens {
		/**
		 * Robolectric injects the real LocalActivityManager here; its mParent field, the owning
		 * group activity, is copied into each child screen.
		 */
		@RealObject
		LocalActivityManager real;
		/**
		 * Controllers are kept per tab id, so going back to a tab reuses the screen already built
		 * for it.
		 */
		private final Map<String, ActivityController<? extends Activity>> screens = new HashMap<>();
		/**
		 * current is the screen last asked for; resumed is the one now resumed, or null while the
		 * group is paused.
		 */
		private ActivityController<? extends Activity> current, resumed;
		/**
		 * Records whether dispatchResume has been called since the last dispatchPause, so a screen
		 * started while the group runs is resumed at once.
		 */
		private boolean groupResumed;

		@Implementation
		protected Window startActivity(String id, Intent intent) throws Exception {
			current = screens.get(id);
			// A screen is rebuilt when the id is new or the intent differs by filterEquals, which
			// compares action, data, type, class and categories but not extras.
			if (current == null || !current.get().getIntent().filterEquals(intent)) {
				Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
				// The screen is left created and started but not resumed; resuming it is left to
				// dispatchResume.
				current = Robolectric.buildActivity(type, intent).create().start().postCreate(null);
				// Setting the child's mParent makes the child see the tab group as its parent
				// activity.
				ReflectionHelpers.setField(current.get(), "mParent", ReflectionHelpers.getField(real, "mParent"));
				screens.put(id, current);
			}
			if (groupResumed) {
				dispatchResume();
			}
			return current.get().getWindow();
		}

		@Implementation
		protected Activity getCurrentActivity() {
			return current == null ? null : current.get();
		}

		@Implementation
		protected void dispatchResume() {
			// This method is also used to switch tabs. With home resumed and need current, home is
			// paused and need resumed. dispatchPause clears the flag, so it is set again before
			// the resume.
			groupResumed = true;
			if (current != null && resumed != current) {
				dispatchPause(false);
				groupResumed = true;
				resumed = current.resume();
			}
		}

		@Implementation
		protected void dispatchPause(boolean finishing) {
			// The finishing flag is not used here; every pause simply pauses the resumed screen
			// and forgets it.
			groupResumed = false;
			if (resumed != null) {
				resumed.pause();
			}
			resumed = null;
		}
	}
}
