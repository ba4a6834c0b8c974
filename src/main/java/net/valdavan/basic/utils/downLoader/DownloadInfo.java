/*
 * One chunk of a multi-part download as stored by FinalDb: its URL, its start and end positions,
 * and how much of it has completed.
 */
package net.valdavan.basic.utils.downLoader;

/**
 * 一个下载线程负责的分块（FinalDb保存，id由数据库生成）
 */
public class DownloadInfo {
	private int id;
	private int startPos;
	private int endPos;
	private int compeleteSize;
	private String url;

	/**
	 * Needed so FinalDb can build objects from the rows it reads back.
	 */
	public DownloadInfo() {
	}

	/**
	 * id stays 0 here until the row is saved.
	 */
	public DownloadInfo(int startPos, int endPos, int compeleteSize, String url) {
		this.startPos = startPos;
		this.endPos = endPos;
		this.compeleteSize = compeleteSize;
		this.url = url;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getStartPos() {
		return startPos;
	}

	public void setStartPos(int startPos) {
		this.startPos = startPos;
	}

	public int getEndPos() {
		return endPos;
	}

	public void setEndPos(int endPos) {
		this.endPos = endPos;
	}

	public int getCompeleteSize() {
		return compeleteSize;
	}

	public void setCompeleteSize(int compeleteSize) {
		this.compeleteSize = compeleteSize;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
