/*
 * Runs an app update: it asks the user (unless in auto mode), downloads a zip over HTTP with a
 * progress bar, unpacks the APK from it and installs it either silently through su or through the
 * system installer. checkUpdateInfo shows a dialog, and showDownloadDialog starts a worker thread
 * that registers the FinalHttp download. The download callbacks set progress and post DOWN_UPDATE
 * or DOWN_OVER to mHandler, which updates the UI and, on completion, calls installApk. installApk
 * unzips and installs on a named HandlerThread after a 2-second delay. interceptFlag is shared
 * across these steps: once set by a cancel or by launching the installer, a finished download no
 * longer triggers an install, and a failure is reported as a user stop.
 */
package net.valdavan.basic.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.valdavan.basic.widget.BaseApplication;
import net.valdavan.libs.R;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

/**
 * @des AutoUpdate 版本自动更新
 */
public class UpdateManager {

	/* 下载中 */
	private static final int DOWN_UPDATE = 1;
	/* 下载结束 */
	private static final int DOWN_OVER = 2;
	/**
	 * Used to build dialogs and toasts, look up the activity service and start activities.
	 */
	private Context mContext;
	public ActivityManager am;
	/**
	 * Read by the download callbacks: while false, success leads to install and failure shows an
	 * error toast; once true, success is ignored and failure is handled as a stop.
	 */
	public boolean interceptFlag = false;

	private String updateMesssage;
	private Dialog noticeDialog;
	private ProgressDialog installDialog;
	private Dialog downloadDialog;

	private ProgressBar mProgress;

	/**
	 * Percentage written by onLoading on the download side and applied to mProgress by mHandler.
	 */
	private int progress;
	private Thread downLoadThread;
	FinalHttp finalHttp;
	/**
	 * Joined directly with zipName and apkName, so it must end with a path separator, e.g.
	 * "/sdcard/app/" + "new.zip".
	 */
	private String installPath;
	private String zipName;
	private String apkName;
	private String url;
	/**
	 * isAuto skips the notice dialog and the cancel button; isSilent selects the su install over
	 * the installer intent.
	 */
	private boolean isAuto;
	private boolean isSilent;

	/**
	 * Leaves isAuto and isSilent false, so the user sees the notice dialog first and the install
	 * goes through the system installer.
	 */
	public UpdateManager(Context context, String updateMesssage,
			String installPath, String zipName, String apkName, String url) {
		this.mContext = context;
		this.url = url;
		this.interceptFlag = false;
		this.updateMesssage = updateMesssage;
		this.installPath = installPath;
		this.zipName = zipName;
		this.apkName = apkName;
	}
	
	public UpdateManager(Context context, String updateMesssage,
			String installPath, String zipName, String apkName, String url,boolean isAuto,boolean isSilent) {
		this.mContext = context;
		this.url = url;
		this.interceptFlag = false;
		this.updateMesssage = updateMesssage;
		this.installPath = installPath;
		this.zipName = zipName;
		this.apkName = apkName;
		this.isAuto = isAuto;
		this.isSilent = isSilent;
	}
	
	/**
	 * Optional; called after the user declines or cancels in either dialog, and skipped when null.
	 */
	private OnBackFunc backFunc;
	
	public interface OnBackFunc{
		void doCancelFunc(Context context);
	}

	public void configBackFunc(OnBackFunc backFunc){
		this.backFunc = backFunc;
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that constructs this object, so the
	 * object must be created on the main thread for these dialog and progress updates to be legal.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				if(downLoadThread!=null&&!downLoadThread.isInterrupted()){
					downLoadThread.interrupt();
				}
				downloadDialog.dismiss();
				// A progress dialog covers the unzip and install; installApk dismisses it when it
				// starts the installer intent or hits an error.
				installDialog = ProgressDialog.show(mContext, null, "下载完成，正在安装，请稍后……");
				installApk();
				break;
			default:
				break;
			}
		};
	};
	
	private Runnable mdownApkRunnable = new Runnable() {
		@Override
		public void run() {
			downLoadNewVersion();

		}
	};
	
	/**
	 * Entry point; it shows dialogs, so it must be called on the UI thread.
	 */
	public void checkUpdateInfo() {
		if (isAuto) {
			showDownloadDialog();
		} else {
			showNoticeDialog();
		}
	}

	private void showNoticeDialog() {
		AlertDialog.Builder builder = new Builder(mContext);
		builder.setCancelable(false);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMesssage);
		builder.setPositiveButton("下载", new OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Declining sets interceptFlag and brings the current top activity back to the
				// front.
				interceptDownload();
				if (backFunc != null) {
					backFunc.doCancelFunc(mContext);
				}
			}
		});
		noticeDialog = builder.create();
		noticeDialog.show();
	}

	private void showDownloadDialog() {
		AlertDialog.Builder builder = new Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateMesssage);
		builder.setCancelable(false);
		final LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.progress_bar, null);
		mProgress = (ProgressBar) v.findViewById(R.id.upload_progress);
		builder.setView(v);
		if (!isAuto) {
			builder.setNegativeButton("取消", new OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// The flag is set before the client is closed, so any failure callback the
					// close causes is treated as a stop rather than as a download error.
					interceptFlag = true;
					finalHttp.close();
					if (backFunc != null) {
						backFunc.doCancelFunc(mContext);
					}
				}
			});
		}
		downloadDialog = builder.create();
		downloadDialog.show();
		// The download starts only after mProgress has been bound from the inflated layout,
		// because DOWN_UPDATE writes to it.
		downloadApk();
	}

	private void downLoadNewVersion() {
		// A new client is made for each download and kept in a field so the cancel button can
		// close it.
		finalHttp = new FinalHttpUtils();
		Log.d(this.getClass().getSimpleName(), "下载地址：" + url);
		Log.d(this.getClass().getSimpleName(), "目标路径：" + installPath + zipName);
		File zipFile = new File(installPath + zipName);
		// Old zip and APK files are removed first, so a stale APK cannot pass the existence check
		// in installApk if the new zip does not contain one.
		FileUtils.delete(zipFile);
		File apkFile = new File(installPath + apkName);
		FileUtils.delete(apkFile);
		finalHttp
				.download(url, installPath + zipName, new AjaxCallBack<File>() {
					public void onStart() {
						super.onStart();
					};

					@Override
					public void onSuccess(File t) {
						if (!interceptFlag) {
							mHandler.sendEmptyMessage(DOWN_OVER);
						}
						super.onSuccess(t);
					}

					@Override
					public void onLoading(long count, long current) {
						// E.g. count 2,000,000 and current 500,000 give 0.25 × 100 = 25. If count
						// is 0, the float division gives Infinity (cast to Integer.MAX_VALUE) or
						// NaN (cast to 0).
						progress = (int) ((float) current / count * 100);
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						System.out.println(count + "--" + current + "--"
								+ (float) current / count);
						super.onLoading(count, current);
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						if (!interceptFlag) {
							Toast.makeText(mContext, "下载出错！", Toast.LENGTH_SHORT)
									.show();
							if (isAuto) // 自动模式的下载框没有按钮，出错后关掉
								downloadDialog.dismiss();
						} else {
							// With the flag already set, a failure counts as the user stopping the
							// download.
							interceptDownload();
							Toast.makeText(mContext, "停止下载！",
									Toast.LENGTH_SHORT).show();
						}
						super.onFailure(t, strMsg);
					}
				});
	}

	private void interceptDownload() {
		this.interceptFlag = true;
		/** 将当前Activity显示到前台 **/
		if (am == null) {
			am = (ActivityManager) mContext
					.getSystemService(Context.ACTIVITY_SERVICE);
		}
		// Takes the front task and restarts the class of its top activity with the extra
		// "update"=1.
		RunningTaskInfo currentActivity = am.getRunningTasks(1).get(0);
		String activityName = currentActivity.topActivity.getClassName();
		Intent i = new Intent();
		i.setClassName(mContext, activityName);
		i.putExtra("update", 1);
		mContext.startActivity(i);
		if (downLoadThread != null && !downLoadThread.isInterrupted()) {
			downLoadThread.interrupt();
		}
	}

	private void downloadApk() {
		// A new thread is made on each call; it only runs downLoadNewVersion, which hands the
		// transfer to FinalHttp's callbacks.
		downLoadThread = new Thread(mdownApkRunnable);
		downLoadThread.start();
	}

	private void installApk() {
		HandlerThread thread = ThreadPoolManager.getInstance().getThread(
				"installApk");
		// A named thread from the pool may already be running, and starting a Thread twice throws
		// IllegalThreadStateException.
		if (!thread.isAlive()) {
			thread.start();
		}
		Handler h = new Handler(thread.getLooper());
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					System.out.println("开始解压APK");
					// The zip is unpacked into installPath itself, so the APK must sit at the
					// zip's root under apkName to be found next.
					XZip.UnZipFolder(installPath + zipName, installPath);
					File apkfile = new File(installPath + apkName);
					System.out.println("解压完成：" + apkfile.toString());
					if (!apkfile.exists()) {
						Toast.makeText(mContext, "文件不存在！", Toast.LENGTH_SHORT)
								.show();
						return;
					} else {
						System.out.println("开始安装");
						if (isSilent) {//静默安装模式
							boolean b=installFileSilent(apkfile);
							System.out.println("静默安装结果："+b);
							// A failed silent install offers only to kill the process.
							if(!b){
								//安装不成功，弹出提示关闭程序。
								new AlertDialog.Builder(mContext).setMessage("新版本安装出错！")
								.setPositiveButton("关闭程序", new OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										BaseApplication.killProcess();
									}
								}).show();
								installDialog.dismiss();
							}
						} else {
							Intent i = new Intent(Intent.ACTION_VIEW);
							i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							i.setAction(Intent.ACTION_VIEW);
							i.setDataAndType(Uri.fromFile(apkfile),
									"application/vnd.android.package-archive");
							mContext.startActivity(i);
							// Set after handing off to the installer so later download callbacks
							// do nothing.
							interceptFlag = true;
							installDialog.dismiss();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					//安装不成功，弹出提示关闭程序。
					new AlertDialog.Builder(mContext).setMessage("新版本安装出错！")
					.setPositiveButton("关闭程序", new OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							BaseApplication.killProcess();
						}
					}).show();
					installDialog.dismiss();
				}
			}
		}, 2000);
	}
	private boolean installFileSilent(File path) throws IOException {
		System.out.println("开始静默安装！");
		boolean result;
		result = false;
		// ROOT权限；命令作为参数交给 su，执行完即退出，错误输出并入标准输出，读到结尾不会阻塞
		Process process = new ProcessBuilder("su", "-c", "pm install -r " + path).redirectErrorStream(true).start();
		OutputStream out = process.getOutputStream();  
		out.close(); // 不需输入
		InputStream in = process.getInputStream();
		byte[] bs = new byte[256]; 
		// Output is read in chunks of up to 256 bytes; the loop ends at end of stream, or early
		// with result true when a chunk contains "Success".
		while (true) {
			int len = in.read(bs);  
			if (-1 == len) {
				break;
			}
			String state = new String(bs, 0, len);  
			Log.d("静默安装中",state); 
			if (state.contains("Success")) {
				// 安装成功
				result = true;
				Log.d("静默安装成功", state);
				break;
			}
		}
		if (out != null) {
				out.flush();
				out.close();
		}
		if (in != null) {	
				in.close();
		}
		return result;
	}
	
	
}
