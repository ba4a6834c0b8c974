/*
 * Shared base for the app's screens. onCreate fills @Manager fields by reflection, then sets the
 * content layout and, when a title is given, a custom title bar whose back button calls
 * configBackAction. An inactivity countdown runs on a Handler: setTimer posts task, which counts
 * countTime down once a second after the first delay and calls configTimeReduce, or
 * configTimeFinish once the count drops below zero. onPause drops the Handler and onResume
 * restarts the countdown if it was on. Other helpers start and stop the push and socket services,
 * build photo pick and capture intents that share photoName, and show popups and dialogs.
 */
package net.valdavan.basic.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.handler.SocketHandler;
import net.valdavan.basic.receiver.PushReceiver;
import net.valdavan.basic.service.PushService;
import net.valdavan.basic.service.SocketService;
import net.valdavan.basic.utils.BitmapUtil;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.libs.R;
import net.tsz.afinal.FinalActivity;

import org.androidpn.client.ServiceManager;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基础Activity类，包括很多方法
 */
public class BaseActivity extends FinalActivity {

	/**
	 * File name of the last picked or captured photo. getCapturePath, getCaptureBitmap and
	 * getPhotoFileByBmp rebuild the path from it, so they only work after getCaptureIntent or a
	 * pick method has set it.
	 */
	protected String photoName = null;
	/**
	 * True between setTimer and removeTimer; resetTimer, and so onResume, restarts the countdown
	 * only while it is set.
	 */
	private boolean isTiming;
	protected int countTime;
	/**
	 * Ticks per countdown and the delay in ms before the first tick. With the defaults the first
	 * tick runs after 20 s, and later ticks follow every second; countTime goes 20→19→…→0 and then
	 * to -1 on the 21st tick, so configTimeFinish runs about 40 s after setTimer.
	 */
	private int initTime = 20;
	private int delayTime = 20 * 1000;
	/**
	 * Non-null only while a tick chain is scheduled; clearHandler sets it back to null so the next
	 * setTimer can post again.
	 */
	private Handler handler;
	protected TextView tvTitle;
	protected Intent serviceIntent;
	protected FinalHttpUtils finalHttp;
	protected Intent socketIntent;
	protected String photoPath;

	protected void setTimer() {
		setTimer(initTime, delayTime);
	}

	/**
	 * Stores the limits and refills countTime, but posts task only when no Handler exists. A
	 * second call while a countdown runs just restarts the count on the existing chain instead of
	 * starting a second chain.
	 */
	protected void setTimer(int MaxTime, int delayTime) {
		this.isTiming = true;
		this.initTime = MaxTime;
		this.delayTime = delayTime;
		this.countTime = initTime;
		if (this.handler == null) {
			this.handler = new Handler();
			handler.postDelayed(task, this.delayTime);
		}
	}

	protected void removeTimer() {
		this.isTiming = false;
		this.clearHandler();
		this.configTimeReset();
	}

	/**
	 * The Handler must be cleared before calling setTimer, otherwise setTimer would see an
	 * existing Handler and post nothing.
	 */
	protected void resetTimer() {
		if (this.isTiming) {
			this.clearHandler();
			this.configTimeReset();
			this.setTimer(this.initTime, this.delayTime);
		}
	}

	/**
	 * 页面不操作倒计时时执行方法
	 */
	protected void configTimeReduce() {
	}

	/**
	 * 当页面有操作，需要重置倒计时时执行方法
	 */
	protected void configTimeReset() {

	}

	/**
	 * 倒计时结束执行方法,默认关闭页面
	 */
	protected void configTimeFinish() {
		this.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置键盘的显示方式
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		super.onCreate(savedInstanceState);
		// @Manager字段按约定注入实现：包名.impl.类名Impl，如manage.HttpManager由manage.impl.HttpManagerImpl实现
		for (Class<?> c = getClass(); c != BaseActivity.class; c = c.getSuperclass()) for (Field f : c.getDeclaredFields()) {
			// The loop walks from the runtime class up to, but not including, BaseActivity, so
			// only fields declared in subclasses are filled. Each implementation is built with its
			// no-argument constructor, and any failure (class not found, no usable constructor)
			// aborts onCreate with a RuntimeException.
			if (f.isAnnotationPresent(Manager.class)) {
				try {
					f.setAccessible(true);
					f.set(this, Class.forName(f.getType().getPackage().getName() + ".impl." + f.getType().getSimpleName() + "Impl").newInstance());
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		}
		// requestWindowFeature has to come before setContentView, which is why the custom title is
		// requested first. The title bar is used only when there is both a layout and a non-empty
		// title, and a layout of 0 leaves the content unset.
		if (configContentView() != 0 && !Validators.isEmpty(configTitle())) {
			requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
			setContentView(configContentView());
			setTitle(configTitle());
		} else if (this.configContentView() != 0) {
			setContentView(this.configContentView());
		}
	}

	/**
	 * The empty default means subclasses get no custom title bar unless they override this.
	 */
	protected String configTitle() {
		return "";
	}

	/**
	 * 配置标题栏是否加返回按钮按钮
	 * 
	 * @return 默认true
	 */
	protected boolean configTitleBackFlag() {
		return true;
	}

	/**
	 * 配置标题栏样式
	 * 
	 * @return 默认R.layout.titlebar
	 */
	protected int configTitleView() {
		// Returning 0 makes setTitle skip the whole title bar setup.
		return R.layout.titlebar;
	}

	/**
	 * 配置页面内容布局
	 * 
	 * @return 默认0
	 */
	protected int configContentView() {
		return 0;
	}

	/**
	 * 配置完成该页面的结束动画
	 */
	protected void configFinishAnim() {

	}

	/**
	 * 点击返回按钮的事件
	 */
	protected void configBackAction() {
		this.finish();
		this.configFinishAnim();
	}

	/**
	 * 显示屏幕的密度信息
	 */
	public void showWindowDensity() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）
		float density = metric.density; // 屏幕密度（0.75 / 1.0 / 1.5）
		int densityDpi = metric.densityDpi; // 屏幕密度DPI（120 / 160 / 240）

		new AlertDialog.Builder(this).setTitle("屏幕信息").setMessage("宽：" + width + "\n高：" + height + "\n密度比：" + density + "\n密度：" + densityDpi).show();
	}

	/**
	 * The title layout must contain the title_bar_title and title_bar_btn_back ids, because both
	 * are looked up and used without a null check.
	 */
	private void setTitle(String title) {
		if (this.configTitleView() != 0) {
			this.getWindow().setFeatureInt(Window.FEATURE_CUSTOM_TITLE, this.configTitleView());// 指定自定义标题

			tvTitle = (TextView) findViewById(R.id.title_bar_title);
			tvTitle.setText(title);
			ImageView back = (ImageView) findViewById(R.id.title_bar_btn_back);
			if (configTitleBackFlag()) {
				back.setVisibility(View.VISIBLE);
				back.setOnTouchListener(new OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						// The back action fires on ACTION_DOWN, not on release. Returning false
						// leaves the touch for the view's own handling.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							BaseActivity.this.configBackAction();
						}
						return false;
					}
				});
			} else {
				back.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * With an empty serial the service is not started and serviceIntent keeps its previous value.
	 * The receiver travels as an Intent extra.
	 */
	protected void startPushService(String serial, PushReceiver receiver) {
		if (Validators.isEmpty(serial)) {
			Log.d("BaseActivity", "未初始化机器编号");
		} else {
			this.serviceIntent = new Intent(this, PushService.class);
			this.serviceIntent.putExtra("serial", serial);
			this.serviceIntent.putExtra("receiver", receiver);
			startService(this.serviceIntent);
		}
	}

	/**
	 * The push client's ServiceManager is stopped first; PushService is then stopped only if
	 * startPushService created its intent on this instance.
	 */
	protected void stopPushService() {
		ServiceManager serviceManager = new ServiceManager(this);
		serviceManager.stopService();
		if (this.serviceIntent != null) {
			this.stopService(this.serviceIntent);
		}
	}

	/**
	 * Each call replaces socketIntent, so stopSocket stops the service through the most recent
	 * intent.
	 */
	protected void configSocket(String host, int port, SocketHandler handler) {
		this.socketIntent = new Intent(this, SocketService.class);
		this.socketIntent.putExtra("host", host);
		this.socketIntent.putExtra("port", port);
		this.socketIntent.putExtra("handler", handler);
		startService(this.socketIntent);
	}

	protected void stopSocket() {
		if (this.socketIntent != null) {
			this.stopService(this.socketIntent);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// finalHttp is closed and nulled on every pause, so subclasses have to create it again
		// before using it after a resume.
		if (this.finalHttp != null) {
			this.finalHttp.close();
			this.finalHttp = null;
		}
		// isTiming stays set here, so onResume can restart the countdown from the full initTime.
		this.clearHandler();
	}

	private void clearHandler() {
		try {
			if (this.handler != null) {
				this.handler.removeCallbacks(task);
				this.handler = null;
			}
		} catch (Exception e) {
			Log.d(getClass().getSimpleName(), "取消倒计时失败！");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This also runs after onCreate, so a countdown started in onCreate is cleared and
		// restarted here with the same values.
		this.resetTimer();
	}

	/**
	 * 列表点击事件
	 * 
	 * @param list
	 *            点击的列表
	 * @param v
	 *            点击的view
	 * @param index
	 *            点击的序号
	 * @param id
	 */
	public void clickItem(AdapterView<?> list, View v, int index, long id) {
		Log.d("点击列表", "第" + index + "个");
	}

	/**
	 * 按钮点击事件
	 * 
	 * @param v
	 *            按钮
	 */
	public void clickBtn(View v) {

	}

	/**
	 * 长点击列表事件
	 * 
	 * @param list
	 *            点击的列表
	 * @param v
	 *            点击的view
	 * @param index
	 *            点击的序号
	 * @param id
	 */
	public void clickItemLong(AdapterView<?> list, View v, int index, long id) {
		Log.d("长按列表", "第" + index + "个");
	}

	/**
	 * Runs on the Handler's thread. After configTimeFinish it does not repost itself, so the chain
	 * ends there.
	 */
	private Runnable task = new Runnable() {
		public void run() {

			countTime--;
			if (countTime < 0) {
				configTimeFinish();
			} else {
				configTimeReduce();
				handler.postDelayed(this, 1000);
			}
		}
	};

	/**
	 * 默认赋予apk的root权限
	 * 
	 * @return 权限是否获取成功
	 */
	public static boolean upgradeRootPermission(String pkgCodePath) {
		// Opens a su shell, writes a chmod 644 of the given path and exit, then waits for the
		// shell to end. It returns false only when exec, a write or waitFor throws; otherwise it
		// returns true without reading the shell's exit code.
		Process process = null;
		DataOutputStream os = null;
		try {
			String cmd = "chmod 644 " + pkgCodePath;
			process = Runtime.getRuntime().exec("su"); // 切换到root帐号
			os = new DataOutputStream(process.getOutputStream());
			os.writeBytes(cmd + "\n");
			os.writeBytes("exit\n");
			os.flush();
			process.waitFor();
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (os != null) {
					os.close();
				}
				process.destroy();
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * 打开相册图片选择
	 * 
	 * @return Intent
	 */
	protected Intent getPhotoIntent() {
		// The picked image comes back in onActivityResult, and getPhotoPath or getPhotoBitmap read
		// it from that result Intent.
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/**
	 * 获取选择照片后的路径
	 * 
	 * @param data
	 *            打开相册的意图返回的结果
	 * @return 图片路径
	 */
	protected String getPhotoPath(Intent data) {
		// Column 1 of the returned row, the DATA column asked for, is taken as the file path. The
		// text after the last '/' becomes photoName, which keeps its old value when the path is empty.
		ContentResolver cr = this.getContentResolver();
		Cursor cursor = cr.query(data.getData(), new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		String path = cursor.getString(1);
		if (!Validators.isEmpty(cursor.getString(1))) {
			String[] paths = cursor.getString(1).split("/");
			// For a path such as /sdcard/DCIM/a.jpg, the split gives "a.jpg" as the last element.
			photoName = paths[paths.length - 1];
		}
		cursor.close();

		return path;
	}

	/**
	 * 获取选择照片后获得的图片
	 * 
	 * @param data
	 *            打开相册的意图返回的结果
	 * @return 选择的图片的bitmap
	 */
	protected Bitmap getPhotoBitmap(Intent data) {
		// The query here only serves to set photoName; the bitmap itself is loaded from the
		// content Uri below.
		ContentResolver cr = this.getContentResolver();
		Cursor cursor = cr.query(data.getData(), new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA }, null, null, null);
		cursor.moveToFirst();
		if (!Validators.isEmpty(cursor.getString(1))) {
			String[] paths = cursor.getString(1).split("/");
			photoName = paths[paths.length - 1];
		}
		cursor.close();
		// If decoding the full image runs out of memory, a copy fitted to 480x800 is loaded from
		// the picture's file path instead.
		try {
			// A missing or unreadable image shows the photo_not_found toast and falls through to
			// return null.
			return MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
		} catch (FileNotFoundException e) {
			Toast.makeText(this, R.string.photo_not_found, Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(this, R.string.photo_not_found, Toast.LENGTH_SHORT).show();
		} catch (OutOfMemoryError e) {
			return BitmapUtil.fitSizeImg(getPhotoPath(data), 480, 800);
		}
		return null;
	}

	/**
	 * 打开视频选择
	 * 
	 * @return Intent
	 */
	protected Intent getVideoIntent() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
		return intent;
	}

	/**
	 * 打开拍照意图时获取意图intent
	 * 
	 * @return Intent
	 */
	@SuppressLint("SimpleDateFormat")
	protected Intent getCaptureIntent() {
		// The name is "IMG_" followed by 14 digits, from the year down to the second, plus ".jpg",
		// so two captures in the same second get the same file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMddHHmmss");
		photoName = dateFormat.format(date) + ".jpg";
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes to the EXTRA_OUTPUT Uri set below. If the folder cannot be created
		// this returns null, so callers must check for null before starting the activity.
		File vFile = new File(GlobalManager.getImagePath(this), photoName);
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			if (!vDirPath.exists()) {
				boolean mkFlag = vDirPath.mkdirs();
				if (!mkFlag) {
					return null;
				}
			}
		}
		Uri uri = Uri.fromFile(vFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
		return intent;
	}

	/**
	 * 打开照相界面后，获得照片的存储路径
	 * 
	 * @return 照相后照片路径
	 */
	protected String getCapturePath() {
		// The name is appended without a separator, so GlobalManager.getImagePath must end with
		// one for this path to match the File that getCaptureIntent built from (folder, name).
		return GlobalManager.getImagePath(this) + photoName;
	}

	/**
	 * 打开照相界面后，获得照片的bitmap
	 * 
	 * @return 照相后的图片
	 */
	protected Bitmap getCaptureBitmap() {
		File temp = null;
		temp = new File(GlobalManager.getImagePath(this) + photoName);
		if (temp.exists()) {
			try {
				return MediaStore.Images.Media.getBitmap(this.getContentResolver(), Uri.fromFile(temp));
			} catch (FileNotFoundException e) {
				Toast.makeText(this, R.string.photo_not_found, Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				Toast.makeText(this, R.string.photo_not_found, Toast.LENGTH_SHORT).show();
			} catch (OutOfMemoryError e) {
				// When the full-size decode runs out of memory, the photo is reloaded fitted to
				// 480x800 from its file path.
				return BitmapUtil.fitSizeImg(temp.getPath(), 480, 800);
			}
		}
		return null;
	}

	/**
	 * 获取Bitmap后无论如何都返回图片File,生成的路径同文件夹
	 * 
	 * @param mBitmap
	 * @throws IOException 
	 */
	protected File getPhotoFileByBmp(Bitmap mBitmap) throws IOException {
		// Writes to the photoName path: createNewFile does nothing if the file exists, and the
		// stream truncates it, so an existing photo is replaced by a JPEG re-encode at quality
		// 100.
		File file = new File(GlobalManager.getImagePath(this) + photoName);
		file.createNewFile();
		FileOutputStream fOut = null;
		try {
			fOut = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
		try {
			fOut.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			fOut.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return file;
	}

	/**
	 * Builds an activation-check request, writes its text to the verbose log and prints a message;
	 * JSON errors are ignored.
	 */
	@Deprecated
	protected void checkMSPos(Handler handler) {
		JSONObject json = new JSONObject();
		JSONObject paramsjson = new JSONObject();
		String reqStr;
		try {
			json.put("serviceType", "activate"); // 向声波设备请求激活功能
			json.put("actionType", "checkactivate"); // 检测服务状态
			paramsjson.put("showInterfaceOnNotActivate", true); // 设备没激活时是否显示激活界面
			json.put("params", paramsjson);

			reqStr = json.toString();
			Log.v("fastCashDemo", reqStr);
			System.out.println("开始检测设备激活状态");
		} catch (JSONException e) {
		}
	}

	@Deprecated
	protected void payMSPos(Handler handler, double need, String subject, String tradeExpired, String outTradeNo) {
		try {
			JSONObject json = new JSONObject();
			JSONObject params = new JSONObject();
			// String.valueOf of a double always includes a decimal part: 12.5 gives "12.5", and 10
			// gives "10.0".
			String money = String.valueOf(need);
			params.put("amount", money); // 交易金额 元
			params.put("outTradeNo", outTradeNo); // 订单号
			params.put("subject", subject); // 交易内容

			params.put("tradeExpired", tradeExpired);

			json.put("serviceType", "trade");
			json.put("actionType", "create");
			json.put("params", params);
			json.toString();
		} catch (JSONException e) {
		}
		System.out.println("请对方使用声波付款");
	}

	/**
	 * Builds a trade-cancel request for the given order number; its text is produced but not
	 * stored, and JSON errors are ignored.
	 */
	@Deprecated
	protected void cacelMSPos(Handler handler, String outTradeNo) {
		try {
			JSONObject json = new JSONObject();
			JSONObject params = new JSONObject();
			System.out.println("开始取消交易:outTradeNo:" + outTradeNo);
			params.put("outTradeNo", outTradeNo); // 订单号
			json.put("serviceType", "trade");
			json.put("actionType", "cancel");
			json.put("params", params);
			json.toString();
		} catch (JSONException e) {
		}
	}

	/**
	 * @param layout
	 *            弹出窗的布局
	 * @param mAnimationStyle
	 *            动画（在styles.xml中）
	 * @param background
	 *            背景
	 * @return
	 */
	public PopupWindow showPopupWindow(LinearLayout layout, int mAnimationStyle, Drawable background) {
		// The popup fills the parent and is centered over the decor view. The animation is applied
		// only for a positive style id, and the background only when it is non-null.
		PopupWindow mPopupWindow = new PopupWindow(layout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		if (mAnimationStyle > 0) {
			mPopupWindow.setAnimationStyle(mAnimationStyle);// 设置窗口弹跳动画效果
		}
		if (background != null) {
			mPopupWindow.setBackgroundDrawable(background);
		}
		mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		return mPopupWindow;
	}

	/**
	 * @param layout
	 *            弹出窗的布局
	 * @return
	 */
	public PopupWindow showPopupWindow(LinearLayout layout) {
		return showPopupWindow(layout, 0, null);
	}

	/**
	 * 获取对应Dialog
	 * 
	 * @param layout
	 *            对话框布局
	 * @return
	 */
	public Dialog getPopupDialog(LinearLayout layout) {
		// show() comes first because AlertDialog sets up its own window layout when shown, and
		// setting the content afterwards replaces that layout with the given one.
		Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		dialog.getWindow().setContentView(layout);
		return dialog;
	}

	/**
	 * 隐藏EditText弹出的键盘
	 * 
	 * @param et
	 */
	public void hideKeyboard(EditText et) {
		try {
			// getMethod finds only public methods. Where setShowSoftInputOnFocus is not public,
			// NoSuchMethodException is caught and only printed, and the keyboard behaviour stays
			// as it was.
			Method setShowSoftInputOnFocus = et.getClass().getMethod("setShowSoftInputOnFocus", boolean.class);
			setShowSoftInputOnFocus.setAccessible(true);
			setShowSoftInputOnFocus.invoke(et, false);
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
