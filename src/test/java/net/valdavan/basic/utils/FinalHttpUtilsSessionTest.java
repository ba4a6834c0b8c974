/*
 * The server adds a JSESSIONID cookie scoped to /ctx only when the path ends in login.action, and
 * every reply echoes the Cookie header it received, or none. The test logs in with one
 * FinalHttpUtils, then checks that a new FinalHttpUtils and a FinalHttpRequest both send the
 * cookie. It then points the httpservice settings at the server, logs out through ManagerLogout,
 * and polls until a fresh client sends no cookie. clearCookie runs before and after each test, so
 * the statically reached cookie store carries nothing between tests.
 */
package net.valdavan.basic.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.net.InetSocketAddress;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicReference;

import net.lorrevio.core.network.http.FinalHttpRequest;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.valdavan.volunteer.util.ManagerLogout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/** 登录会话cookie在各FinalHttpUtils/FinalHttpRequest之间保持，退出后清除 */
@RunWith(RobolectricTestRunner.class)
public class FinalHttpUtilsSessionTest {

	private HttpServer server;
	private String host;

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws java.io.IOException {
				if (ex.getRequestURI().getPath().endsWith("/login.action")) {
					// Path=/ctx matches every URL built from host, which ends in /ctx/.
					ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=s1; Path=/ctx");
				}
				String cookie = ex.getRequestHeaders().getFirst("Cookie");
				byte[] body = (cookie == null ? "none" : cookie).getBytes("UTF-8");
				ex.sendResponseHeaders(200, body.length);
				ex.getResponseBody().write(body);
				ex.close();
			}
		});
		server.start();
		host = "http://127.0.0.1:" + server.getAddress().getPort() + "/ctx/";
		FinalHttpUtils.clearCookie();
	}

	@After
	public void stopServer() {
		server.stop(0);
		FinalHttpUtils.clearCookie();
	}

	@Test
	public void loginCookieIsSentByLaterClientsUntilLogout() throws Exception {
		AjaxParams login = new AjaxParams();
		login.put("j_username", "u");
		login.put("j_password", "p");
		// The login reply itself shows none, because the cookie is set by this response and not
		// sent with the request.
		assertEquals("none", post(new FinalHttpUtils(), host + "login.action", login));

		// A brand-new client sending the cookie shows that the cookie store is shared across
		// instances rather than held per object.
		assertEquals("JSESSIONID=s1", post(new FinalHttpUtils(), host + "me.action", null));
		assertEquals("JSESSIONID=s1", new FinalHttpRequest().getSync(host + "me.action", null));

		Properties props = PropertiesUtil.loadProperties(RuntimeEnvironment.getApplication(), "httpservice", "raw");
		// Routes the logout request to this server, at the path logout.action under host.
		props.setProperty("host", host);
		props.setProperty("method_volunteer_user_logout", "logout.action");
		new ManagerLogout(RuntimeEnvironment.getApplication()).logout();
		Object after = null;
		// Logout completes asynchronously. Each pass idles the main looper and asks again with a
		// synchronous request, until the server sees no cookie or 10 s pass.
		for (long end = System.currentTimeMillis() + 10000; !"none".equals(after) && System.currentTimeMillis() < end;) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
			after = new FinalHttpUtils().getSync(host + "me.action", null);
		}
		assertEquals("none", after);
	}

	/** 异步POST，等待主线程回调，返回响应内容 */
	private static Object post(FinalHttp http, String url, AjaxParams params) throws Exception {
		final AtomicReference<Object> result = new AtomicReference<Object>();
		http.post(url, params, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				result.set(t);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// A failure stores the Throwable, which ends the wait and makes the caller's
				// comparison show the error.
				result.set(t);
			}
		});
		for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		return result.get();
	}
}
