/*
 * Advertisement model whose main content list is filled through a single setter.
 */
package net.valdavan.automat.model;

import java.util.List;

/**
 * 广告；mainContents 由调用方逐条解析后设置
 */
public class Advertise {
	private List<AdvMainContent> mainContents;

	public void setMainContents(List<AdvMainContent> mainContents) {
		this.mainContents = mainContents;
	}
}
