/*
 * Static bitmap helpers: load a file, downscale in memory or by sampling at decode time, shrink by
 * JPEG re-encoding, and redraw a Drawable at a fixed size. No helper keeps state.
 */
package net.valdavan.basic.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * 图片处理工具类
 */
public class BitmapUtil {

	/**
	 * 读取本地图片，文件不存在或不是图片时返回null
	 */
	public static Bitmap getLocalBitmap(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * 按比例缩小到宽不超过ww、高不超过hh（不放大）
	 */
	public static Bitmap comp(Bitmap image, float hh, float ww) {
		// The larger overshoot ratio decides. For example, 2000x1000 into 800x800 gives max(2.5,
		// 1.25) = 2.5, so the result is 800x400.
		float scale = Math.max(image.getWidth() / ww, image.getHeight() / hh);
		// When the image already fits, the same object is returned, not a copy.
		if (scale <= 1) {
			return image;
		}
		// max(1, ...) keeps a very thin image from scaling to zero pixels, which
		// createScaledBitmap rejects.
		return Bitmap.createScaledBitmap(image, Math.max(1, (int) (image.getWidth() / scale)),
				Math.max(1, (int) (image.getHeight() / scale)), true);
	}

	/**
	 * JPEG压缩，降低质量直到不超过maxSize KB（质量最低10）
	 */
	public static Bitmap compressImage(Bitmap image, int maxSize) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		int quality = 100;
		image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		// Size is compared in whole KB, rounded down; quality drops by 10 per pass and stops at 10
		// even if the result is still too big.
		while (baos.size() / 1024 > maxSize && quality > 10) {
			baos.reset();
			quality -= 10;
			image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
		}
		byte[] data = baos.toByteArray();
		// Decoding the bytes back gives a Bitmap with JPEG artefacts; its pixel size is unchanged.
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	/**
	 * 按2的幂缩小采样读取图片，使宽不超过width、高不超过height
	 */
	public static Bitmap fitSizeImg(String path, int width, int height) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// The first pass reads only the dimensions and allocates no pixels.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, opts);
		int sample = 1;
		// For example, 3000x2000 into 800x600 tries 1, then 2, then 4, which gives 750x500, so
		// sample is 4.
		while (opts.outWidth / sample > width || opts.outHeight / sample > height) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, opts);
	}

	/**
	 * 把Drawable缩放到w×h
	 */
	@SuppressWarnings("deprecation")
	public static Drawable zoomDrawable(Drawable drawable, int w, int h) {
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// setBounds changes the passed drawable itself, so it keeps the w×h bounds afterwards.
		drawable.setBounds(0, 0, w, h);
		drawable.draw(canvas);
		return new BitmapDrawable(bitmap);
	}
}
