/*
 * Checks that BaseNotifier.notifyUri posts a notification both for a mail URI and for a null URI.
 * The shadow NotificationManager must then hold two notifications, so the second call neither
 * failed nor replaced the first.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseNotifierTest {

	@Test
	public void notificationWithoutAnOpenableUriIsStillShown() {
		Context app = RuntimeEnvironment.getApplication();
		BaseNotifier notifier = new BaseNotifier(app);
		notifier.notifyUri(android.R.drawable.ic_input_get, "来自", "邮件", "mailto:vol1@example.com");
		notifier.notifyUri(android.R.drawable.ic_input_get, "来自", "消息", null);
		assertEquals(2, shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().size());
	}
}
