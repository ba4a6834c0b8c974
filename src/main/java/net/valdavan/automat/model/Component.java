/*
 * Model exposing only an id, which is read-only here.
 */
package net.valdavan.automat.model;

/**
 * 售货机的商品分类
 */
public class Component {
	private String id;

	public String getId() {
		return id;
	}
}
