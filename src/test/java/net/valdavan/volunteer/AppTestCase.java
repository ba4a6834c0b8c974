package net.valdavan.volunteer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.net.URL;

import backend.BackendServer;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.volunteer.manage.impl.HttpManagerImpl;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: a fresh backend replacement on the loopback host that res/raw/httpservice
 * names, the raw settings loaded as TabActivity.initConfig loads them, nobody logged in, and waits
 * that run the main looper while the app's requests are answered.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	public interface Condition {
		boolean holds() throws Exception;
	}

	protected BackendServer server;

	@Before
	public void startBackend() throws Exception {
		// These statics outlive a test in the same JVM, so each test starts logged out with no
		// cookie.
		Global.userInfo = null;
		Global.loginStatics = null;
		FinalHttpUtils.clearCookie();
		GlobalManager.configCache(false, null); // no reply cached by an earlier test's TabActivity
		// a tap guarded by DateUtils.isFastDoubleClick in the previous test must not drop this test's first one
		Field lastClick = DateUtils.class.getDeclaredField("lastClickTime");
		lastClick.setAccessible(true);
		lastClick.setLong(null, 0);
		Context app = RuntimeEnvironment.getApplication();
		PropertiesUtil.loadProperties(app, "httpservice", "raw");
		PropertiesUtil.loadProperties(app, "config", "raw");
		// The app sends requests to this host, so the backend must listen on its port.
		URL host = new URL(PropertiesUtil.getProperties("httpservice").getProperty("host"));
		// Another test run on this machine may hold the port for a while: wait for it.
		for (long end = System.currentTimeMillis() + 180000; server == null; Thread.sleep(200)) {
			try {
				// A busy port is reported as UncheckedIOException, which triggers a retry every
				// 200 ms for up to 180 s.
				server = BackendServer.start(host.getPort());
			} catch (UncheckedIOException e) {
				assertTrue("port " + host.getPort() + " stays in use", System.currentTimeMillis() < end);
			}
		}
	}

	@After
	public void stopBackend() {
		// Stopping frees the fixed port for the next test's backend.
		server.stop();
	}

	/** Runs the main looper until the condition holds; fails after 15 s. */
	protected void waitFor(String what, Condition condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// The looper is idled before each check, so the condition sees results delivered by
			// callbacks. A success is accepted even on the last pass.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.holds()) {
				return;
			}
			assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	protected <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent(RuntimeEnvironment.getApplication(), type));
	}

	protected <T extends Activity> T start(Class<T> type, Intent intent) {
		// setup() runs create, start, resume and makes the activity visible.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Logs in through the app's own HttpManager, as LoginActivity does. */
	protected void login(String user, String password) throws Exception {
		new HttpManagerImpl().login(RuntimeEnvironment.getApplication(), user, password);
		// The login reply is handled asynchronously, so the wait ends when Global.userInfo is set.
		waitFor("login of " + user, () -> Global.userInfo != null);
	}

	/** The activity that the given one started last, checked to be of the expected class. */
	protected Intent started(Activity from, Class<? extends Activity> expected) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertTrue("expected " + expected.getSimpleName() + " started, got " + next,
				next != null && expected.getName().equals(next.getComponent().getClassName()));
		return next;
	}

	/** Waits for the toast that the app shows last. */
	protected void toast(String text) throws Exception {
		waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Lets the next tap that DateUtils.isFastDoubleClick guards through (it drops taps within 1 s). */
	protected static void calm() throws InterruptedException {
		// 1100 ms clears the 1 s window with a 100 ms margin.
		Thread.sleep(1100);
	}

	protected static void click(ListView list, int position) {
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/** Picks the named entry on each level of the ListDialog shown last (area pickers and the like). */
	protected static void pickInListDialog(String... names) {
		Dialog d = ShadowDialog.getLatestDialog();
		// At most three levels are supported, so passing more names overruns this array.
		int[] lists = { R.id.dialog_list_flipper_1, R.id.dialog_list_flipper_2, R.id.dialog_list_flipper_3 };
		for (int level = 0; level < names.length; level++) {
			ListView list = d.findViewById(lists[level]);
			int i = 0;
			// The loop has no bound: every name must match an entry on its level exactly.
			while (!((IListDialogModel) list.getAdapter().getItem(i)).getName().equals(names[level])) {
				i++;
			}
			click(list, i);
		}
		// The dialog closes only once the last level is picked, so names must reach it.
		assertFalse(d.isShowing());
	}
}
