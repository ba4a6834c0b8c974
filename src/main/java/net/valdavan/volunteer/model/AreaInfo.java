/*
 * Area model adapted to IListDialogModel: getId returns areaCode and getName returns areaName, and
 * both are filled only through the setters.
 */
package net.valdavan.volunteer.model;

import net.valdavan.basic.interfaces.IListDialogModel;

/**
 * 地区（编码与名称）
 */
public class AreaInfo implements IListDialogModel {
	private String areaCode;
	private String areaName;

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getId() {
		return areaCode;
	}

	public String getName() {
		return areaName;
	}
}
