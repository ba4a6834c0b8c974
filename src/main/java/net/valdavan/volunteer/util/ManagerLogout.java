/*
 * Sends a logout POST to the host plus method_volunteer_user_logout, both read from the
 * httpservice properties, with an empty parameter set. It clears the stored session cookie only
 * after the request succeeds.
 */
package net.valdavan.volunteer.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.Properties;

import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class ManagerLogout {
	
	private Context mContext;
	FinalHttp finalHttp;
	public ActivityManager am;

	public ManagerLogout(Context context) {
		mContext=context;
	}
	
	public void logout() {
			// Each call creates a new client, stores it in the field and passes it to the callback
			// along with the context given to the constructor.
			finalHttp = new FinalHttpUtils();
			Properties props = PropertiesUtil.getProperties("httpservice");
			String host = props.getProperty("host");
			AjaxParams ap = new AjaxParams();
			String method = props.getProperty("method_volunteer_user_logout");
			finalHttp.post(host + method, ap,
					new AjaxCallBackVolunteer<Object>(mContext, finalHttp) {

						@Override
						public void onSuccess(Object t) {
							super.onSuccess(t);
							// 退出后清除会话cookie
							FinalHttpUtils.clearCookie();
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							// On failure only the parent handling runs, so the session cookie is
							// left in place.
							super.onFailure(t, strMsg);
						}
					});
	}
}
