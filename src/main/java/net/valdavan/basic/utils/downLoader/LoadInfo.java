/*
 * Fixed snapshot of one download's total size and completed amount; neither value can change after
 * construction.
 */
package net.valdavan.basic.utils.downLoader;

/**
 * 一个下载的进度：complete达到fileSize即下载完成
 */
public class LoadInfo {
	private int fileSize;
	private int complete;

	public LoadInfo(int fileSize, int complete, String urlstring) {
		this.fileSize = fileSize;
		this.complete = complete;
	}

	public int getFileSize() {
		return fileSize;
	}

	public int getComplete() {
		return complete;
	}
}
