/*
 * Collects request parameters in one shared AjaxParams and sends them to the URL from getUrl, as a
 * POST or a GET through FinalHttpRequest. The callbacks for start, loading progress, success and
 * failure are forwarded to overridable hook methods. Subclasses must supply getUrl and
 * onHttpSuccess. doPost and doGet record which request type they sent, so that refresh can repeat
 * the last one. Parameters stay in place between requests until they are removed or cleared, so a
 * retry sends the same set.
 */
package net.lorrevio.activity.network;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.core.network.http.HttpMethod;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

/**
 * 用于封装Post和Get，String Json-POJO的HttpActivity
 */
abstract public class HttpActivity extends NetworkActivity {

	/**
	 * Shared by both request methods. Each call sends whatever this object holds at that moment.
	 */
	protected AjaxParams params = new AjaxParams();
	/**
	 * 请求模式
	 */
	private HttpMethod method = HttpMethod.GET;
	
	/**
	 * Files and input streams go in as upload parts; any other value goes in as its toString text.
	 */
	protected void addParam(String k,Object v){
		if(v instanceof File){
			try {
				params.put(k, (File)v);
			} catch (FileNotFoundException e) {
			}
		}else if(v instanceof InputStream){
			params.put(k, (InputStream)v);
		}else{
			params.put(k, v.toString());
		}
	}
	
	protected void removeParam(String k){
		params.remove(k);
	}
	
	/**
	 * 清除所有params
	 */
	protected void clearParams(){
		// Swaps in a new empty object rather than emptying the old one, so the next request starts
		// with no parameters.
		params = new AjaxParams();
	}
	
	/**
	 * post提交
	 */
	public void doPost(){
		FinalHttpRequest request = new FinalHttpRequest();
		// Only POST turns caching off; doGet leaves the request's default setting.
		request.configUseCache(false);//不使用缓存
		// Each callback runs this activity's hook first and then the base AjaxCallBack behaviour.
		request.post(getUrl(),params, new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				HttpActivity.this.onHttpSuccess(t);
				super.onSuccess(t);
			}

			@Override
			public void onStart() {
				HttpActivity.this.onHttpStart();
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				HttpActivity.this.onHttpLoading(count, current);
				super.onLoading(count, current);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				HttpActivity.this.onHttpFailure(t, strMsg);
				super.onFailure(t, strMsg);
			}
			
		});
		// Recorded after the request is handed off, so a later refresh sends a POST again.
		method = HttpMethod.POST;
	}
	
	
	/**
	 * 执行get提交
	 */
	protected void doGet() {
		// Same hook forwarding as doPost, but without changing the cache setting.
		FinalHttpRequest request = new FinalHttpRequest();
		request.get(getUrl(),params, new AjaxCallBack<Object>(){
			@Override
			public void onSuccess(Object t) {
				HttpActivity.this.onHttpSuccess(t);
				super.onSuccess(t);
			}

			@Override
			public void onStart() {
				HttpActivity.this.onHttpStart();
				super.onStart();
			}

			@Override
			public void onLoading(long count, long current) {
				HttpActivity.this.onHttpLoading(count, current);
				super.onLoading(count, current);
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				HttpActivity.this.onHttpFailure(t, strMsg);
				super.onFailure(t, strMsg);
			}
			
		});
		method = HttpMethod.GET;
	}
	
	/**
	 * 刷新页面或提交重试
	 */
	public void refresh(){
		// Repeats the request type last made: after POST it calls doPost, and after GET, the
		// initial value, it calls doGet.
		switch (method) {
			case POST:
				doPost();
				break;
			case GET:
				doGet();
				break;
		}
	}
	
	/**
	 * 重写此方法可在doPost/doGet开始请求时进行处理
	 */
	protected void onHttpStart(){
		
	}
	/**
	 * 重写此方法可在doPost/doGet加载过程中处理进度
	 */
	protected void onHttpLoading(long count,  long current){
		
	}
	
	/**
	 * 重写此方法可在doPost/doGet执行成功时对返回结果处理
	 */
	abstract protected void onHttpSuccess(Object t);
	
	/**
	 * 重写此方法可在doPost/doGet执行失败时对异常进行处理
	 */
	protected void onHttpFailure(Throwable t,String strMsg) {
	
	}
	
	/**
	 * Read anew on every doPost and doGet call, and also handed to the paginated list view in
	 * subclasses.
	 */
	abstract protected String getUrl();

}
