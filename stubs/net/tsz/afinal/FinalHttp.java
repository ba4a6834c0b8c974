// Small replacement of afinal for this project: asynchronous HTTP over HttpURLConnection with cookies and a reply cache.
package net.tsz.afinal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.apache.http.client.HttpResponseException;

import android.os.Handler;
import android.os.Looper;

public class FinalHttp {

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, "FinalHttp");
			t.setDaemon(true);
			return t;
		}
	});
	private static final Handler MAIN = new Handler(Looper.getMainLooper());

	/**
	 * Cookies are kept in the java.net.CookieManager given to the protected constructor and are
	 * matched by scheme, host and path. afinal itself has a public no-argument constructor and
	 * keeps cookies in an Apache HttpClient cookie store.
	 */
	private final CookieManager cookies;
	private final Map<String, String> headers = new LinkedHashMap<String, String>();
	/** 缓存文件夹；为null时不缓存 */
	protected String cacheDir;
	private boolean useCache;
	private boolean refreshCache = true;
	private boolean refreshUI = true;
	private volatile String cacheFileName;
	private volatile boolean closed;

	/** cookies：本对象读写的cookie存储 */
	protected FinalHttp(CookieManager cookies) {
		this.cookies = cookies;
	}

	public void addHeader(String name, String value) {
		headers.put(name, value);
	}

	/** useCache为true时：有缓存则只返回缓存，无缓存才请求服务器并存入缓存 */
	public void configUseCache(boolean useCache) {
		configUseCacheAndRefresh(useCache, false, false);
	}

	/**
	 * useCache：先返回已有的缓存；refreshCache：仍请求服务器并更新缓存；refreshUI：服务器结果也交给回调
	 * （没有缓存时服务器结果总是交给回调）
	 */
	public void configUseCacheAndRefresh(boolean useCache, boolean refreshCache, boolean refreshUI) {
		this.useCache = useCache;
		this.refreshCache = refreshCache;
		this.refreshUI = refreshUI;
	}

	/** 最近一次请求的缓存文件路径；未使用缓存时为null */
	public String getCacheFileName() {
		return cacheFileName;
	}

	/** 停止本对象发出的未完成请求，它们以onFailure结束 */
	public void close() {
		closed = true;
	}

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		get(url, null, callBack);
	}

	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send("GET", url, params, callBack, null);
	}

	public void post(String url, AjaxCallBack<? extends Object> callBack) {
		post(url, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		send("POST", url, params, callBack, null);
	}

	/** 同步GET，返回响应内容；失败返回null */
	public Object getSync(String url, AjaxParams params) {
		try {
			return new String(request("GET", url, params, null, null), "UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** 下载到target文件，成功时回调得到该File */
	public void download(String url, String target, AjaxCallBack<File> callBack) {
		send("GET", url, null, callBack, new File(target));
	}

	@SuppressWarnings("unchecked")
	private void send(final String method, final String url, final AjaxParams params,
			AjaxCallBack<? extends Object> cb, final File target) {
		final AjaxCallBack<Object> callBack = (AjaxCallBack<Object>) cb;
		final boolean cache = useCache && cacheDir != null && target == null;
		final boolean refresh = refreshCache, toUI = refreshUI;
		final File cacheFile = cache ? new File(cacheDir, md5(method + " " + url + "?" + params)) : null;
		cacheFileName = cache ? cacheFile.getPath() : null;
		closed = false;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				deliver(new Runnable() {
					public void run() {
						callBack.onStart();
					}
				});
				boolean shown = false;
				try {
					if (cache && cacheFile.isFile()) {
						final String cached = new String(readAll(new FileInputStream(cacheFile), null), "UTF-8");
						deliver(new Runnable() {
							public void run() {
								callBack.onSuccess(cached);
							}
						});
						shown = true;
						if (!refresh) {
							return;
						}
					}
					byte[] body = request(method, url, params, target, callBack);
					if (closed) {
						throw new InterruptedIOException("closed");
					}
					if (cache) {
						writeCache(cacheFile, body);
					}
					if (shown && !toUI) {
						return;
					}
					final Object result = target != null ? target : new String(body, "UTF-8");
					deliver(new Runnable() {
						public void run() {
							callBack.onSuccess(result);
						}
					});
				} catch (final Exception e) {
					deliver(new Runnable() {
						public void run() {
							callBack.onFailure(e, e.toString());
						}
					});
				}
			}
		});
	}

	/** 写缓存失败不影响请求结果 */
	private static void writeCache(File file, byte[] body) {
		try {
			file.getParentFile().mkdirs();
			FileOutputStream out = new FileOutputStream(file);
			out.write(body);
			out.close();
		} catch (IOException e) {
			file.delete();
		}
	}

	private static void deliver(Runnable r) {
		MAIN.post(r);
	}

	/** 发出请求；target不为null时写入该文件。返回响应内容 */
	private byte[] request(String method, String url, AjaxParams params, File target,
			AjaxCallBack<Object> callBack) throws IOException {
		String query = params == null ? "" : params.getParamString();
		boolean multipart = params != null && params.isMultipart();
		if (method.equals("GET") && query.length() > 0) {
			url += (url.indexOf('?') < 0 ? "?" : "&") + query;
		}
		URL u = new URL(url);
		URI uri;
		try {
			// cookie只按协议、主机和路径匹配
			uri = new URI(u.getProtocol(), null, u.getHost(), u.getPort(), u.getPath(), null, null);
		} catch (URISyntaxException e) {
			throw new IOException(e);
		}
		HttpURLConnection conn = (HttpURLConnection) u.openConnection();
		// Timeouts are fixed here at 15 s to connect and 30 s to read. afinal instead uses one
		// socket timeout that its configTimeout method can change.
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		conn.setRequestMethod(method);
		for (Map.Entry<String, String> h : headers.entrySet()) {
			conn.setRequestProperty(h.getKey(), h.getValue());
		}
		for (Map.Entry<String, List<String>> h : cookies.get(uri, new HashMap<String, List<String>>()).entrySet()) {
			for (String v : h.getValue()) {
				conn.addRequestProperty(h.getKey(), v);
			}
		}
		if (method.equals("POST")) {
			conn.setDoOutput(true);
			if (multipart) {
				String boundary = "----afinal" + System.nanoTime();
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				conn.setChunkedStreamingMode(8192);
				params.writeMultipart(conn.getOutputStream(), boundary);
			} else {
				String charset = params == null ? "UTF-8" : params.getCharset();
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=" + charset);
				OutputStream out = conn.getOutputStream();
				out.write(query.getBytes("ISO-8859-1"));
				out.close();
			}
		}
		int code = conn.getResponseCode();
		cookies.put(uri, conn.getHeaderFields());
		if (code >= 300) {
			conn.disconnect();
			throw new HttpResponseException(code, conn.getResponseMessage());
		}
		InputStream in = code == 204 ? null : conn.getInputStream();
		if (in == null) {
			return new byte[0];
		}
		long length = conn.getContentLength();
		if (target != null) {
			target.getParentFile().mkdirs();
			readAll(in, new Progress(target, length, callBack));
			return new byte[0];
		}
		return readAll(in, callBack == null ? null : new Progress(null, length, callBack));
	}

	/** 读取进度：写入文件（如有）并定时回调onLoading */
	private class Progress {
		final OutputStream file;
		final long length;
		final AjaxCallBack<Object> callBack;
		long last;

		Progress(File target, long length, AjaxCallBack<Object> callBack) throws IOException {
			this.file = target == null ? null : new FileOutputStream(target);
			this.length = length;
			this.callBack = callBack;
		}

		void update(byte[] buf, int n, final long total, boolean end) throws IOException {
			if (closed) {
				throw new InterruptedIOException("closed");
			}
			if (file != null) {
				if (n > 0) {
					file.write(buf, 0, n);
				}
				if (end) {
					file.close();
				}
			}
			long now = System.currentTimeMillis();
			if (end || now - last > 200) {
				last = now;
				deliver(new Runnable() {
					public void run() {
						callBack.onLoading(length, total);
					}
				});
			}
		}
	}

	private byte[] readAll(InputStream in, Progress progress) throws IOException {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[8192];
		long total = 0;
		try {
			int n;
			while ((n = in.read(b)) > 0) {
				total += n;
				if (progress == null || progress.file == null) {
					buf.write(b, 0, n);
				}
				if (progress != null) {
					progress.update(b, n, total, false);
				}
			}
			if (progress != null) {
				progress.update(b, 0, total, true);
			}
		} finally {
			in.close();
			if (progress != null && progress.file != null) {
				progress.file.close();
			}
		}
		return buf.toByteArray();
	}

	private static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			return String.format("%032x", new BigInteger(1, d));
		} catch (Exception e) {
			return Integer.toHexString(s.hashCode());
		}
	}
}
