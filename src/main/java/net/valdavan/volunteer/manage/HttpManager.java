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
	public abstract void teamContent(Context context,String teamcode);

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
	 * @param actid 活动编码
	 * @param uuid 已有评论的编码（修改时）
	 * @param content 评论内容
	 * @param title 评论标题
	 * @param score1 分数1（score2、score3、score4 同）
	 * @param scoreall 总评
	 */
	public abstract void commentSave(Context context,String actid, String uuid, String content,
			String title, String score1, String score2, String score3, String score4, int scoreall);

	/**
	 * 评论列表
	 * @param actid 活动编码
	 */
	public abstract void commentInfo(Context context,String actid);

	/** 我的评分
	 * 
	 * @param actid 活动编码
	 */
	public abstract void commentAvg(Context context,String actid);

	/**
	 * 获取活动申请信息
	 * @param activityCode 活动编码
	 */
	public abstract void projectApply(Context context,String activityCode);
	
	/**
	 * 获取项目列表（需求项目）
	 * @param status 状态
	 * @param activitytype 项目类别（作 ptype 发送）
	 * @param areacode 服务地区（作 seraddress 发送）
	 * @param page 当前页
	 */
	public abstract void projectInfoFormList(Context context,String status, String activitytype, String areacode,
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
	 * @param status 状态
	 * @param activitytype 活动类型
	 * @param areacode 区域编码
	 * @param page 当前页
	 * @param flag 1:只看所属协会 0:不限
	 */
	public abstract void productList(Context context,String status, String activitytype, String areacode, int page,
			int flag);
	
	/**
	 * 获取服务产品申请信息
	 * @param teamcode 团队编码
	 */
	public abstract void teamApply(Context context,String teamcode);
	
	/**
	 * 获取服务产品详情
	 * @param activitycode 活动编码
	 */
	public abstract void productContent(Context context,String activitycode);
	
	/**
	 * 服务产品评分
	 * @param activitycode 活动编码
	 */
	public abstract void productAppraisalView(Context context,String activitycode);
	
	/**
	 * 项目评论
	 * @param project_id 项目编码
	 * @param remark 评论内容
	 */
	public abstract void AddComments(Context context,String project_id,
			String remark);
	
	/**
	 * 需求项目列表
	 * @param teamtype 团队类型
	 * @param areacode 区域编码
	 * @param teamname 团队名称
	 * @param page 当前页
	 */
	public abstract void teamList(Context context,String teamtype, String areacode, String teamname, int page);
}
