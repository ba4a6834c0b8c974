/*
 * Mutable row model for a tree list. The id, the parent id and the has-parent and has-child flags
 * are fixed at construction, while the title, level, checked and expanded values can change.
 */
package net.valdavan.basic.widget;

/**
 * BaseListTreeView的一行（树节点）
 */
public class PDFOutlineElement {
	private String id;
	private String outlineTitle;
	private boolean mhasParent;
	private boolean mhasChild;
	private String parent;
	private int level;
	private boolean checked;
	/**
	 * This is not a constructor argument, so every element starts collapsed.
	 */
	private boolean expanded;

	/**
	 * level is stored as given; nothing here checks it against the parent.
	 */
	public PDFOutlineElement(String id, String outlineTitle, boolean mhasParent, boolean mhasChild, String parent,
			int level, boolean checked) {
		this.id = id;
		this.outlineTitle = outlineTitle;
		this.mhasParent = mhasParent;
		this.mhasChild = mhasChild;
		this.parent = parent;
		this.level = level;
		this.checked = checked;
	}

	public String getId() {
		return id;
	}

	public String getOutlineTitle() {
		return outlineTitle;
	}

	public void setOutlineTitle(String outlineTitle) {
		this.outlineTitle = outlineTitle;
	}

	public boolean isMhasParent() {
		return mhasParent;
	}

	public boolean isMhasChild() {
		return mhasChild;
	}

	public String getParent() {
		return parent;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}
