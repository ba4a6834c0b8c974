/*
 * Comment model with snake_case fields; only project_id and remark have setters, while user_name
 * and editdate can only be read.
 */
package net.valdavan.volunteer.activity.widget;

/**
 * 需求（项目）的评论
 */
public class ProjectCommentInfo {
	private String project_id;
	private String remark;
	private String user_name;
	private String editdate;

	public String getProject_id() {
		return project_id;
	}

	public String getRemark() {
		return remark;
	}

	public String getUser_name() {
		return user_name;
	}

	public String getEditdate() {
		return editdate;
	}

	public void setProject_id(String project_id) {
		this.project_id = project_id;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}
}
