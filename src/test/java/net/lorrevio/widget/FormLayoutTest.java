/*
 * Checks what FormLayout.submit sends. A local server stores the request body. The form has a
 * tagged EditText, a tagged checked CheckBox and an untagged EditText, and it must post only the
 * two tagged fields, in child order, with the box sent as its checked state.
 */
package net.lorrevio.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import java.net.InetSocketAddress;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

@RunWith(RobolectricTestRunner.class)
public class FormLayoutTest {

	private HttpServer server;
	/**
	 * Written on the server's handler thread and read by the test thread, hence an atomic
	 * reference; null means no request has arrived yet.
	 */
	private final AtomicReference<String> body = new AtomicReference<String>();

	@Before
	public void startServer() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The \A delimiter makes the scanner return the whole body as one token.
			body.set(new Scanner(ex.getRequestBody(), "UTF-8").useDelimiter("\\A").next());
			ex.sendResponseHeaders(200, 2);
			ex.getResponseBody().write("ok".getBytes("UTF-8"));
			ex.close();
		});
		server.start();
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void checkedStateIsSentAndUntaggedInputsAreSkipped() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		FormLayout form = new FormLayout(c);
		EditText name = new EditText(c);
		name.setTag("name");
		name.setText("Li");
		CheckBox agree = new CheckBox(c);
		agree.setTag("agree");
		agree.setChecked(true);
		form.addView(name);
		form.addView(agree);
		form.addView(new EditText(c)); // a field that is not submitted
		form.setAction("http://127.0.0.1:" + server.getAddress().getPort() + "/form.action");
		// The callbacks are empty because the test checks the request the server received, not the
		// reply.
		form.submit(new FormLayout.CallBack() {
			public void start() {
			}

			public void success(Object data) {
			}

			public void failed(Throwable t, String strMsg) {
			}
		});
		for (long end = System.currentTimeMillis() + 10000; body.get() == null && System.currentTimeMillis() < end;) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Each tagged child appears as tag=value, joined by &. The CheckBox is sent as true, and
		// the untagged field does not appear at all.
		assertEquals("name=Li&agree=true", body.get());
	}
}
