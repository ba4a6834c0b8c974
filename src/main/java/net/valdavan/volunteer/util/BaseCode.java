/*
 * Holds the string codes for organisation types, join modes, member, club, activity and message
 * states, sex, certificate types and unit categories. It also holds static LinkedHashMaps that
 * turn codes into Chinese display labels. The maps are filled once in a static block when the
 * class loads, and static getters return both the constants and the map objects. Many groups reuse
 * "0", "1" and "2", so a code has meaning only together with its own group's constant or map.
 */
package net.valdavan.volunteer.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseCode {
	//  组织信息 
	public static final String MAIN_GUILD="0";		//志愿者协会
	public static final String MAIN_CLUB="1";		//志愿者社团
	public static final String MAIN_MEMBER="2";		//志愿者
	
	
 	/**
 	 * Getter form of MAIN_GUILD; it always returns the same value as the constant, which is also
 	 * the mainMap key labelled 协会.
 	 */
 	public static String getMAIN_GUILD() {
 		 
		return MAIN_GUILD;
	}
 
	public static String getMAIN_CLUB() {
		return MAIN_CLUB;
	}

 
	public static String getMAIN_MEMBER() {
		return MAIN_MEMBER;
	}
 //  加入状态
	public static final String   JOIN_INVITE="0";
	public static final String   JOIN_APPLY="1";
	
	//  用户状态（在组织）
	public static final String  MEMBER_STATUS_N="0";		//未审批
	public static final String  MEMBER_STATUS_ACTIVE="1";	//活动
	public static final String  MEMBER_STATUS_NACTIVE="2";	//非活动（停用）
	
	/**
	 * Same codes as the MEMBER_STATUS group, but actmemberMap labels "0" as 未审批或未确认 and "2" as 停用,
	 * unlike memberMap.
	 */
	public static final String   ACT_MEMBER_STATUS_N="0";		//未审批或未确定
	public static final String   ACT_MEMBER_STATUS_ACTIVE="1";	//正式成员(确认的)
	public static final String   ACT_MEMBER_STATUS_NACTIVE="2";	//非活动（停用）
	
	//社团状态
	public static final String   CLUB_STATUS_N="0";		//未审批
	/**
	 * Club codes share values with the member group, and clubMap gives them the same three labels
	 * memberMap does.
	 */
	public static final String   CLUB_STATUS_ACTIVE="1";	//活动
	public static final String   CLUB_STATUS_NACTIVE="2";	//非活动（停用）
	
	//活动状态
	public static final String   ACT_STATUS_N="0";		//未审批
	/**
	 * Activity codes: actMap labels "1" as 进行中 and "2" as 已完结, where the member and club groups
	 * use 活动 and 非活动.
	 */
	public static final String   ACT_STATUS_ACTIVE="1";	//进行中
	public static final String   ACT_STATUS_NACTIVE="2";	//已完结
	
	//消息状态
	public static final String   MSG_STATUS_N="0";		//未读
	public static final String   MSG_STATUS_Y="1";	//已读
	
	//性别
	public static final String   SEX_FEMALE ="0";		//女
	public static final String   SEX_MAN="1";	//男
	
	//是否参加活动
	public static final String   CJHD_Y ="0";		//是 
	/**
	 * Here "0" means yes and "1" means no, the reverse of yesnoMap, where "0" is 否; check which
	 * map a field uses before swapping one for the other.
	 */
	public static final String   CJHD_N="1";	//否 
	 
  
	public   static final String XZ	="1";
	public   static final String XQ	="2";
	public   static final String JR	="3";
	public   static final String DY	="4";
	public   static final String YD	="5";
	public   static final String GQ	="6";
	public   static final String BO	="7";
	public   static final String CA	="8";
	public   static final String PE	="9";
	public   static final String TE	="10";
	public   static final String TO	="11";
	
	//证件类型
	public static final String	  ZJLX_SFZ="0";		//身份证
	/**
	 * Each certificate code is a key of zjlxMap, which gives the full official label rather than
	 * these short ones.
	 */
	public static final String   ZJLX_GATXZ="1";	//港澳通行证
	public static final String   ZJLX_TWTXZ="2";	//台湾通行证
	public static final String   ZJLX_JGZ="3";		//军官证
	public static final String   ZJLX_WJZ="4";		//武警证
	public static final String   ZJLX_HZ="5";		//护照
	
	
	/**
	 * These yes/no pairs use the same "0"/"1" values as the yesnoMap keys, so a yesnoMap lookup
	 * gives 否 or 是 for any of them.
	 */
	public  static final String IS_PUBLIC_NO="0";		//事业单位否
	public  static final String IS_PUBLIC_YES="1";	//事业单位是
	 
	public  static final String IS_SCHOOL_NO="0";		//高校否
	public  static final String IS_SCHOOL_YES="1";		//高校是
	
	public  static final String IS_PROVINCIALENTERPRISES_NO="0";		//省属企业否
	public  static final String IS_PROVINCIALENTERPRISES_YES="1";		//省属企业是
	
	public  static final String IS_PROVINCIALORGAN_NO="0";		//省属机关否
	public  static final String IS_PROVINCIALORGAN_YES="1";		//省属机关是 
	
	
	//单位性质
	public static final String  xhlb_pt="";		//普通
	public static final String  xhlb_szjg="1";	//省直机关
	public static final String  xhlb_ssgx="2";	//省属高校
	public static final String  xhlb_ssqy="3";		//省属企业
	
	/**
	 * Getters may sit above the map fields because method placement has no effect on
	 * initialization; only static field initializers and the static block run top to bottom.
	 */
	public static Map<String, String> getyesnoMap() {
		return yesnoMap;
	}
	public static Map<String, String> getxhlbMap() {
		return xhlbMap;
	}
	public static Map<String, String> getActmemberMap() {
		return actmemberMap;
	}
	public static Map<String, String> getMemberMap() {
		return memberMap;
	}
	/**
	 * These map fields must stay above the static block: static initializers run in textual order,
	 * so a block placed earlier would call put on a null field and class loading would fail with
	 * ExceptionInInitializerError.
	 */
	public static final Map<String,String>  mainMap=new LinkedHashMap<String,String>(); 
	public static final Map<String,String>  joinMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  memberMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  actmemberMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  clubMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  actMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  msgMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  sexMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  cjhdMap=new LinkedHashMap<String,String>();
	
	public static final Map<String,String>  zjlxMap=new LinkedHashMap<String,String>();
	/**
	 * Keys are the strings "0" to "11" kept in insertion order, so iteration lists "9" then "10",
	 * whereas a sorted string map would place "10" right after "1".
	 */
	public static final Map<String,String>  pwdQuestion=new LinkedHashMap<String,String>();
	public static final Map<String,String>  yesnoMap=new LinkedHashMap<String,String>();
	public static final Map<String,String>  xhlbMap=new LinkedHashMap<String,String>();
	static{
		// yesnoMap uses literal keys rather than named constants.
		yesnoMap.put("0", "否");
		yesnoMap.put("1", "是");
		
		xhlbMap.put(xhlb_pt, "普通");
		xhlbMap.put(xhlb_szjg, "省直机关");
		xhlbMap.put(xhlb_ssgx, "省属高校");
		xhlbMap.put(xhlb_ssqy, "省属企业");
		
		// Insertion order here is the order any caller iterating the map sees.
		mainMap.put(MAIN_GUILD, "协会");
		mainMap.put(MAIN_CLUB, "社团");
		mainMap.put(MAIN_MEMBER,"志愿者");
		
		
		joinMap.put(JOIN_INVITE,"邀请加入");
		joinMap.put(JOIN_APPLY,"申请加入");
		
		memberMap.put(MEMBER_STATUS_N, "未审批");
		memberMap.put(MEMBER_STATUS_ACTIVE, "活动");
		memberMap.put(MEMBER_STATUS_NACTIVE, "非活动");
		
		actmemberMap.put(ACT_MEMBER_STATUS_N, "未审批或未确认");
		actmemberMap.put(ACT_MEMBER_STATUS_ACTIVE, "正式成员"); 
		actmemberMap.put(ACT_MEMBER_STATUS_NACTIVE, "停用"); 
		
		clubMap.put(CLUB_STATUS_N,"未审批");
		clubMap.put(CLUB_STATUS_ACTIVE,"活动");
		clubMap.put(CLUB_STATUS_NACTIVE,"非活动");
		
		actMap.put(ACT_STATUS_N,"未审批");
		actMap.put(ACT_STATUS_ACTIVE,"进行中");
		actMap.put(ACT_STATUS_NACTIVE,"已完结");
		   
		msgMap.put(MSG_STATUS_N,"未读");
		msgMap.put(MSG_STATUS_Y, "已读"); 
		
		sexMap.put(SEX_FEMALE, "女");
		sexMap.put(SEX_MAN, "男");
	 
		
		// cjhdMap puts "0" (CJHD_Y) first with 是, so iterating it yields yes before no.
		cjhdMap.put(CJHD_Y, "是");
		cjhdMap.put(CJHD_N, "否"); 
		 
		zjlxMap.put(ZJLX_SFZ, "中国居民身份证");
		zjlxMap.put(ZJLX_GATXZ, "港、澳居民来往内地通行证");
		zjlxMap.put(ZJLX_TWTXZ, "台湾同胞来往大陆通行证");
		zjlxMap.put(ZJLX_JGZ, "中国人民解放军军官（士兵）证"); 
		zjlxMap.put(ZJLX_WJZ, "中国人民武装警察部队警官（士兵）证");
		zjlxMap.put(ZJLX_HZ, "护照");
		
		
		pwdQuestion.put("0","您最难忘的事情是?");
		pwdQuestion.put("1","您最想做的事情是?");
		pwdQuestion.put("2","您最想去的地方是?");
		pwdQuestion.put("3","您最喜欢的节日是?");
		pwdQuestion.put("4","您最喜欢的电影是?");
		pwdQuestion.put("5","您最喜欢的运动是?");
		pwdQuestion.put("6","您最喜欢的一首歌是?");
		pwdQuestion.put("7","您最爱读的书是?");
		pwdQuestion.put("8","您最爱吃的菜是?");
		pwdQuestion.put("9","您最尊重的人是?");
		pwdQuestion.put("10","您初中的语文老师是?");
		pwdQuestion.put("11","您的家乡是?");
		 
		 
	}
	/**
	 * Getters hand back the shared map itself, not a copy; final only fixes the reference, so a
	 * put or remove by any caller changes the labels for every later user.
	 */
	public static Map<String, String> getmainMap() {
		return mainMap;
	}
	public static Map<String, String> getjoinMap() {
		return joinMap;
	}
	
	/**
	 * Returns the same object as getMemberMap; both names stay usable.
	 */
	public static Map<String, String> getmemberMap() {
		return memberMap;
	}
	public static Map<String, String> getclubMap() {
		return clubMap;
	}
	public static Map<String, String> getactMap() {
		return actMap;
	}
	 
	public static Map<String, String> getmsgMap() {
		return msgMap;
	}
	public static Map<String, String> getsexMap() {
		return sexMap;
	}
	public static Map<String, String> getcjhdMap() {
		return cjhdMap;
	}
	 
	public static Map<String, String> getzjlxMap() {
		return zjlxMap;
	}
	public static Map<String, String> getPwdQuestion() {
		return pwdQuestion;
	}
	/**
	 * Same map as getzjlxMap, under a second name.
	 */
	public static Map<String, String> getZjlxMap() {
		return zjlxMap;
	}
	/**
	 * These getters return the certificate codes used as zjlxMap keys.
	 */
	public static String getZJLX_SFZ() {
		return ZJLX_SFZ;
	}
	public static String getZJLX_GATXZ() {
		return ZJLX_GATXZ;
	}
	public static String getZJLX_TWTXZ() {
		return ZJLX_TWTXZ;
	}
	public static String getZJLX_JGZ() {
		return ZJLX_JGZ;
	}
	public static String getZJLX_WJZ() {
		return ZJLX_WJZ;
	}
	public static String getZJLX_HZ() {
		return ZJLX_HZ;
	}
	 
	 
	/**
	 * Each constant getter returns its field unchanged.
	 */
	public static String getJOIN_INVITE() {
		return JOIN_INVITE;
	}
	public static String getJOIN_APPLY() {
		return JOIN_APPLY;
	}
	public static String getMEMBER_STATUS_N() {
		return MEMBER_STATUS_N;
	}
	public static String getMEMBER_STATUS_ACTIVE() {
		return MEMBER_STATUS_ACTIVE;
	}
	public static String getMEMBER_STATUS_NACTIVE() {
		return MEMBER_STATUS_NACTIVE;
	}
	public static String getCLUB_STATUS_N() {
		return CLUB_STATUS_N;
	}
	public static String getCLUB_STATUS_ACTIVE() {
		return CLUB_STATUS_ACTIVE;
	}
	public static String getCLUB_STATUS_NACTIVE() {
		return CLUB_STATUS_NACTIVE;
	}
	public static String getACT_STATUS_N() {
		return ACT_STATUS_N;
	}
	public static String getACT_STATUS_ACTIVE() {
		return ACT_STATUS_ACTIVE;
	}
	public static String getACT_STATUS_NACTIVE() {
		return ACT_STATUS_NACTIVE;
	}
	public static String getMSG_STATUS_N() {
		return MSG_STATUS_N;
	}
	public static String getMSG_STATUS_Y() {
		return MSG_STATUS_Y;
	}
	public static String getSEX_FEMALE() {
		return SEX_FEMALE;
	}
	public static String getSEX_MAN() {
		return SEX_MAN;
	}
	public static String getCJHD_Y() {
		return CJHD_Y;
	}
	public static String getCJHD_N() {
		return CJHD_N;
	}
	
	
	public static String getACT_MEMBER_STATUS_N() {
		return ACT_MEMBER_STATUS_N;
	}
	public static String getACT_MEMBER_STATUS_ACTIVE() {
		return ACT_MEMBER_STATUS_ACTIVE;
	}
	public static String getACT_MEMBER_STATUS_NACTIVE() {
		return ACT_MEMBER_STATUS_NACTIVE;
	}
	/**
	 * The IS_ getters give the "0"/"1" codes for each yes/no flag.
	 */
	public static String getIS_PUBLIC_NO() {
		return IS_PUBLIC_NO;
	}
	public static String getIS_PUBLIC_YES() {
		return IS_PUBLIC_YES;
	}
	public static String getIS_SCHOOL_NO() {
		return IS_SCHOOL_NO;
	}
	public static String getIS_SCHOOL_YES() {
		return IS_SCHOOL_YES;
	}
	public static String getIS_PROVINCIALENTERPRISES_NO() {
		return IS_PROVINCIALENTERPRISES_NO;
	}
	public static String getIS_PROVINCIALENTERPRISES_YES() {
		return IS_PROVINCIALENTERPRISES_YES;
	}
	public static String getIS_PROVINCIALORGAN_NO() {
		return IS_PROVINCIALORGAN_NO;
	}
	public static String getIS_PROVINCIALORGAN_YES() {
		return IS_PROVINCIALORGAN_YES;
	}
	
}
