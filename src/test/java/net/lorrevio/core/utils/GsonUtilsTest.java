/*
 * Checks that JsonToPagination builds each element of the rows array as the given Row class, so
 * the second row casts to Row and reads b.
 */
package net.lorrevio.core.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.valdavan.basic.model.Pagination;

public class GsonUtilsTest {

	public static class Row {
		String name;
	}

	@Test
	public void rowsAreParsedAsTheRowClass() {
		Pagination p = GsonUtils.JsonToPagination("{\"page\":1,\"total\":2,\"rows\":[{\"name\":\"a\"},{\"name\":\"b\"}]}", Row.class);
		assertEquals("b", ((Row) p.getRows().get(1)).name);
	}
}
