/*
 * Checks that HttpActivity.refresh sends its request again with the method of the latest doGet or
 * doPost. A local HttpServer answers every path with the request method as the body, and
 * MethodPage collects each successful reply. The test waits after each call so that replies line
 * up with calls: GET, refresh, POST, refresh should give GET, GET, POST, POST.
 */
package net.lorrevio.activity.network;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class HttpActivityTest {

	/** A page whose server answers each request with its method. */
	public static class MethodPage extends HttpActivity {
		/**
		 * Static because Robolectric creates the activity itself. startServer sets it before any
		 * page is built, and getUrl reads it on each request.
		 */
		static String url;
		final List<Object> replies = new ArrayList<Object>();

		@Override
		protected void onHttpSuccess(Object t) {
			replies.add(t);
		}

		@Override
		protected String getUrl() {
			return url;
		}

		@Override
		protected int getLayoutResID() {
			return 0;
		}
	}

	private HttpServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port, which the URL below reads back from the bound
		// address.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			byte[] body = ex.getRequestMethod().getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
		MethodPage.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/list.action";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	/**
	 * Idles the main looper every 10 ms until n replies have arrived, so callbacks posted there
	 * can run. After 10 s it returns quietly, and the final assertion reports the shortfall.
	 */
	private static void replies(MethodPage page, int n) throws Exception {
		for (long end = System.currentTimeMillis() + 10000; page.replies.size() < n && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void refreshRepeatsTheLastRequestMethod() throws Exception {
		MethodPage page = Robolectric.buildActivity(MethodPage.class).create().get();
		page.doGet();
		replies(page, 1);
		page.refresh();
		replies(page, 2);
		page.doPost();
		replies(page, 3);
		page.refresh();
		replies(page, 4);
		assertEquals(Arrays.asList("GET", "GET", "POST", "POST"), page.replies);
	}
}
