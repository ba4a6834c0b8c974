/*
 * Read-only evaluation model with getters only.
 */
package net.valdavan.volunteer.model;

/**
 * 活动评价；score1..score4 为 0-10 分（星数×2），scoreall 1 好 / 2 中 / 3 差
 */
public class ActComment {
	private String uuid;
	private String title;
	private String content;
	/**
	 * For example, four stars stores 8; the int fields read 0 when absent.
	 */
	private int score1;
	private int score2;
	private int score3;
	private int score4;
	private int scoreall;

	public String getUuid() {
		return uuid;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public int getScore1() {
		return score1;
	}

	public int getScore2() {
		return score2;
	}

	public int getScore3() {
		return score3;
	}

	public int getScore4() {
		return score4;
	}

	public int getScoreall() {
		return scoreall;
	}
}
