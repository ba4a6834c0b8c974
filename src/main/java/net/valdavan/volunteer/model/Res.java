/*
 * Code and name item for list dialogs through IListDialogModel.
 */
package net.valdavan.volunteer.model;

import net.valdavan.basic.interfaces.IListDialogModel;

/**
 * 代码/名称字典项；check 为多选时的勾选状态
 */
public class Res implements IListDialogModel {
	private String id;
	private String name;
	/**
	 * Starts false; this is the only mutable selection state and is changed through setCheck.
	 */
	private boolean check;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean isCheck() {
		return check;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
