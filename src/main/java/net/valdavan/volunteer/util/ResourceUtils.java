/*
 * Looks up code-to-name tables by category key, fetching each from the server on first use and
 * keeping it in a static cache. resolveResource makes a blocking GET on a separate thread and
 * waits up to five seconds for the JSON map. Every public lookup first checks resourceCache and
 * calls resolveResource on a miss. The area helpers treat area codes as hierarchical prefixes of
 * 2, 4 and 6 characters, followed by the full code. City and child-region lists are built from the
 * cached area map and then cached in their own static collections.
 */
package net.valdavan.volunteer.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.model.AreaInfo;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.tsz.afinal.http.AjaxParams;

public abstract class ResourceUtils {
	/**
	 * Category keys sent as the k request parameter; credentialstype goes to its own endpoint
	 * instead.
	 */
	public static final String politicallandscape = "politicallandscape";//政治面貌
	public static final String areacode = "areacode";//区域
	public static final String nation = "nation";//民族
	public static final String credentialstype = "credentialstype";//证件类型
	public static final String professiontype = "professiontype";//职业类型
	public static final String degreev = "degreev";//学历
	public static final String Servicetime = "Servicetime";
	public static final String activitytype = "activitytype";//活动类型
	
	public static final String zyzschool = "zyzschool";//志愿者学校
	public static final String teamtype = "teamtype";//团体类型
	public static final String volunteerstype = "volunteerstype";//志愿者类型
	public static final String nationality = "nationality";//国家/地区
	
	/**
	 * One map per category key. A failed fetch stores null, so the next lookup fetches again.
	 */
	private final static Map<String,Map> resourceCache = new HashMap<String, Map>();
	
	/**
	 * Filled once from the four-character area keys; read by getAreaCities.
	 */
	private final static List<AreaInfo> city = new ArrayList<AreaInfo>();
	
	/**
	 * Child-region lists cached per parent code, including empty lists.
	 */
	private final static Map<String,List<AreaInfo>> area = new HashMap<String, List<AreaInfo>>();
	/**
	 * 根据key获取该分类下的所有条目
	 * @param key
	 * @return
	 */
	public final static Map getResourceMap(String key){
		// An empty key returns null without any network call.
		if(Validators.isEmpty(key)){
			return null;
		}
		
		Map res = resourceCache.get(key);
		if(res == null){
			res = resolveResource(key);
			resourceCache.put(key, res);
		}
		
		return res;
	}
	
	public final static String getResource(String key, String code){
		if(Validators.isEmpty(key)){
			return "";
		}
		Map res = resourceCache.get(key);
		if(res == null){
			res = resolveResource(key);
			resourceCache.put(key, res);
		}
		// A code that is missing, or a table that failed to load, both give "".
		if(res != null){
			Object o = res.get(code);
			return o == null ? "" : o.toString();
		}
		
		return "";
	}
	
	private final static Map resolveResource(final String key){
		// The blocking getSync runs on its own thread so the caller can limit its wait with
		// ft.get.
		FutureTask<Map> ft = new FutureTask<Map>(new Callable<Map>(){
		
			@SuppressWarnings("unchecked")
			@Override
			public Map call() throws Exception {
				FinalHttpRequest req = new FinalHttpRequest();
				AjaxParams ap = new AjaxParams();
				
				Object o = new Object();
				// The credential-type table comes from a separate action and sends no k parameter.
				if(key.equals(credentialstype)){
					o = req.getSync(Config.getHttpHost()+"gr-register!ajaxZjlx.action", ap);
				}else{
					ap.put("k", key);
					o = req.getSync(Config.getHttpHost()+"res-ajax.action",ap);
				}
				
				Gson gson = new Gson();
				// Parses the response text into a generic Map keyed by code.
				return gson.fromJson(o.toString(), Map.class);
			}
				
		
		});
		Thread th = new Thread(ft);
		th.start();
		try {
			// An interrupt, a failed call or a wait past 5000 ms all end with a null result.
			return ft.get(5000, TimeUnit.MILLISECONDS);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		} catch (TimeoutException e) {
			e.printStackTrace();
		}
		
		return null;
		
		
	}
	
	
	
	

	public final static String getAreaName(String code){
		String areaName = "";
		if(code == null || "".equals(code)){
			return areaName;
		}
		
		Map map = resourceCache.get(areacode);
		
		if(map == null){
			map = resolveResource(areacode);
			resourceCache.put(areacode, map);
		}
		if(map==null)
		return areaName;
		// Each longer prefix overwrites the result. For code 123456, the lookups run through 12,
		// 1234 and 123456, so the name for 123456 is returned, or "" if it has no entry.
		String keyCode=code.substring(0, 2);
		areaName=(String) map.get(keyCode);
		if(code.length()>2){
			keyCode=code.substring(0, 4);
			if(!"".equals(keyCode))
				areaName=(String) map.get(keyCode);
		}
		if(code.length()>4){
			keyCode=code.substring(0, 6);
			if(!"".equals(keyCode))
				areaName=(String) map.get(keyCode);
		}
		if(code.length()>6){
			// For codes longer than six characters, the full code is the last key looked up.
			keyCode=code.substring(0, code.length());
			if(!"".equals(keyCode))
				areaName=(String) map.get(keyCode);
		}
		
		if(areaName!=null)
		return areaName.trim();
		return "";
		
		
	}
	
	
	/**
	 * 根据区域编码获取区域全称
	 * @param code
	 * @return
	 */
	public final static String getAreaFullName(String code){
		String areaName = "";
		if(code == null || "".equals(code)){
			return areaName;
		}
		
		Map map = resourceCache.get(areacode);
		
		if(map == null){
			map = resolveResource(areacode);
			resourceCache.put(areacode, map);
		}
		if(map==null)
			return areaName;
		// Starts from the name for the first two characters. For a code that is longer, the name
		// for its first four characters replaces it.
		String keyCode=code.substring(0, 2);
		areaName=(String) map.get(keyCode);
		if(code.length()>2){
			keyCode=code.substring(0, 4);
			if(!"".equals(keyCode))
				areaName=(String) map.get(keyCode);
		}
		if(code.length()>4){
			keyCode=code.substring(0, 6);
			// Appends the finer levels. For code 123456, the result is the name for 1234 followed
			// by the name for 123456.
			if(!"".equals(keyCode))
				areaName+=(String) map.get(keyCode);
		}
		if(code.length()>6){
			keyCode=code.substring(0, code.length());
			if(!"".equals(keyCode))
				areaName+=(String) map.get(keyCode);
		}
		
		// Strips the text "null" produced by concatenating missing entries. This also removes
		// "null" from any real name; a two- or four-digit code with no entry gives "".
		if(areaName==null)
			return "";
		return areaName.replace("null", "");
		
		
	}
	
	/**
	 * 获取所有城市信息
	 * @return
	 */
	public final static List getAreaCities(){
		 Map map = resourceCache.get(areacode);
			
			
			if(map == null){
				map = resolveResource(areacode);
				resourceCache.put(areacode, map);
			}
			// If the table cannot be fetched, the list is returned as it stands, which may be
			// empty.
			if(map == null)
				return city;
			
			// The list is built only once, while it is empty; later calls return the same list
			// object.
			if(city.size()>0)
				return city;
			else{
				// Entries whose key is exactly four characters long count as cities.
				for(Object key:map.keySet()){
					if(key!=null && key.toString().length()==4){
						AreaInfo a=new AreaInfo();
						a.setAreaCode(key.toString());
						a.setAreaName((String) map.get(key));
						city.add(a);
					}
				}
			}
			
			return city;
			
	}
	
	/**
	 * 根据城市编码获取旗下所有区域
	 * @param code
	 * @return
	 */
	public final static List getAreaRegions(String code){
		List<AreaInfo> region=null;
		if(code==null ||"".equals(code))
			return region;
		
		 Map map = resourceCache.get(areacode);
			
			
			if(map == null){
				map = resolveResource(areacode);
				resourceCache.put(areacode, map);
			}
			if(map == null)
				return region;
			//缓存区域
			if(area.get(code)==null){
				// Built once per parent code. For example, code 1234 collects keys such as 123401
				// but not 12340101.
				List<AreaInfo> areaInfo=new ArrayList<AreaInfo>();
				for(Object key:map.keySet()){
					// Children are keys two characters longer than the parent that start with the code.
					if(key!=null && (code.length()+2)==key.toString().length() && key.toString().startsWith(code)){
						AreaInfo a=new AreaInfo();
						a.setAreaCode(key.toString());
						a.setAreaName((String) map.get(key));
						areaInfo.add(a);
					}
				}
				// The cached list is returned directly on later calls for the same code.
				area.put(code, areaInfo);
				region=areaInfo;
			}else{
				region=area.get(code);
			}
			
			return region;
			
	}
}
