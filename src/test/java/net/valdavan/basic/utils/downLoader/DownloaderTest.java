/*
 * Checks that Downloader reports failures to its handler as messages whose what is 2. The handler
 * is bound to the main looper, so it records codes only while waitForFailures idles that looper.
 * One test saves into a folder that does not exist. The other resumes from block records saved in
 * FinalDb plus a temp file, for a URL the server no longer serves, and checks that the file size
 * survives a pause and restart.
 */
package net.valdavan.basic.utils.downLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DownloaderTest {

	private HttpServer server;
	private String url;
	private final List<Integer> messages = new ArrayList<Integer>();
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			messages.add(msg.what);
		}
	};

	@Before
	public void serveAFile() throws Exception {
		ReflectionHelpers.setStaticField(FinalDb.class, "instance", null); // 本测试的应用的数据库
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/f.bin", exchange -> {
			// Serves exactly 10000 zero bytes with a matching Content-Length.
			exchange.sendResponseHeaders(200, 10000);
			OutputStream out = exchange.getResponseBody();
			out.write(new byte[10000]);
			out.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/f.bin";
	}

	@After
	public void stopServer() {
		server.stop(0);
	}

	@Test
	public void failureWhilePreparingADownloadIsReported() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		// 目标文件夹不存在，临时文件建不起来
		new Downloader(url, new File(app.getFilesDir(), "none/f.bin").getPath(), -1, app, handler).startDownLoad();
		waitForFailures(1);
	}

	@Test
	public void resumedDownloadKeepsTheFileSize() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		String local = new File(app.getFilesDir(), "f.bin").getPath();
		url = url.replace("f.bin", "gone.bin"); // 文件已不在服务器上：续传的各块只报错，不改进度
		// 以前分 4096 字节下载到一半的记录和临时文件
		FinalDb db = FinalDb.create(app, false);
		// The three records span byte 0 through 9999 without a gap: 10000 bytes, the size f.bin
		// has.
		db.save(new DownloadInfo(0, 4095, 4096, url));
		db.save(new DownloadInfo(4096, 8191, 100, url));
		db.save(new DownloadInfo(8192, 9999, 0, url));
		new File(local + ".temp").createNewFile();
		Downloader d = new Downloader(url, local, 4096, app, handler);
		d.startDownLoad();
		// No handler matches gone.bin, so the expected 10000 equals the span of the saved records,
		// not a length reported by the server.
		assertEquals(10000, d.getDownloaderInfors().getFileSize());
		// Pausing and starting again must not change the size taken from the records.
		d.pause();
		d.startDownLoad();
		assertEquals(10000, d.getDownloaderInfors().getFileSize());
		waitForFailures(6);
	}

	/**
	 * Counts the code-2 messages on each pass, and fails with a message once 15 s pass without
	 * enough of them.
	 */
	private void waitForFailures(int count) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (messages.stream().filter(w -> w == 2).count() < count) {
			assertTrue("no failure message", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
