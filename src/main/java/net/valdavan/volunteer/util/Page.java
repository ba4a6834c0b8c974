/*
 * Keeps the page counters exactly as they were received. setResult is the only way to change
 * anything, so the rows can be replaced while the counts stay the same.
 */
package net.valdavan.volunteer.util;

import java.util.List;

/**
 * 服务器返回的分页格式（currentPage, totalPageCount, totalCount, result），由PageUtils转成Pagination
 */
public class Page {
	private int currentPage;
	private int totalPageCount;
	/**
	 * A long, while the page numbers are int.
	 */
	private long totalCount;
	private List<Object> result;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPageCount() {
		return totalPageCount;
	}

	public long getTotalCount() {
		return totalCount;
	}

	public List<Object> getResult() {
		return result;
	}

	public void setResult(List<Object> result) {
		this.result = result;
	}
}
