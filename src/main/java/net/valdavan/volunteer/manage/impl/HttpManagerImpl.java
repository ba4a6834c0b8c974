/*
 * Runs the app's server requests: each method looks up the host and an endpoint path in the
 * "httpservice" properties, posts form parameters through a new FinalHttpUtils, and parses the
 * reply in an anonymous callback. Parsed results go to the httpcallback field through setObj for
 * single objects, maps, arrays, lists or marker constants, or through setPage for paged lists
 * built by PageUtils.JsonToPagination. Replies arrive asynchronously, and httpcallback is read
 * when the reply is handled, not when the request is made. So whichever listener is set on the
 * manager at that moment receives the result. Login also writes the shared Global.userInfo and
 * Global.loginStatics.
 */
package net.valdavan.volunteer.manage.impl;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.valdavan.basic.io.impl.BaseHttpManagerImpl;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.JsonUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.activity.Home4Activity;
import net.valdavan.volunteer.activity.VolunteerHdViewActivity;
import net.valdavan.volunteer.activity.widget.ProjectCommentInfo;
import net.valdavan.volunteer.activity.widget.ProjectInfoForm;
import net.valdavan.volunteer.activity.widget.ZyzjRollNews;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.ActComment;
import net.valdavan.volunteer.model.OrgInfo;
import net.valdavan.volunteer.model.LoginStatics;
import net.valdavan.volunteer.model.MessageReceive;
import net.valdavan.volunteer.model.News;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.model.UserInfo;
import net.valdavan.volunteer.model.VolunteersActivity;
import net.valdavan.volunteer.model.ZyzjDiscuss;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements HttpManager on top of BaseHttpManagerImpl. Every result is handed to httpcallback,
 * which this class does not declare, and only when httpcallback is non-null; otherwise the parsed
 * value is dropped.
 */
public class HttpManagerImpl extends BaseHttpManagerImpl implements
		HttpManager {



	@Override
	public void login(Context context, String username, String password) {
		// Properties are loaded again on every call rather than cached. A missing key gives null,
		// which the string concatenation turns into the text "null" in the URL.
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_login");
		AjaxParams params = new AjaxParams();
		// The credentials go as the form fields j_username and j_password.
		params.put("j_username", username);
		params.put("j_password", password);
		FinalHttpUtils finalHttps = new FinalHttpUtils();
		// Caching is turned off so a login reply is never served from the cache.
		finalHttps.configUseCache(false);
		finalHttps.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context, finalHttps) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(
									t.toString());
							// The server's "message" is shown for every reply that parses, whether
							// or not the login succeeded.
							Toast.makeText(
									context,
									JsonUtils.getString(jsonObject, "message"),
									Toast.LENGTH_SHORT).show();
							// Only result 1 counts as success. For example,
							// {"result":1,"user":{...},"loginStatics":{...}} fills both globals,
							// while {"result":0,"message":"..."} only shows the toast and never
							// calls the listener.
							if (1 == JsonUtils.getInt(jsonObject, "result")) {
								// These two static fields are shared app-wide, so any later
								// request or screen reading Global sees the newly logged-in user.
								Global.userInfo = BeanUtils.transJsonToBean(JsonUtils.getJsonObject(jsonObject, "user"), UserInfo.class);
								Global.loginStatics = BeanUtils.transJsonToBean(JsonUtils.getJsonObject(jsonObject, "loginStatics"), LoginStatics.class);
								if (httpcallback != null) {
									// Here null is the success signal. Other methods use null for
									// an empty or failed reply, so a listener shared between them
									// must know which request it is waiting for.
									httpcallback.setObj(null);
								}
							}

						} catch (JSONException e) {
							// A reply that is not JSON is only logged; the listener is not called
							// and the globals keep their old values.
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void productList(final Context context,String status,String activitytype, 
			String areacode, final int page, int flag) {
		// Lists activities filtered by status, type and area, one page at a time. The reply
		// becomes a Pagination whose rows are TeamActivity.
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_projectList");
		AjaxParams params = new AjaxParams();
		params.put("status", status);
		params.put("activitytype",activitytype);
		params.put("areacode",areacode);
		// The int values are sent as text, so flag 2 and page 1 go as "2" and "1".
		params.put("flag",flag+"");
		params.put("page.currentPage", page + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Only the first page gets a cache setting; later pages use FinalHttpUtils' default
		// configuration.
		if(page==1){
			// The first page requested from Home4Activity gets false as the third cache flag, and
			// every other screen gets true.
			if(context instanceof Home4Activity){
				finalHttp.configUseCacheAndRefresh(true, true, false);
			}else{
				finalHttp.configUseCacheAndRefresh(true, true, true);
			}
		}
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// An empty reply and any exception while paging are both silent, so the listener
				// gets no call at all for them.
				if (!Validators.isEmpty(t)) {					
					try{
						Pagination pagi = PageUtils.JsonToPagination(t
							.toString(), TeamActivity.class);
					if (httpcallback != null) {
						httpcallback.setPage(pagi);
					}} catch (Exception e) {
					}
				}
				
			}
		});
	}

	// 获取产品详细内容
	@Override
	public void productContent(Context context,String activitycode) {
		// Fetches one activity by its activitycode and maps the whole reply object onto a
		// TeamActivity for setObj. A reply that is not JSON is logged and not delivered.
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_projectContent");
		AjaxParams params = new AjaxParams();
		params.put("activitycode", activitycode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(
									t.toString());
							TeamActivity ta = BeanUtils.transJsonToBean(jsonObject,
									TeamActivity.class);
							if (httpcallback != null) {
								httpcallback.setObj(ta);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void productAppraisalView(Context context, String activitycode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		// The appraisal view for one activity is posted with no cache setting.
		String method = pro.getProperty("method_get_activity_volunteer_ajax_appraisal_view");
		AjaxParams params = new AjaxParams();
		params.put("activitycode", activitycode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						// A null reply gives the listener the UN_PUNISHED_COMMENT marker instead
						// of an object.
						if (t == null) {
							if (httpcallback != null) {
								httpcallback.setObj(VolunteerHdViewActivity.UN_PUNISHED_COMMENT);
							}
						} else {
							VolunteersActivity va;
							try {
								// An empty string passes the null check but fails here with
								// JSONException. It then takes the same UN_PUNISHED_COMMENT path
								// as null, so the listener always gets a marker or a
								// VolunteersActivity.
								JSONObject jsonObject = new JSONObject(
										t.toString());
								va = BeanUtils.transJsonToBean(jsonObject, VolunteersActivity.class);
								
								if (httpcallback != null) {
									httpcallback.setObj(va);
								}
							} catch (JSONException e) {
								if (httpcallback != null) {
									httpcallback.setObj(VolunteerHdViewActivity.UN_PUNISHED_COMMENT);
								}
							}						
						}						
					}

				});
	}
	@Override
	public void teamList(final Context context,String teamtype, String areacode,
			String teamname, final int page) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		// host is final because the callback reuses it to turn each team's logo file name into a
		// full address.
		final String host = pro.getProperty("host");
		String method = pro.getProperty("method_teamList");
		AjaxParams params = new AjaxParams();
		params.put("teamtype", teamtype);
		params.put("areacode",areacode);
		params.put("teamname", teamname);
		params.put("page.currentPage", page + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// The page 1 cache choice follows the same Home4Activity rule as productList.
		if(page==1){
			if(context instanceof Home4Activity){
				finalHttp.configUseCacheAndRefresh(true, true, false);
			}else{
				finalHttp.configUseCacheAndRefresh(true, true, true);
			}
		}
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
				if (!Validators.isEmpty(t)) {
					Pagination pagi = PageUtils.JsonToPagination(t
							.toString(), TeamInfo.class);
					for(Object ob : pagi.getRows()) {	
						TeamInfo ti = (TeamInfo) ob;
						ti.setLogopath(host+"/upload/"+ti.getLogopath());
					}
					if (httpcallback != null) {
						httpcallback.setPage(pagi);
					}
				}} catch (Exception e) {
				}
			}
		});
	}

	@Override
	public void teamContent(Context context, String teamcode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		// host is final for the same logo-address rewrite as in teamList.
		final String host = pro.getProperty("host");
		String method = pro.getProperty("method_teamContent");
		AjaxParams params = new AjaxParams();
		params.put("teamcode", teamcode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// The listener receives one map with the keys "teamInfo", "page" for
							// TeamActivity rows and "page2" for News rows.
							Map<String, Object> map = new HashMap<String, Object>();
							JSONObject jsonObject = new JSONObject(
									t.toString());
							// getJSONObject and getString throw JSONException when a key is
							// missing, so a reply without teamInfo, page or page2 ends in the null
							// delivery below.
							TeamInfo ti = BeanUtils.transJsonToBean(
									jsonObject.getJSONObject("teamInfo"),
									TeamInfo.class);
							ti.setLogopath(host+"/upload/"+ti.getLogopath());
							Pagination pagi = PageUtils.JsonToPagination(jsonObject
									.getString("page"), TeamActivity.class);
							Pagination pagi2 = PageUtils.JsonToPagination(jsonObject
									.getString("page2"), News.class);
							map.put("teamInfo", ti);
							map.put("page", pagi);
							map.put("page2", pagi2);
							if (httpcallback != null) {
								httpcallback.setObj(map);
							}
							// This return keeps a successful delivery from being followed by the
							// null delivery.
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only a reply that failed to parse gets here; the callback is then given null.
						if (httpcallback != null) {
							httpcallback.setObj(null);
						}
					}

				});
	}

	@Override
	public void projectApply(Context context,String activitycode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_projectApply");
		AjaxParams params = new AjaxParams();
		// Applies for an activity with caching off, so each application reaches the server.
		params.put("activitycode", activitycode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						JSONObject jsonObject = null;
						super.onSuccess(t);
						// An empty reply gives null. A non-JSON reply is only logged, so the
						// listener then hears nothing.
						if (!Validators.isEmpty(t)) {
							try {
								jsonObject = new JSONObject(
										t.toString());
								if (httpcallback != null) {
									// The raw JSONObject is passed on, leaving the caller to read
									// whatever result fields the server sends.
									httpcallback.setObj(jsonObject);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							if (httpcallback != null) {
								httpcallback.setObj(null);
							}
						}

					}

				});
	}

	@Override
	public void teamApply(Context context, String teamcode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_teamApply");
		AjaxParams params = new AjaxParams();
		// Applies to a team with caching off. Unlike projectApply, there is no emptiness check, so
		// an empty reply fails to parse and the listener gets null.
		params.put("teamcode", teamcode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						JSONObject jsonObject = null;
						super.onSuccess(t);
						try {
							jsonObject = new JSONObject(
									t.toString());
							if (httpcallback != null) {
								httpcallback.setObj(jsonObject);
							}
							return;
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Only a reply that is not JSON gets here; the callback is then given null.
						if (httpcallback != null) {
							httpcallback.setObj(null);
						}
					}

				});

	}

	@Override
	public void communicationList(Context context, final int page) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_communicationList");
		AjaxParams params = new AjaxParams();
		// Only the page number is sent. Page 1 gets the cache-and-refresh setting, and later pages
		// use the default.
		params.put("page.currentPage", page + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		if(page==1){
			finalHttp.configUseCacheAndRefresh(true, true, true);
		}
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// The rows are typed as ZyzjDiscuss.
				Pagination pagi = PageUtils.JsonToPagination(t
						.toString(), ZyzjDiscuss.class);
				if (httpcallback != null) {
					httpcallback.setPage(pagi);
				}
			}
		});
	}

	@Override
	public void getVolunteerMessages(Context context, final int page) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_get_volunteer_ajax_message");
		AjaxParams params = new AjaxParams();
		// Unlike the other list calls, the cache setting here applies to every page, not just page
		// 1.
		params.put("page.currentPage", page + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, false);
		// This is the only request using AjaxCallBackProgressDialog, which is built from the
		// context alone without the FinalHttpUtils instance.
		finalHttp.post(host + method, params, new AjaxCallBackProgressDialog<Object>(
				context) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (!Validators.isEmpty(t)) {	
					// If the reply text contains either of the two login-state phrases, the
					// listener gets Boolean false through setObj instead of a page. It must
					// therefore handle both setObj(false) and setPage.
					if(t.toString().contains("没有登陆")||t.toString().contains("登陆超时")){
						if (httpcallback != null) {
							httpcallback.setObj(false);
						}
					}else{				
					try{
					// The rows are typed as MessageReceive, and any paging exception is swallowed.
					Pagination pagi = PageUtils.JsonToPagination(t
							.toString(), MessageReceive.class);
					if (httpcallback != null) {
						httpcallback.setPage(pagi);
					}
					} catch (Exception e) {
					}					
					}
				}
			}
		});
	}	
	
	@Override
	public void getTeamAndInstituteNews(Context context) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_get_team_institute_news");
		// No parameters are sent; the endpoint alone selects the data.
		AjaxParams params = new AjaxParams();
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, false);
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (!Validators.isEmpty(t)) {					
						// The reply must be a JSON array, and it is handed over unconverted. A
						// JSON object or other text is only logged.
						JSONArray array = new JSONArray(t.toString());
						if (httpcallback != null) {
							httpcallback.setObj(array);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void commentInfo(Context context, String actid) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_get_act_comment");
		AjaxParams params = new AjaxParams();
		// Loads the current user's comment for one activity, with caching off so an edit is seen
		// at once.
		params.put("actid", actid);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (!Validators.isEmpty(t)) {					
						JSONObject jsonObject = new JSONObject(t.toString());
						ActComment ac = BeanUtils.transJsonToBean(jsonObject, ActComment.class);
						if (httpcallback != null) {
							httpcallback.setObj(ac);
						}
					} else {
						// An empty reply gives UN_PUNISH_COMMENT, a different constant from the
						// UN_PUNISHED_COMMENT used by productAppraisalView. A non-JSON reply is
						// only logged.
						if(httpcallback!=null){
							httpcallback.setObj(VolunteerHdViewActivity.UN_PUNISH_COMMENT);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void commentSave(Context context,String actid,String uuid,String content,String title,
			String score1,String score2,String score3,String score4,int scoreall) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_punish_act_comment_save");
		AjaxParams params = new AjaxParams();
		params.put("actid", actid);
		// The uuid field is left out entirely when it is empty, rather than sent blank.
		if(!Validators.isEmpty(uuid)){
			params.put("actcomment.uuid", uuid);
		}
		params.put("actcomment.content", content);
		params.put("actcomment.title", title);
		// The four part scores are sent exactly as given. Only the overall score is converted from
		// an int, so 9 goes as "9".
		params.put("actcomment.score1", score1);
		params.put("actcomment.score2", score2);
		params.put("actcomment.score3", score3);
		params.put("actcomment.score4", score4);
		params.put("actcomment.scoreall", scoreall+"");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (!Validators.isEmpty(t)) {	
						JSONObject jsonObject = new JSONObject(t.toString());
						// getString throws when "msg" is missing, which lands in the catch and
						// reports failure.
						String msg = jsonObject.getString("msg");
						// Only the exact text "success" counts. Any other msg, an empty reply or a
						// parse error gives PUNISH_COMMENT_FAILURE, so a set listener always gets
						// one of the two markers.
						if("success".equals(msg)){
							if (httpcallback != null) {
								httpcallback.setObj(VolunteerHdViewActivity.PUNISH_COMMENT_SUCCESS);
							}
						} else {
							if (httpcallback != null) {
								httpcallback.setObj(VolunteerHdViewActivity.PUNISH_COMMENT_FAILURE);
							}
						}
					} else {
						if (httpcallback != null) {
							httpcallback.setObj(VolunteerHdViewActivity.PUNISH_COMMENT_FAILURE);
						}
					}
				} catch (JSONException e) {
					if (httpcallback != null) {
						httpcallback.setObj(VolunteerHdViewActivity.PUNISH_COMMENT_FAILURE);
					}
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void commentAvg(Context context, String actid) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		// Fetches the average comment scores for one activity, with caching off.
		String method = pro.getProperty("method_get_comment_avg");
		AjaxParams params = new AjaxParams();
		params.put("actid", actid);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCache(false);
		finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					if (!Validators.isEmpty(t)) {					
						JSONObject jsonObject = new JSONObject(t.toString());
						ActComment ac = BeanUtils.transJsonToBean(jsonObject, ActComment.class);
						if (httpcallback != null) {
							// The ActComment is wrapped in a map under the key "ac". The map is
							// only built when a listener exists.
							Map<String,Object> map = new HashMap<String,Object>();
							map.put("ac", ac);
							httpcallback.setObj(map);
						}
					} else {
						// An empty reply and a parse error both give the AVG_PUNISHED_COMMENT
						// marker.
						if(httpcallback!=null){
							httpcallback.setObj(VolunteerHdViewActivity.AVG_PUNISHED_COMMENT);
						}
					}
				} catch (JSONException e) {
					if(httpcallback!=null){
						httpcallback.setObj(VolunteerHdViewActivity.AVG_PUNISHED_COMMENT);
					}
					e.printStackTrace();
				}
			}
		});
	}
	
	@Override
	public void associationContent(Context context, String associationCode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_association_info");
		AjaxParams params = new AjaxParams();
		// Fetches one association by code and maps the whole reply onto an OrgInfo. A non-JSON
		// reply is only logged.
		params.put("associationCode", associationCode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(
									t.toString());
							OrgInfo ai = BeanUtils.transJsonToBean(jsonObject,
									OrgInfo.class);
							if (httpcallback != null) {
								httpcallback.setObj(ai);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

	}

	/**
	 * 民间调研的list接口
	 */
	@Override
	public void projectInfoFormList(final Context context, String status,
			String activitytype, String areacode, final int page) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_getprojectInfoForm_list");
		AjaxParams params =new AjaxParams();
		params.put("status", status);
		// The server uses different field names here: the activity type goes as "ptype" and the
		// area code as "seraddress".
		params.put("ptype", activitytype);
		params.put("seraddress", areacode);
		params.put("page.currentPage", page + "");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// The page 1 cache choice follows the same Home4Activity rule as productList.
		if(page==1){
			if(context instanceof Home4Activity){
				finalHttp.configUseCacheAndRefresh(true, true, false);
			}else{
				finalHttp.configUseCacheAndRefresh(true, true, true);
			}
		}
		 finalHttp.post(host + method, params, new AjaxCallBackVolunteer<Object>(
				context, finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				if (!Validators.isEmpty(t)) {
					try {					
						// The rows are typed as ProjectInfoForm, and any exception leaves the
						// listener uncalled.
						Pagination pagi = PageUtils.JsonToPagination(t
								.toString(), ProjectInfoForm.class);
						if (httpcallback != null) {
							httpcallback.setPage(pagi);
						}
					} catch (Exception e) {
					}
				}
			}
		});
	}
	/**
	 * 判断民情调研是否可以申请
	 */
	@Override
	public void getneedprojectApply(Context context, String activitycode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_getprojectApplay");
		AjaxParams params = new AjaxParams();
		// The code is sent under the field "id". No cache setting is made, unlike projectApply.
		params.put("id", activitycode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context, finalHttp) {
					@Override
					public void onSuccess(Object t) {
						JSONObject jsonObject = null;
						super.onSuccess(t);
						// An empty reply gives null, and a non-JSON reply is only logged.
						if (!Validators.isEmpty(t)) {
							try {
								jsonObject = new JSONObject(t.toString());
								if (httpcallback != null) {
									httpcallback.setObj(jsonObject);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
						} else {
							if (httpcallback != null) {
								httpcallback.setObj(null);
							}
						}

					}

				});
	}
	/**
	 * 接受id查看详情的接口
	 */
	@Override
	public void projectInfoForm(final Context context, String activitycode) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_projectInfo");
		AjaxParams params = new AjaxParams();
		// As with getneedprojectApply, the code is sent as "id".
		params.put("id", activitycode);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
	 finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							JSONObject jsonObject = new JSONObject(
									t.toString());
							// The form and the comment page come back as nested JSON, which is
							// read as strings and then parsed separately.
							String formJson =JsonUtils.getString(jsonObject, "projectForm");
							String pageJson = JsonUtils.getString(jsonObject, "page");
							ProjectInfoForm form = BeanUtils.transJsonToBean(formJson,ProjectInfoForm.class);
							Pagination comments = PageUtils.JsonToPagination(pageJson, ProjectCommentInfo.class);
							if (httpcallback != null) {
								// The form is delivered first and the comment page second, to the
								// same listener.
								httpcallback.setObj(form);
								// setPage has its own catch, so a failure there does not undo the
								// form already delivered.
								try {
									httpcallback.setPage(comments);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * 民情调研添加评论 
	 */
	@Override
	public void AddComments(final Context context,String project_id,String remark) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_addComments");
		AjaxParams params = new AjaxParams();
		// Both values are sent as fields of the projectCommentInfoForm object.
		params.put("projectCommentInfoForm.project_id", project_id);
		params.put("projectCommentInfoForm.remark", remark);
		FinalHttpUtils finalHttp = new FinalHttpUtils();
	 finalHttp.post(host + method, params,
				new AjaxCallBackVolunteer<Object>(context,finalHttp) {
					@Override
					public void onSuccess(Object t) {
						JSONObject jsonObject = null;
						super.onSuccess(t);
						try {
							// Parsing happens before the emptiness check, so a reply that is not
							// JSON goes straight to the catch and is only logged.
							jsonObject = new JSONObject(t.toString());
							if (!Validators.isEmpty(t)) {
								if (httpcallback != null) {
									// The parsed JSONObject is passed on as it is, for the caller
									// to read.
									httpcallback.setObj(jsonObject);
								}
							}else{
								Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}				
					}
				});		
	}
	@Override
	public void getPicture(Context context) {
		Properties pro = PropertiesUtil.getProperties("httpservice");
		String host = pro.getProperty("host");
		String method = pro.getProperty("method_getPicture");
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// This post sends no parameters, only the URL and the callback.
		finalHttp.post(host + method,  new AjaxCallBackVolunteer<Object>(context,finalHttp) {
			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				try {
					// Each element of the reply array is mapped to a ZyzjRollNews, keeping array
					// order.
					JSONArray ja = new JSONArray(t.toString());
					List<ZyzjRollNews> list = new ArrayList<>();
					if (ja.length() != 0) {
						 for (int i = 0; i < ja.length(); i++) {
							 JSONObject o = ja.getJSONObject(i);
							 ZyzjRollNews pic = BeanUtils.transJsonToBean(o,ZyzjRollNews.class);
							 list.add(pic);
						}
					}
					// An empty array still delivers an empty list, not null. A non-array reply is
					// only logged.
					if (httpcallback != null) {
						httpcallback.setObj(list);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	
	}
}
