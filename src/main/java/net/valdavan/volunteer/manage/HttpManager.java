package net.valdavan.volunteer.manage;

import android.content.Context;

import net.valdavan.basic.io.BaseHttpManager;

/**
 * Each request method returns void, so callers get no result back from the call itself.
 */
public interface HttpManager extends BaseHttpManager
{
	public abstract void login(Context context,String username, String password);

	/**
	 * The association code chooses which association's content is requested.
	 */
	public abstract void associationContent(Context context,String associationcode);

	public abstract void getPicture(Context context);
	/** 
	 * 学校团队简介
	 * @param context
	 */
	public abstract void teamContent(Context context,String associationcode);

	/**
	 * Unlike the paged calls below, this takes no page or filter arguments.
	 */
	public abstract void getTeamAndInstituteNews(Context context);

	/** 获得用户的消息
	 * 
	 * @param page 需要获得的页
	 */
	public abstract void getVolunteerMessages(Context context,int page);

	/** 活动大厅
	 * 
	 * @param page 实际页数
	 */
	public abstract void communicationList(Context context,int page);

	/**
	 * 提交评论
	 * @param objCode 评论对象资源编码（活动编码或服务编码）
	 * @param status 1:活动 2:服务
	 * @param volunteerCode 志愿者资源编码
	 * @param name 姓名
	 * @param mobile 电话
	 * @param email 邮箱
	 * @param message 评论内容
	 * @param score 分数
	 */
	public abstract void commentSave(Context context,String objCode, String status, String volunteerCode,
			String name, String mobile, String email, String message, String extra, int score);

	/**
	 * 评论列表
	 * @param objCode 评论对象资源编码（活动编码或服务编码）
	 */
	public abstract void commentInfo(Context context,String objCode);

	/** 我的评分
	 * 
	 * @param commentUser 评论用户
	 */
	public abstract void commentAvg(Context context,String commentUser);

	/**
	 * 获取活动申请信息
	 * @param activityCode 活动编码
	 */
	public abstract void projectApply(Context context,String activityCode);
	
	/**
	 * 获取项目列表（需求项目）
	 * @param keyword 关键字
	 * @param category 社会服务的分类型（多个用逗号间隔）
	 * @param status 状态（多个用逗号间隔）
	 * @param page 当前页
	 */
	public abstract void projectInfoFormList(Context context,String keyword, String category, String status,
			int page);
	
	/**
	 * 获取项目详情（需求项目）
	 * @param activityCode 项目编码
	 */
	public abstract void projectInfoForm(Context context,String activityCode);
	
	/**
	 * 获取项目申请信息
	 * @param activityCode 项目编码
	 */
	public abstract void getneedprojectApply(Context context,String activityCode);
	
	/**
	 * 获取服务产品列表
	 * @param userCode 发布用户编码
	 * @param keyword 关键字
	 * @param category 项目的分类型（多个用逗号间隔）
	 * @param pageIndex 当前页
	 * @param pageSize 页面列表数
	 */
	public abstract void productList(Context context,String userCode, String keyword, String category, int pageIndex,
			int pageSize);
	
	/**
	 * 获取服务产品申请信息
	 * @param productCode 产品编码
	 */
	public abstract void teamApply(Context context,String productCode);
	
	/**
	 * 获取服务产品详情
	 * @param productCode 产品编码
	 */
	public abstract void productContent(Context context,String productCode);
	
	/**
	 * 服务产品评分
	 * @param productCode 产品编码
	 */
	public abstract void productAppraisalView(Context context,String productCode);
	
	/**
	 * 项目评论
	 * @param activitycode 活动编码
	 * @param answer 问题回复
	 */
	public abstract void AddComments(Context context,String activitycode,
			String answer);
	
	/**
	 * 需求项目列表
	 * @param keyword 关键字
	 * @param category 项目的分类型（多个用逗号间隔）
	 * @param status 状态
	 * @param pageIndex 当前页
	 */
	public abstract void teamList(Context context,String keyword, String category, String status, int pageIndex);
}
