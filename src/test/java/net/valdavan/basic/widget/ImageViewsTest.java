/*
 * Checks an ImageViews built in code. Starting it before any adapter and letting one period pass
 * must not fail. With three items and the bar turned on, addRadios fills the second child with
 * three dots that each have a background. One period after start, the gallery in the first child
 * moves from item 0 to item 1.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ArrayAdapter;
import android.widget.Gallery;
import android.widget.LinearLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageViewsTest {

	@Test
	public void viewMadeInCodeShowsDotsAndPlaysOnceItHasItems() {
		ImageViews v = new ImageViews(RuntimeEnvironment.getApplication());
		v.start(); // 还没有图片
		// idleFor runs every main-looper task due within one period, the interval that getTime
		// reports.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(v.getTime()));
		v.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1,
				new String[] { "a", "b", "c" }));
		v.setShowBar(true);
		v.addRadios();
		LinearLayout bar = (LinearLayout) v.getChildAt(1);
		assertEquals(3, bar.getChildCount());
		assertNotNull(bar.getChildAt(0).getBackground());

		v.start();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(v.getTime()));
		assertEquals(1, ((Gallery) v.getChildAt(0)).getSelectedItemPosition());
	}
}
