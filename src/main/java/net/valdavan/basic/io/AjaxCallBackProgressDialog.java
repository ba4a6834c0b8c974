/*
 * Wraps an HTTP callback so that requests started from an Activity share one progress dialog. The
 * dialog and the in-flight count are static, so every instance in the process uses the same pair.
 * onStart shows the dialog when none is showing and increments count, and each success or failure
 * decrements it. At zero, dismissal is scheduled one second later, and it happens only if no new
 * request has raised count meanwhile. A failure also shows a short toast built by
 * AnalyUtil.errorMsg.
 */
package net.valdavan.basic.io;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.utils.security.AnalyUtil;
import net.tsz.afinal.http.AjaxCallBack;

public class AjaxCallBackProgressDialog<T> extends AjaxCallBack<T> {

    protected Context context;

    /**
     * Shared by all instances; a new dialog is built only when none exists or the last one has
     * stopped showing.
     */
    public static ProgressDialog pd;

    private Handler handler;

    /**
     * record loading count,avoid remove many loading pd
     */
    public static int count = 0;

    /**
     * False by default, which leaves the dialog with ProgressDialog's own cancel setting.
     */
    private boolean cancelable;

    public AjaxCallBackProgressDialog(Context context) {
        this.context = context;
    }

    public AjaxCallBackProgressDialog(Context context, boolean cancelable) {
        this.context = context;
        this.cancelable = cancelable;
    }

    public void onStart() {
        super.onStart();
        if (context instanceof Activity && pdFlag) {
            Activity activity = (Activity) context;
            if (pd == null || !pd.isShowing()) {
                pd = new ProgressDialog(activity);
                pd.setMessage("正在请求数据，请等待……");
                if (cancelable) {
                    pd.setCancelable(cancelable);
                }
                pd.show();
                pd.setOnDismissListener(new DialogInterface.OnDismissListener() {

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // A dismissal while requests are still counted, such as a user cancel,
                        // resets count, so the next onStart counts from one again.
                        if (count > 0) {
                            count = 0;
                        }
                    }
                });
            }
            count++;
            Log.d("打开调用请求遮盖屏幕", count + "");
        }
    }

    private void dismissPd() {
        if (context instanceof Activity && pdFlag) {
            count--;
            // Example: two overlapping requests raise count to 2. The first completion leaves 1
            // and schedules nothing. The second leaves 0 and schedules the delayed dismiss.
            if (count <= 0) {
                if (handler == null) {
                    handler = new Handler();
                }
                // 延迟关闭，避免连续请求时进度框闪烁
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // Checked again because a request started during the one-second delay
                        // raises count above zero and keeps the dialog up.
                        if (count <= 0 && pd != null && pd.isShowing()) {
                            try {
                                pd.dismiss();
                            } catch (Exception e) {
                            }
                        }

                    }
                }, 1000);
                Log.d("去掉调用请求遮盖屏幕", count + "");
            }
        }
    }

    public void onSuccess(T t) {
        super.onSuccess(t);
        dismissPd();
    }

    public void onFailure(Throwable t, String strMsg) {
        super.onFailure(t, strMsg);
        dismissPd();
        if (context instanceof Activity) {

            String msg;
            // Prefers the message text passed in and falls back to the throwable's own text when
            // that is empty.
            if (!Validators.isEmpty(strMsg)) {
                msg = AnalyUtil.errorMsg(strMsg);
            } else {
                msg = AnalyUtil.errorMsg(t.toString());
            }

            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void onFailure(Throwable t) {
        super.onFailure(t);
        dismissPd();
    }

    /**
     * Only an Activity can be reported dead here; any other context counts as alive.
     */
    public boolean isContextAlive() {
        boolean alive = true;
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing()) {
                alive = false;
            }
        }
        return alive;
    }

}
