/*
 * Defines the fixed code values the app uses for organization types, department types, activity,
 * sign-up, class, charge, lottery and SMS states, sex, terms and weekdays. Most are short numeric
 * strings, and a few organization ids are Long. The static block fills one LinkedHashMap per group
 * that maps codes to Chinese display labels. Insertion order is the order in which a caller
 * iterating the map will list the labels. The getters return either a constant or the live shared
 * map, so every caller reads the same map instance.
 */
package net.valdavan.volunteer.util;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 基础数据
 */
public class BaseDatas {

	/**
	 * The private constructor stops outside code from creating instances, so the class is used
	 * through its static members.
	 */
	private BaseDatas() {
	}

	// ------ 机构类型Id : ------

	public static final Long ORGTYPE_ORGAN = 999L;
	// 机构下属部门
	public static final Long ORGTYPE_ORGAN_BRANCH = 99L;
	/**
	 * This holds the same value, 99L, as ORGTYPE_ORGAN_BRANCH, but it is a separate field, so
	 * changing one does not change the other.
	 */
	public static final Long ORGROLE_ID = 99L;

	// ------ 机构类型：------
	// 宫
	public static final String ORGTYPE_PALACE = "1";
	// 部门
	public static final String ORGTYPE_DEPT = "2";
	// 机构
	public static final String ORGTYPE_ORG = "3";

	// ------ 部门类型：------
	// job type: 商业服务业人员
	public static final String DEPTTYPE_BUS = "1";
	// job type: 专业技术人员
	public static final String DEPTTYPE_UNC = "2";
	// job type:其他
	public static final String DEPTTYPE_OTHER = "3";

	// ------ 活动状态：------
	public static final String ACTIVITY_NEW = "0";
	/**
	 * Activity codes run from "0" to "5" and then jump to "9" for the break state. Looking up any
	 * other code in activityStatus returns null.
	 */
	public static final String ACTIVITY_MINISTER_AUDIT = "1";
	public static final String ACTIVITY_CHAIRMAN_AUDIT = "2";
	public static final String ACTIVITY_WAIT_PUBLISH = "3";
	public static final String ACTIVITY_ALREADY_PUBLISH = "4";
	public static final String ACTIVITY_END = "5";
	public static final String ACTIVITY_BREAK = "9";

	// ------ 报名状态：------
	public static final String APPLY_RESERVE = "0";
	/**
	 * These sign-up codes "0" to "6" are the same keys used in applyStatus.
	 */
	public static final String APPLY_PAYABLE = "1";
	public static final String APPLY_TMPPAY = "2";
	public static final String APPLY_PAYED = "3";
	public static final String APPLY_REFUND = "4";
	public static final String APPLY_INVALID = "5";
	public static final String APPLY_UNDO = "6";

	// ------ 报名类型：------
	public static final String APPLY_TYPE_DEAN = "0";
	/**
	 * Sign-up type codes have no label map; they are exposed only through their getters.
	 */
	public static final String APPLY_TYPE_NET = "1";
	public static final String APPLY_TYPE_SMS = "2";

	// ------ 班级发布状态：------
	public static final String CDS_UNPUBLISHED = "0";
	/**
	 * These codes are the keys of classDistStatus.
	 */
	public static final String CDS_PUBLISHED = "1";
	public static final String CDS_RANDOMED = "2";
	public static final String CDS_CLOSED = "3";

	// ------ 缴费状态：------
	public static final String CHARGE_STATUS_CHARGED = "1";
	/**
	 * Charge codes start at "1", so chargeStatus.get("0") returns null.
	 */
	public static final String CHARGE_STATUS_REFUNDED = "2";
	public static final String CHARGE_STATUS_CANCELLED = "3";

	// ------ 班级状态：------
	public static final String CS_DRAFT = "0";
	/**
	 * These codes are the keys of classStatus.
	 */
	public static final String CS_PENDING = "1";
	public static final String CS_PASSED = "2";
	public static final String CS_REJECTED = "3";
	public static final String CS_REVOKED = "4";

	// ------ 摇号状态：------
	public static final String RANDOM_NOTYET = "0";
	/**
	 * These codes are the keys of randomStatus.
	 */
	public static final String RANDOM_SUCCESS = "1";
	public static final String RANDOM_FAILURE = "2";

	// ------ 性别：------
	public static final String SEX_FEMALE = "0";
	/**
	 * SEX_MAN is "1" and SEX_FEMALE is "0". In the sex map "1" is inserted first, so male is
	 * listed before female.
	 */
	public static final String SEX_MAN = "1";

	// ------ 短信发送状态：------
	public static final String SMS_STATUS_NO_SEND = "0";
	/**
	 * These codes are the keys of smsStatus. "0" means not sent and "1" means waiting to be sent.
	 */
	public static final String SMS_STATUS_WAIT_SEND = "1";
	public static final String SMS_STATUS_SEND_SUCCESS = "2";
	public static final String SMS_STATUS_SEND_FAIL = "3";
	public static final String SMS_STATUS_SEND_UNUSUAL = "4";

	// ------ 短信类型：------
	public static final String SMS_TYPE_STUDENT = "1";
	/**
	 * SMS type codes start at "1", so smsType.get("0") returns null.
	 */
	public static final String SMS_TYPE_TEACHER = "2";
	public static final String SMS_TYPE_EMPLOYEE = "3";
	public static final String SMS_TYPE_RANDOMED = "4";

	// ------ 学期：------
	public static final String TERM_SPRING = "0";
	/**
	 * These codes are the keys of terms.
	 */
	public static final String TERM_SUMMER = "1";
	public static final String TERM_AUTUMN = "2";

	// ------ 星期：------
	public static final String WEEKDAY_SUN = "0";
	/**
	 * Sunday is "0" and Monday through Saturday are "1" to "6". weekDays inserts Sunday last, so
	 * iterating it gives Monday through Sunday.
	 */
	public static final String WEEKDAY_MON = "1";
	public static final String WEEKDAY_TUES = "2";
	public static final String WEEKDAY_WED = "3";
	public static final String WEEKDAY_THUR = "4";
	public static final String WEEKDAY_FRI = "5";
	public static final String WEEKDAY_SAT = "6";

	/**
	 * 性别
	 */
	public final static Map<String, String> sex = new LinkedHashMap<String, String>();
	/**
	 * 志愿活动状态--班级
	 */
	public final static Map<String, String> classStatus = new LinkedHashMap<String, String>();
	/**
	 * 志愿活动状态--班级发布
	 */
	public final static Map<String, String> classDistStatus = new LinkedHashMap<String, String>();
	/**
	 * 星期
	 */
	public final static Map<String, String> weekDays = new LinkedHashMap<String, String>();
	/**
	 * 学期
	 */
	public final static Map<String, String> terms = new LinkedHashMap<String, String>();

	/**
	 * 活动--收费状态
	 */
	public final static Map<String, String> chargeStatus = new LinkedHashMap<String, String>();
	/**
	 * 报名状态
	 */
	public final static Map<String, String> applyStatus = new LinkedHashMap<String, String>();
	/**
	 * 摇号状态
	 */
	public final static Map<String, String> randomStatus = new LinkedHashMap<String, String>();
	/**
	 * 志愿活动状态
	 */
	public final static Map<String, String> activityStatus = new LinkedHashMap<String, String>();

	/**
	 * 短信类型
	 */
	public final static Map<String, String> smsType = new LinkedHashMap<String, String>();

	/**
	 * 短信发送状态
	 */
	public final static Map<String, String> smsStatus = new LinkedHashMap<String, String>();

	static {
		// 获取性别
		sex.put("1", "男");
		// Each map key is a string literal equal to the matching constant, not a reference to it.
		// If a constant changes without its key, the label lookup for that code returns null.
		sex.put("0", "女");

		// 获取班级的班级活动状态
		classStatus.put("0", "草     稿");
		// The draft label used above contains several internal spaces, while the activity draft
		// label has one, so code that compares label text must match each exactly.
		classStatus.put("1", "待审核");
		classStatus.put("2", "已通过");
		classStatus.put("3", "已拒绝");
		classStatus.put("4", "已撤销");

		// 获取班级的班级活动发布状态
		classDistStatus.put("0", "未发布");
		classDistStatus.put("1", "已发布");
		classDistStatus.put("2", "已摇号");
		classDistStatus.put("3", "已关闭");

		// 获取星期
		weekDays.put("1", "星期一");
		weekDays.put("2", "星期二");
		weekDays.put("3", "星期三");
		weekDays.put("4", "星期四");
		weekDays.put("5", "星期五");
		weekDays.put("6", "星期六");
		// Sunday is inserted last even though its key "0" is the smallest, which puts it at the
		// end of the weekday list.
		weekDays.put("0", "星期天");

		// 获取学期
		terms.put("0", "春季");
		terms.put("1", "暑期");
		terms.put("2", "秋季");

		// 获取缴费状态
		chargeStatus.put("1", "已缴费");
		chargeStatus.put("2", "已退费");
		chargeStatus.put("3", "已作废");

		// 获取报名状态
		applyStatus.put("0", "预约中");
		applyStatus.put("1", "可缴费");
		applyStatus.put("2", "已代缴");
		applyStatus.put("3", "已缴费");
		applyStatus.put("4", "已退费");
		applyStatus.put("5", "已失效");
		applyStatus.put("6", "已撤销");

		// 获取摇号状态
		randomStatus.put("0", "未摇号");
		randomStatus.put("1", "已摇中");
		randomStatus.put("2", "没摇中");

		// 获取活动状态
		activityStatus.put("0", "草 稿");
		// These keys follow the activity workflow order: draft, minister review, director review,
		// waiting to publish, published, ended. The break state "9" comes last.
		activityStatus.put("1", "待部长审核");
		activityStatus.put("2", "待主任审核");
		activityStatus.put("3", "待发布");
		activityStatus.put("4", "已发布");
		activityStatus.put("5", "已结束");
		activityStatus.put("9", "中止");

		// 获取短信类型
		smsType.put("1", "学员");
		smsType.put("2", "教师");
		smsType.put("3", "员工");
		smsType.put("4", "摇号");

		// 获取发送状态
		smsStatus.put("0", "未发");
		smsStatus.put("1", "待发");
		smsStatus.put("2", "发送成功");
		smsStatus.put("3", "发送失败");
		smsStatus.put("4", "发送异常");
	}

	/**
	 * The SMS status getters return the constants unchanged, for callers that need a method rather
	 * than a field.
	 */
	public static String getSMS_STATUS_NO_SEND() {
		return SMS_STATUS_NO_SEND;
	}

	public static String getSMS_STATUS_WAIT_SEND() {
		return SMS_STATUS_WAIT_SEND;
	}

	public static String getSMS_STATUS_SEND_SUCCESS() {
		return SMS_STATUS_SEND_SUCCESS;
	}

	public static String getSMS_STATUS_SEND_FAIL() {
		return SMS_STATUS_SEND_FAIL;
	}

	public static String getSMS_STATUS_SEND_UNUSUAL() {
		return SMS_STATUS_SEND_UNUSUAL;
	}

	/**
	 * This returns the shared map itself. A put or remove by any caller changes the labels every
	 * other caller sees.
	 */
	public static Map<String, String> getSmsStatus() {
		return smsStatus;
	}

	/**
	 * Returns the sign-up type code "0". The other two types are "1" and "2".
	 */
	public static String getAPPLY_TYPE_DEAN() {
		return APPLY_TYPE_DEAN;
	}

	public static String getAPPLY_TYPE_NET() {
		return APPLY_TYPE_NET;
	}

	public static String getAPPLY_TYPE_SMS() {
		return APPLY_TYPE_SMS;
	}

	public static String getSMS_TYPE_STUDENT() {
		return SMS_TYPE_STUDENT;
	}

	public static String getSMS_TYPE_TEACHER() {
		return SMS_TYPE_TEACHER;
	}

	public static String getSMS_TYPE_EMPLOYEE() {
		return SMS_TYPE_EMPLOYEE;
	}

	public static String getSMS_TYPE_RANDOMED() {
		return SMS_TYPE_RANDOMED;
	}

	/**
	 * This returns the shared map itself, with the same sharing effect as getSmsStatus.
	 */
	public static Map<String, String> getSmsType() {
		return smsType;
	}

	public static String getACTIVITY_NEW() {
		return ACTIVITY_NEW;
	}

	public static String getACTIVITY_MINISTER_AUDIT() {
		return ACTIVITY_MINISTER_AUDIT;
	}

	public static String getACTIVITY_CHAIRMAN_AUDIT() {
		return ACTIVITY_CHAIRMAN_AUDIT;
	}

	public static String getACTIVITY_WAIT_PUBLISH() {
		return ACTIVITY_WAIT_PUBLISH;
	}

	public static String getACTIVITY_ALREADY_PUBLISH() {
		return ACTIVITY_ALREADY_PUBLISH;
	}

	public static String getACTIVITY_END() {
		return ACTIVITY_END;
	}

	public static String getACTIVITY_BREAK() {
		return ACTIVITY_BREAK;
	}

	/**
	 * This returns the shared map itself, not a copy.
	 */
	public static Map<String, String> getActivityStatus() {
		return activityStatus;
	}

	/**
	 * getSex and the five getters after it are instance methods. With the constructor private,
	 * outside code reaches these maps through the public static fields instead.
	 */
	public Map<String, String> getSex() {
		return sex;
	}

	public Map<String, String> getClassStatus() {
		return classStatus;
	}

	public Map<String, String> getClassDistStatus() {
		return classDistStatus;
	}

	public Map<String, String> getWeekDays() {
		return weekDays;
	}

	public Map<String, String> getTerms() {
		return terms;
	}

	public Map<String, String> getChargeStatus() {
		return chargeStatus;
	}

	/**
	 * getApplyStatus and getRandomStatus are static, unlike the six map getters just above, so
	 * they can be called without an instance.
	 */
	public static Map<String, String> getApplyStatus() {
		return applyStatus;
	}

	public static Map<String, String> getRandomStatus() {
		return randomStatus;
	}

	/**
	 * Returns "1". Note that the sex getters list man before female here, while the constants
	 * declare female first.
	 */
	public static String getSEX_MAN() {
		return SEX_MAN;
	}

	public static String getSEX_FEMALE() {
		return SEX_FEMALE;
	}

	/**
	 * The class state getters return codes "0" to "4", the keys of classStatus.
	 */
	public static String getCS_DRAFT() {
		return CS_DRAFT;
	}

	public static String getCS_PENDING() {
		return CS_PENDING;
	}

	public static String getCS_PASSED() {
		return CS_PASSED;
	}

	public static String getCS_REJECTED() {
		return CS_REJECTED;
	}

	public static String getCS_REVOKED() {
		return CS_REVOKED;
	}

	/**
	 * 班级的班级活动发布状态,【未发布】
	 * 
	 * @return
	 */
	public static String getCDS_UNPUBLISHED() {
		return CDS_UNPUBLISHED;
	}

	/**
	 * 班级的班级活动发布状态,【已发布】
	 * 
	 * @return
	 */
	public static String getCDS_PUBLISHED() {
		return CDS_PUBLISHED;
	}

	/**
	 * 班级的班级活动发布状态,【已摇号】
	 * 
	 * @return
	 */
	public static String getCDS_RANDOMED() {
		return CDS_RANDOMED;
	}

	/**
	 * 班级的班级活动发布状态,【已关闭】
	 * 
	 * @return
	 */
	public static String getCDS_CLOSED() {
		return CDS_CLOSED;
	}

	/**
	 * 获取星期
	 */
	public static String getWEEKDAY_MON() {
		return WEEKDAY_MON;
	}

	public static String getWEEKDAY_TUES() {
		return WEEKDAY_TUES;
	}

	public static String getWEEKDAY_WED() {
		return WEEKDAY_WED;
	}

	public static String getWEEKDAY_THUR() {
		return WEEKDAY_THUR;
	}

	public static String getWEEKDAY_FRI() {
		return WEEKDAY_FRI;
	}

	public static String getWEEKDAY_SAT() {
		return WEEKDAY_SAT;
	}

	public static String getWEEKDAY_SUN() {
		return WEEKDAY_SUN;
	}

	/**
	 * 获取学期
	 * 
	 * @return
	 */
	public static String getTERM_SPRING() {// 春季
		return TERM_SPRING;
	}

	public static String getTERM_SUMMER() {// 暑期
		return TERM_SUMMER;
	}

	public static String getTERM_AUTUMN() {// 秋季
		return TERM_AUTUMN;
	}

	/** 获取报名状态 */
	public static String getAPPLY_RESERVE() { // 预约中
		return APPLY_RESERVE;
	}

	public static String getAPPLY_PAYABLE() { // 可缴费
		return APPLY_PAYABLE;
	}

	public static String getAPPLY_TMPPAY() { // 已代缴
		return APPLY_TMPPAY;
	}

	public static String getAPPLY_PAYED() { // 已缴费
		return APPLY_PAYED;
	}

	public static String getAPPLY_REFUND() { // 已退费
		return APPLY_REFUND;
	}

	public static String getAPPLY_INVALID() { // 失效
		return APPLY_INVALID;
	}

	public static String getAPPLY_UNDO() { // 已撤销
		return APPLY_UNDO;
	}

	/**
	 * 摇号状态
	 */
	public static String getRANDOM_NOTYET() { // 未摇号
		return RANDOM_NOTYET;
	}

	public static String getRANDOM_SUCCESS() { // 摇中
		return RANDOM_SUCCESS;
	}

	public static String getRANDOM_FAILURE() { // 没摇中
		return RANDOM_FAILURE;
	}

	/**
	 * 缴费状态
	 */
	public static String getCHARGE_STATUS_CHARGED() { // 已缴费
		return CHARGE_STATUS_CHARGED;
	}

	public static String getCHARGE_STATUS_REFUNDED() { // 已退费
		return CHARGE_STATUS_REFUNDED;
	}

	public static String getCHARGE_STATUS_CANCELLED() { // 已作废
		return CHARGE_STATUS_CANCELLED;
	}

	/**
	 * 机构类型
	 * 
	 * @return
	 */
	public static String getORGTYPE_PALACE() {
		// These return the string type codes "1" to "3". They are separate from the Long ids
		// ORGTYPE_ORGAN and ORGTYPE_ORGAN_BRANCH, which have a different type and values.
		return ORGTYPE_PALACE;
	}

	public static String getORGTYPE_DEPT() {
		return ORGTYPE_DEPT;
	}

	public static String getORGTYPE_ORG() {
		return ORGTYPE_ORG;
	}

	/**
	 * 部门类型
	 * 
	 */
	public static String getDEPTTYPE_BUS() {// 商业服务业人员
		// Department type codes have no label map; callers get only the code.
		return DEPTTYPE_BUS;
	}

	public static String getDEPTTYPE_UNC() {// 专业技术人员
		return DEPTTYPE_UNC;
	}

	public static String getDEPTTYPE_OTHER() {// 其他
		return DEPTTYPE_OTHER;
	}
}
