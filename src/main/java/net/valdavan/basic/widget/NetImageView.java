/*
 * ImageView that loads its bitmap from a local file or a URL through FinalBitmap, showing
 * GlobalManager's loading image meanwhile and its fault image on failure. loadImageFromDisk tries
 * the file first, optionally downscaling it from two "key=value" size params, and falls back to
 * loadImage with those params appended to the URL as a query string. mPicUrl records the last URL
 * passed to a loader.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.utils.BitmapUtil;
import net.valdavan.basic.utils.Validators;
import net.tsz.afinal.FinalBitmap;

public class NetImageView extends ImageView {
	private Context context;

	private String mPicUrl; // the url of bitmap

	public NetImageView(Context context) {
		super(context);
		this.context = context;
	}

	public NetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public NetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}
	
	public void loadImageFromDisk(String urlPath, String filePath, String... _params) {
		Log.d("加载本地图片", "" + filePath);
		// Drops the query part before reading the file, e.g. "/a/b.jpg?x=1" becomes "/a/b.jpg".
		if (filePath.contains("?")) {
			int c = filePath.lastIndexOf("?");
			filePath = filePath.substring(0, c);
		}
		Bitmap _bmp = BitmapUtil.getLocalBitmap(filePath);
		
		// Params are read as height then width, with 480 wide by 800 high used when a param lacks
		// "="; e.g. "h=300","w=200" give comp(bmp, 300, 200). A parse or compress failure keeps
		// the unscaled bitmap.
		if (_params.length == 2) {
			String hei = _params[0];
			String wid = _params[1];

			try {
				
				float ww = 480f;
				float hh = 800f;
				
				if (hei.contains("=")) {
					hh = Float.valueOf(hei.split("=")[1]);
				}
				
				if (wid.contains("=")) {
					ww = Float.valueOf(wid.split("=")[1]);
				}
				
				_bmp = BitmapUtil.comp(_bmp, hh, ww);
				
				
			} catch (Exception e) {

			}
		}

		if (_bmp != null) {
			this.setImageBitmap(_bmp);
		} else {
			if (!Validators.isEmpty(urlPath)) {
				this.loadImage(urlPath, _params);
			}
		}
	}

	public void loadImage(String url, int width, int height) {
		this.mPicUrl = url;
		Log.d("加载图片地址", "" + url);
		if (GlobalManager.IMG_LOADING != null) {
			// 下载图片的时候显示默认的加载中图片
			setImageBitmap(GlobalManager.IMG_LOADING);
		}
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(this, url, width, height, GlobalManager.IMG_LOADING, GlobalManager.IMG_FAULT);
	}

	public void loadImage(String url) {
		this.mPicUrl = url;
		Log.d("加载图片地址", "" + url);
		if (GlobalManager.IMG_LOADING != null) {
			// 下载图片的时候显示默认的加载中图片
			setImageBitmap(GlobalManager.IMG_LOADING);
		}
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(this, url, GlobalManager.IMG_LOADING, GlobalManager.IMG_FAULT);
	}
	
	/**
	 * Appends the params as a query, e.g. "img.jpg" with "h=300","w=200" becomes
	 * "img.jpg?h=300&w=200"; with no params the lone "?" or "&" is cut off and the url is
	 * unchanged.
	 */
	public void loadImage(String url, String... _params) {
		String strs = "";
		if (url.contains("?")) {
			strs = strs + "&";
		} else {
			strs = strs + "?";
		}
		for (String str : _params) {
			strs = strs + str + "&";
		}
		strs = strs.substring(0, strs.length() - 1);
		url = url + strs;
		this.loadImage(url);
	}

	public String getmPicUrl() {
		return mPicUrl;
	}

	public void setmPicUrl(String mPicUrl) {
		this.mPicUrl = mPicUrl;
	}

}
