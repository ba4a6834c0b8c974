package net.valdavan.volunteer.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import net.valdavan.basic.model.Pagination;
import net.valdavan.volunteer.activity.team.widget.TeamNewsListAdapter;
import net.valdavan.volunteer.model.News;

@RunWith(RobolectricTestRunner.class)
public class PageUtilsTest {

	private static String page(int current, String... ids) {
		StringBuilder rows = new StringBuilder();
		for (String id : ids) {
			rows.append(rows.length() == 0 ? "" : ",").append("{\"newsid\":\"").append(id).append("\",\"title\":\"t").append(id).append("\"}");
		}
		return "{\"currentPage\":" + current + ",\"totalPageCount\":3,\"totalCount\":25,\"result\":[" + rows + "]}";
	}

	@Test
	public void listPageBecomesPaginationOfTypedRows() {
		Pagination p = PageUtils.JsonToPagination(page(2, "11", "12"), News.class);
		assertEquals(2, p.getPage());
		assertEquals(3, p.getSum());
		assertEquals(25, p.getTotal());
		assertEquals("t12", ((News) p.getRows().get(1)).getTitle());
	}

	@Test
	public void laterPagesAreAppendedToThePaginationAdapter() {
		TeamNewsListAdapter adapter = new TeamNewsListAdapter(RuntimeEnvironment.getApplication());
		adapter.setPagination(PageUtils.JsonToPagination(page(1, "1"), News.class));
		adapter.setPagination(PageUtils.JsonToPagination(page(2, "11", "12"), News.class));
		assertEquals(3, adapter.getCount());
		assertEquals("1", ((News) adapter.getItem(0)).getNewsid());
		assertEquals("12", ((News) adapter.getItem(2)).getNewsid());
	}
}
