// Small replacement of afinal for this project: loads images from http URLs or local files into ImageViews.
package net.tsz.afinal;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

public class FinalBitmap {

	private static FinalBitmap instance;

	private final Handler main = new Handler(Looper.getMainLooper());
	private final ExecutorService executor;
	private final LruCache<String, Bitmap> memory;
	/** 每个ImageView最近一次要求显示的地址，旧的结果不再覆盖新的 */
	private final Map<ImageView, String> pending = new WeakHashMap<ImageView, String>();

	private FinalBitmap(float memoryRatio, int threads) {
		executor = Executors.newFixedThreadPool(Math.max(1, threads));
		int size = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() * memoryRatio);
		memory = new LruCache<String, Bitmap>(Math.max(1, size)) {
			@Override
			protected int sizeOf(String key, Bitmap value) {
				return value.getByteCount();
			}
		};
	}

	/**
	 * Images are kept only in memory here, whereas afinal's FinalBitmap also keeps downloaded
	 * images in a disk cache, so in this stub every new process fetches each image again.
	 */
	public static synchronized FinalBitmap create(Context context) {
		if (instance == null) {
			instance = new FinalBitmap(0.3f, 3);
		}
		return instance;
	}

	/** diskCachePath与diskCacheSize不用：图片只缓存在内存中 */
	public static synchronized FinalBitmap create(Context context, String diskCachePath, float memoryRatio,
			int diskCacheSize, int threads) {
		if (instance == null) {
			instance = new FinalBitmap(memoryRatio, threads);
		}
		return instance;
	}

	public void display(ImageView view, String url) {
		display(view, url, 0, 0, null, null);
	}

	public void display(ImageView view, String url, Bitmap loading, Bitmap fault) {
		display(view, url, 0, 0, loading, fault);
	}

	/** width/height大于0时按其缩小解码 */
	public void display(final ImageView view, final String url, final int width, final int height,
			Bitmap loading, final Bitmap fault) {
		if (view == null) {
			return;
		}
		pending.put(view, url);
		Bitmap cached = url == null ? null : memory.get(url);
		if (cached != null) {
			view.setImageBitmap(cached);
			return;
		}
		if (loading != null) {
			view.setImageBitmap(loading);
		}
		executor.execute(new Runnable() {
			@Override
			public void run() {
				Bitmap b = null;
				try {
					b = load(url, width, height);
				} catch (Exception e) {
					Log.w("FinalBitmap", "cannot load " + url + ": " + e);
				}
				final Bitmap result = b;
				if (result != null) {
					memory.put(url, result);
				}
				main.post(new Runnable() {
					@Override
					public void run() {
						if (url == null || !url.equals(pending.get(view))) {
							return;
						}
						if (result != null) {
							view.setImageBitmap(result);
						} else if (fault != null) {
							view.setImageBitmap(fault);
						}
					}
				});
			}
		});
	}

	private static Bitmap load(String url, int width, int height) throws Exception {
		if (url == null) {
			return null;
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (width > 0 && height > 0) {
			opts.inJustDecodeBounds = true;
			decode(url, opts);
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = 1;
			while (opts.outWidth / (opts.inSampleSize * 2) >= width
					&& opts.outHeight / (opts.inSampleSize * 2) >= height) {
				opts.inSampleSize *= 2;
			}
		}
		return decode(url, opts);
	}

	private static Bitmap decode(String url, BitmapFactory.Options opts) throws Exception {
		if (!url.startsWith("http://") && !url.startsWith("https://")) {
			return BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url, opts);
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(30000);
		if (conn.getResponseCode() >= 300) {
			conn.disconnect();
			return null;
		}
		InputStream in = conn.getInputStream();
		try {
			return BitmapFactory.decodeStream(in, null, opts);
		} finally {
			in.close();
		}
	}
}
