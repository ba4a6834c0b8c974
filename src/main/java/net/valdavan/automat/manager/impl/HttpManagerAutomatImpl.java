/*
 * Posts requests to the service host named in the "httpservice" properties and turns the JSON
 * replies into beans: advertisements, components, paged product lists, templates and standard
 * fields, counts, and paged usage-track records. Most methods follow one path. They build
 * AjaxParams, usually from Constants.obtainAjaxParams with a JSON payload under "data". They set
 * cache behaviour on a new FinalHttpUtils and post with an AjaxCallBackProgressDialog. Results
 * come back asynchronously through httpcallback: setInfo for lists, setPage for a Pagination,
 * setObj for single results, and onfaile on some failures. A null httpcallback when the reply
 * arrives silently drops the result. Two methods also copy standard-field products into the local
 * FinalDb database.
 */
package net.valdavan.automat.manager.impl;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import net.valdavan.automat.Constants;
import net.valdavan.automat.manager.HttpManagerAutomat;
import net.valdavan.automat.model.AdvContent;
import net.valdavan.automat.model.AdvMainContent;
import net.valdavan.automat.model.Advertise;
import net.valdavan.automat.model.Component;
import net.valdavan.automat.model.MatTrack;
import net.valdavan.automat.model.MatTrackTemplate;
import net.valdavan.automat.model.Product;
import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.valdavan.basic.io.impl.BaseHttpManagerImpl;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.JsonUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.utils.security.AnalyUtil;
import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpManagerAutomatImpl extends BaseHttpManagerImpl implements HttpManagerAutomat {
	@Override
	public void getHttpAdv(Context context, String ownerId, String ownerType) {
		// The request body is a single JSON string stored under the "data" key, added on top of
		// whatever base parameters Constants.obtainAjaxParams supplies.
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("ownerId", ownerId);
			dataObj.put("ownerType", ownerType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		// This overload always uses the cache, refreshes it and updates the UI.
		getHttpAdv(context, ap, true, true, true);
	}
	
	/**
	 * Callers can pass their own prebuilt params and cache flags; the three booleans go straight
	 * to configUseCacheAndRefresh.
	 */
	@Override
	public void getHttpAdv(final Context context, AjaxParams ap,boolean cache,boolean refreshCache,boolean refreshUI) {
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// The host is read from the properties on every call, and each method appends its own
		// endpoint path to it.
		Properties pp = PropertiesUtil.getProperties("httpservice");
		final String host = pp.getProperty("host");

		finalHttp.configUseCacheAndRefresh(cache, refreshCache, refreshUI);
		finalHttp.post(host + "/access/listAdvertise", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						// Here super.onSuccess runs before parsing, whereas most other callbacks
						// in this class call it after delivering their result.
						super.onSuccess(t);
						String str = AnalyUtil.analyRetValueToJsonObjcet(t);
						// An empty extracted reply shows a short toast and returns without
						// touching httpcallback, so neither setInfo nor onfaile fires on this
						// path.
						if (Validators.isEmpty(str)) {
							Toast.makeText(this.context, "无广告", Toast.LENGTH_SHORT)
									.show();
							return;
						}
						Log.d("httpManager", "广告列表：" + str);
						try {
							JSONObject jo = new JSONObject(str);
							List<Advertise> advList = new ArrayList<Advertise>();
							// A retcode other than 1 is not treated as failure: the empty advList
							// is still delivered through setInfo.
							if (JsonUtils.getInt(jo, "retcode") == 1) {
								JSONArray ja = jo
										.getJSONArray("value");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject o = ja.getJSONObject(i);
									Advertise adv = BeanUtils.transJsonToBean(o,Advertise.class);
									// A missing "mainContents" array throws here and escapes to
									// the outer catch, which aborts the whole list and calls
									// onfaile. Errors inside the inner loop only drop that one
									// entry.
									JSONArray ma = o.getJSONArray("mainContents");
									
									List<AdvMainContent> amlist = new ArrayList<AdvMainContent>();
									for (int j = 0; j < ma.length(); j++) {
										// Each main content needs a nested "content" object. For
										// example, three entries where the second lacks "content"
										// produce an amlist of two, with no error reported.
										try {
											JSONObject majo= ma.getJSONObject(j);
											AdvMainContent ac = BeanUtils.transJsonToBean(majo,AdvMainContent.class);
											AdvContent content = BeanUtils.transJsonToBean(majo.getJSONObject("content"),AdvContent.class);
											ac.setContent(content);
											amlist.add(ac);
										} catch (JSONException e) {
										}
									}
									
									adv.setMainContents(amlist);
									advList.add(adv);
								}

							}
							if (httpcallback != null) {
								httpcallback.setInfo(advList);
							}
						} catch (JSONException e) {
							if (httpcallback != null) {
								httpcallback.onfaile();
							}
						}
					}

					// Failure notifies httpcallback before handing over to the superclass.
					@Override
					public void onFailure(Throwable t, String strMsg) {
						if (httpcallback != null) {
							httpcallback.onfaile();
						}
						super.onFailure(t, strMsg);
					}

				});
	}

	@Override
	public void getHttpComponents(Context context, boolean partFlag) {
		// The list is final so the anonymous callback can fill it. A new list is made for every
		// call, so results never accumulate across requests.
		final List<Component> list = new ArrayList<Component>();
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		final String host = pp.getProperty("host");

		// The PAD header is sent only on the component and paged product requests.
		finalHttp.addHeader("PAD", "IPAD");
		// Components use the cache and refresh it, but pass false for refreshUI.
		finalHttp.configUseCacheAndRefresh(true, true, false);
		finalHttp.post(host + "/access/loadComponents",
				Constants.obtainAjaxParams(),
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						String str = AnalyUtil.analyRetValueToJsonObjcet(t);
						// An empty reply returns before super.onSuccess, so the superclass success
						// handling is skipped on this path only.
						if (Validators.isEmpty(str)) {
							return;
						}

						try {
							Log.d("httpManager", "component：" + str);
							JSONObject jo = new JSONObject(str);
							// No retcode check is made here; a reply without a "value" array
							// raises JSONException and reaches onfaile.
							JSONArray ja = jo
									.getJSONArray("value");
							for (int i = 0; i < ja.length(); i++) {
								JSONObject o = ja.getJSONObject(i);
								Component c = BeanUtils.transJsonToBean(o,Component.class);
								list.add(c);

							}
							if (httpcallback != null) {
								httpcallback.setInfo(list);
							}

						} catch (JSONException e) {
							if (httpcallback != null) {
								httpcallback.onfaile();
							}
						}

						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						if (httpcallback != null) {
							httpcallback.onfaile();
						}
						super.onFailure(t, strMsg);
					}

				});
	}


	
	/**
	 * The payload is nested as {pagination:{page,rp}, matId, component:{id}}, with matId taken
	 * from GlobalManager.getId().
	 */
	@Override
	public void getHttpFindBean(final Context context, int page, int rp,
			final Component c) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject pagiObj = new JSONObject();
		JSONObject cjo = new JSONObject();
		JSONObject dataObj = new JSONObject();
		try {
			pagiObj.put("page", page);
			pagiObj.put("rp", rp);
			dataObj.put("pagination", pagiObj);
			dataObj.put("matId", GlobalManager.getId());
			cjo.put("id", c.getId());
			dataObj.put("component", cjo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		final String host = pp.getProperty("host");

		finalHttp.addHeader("PAD", "IPAD");
		// Cache settings are applied only for the first page. For page 2 and later,
		// configUseCacheAndRefresh is not called, so FinalHttpUtils keeps whatever defaults it
		// starts with.
		if(page==1)
		finalHttp.configUseCacheAndRefresh(true, true, true);
		
		finalHttp.post(host + "/access/findBean", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object t) {
						// analyRetValue returns a Pagination whose rows are raw JSONObjects. The
						// loop replaces them with Product beans, keeping order and count.
						Pagination pagi = AnalyUtil.analyRetValue(t, true);
						if (pagi != null && pagi.getRows().size() > 0) {
							ArrayList<Object> list = new ArrayList<Object>();
							for (Object o : pagi.getRows()) {
								Log.d("httpManager", "产品列表：" + o);
								Product p = BeanUtils.transJsonToBean(
										(JSONObject) o, Product.class);
								
								// Each product also gets its nested "fields" object expanded and
								// is tagged with the id of the component it was requested for.
								p.generateFields(JsonUtils.getJsonObject((JSONObject) o,"fields"));
								p.setComponentId(c.getId());
								list.add(p);
							}
							pagi.setRows(list);
						}
						// setPage is called even when pagi is null or has no rows, so the receiver
						// must handle a null page.
						if (httpcallback != null) {
							httpcallback.setPage(pagi);
						}
						super.onSuccess(t);
					}

				});

	}
	
	/**
	 * The request matches getHttpFindBean except for the endpoint and for sending
	 * GlobalManager.getId() under "ownerId" instead of "matId".
	 */
	@Override
	public void getHttpMatProductBean(final Context context, int page, int rp, final Component c) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject pagiObj = new JSONObject();
		JSONObject cjo = new JSONObject();
		JSONObject dataObj = new JSONObject();
		try {
			pagiObj.put("page", page);
			pagiObj.put("rp", rp);
			dataObj.put("pagination", pagiObj);
			dataObj.put("ownerId", GlobalManager.getId());
			cjo.put("id", c.getId());
			dataObj.put("component", cjo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		final String host = pp.getProperty("host");

		finalHttp.addHeader("PAD", "IPAD");
		if(page==1)
		finalHttp.configUseCacheAndRefresh(true, true, true);
		
		finalHttp.post(host + "/access/matProductBean", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@SuppressWarnings("unchecked")
					@Override
					public void onSuccess(Object t) {
						Pagination pagi = AnalyUtil.analyRetValue(t, true);
						// Unlike getHttpFindBean, a null pagination means setPage is not called at
						// all.
						if(pagi!=null){
						if (pagi.getRows().size() > 0) {
							ArrayList<Object> list = new ArrayList<Object>();
							for (Object o : pagi.getRows()) {
								Log.d("httpManager", "产品列表：" + o);
								Product p = BeanUtils.transJsonToBean(
										(JSONObject) o, Product.class);
								p.generateFields(JsonUtils.getJsonObject((JSONObject) o,"fields"));
								p.setComponentId(c.getId());
								list.add(p);
							}
							pagi.setRows(list);
						}
						if (httpcallback != null) {
							httpcallback.setPage(pagi);
						}
						}
						super.onSuccess(t);
					}

				});
	}


	/**
	 * Requests one product template by id and delivers it through setObj only when retcode is 1.
	 */
	@Override
	public void getHttpFindDepend(final Context context, String did) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("id", did);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		final String host = pp.getProperty("host");
		finalHttp.configUseCacheAndRefresh(true, true, true);
		
		finalHttp.post(host + "/access/findDepend", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						// The reply is converted with toString before extraction, unlike
						// getHttpAdv, which passes the raw object.
						String str = AnalyUtil.analyRetValueToJsonObjcet(t.toString());
						if(Validators.isEmpty(str)){
							return;
						}
						Log.d("httpManager", "模板数据" + str);
						// A parse failure leaves jo null, so nothing reaches httpcallback, but
						// super.onSuccess still runs below.
						JSONObject jo = null;
						try {
							jo = new JSONObject(str);
						} catch (JSONException e) {
							e.printStackTrace();
						}
						if (jo != null
								&& JsonUtils.getInt(jo,
										"retcode") == 1) {
							JSONObject o = JsonUtils.getJsonObject(jo,
									"value");
							Product p = BeanUtils.transJsonToBean(o,
									Product.class);
							p.generateFields(JsonUtils.getJsonObject(o,"fields"));
							// Here the product's componentId is set to its own id rather than to a
							// component's id.
							p.setComponentId(p.getId());

							if (httpcallback != null) {
								httpcallback.setObj(p);
							}
						}

						
							super.onSuccess(t);
						
					}
				});
	}
	/**
	 * Fetches the standard-field products that depend on product p and returns them as a list.
	 */
	@Override
	public void getHttpListStandardFields(final Context context,final Product p) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("id", p.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, false);
		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		final String host = pp.getProperty("host");
		finalHttp.post(host + "/access/listStandardFields", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						String str = AnalyUtil.analyRetValueToJsonObjcet(t.toString());
						if(Validators.isEmpty(str)){
							return;
						}
						try {
							System.out.println(str);
							JSONObject jo = new JSONObject(str);
							if (JsonUtils.getInt(jo,"retcode") == 1) {
								// 本地数据库中没有的产品才保存
								db = FinalDb.create(this.context);
								List<Product> list = new ArrayList<Product>();
								JSONArray ja = jo.getJSONArray("value");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject o = ja.getJSONObject(i);
									Product pro = BeanUtils.transJsonToBean(o,Product.class);
									pro.generateFields(o.getJSONObject("fields"));
									// Every returned product takes the show title of the parent p,
									// replacing any title in the reply.
									pro.getShows().setTitle(p.getShows().getTitle());
									// When the reply leaves dependId empty, it defaults to the
									// parent's id, linking the product back to p.
									if(Validators.isEmpty(pro.getDependId())){
										pro.setDependId(p.getId());
									}
									list.add(pro);
									// Products are saved only when no row with the same id exists;
									// existing rows are left as they are and not updated. Every
									// product still goes into the delivered list, whether it was
									// saved or not.
									Product pdb = db.findById(pro.getId(),Product.class);
									if (pdb == null) {
										db.save(pro);
									}
								}
								if (httpcallback != null) {
									httpcallback.setInfo(list);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
						super.onSuccess(t);
					}
				});
	}
	/**
	 * Same flow as getHttpListStandardFields, but it also sends ownerId from GlobalManager and
	 * uses the matListStandardFields endpoint.
	 */
	@Override
	public void getHttpMatListStandardFields(final Context context, final Product p) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("id", p.getId());
			dataObj.put("ownerId", GlobalManager.getId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, false);
		Properties pp = PropertiesUtil.getProperties("httpservice");
		final String host = pp.getProperty("host");
		finalHttp.post(host + "/access/matListStandardFields", ap, new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						// The emptiness check is made on the raw reply object here, not on the
						// extracted string.
						if(Validators.isEmpty(t)){
							return;
						}
						String str = AnalyUtil.analyRetValueToJsonObjcet(t.toString());
						try {
							System.out.println(str);
							JSONObject jo = new JSONObject(str);
							if (JsonUtils.getInt(jo,"retcode") == 1) {
								// 本地数据库中没有的产品才保存
								db = FinalDb.create(this.context);
								List<Product> list = new ArrayList<Product>();
								JSONArray ja = jo.getJSONArray("value");
								for (int i = 0; i < ja.length(); i++) {
									JSONObject o = ja.getJSONObject(i);
									Product pro = BeanUtils.transJsonToBean(o,Product.class);
									pro.generateFields(o.getJSONObject("fields"));
									pro.getShows().setTitle(p.getShows().getTitle());
									if (Validators.isEmpty(pro.getDependId())) {
										pro.setDependId(p.getId());
									}
									list.add(pro);
									Product pdb = db.findById(pro.getId(),Product.class);
									if (pdb == null) {
										db.save(pro);
									}
								}
								if (httpcallback != null) {
									httpcallback.setInfo(list);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();

						}
						super.onSuccess(t);
					}
				});
	}

	/**
	 * Asks how many templates depend on p for the given owner. The reply's "amount" is written
	 * into p and also delivered in a map.
	 */
	@Override
	public void getHttpTemplateAmount(final Context context, final Product p,
			String ownerId, String ownerType) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("dependId", p.getId());
			dataObj.put("ownerId", ownerId);
			dataObj.put("ownerType", ownerType);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		String host = pp.getProperty("host");

		FinalHttpUtils finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + "/access/templateAmount", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						// super.onSuccess runs first, so the superclass handling happens even when
						// parsing later fails.
						super.onSuccess(t);
						String str = AnalyUtil.analyRetValueToJsonObjcet(t);
						Log.d("httpManager", "templateAmount：" + str);

						try {
							JSONObject jo = new JSONObject(str);
							if (JsonUtils.getInt(jo,
									"retcode") == 1) {
								// The map carries the product under "p" and the count under
								// "amount". For example, an amount of 4 sets p's amount to 4 and
								// sends {p, amount=4}.
								Map<String, Object> map = new HashMap<String, Object>();
								map.put("p", p);
								int amount = JsonUtils.getInt(JsonUtils
										.getJsonObject(jo,
												"value"),
										"amount");
								p.setAmount(amount);
								map.put("amount", amount);
								if (httpcallback != null) {
									httpcallback.setObj(map);
								}
							} else {
								// Only a retcode other than 1 shows this toast; a JSON parse error
								// only prints a stack trace.
								Toast.makeText(this.context, "获取模板数量，操作失败！",
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Asks for the product count of template p. templateType is fixed to "EAV_PRODUCT".
	 */
	@Override
	public void getHttpProductAmount(final Context context, final Product p,
			String ownerId, String ownerType) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("ownerId", ownerId);
			dataObj.put("ownerType", ownerType);
			dataObj.put("templateId", p.getId());
			dataObj.put("templateType", "EAV_PRODUCT");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		String host = pp.getProperty("host");

		FinalHttp finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + "/access/productAmount", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						String str = AnalyUtil.analyRetValueToJsonObjcet(t.toString());
						Log.d("httpManager", "productAmount：" + str);
						try {
							JSONObject jo = new JSONObject(str);
							if (JsonUtils.getInt(jo,
									"retcode") == 1) {

								int amount = JsonUtils.getInt(JsonUtils
										.getJsonObject(jo,
												"value"),
										"amount");
								// The count is written into the caller's own Product instance, and
								// that same instance is handed back through setObj.
								p.setAmount(amount);
								if (httpcallback != null) {
									httpcallback.setObj(p);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

				});
	}

	

	
	/**
	 * Fetches one product by id with its "fields" expanded. Unlike getHttpFindDepend, no
	 * componentId is set.
	 */
	@Override
	public void getHttpGetBean(final Context context, final String id) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("id", id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		String host = pp.getProperty("host");

		FinalHttp finalHttp = new FinalHttpUtils();
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + "/access/getBean", ap,
				new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						String str = AnalyUtil.analyRetValueToJsonObjcet(t.toString());
						Log.d("httpManager", "getbean：" + str);
						try {
							JSONObject jo = new JSONObject(str);
							if (JsonUtils.getInt(jo,
									"retcode") == 1) {

								JSONObject o = JsonUtils.getJsonObject(jo,
										"value");
								Product p = BeanUtils.transJsonToBean(o,
										Product.class);
								p.generateFields(JsonUtils.getJsonObject(o,"fields"));
								if (httpcallback != null) {
									httpcallback.setObj(p);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						super.onSuccess(t);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
					}

				});
	}

	/**
	 * Sends a message for a mat id and ignores the reply. The bare AjaxCallBack shows no progress
	 * dialog and notifies nothing, and no cache settings are applied.
	 */
	@Override
	public void matPush(Context context, String matId, String msg) {
		AjaxParams ap = Constants.obtainAjaxParams();
		JSONObject dataObj = new JSONObject();
		try {
			dataObj.put("matId", matId);
			dataObj.put("msg", msg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		ap.put("data", dataObj.toString());

		Properties pp = PropertiesUtil
				.getProperties("httpservice");
		String host = pp.getProperty("host");

		FinalHttp finalHttp = new FinalHttpUtils();
		finalHttp.post(host + "/access/push", ap,
				new AjaxCallBack<Object>() {
				});
	}
	
	
	@Override
	public void matTrackDatagrid(final Context context, String host, String id, int page, int rows) {
		AjaxParams ap = new AjaxParams();
		ap.put("id", id);
		// page and rows are appended to an empty string so they can be stored as string parameter
		// values.
		ap.put("page", page + "");
		ap.put("rows", rows + "");

		FinalHttp finalHttp = new FinalHttpUtils();
		finalHttp.post(host, ap, new AjaxCallBackProgressDialog<Object>(context) {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							Pagination pagi = new Pagination();
							// The reply is parsed directly, without AnalyUtil, and must carry
							// top-level page, rp, sum, total and rows keys.
							JSONObject valueJson = new JSONObject(t.toString());

							pagi.setPage(valueJson.getInt("page"));
							pagi.setRp(valueJson.getInt("rp"));
							pagi.setSum(valueJson.getInt("sum"));
							pagi.setTotal(valueJson.getInt("total"));

							JSONArray array = valueJson.getJSONArray("rows");
							ArrayList<Object> rows = new ArrayList<Object>();
							// An empty rows array gives a Pagination with an empty row list, which
							// is still delivered.
							if (array != null && array.length() > 0) {
								for (int i = 0; i < array.length(); i++) {
									JSONObject o = (JSONObject) array.get(i);
									MatTrack mt = BeanUtils.transJsonToBean(o,
											MatTrack.class);
									// Each row's nested "track" object becomes a MatTrackTemplate
									// attached to its MatTrack.
									JSONObject oo = JsonUtils.getJsonObject(o,
											"track");
									MatTrackTemplate mtt = BeanUtils
											.transJsonToBean(oo,
													MatTrackTemplate.class);
									mt.setTrack(mtt);

									rows.add(mt);
								}

							}
							pagi.setRows(rows);

							if (httpcallback != null) {
								httpcallback.setPage(pagi);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

}
