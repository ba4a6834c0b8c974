/*
 * Checks that a network video given to BaseVideoView.init is handed to the player as its whole
 * URI. After onStart, the shadow's recorded video URI must equal the full string, with scheme,
 * host, port and path included.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseVideoViewTest {

	@Test
	public void networkVideoIsPlayedByItsWholeUri() {
		BaseVideoView v = new BaseVideoView(RuntimeEnvironment.getApplication());
		List<Uri> list = new ArrayList<Uri>();
		list.add(Uri.parse("http://127.0.0.1:8765/zyz/video/1.mp4"));
		v.init(list, false);
		v.onStart();
		assertEquals("http://127.0.0.1:8765/zyz/video/1.mp4", shadowOf(v).getVideoURIString());
	}
}
