/*
 * Holds a single title field with a getter and a setter.
 */
package net.valdavan.automat.model;

/**
 * 商品的一组字段（显示、标题、取值）
 */
public class ProductFields {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
