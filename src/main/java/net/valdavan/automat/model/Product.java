/*
 * Vending-machine product model: the ids and amount are set by callers, and the display fields are
 * built from server JSON through generateFields.
 */
package net.valdavan.automat.model;

import net.valdavan.basic.utils.BeanUtils;

import org.json.JSONObject;

/**
 * 售货机商品
 */
public class Product {
	private String id;
	private String componentId;
	private String dependId;
	private int amount;
	private ProductShows shows;

	/**
	 * 由服务器返回的 "fields" 生成显示字段；没有 "fields" 时为空字段
	 */
	public void generateFields(JSONObject fields) {
		// Either way shows becomes non-null, so getShows returns null only before the first call.
		shows = fields == null ? new ProductShows() : BeanUtils.transJsonToBean(fields, ProductShows.class);
	}

	public String getId() {
		return id;
	}

	public String getDependId() {
		return dependId;
	}

	public ProductShows getShows() {
		return shows;
	}

	public void setComponentId(String componentId) {
		this.componentId = componentId;
	}

	public void setDependId(String dependId) {
		this.dependId = dependId;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}
}
