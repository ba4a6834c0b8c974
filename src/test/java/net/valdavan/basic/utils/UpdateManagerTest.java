/*
 * Starts UpdateManager in automatic mode with a download address that nothing answers. It checks
 * that the download dialog opened at once is closed by the time the download error toast appears.
 */
package net.valdavan.basic.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	@Test
	public void autoUpdateWhoseDownloadFailsClosesItsDialog() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		// 自动模式；下载地址连不上
		new UpdateManager(a, "有更新哦", a.getCacheDir().getPath() + "/", "zyz.zip", "zyz.apk",
				"http://127.0.0.1:1/zyz/apk/zyz.zip", true, false).checkUpdateInfo();
		// The latest dialog right after checkUpdateInfo is the one the download runs under.
		AlertDialog download = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(download.isShowing());
		long end = System.currentTimeMillis() + 15000;
		// Each pass idles the main looper so the failure can be posted. The assertion inside the
		// loop fails with a message once 15 s pass without the error toast.
		while (!"下载出错！".equals(ShadowToast.getTextOfLatestToast())) {
			assertTrue("no download error", System.currentTimeMillis() < end);
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertFalse(download.isShowing());
	}
}
