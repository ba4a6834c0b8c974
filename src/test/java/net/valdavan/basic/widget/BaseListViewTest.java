/*
 * Drives a BaseListView of 100 rows through its two callbacks, measured and laid out at 480 by 800
 * without a window. Reaching the end of the list asks for the next page until a page marked as
 * over is set. Pulling down at the top refreshes once, and the next pull works only after
 * isRefreshComplete. Counters record each callback.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.valdavan.basic.model.Pagination;

@RunWith(RobolectricTestRunner.class)
public class BaseListViewTest {

	private BaseListView list;
	private int ends;
	private int refreshes;

	@Before
	public void setUp() {
		list = new BaseListView(RuntimeEnvironment.getApplication());
		String[] rows = new String[100];
		java.util.Arrays.fill(rows, "row");
		list.setAdapter(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
		list.setOnEnd(l -> ends++);
		list.setOnRefreshListener(() -> refreshes++);
		layout();
	}

	private void layout() {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	private void scrollStops() {
		// Calls the scroll listener directly with the idle state, as if a fling had just ended.
		list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	@Test
	public void endOfListAsksForTheNextPageUntilTheLastPage() {
		scrollStops();
		assertEquals(0, ends);
		// Selecting the last row and laying out again brings it on screen, so the next stop counts
		// as reaching the end.
		list.setSelection(99);
		layout();
		scrollStops();
		assertEquals(1, ends);

		Pagination last = new Pagination(3);
		last.setSum(3);
		// After this page, reaching the end of the list no longer asks for more.
		list.isOverAndSetPage(last);
		scrollStops();
		assertEquals(1, ends);
		// A failed request (null page) keeps the page last received.
		list.isOverAndSetPage(null);
		assertSame(last, list.getPagination());
	}

	/**
	 * A down, a move 490 px lower and an up at the same x: the pull from the top that the refresh
	 * test relies on.
	 */
	private void pull(float fromY, float toY) {
		long t = SystemClock.uptimeMillis();
		list.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
		list.onTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 100, toY, 0));
	}

	@Test
	public void pullingDownAtTheTopRefreshesOnceUntilComplete() {
		pull(10, 500);
		assertEquals(1, refreshes);
		// A second pull while the first refresh is pending does not call the listener again.
		pull(10, 500);
		assertEquals(1, refreshes);
		list.isRefreshComplete();
		pull(10, 500);
		assertEquals(2, refreshes);
	}
}
