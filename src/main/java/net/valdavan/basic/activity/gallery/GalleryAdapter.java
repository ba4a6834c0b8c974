/*
 * Supplies one full-size image view for each entry of a semicolon-separated url string. The
 * constructor splits the string into the urls list once. getCount reports that list's size, and
 * getView creates a TouchImageView that loads the entry at the given position, sized to the width
 * and height passed in.
 */
package net.valdavan.basic.activity.gallery;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.widget.TouchImageView;

public class GalleryAdapter extends BaseAdapter {
	private Context context;
	private int width, height;
	private String url;
	private List<String> urls;

	public GalleryAdapter(Context context, int width, int height, String url) {
		this.context = context;
		this.width = width;
		this.height = height;
		this.url = url;
		this.urls = new ArrayList<String>();
		initUrl();
	}

	private void initUrl() {
		// String.split drops trailing empty entries: "a;b;" yields 2 urls, while "" yields one
		// empty entry, so getCount is then 1.
		String[] pic = this.url.split(";");
		for (int i = 0; i < pic.length; i++) {
			this.urls.add(pic[i]);
		}
	}

	public int getCount() {
		return this.urls.size();
	}

	/**
	 * The item is the position itself, not the url string.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A new view is built on every call and convertView is never reused, so each call loads the
	 * image again.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		TouchImageView imageView = new TouchImageView(this.context);
		imageView.loadImage(this.urls.get(position));
		Gallery.LayoutParams parms = new Gallery.LayoutParams(width, height);
		imageView.setLayoutParams(parms);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setBackgroundColor(Color.BLACK);
		return imageView;
	}

}
