/*
 * Holds one page of list data as sent by the server, plus the page number used for a request. rows
 * starts as an empty list, so getRows is non-null unless setRows(null) is called.
 */
package net.valdavan.basic.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 分页数据：字段名与服务器的JSON键相同（page, rp, sum, total, rows）
 */
@SuppressWarnings("rawtypes")
public class Pagination {
	/** 当前页，从1开始 */
	private int page;
	/** 每页条数 */
	private int rp;
	/** 总页数 */
	private int sum;
	/** 总条数 */
	private int total;
	/**
	 * Raw List: its element type is whatever the code that fills it puts in.
	 */
	private List rows = new ArrayList();

	public Pagination() {
	}

	/**
	 * Used to ask for a given page; the other counts stay 0 until a response fills them.
	 */
	public Pagination(int page) {
		this.page = page;
	}

	public int getPage() {
		return page;
	}

	public void setPage(int page) {
		this.page = page;
	}

	public int getRp() {
		return rp;
	}

	public void setRp(int rp) {
		this.rp = rp;
	}

	public int getSum() {
		return sum;
	}

	public void setSum(int sum) {
		this.sum = sum;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public List getRows() {
		return rows;
	}

	public void setRows(List rows) {
		this.rows = rows;
	}
}
