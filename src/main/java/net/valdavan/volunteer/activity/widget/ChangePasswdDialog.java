/*
 * Shows a change-password form and, once the input passes its checks, hands the old and new
 * password to the activity that opened it. The OK handler reads the three fields and checks them
 * in order. On success it calls changePasswd on the context if the context is one of three
 * activity types, then clears the fields and dismisses.
 */
package net.valdavan.volunteer.activity.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.MyInfoActivity;
import net.valdavan.volunteer.activity.team.MyInsitituteCenterActivity;
import net.valdavan.volunteer.activity.team.MyOrgCenterActivity;

public class ChangePasswdDialog extends Dialog {

	/**
	 * Host used for toasts and for dispatching changePasswd; both constructors set it.
	 */
	Context context;

	public ChangePasswdDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ChangePasswdDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_passwd);
		setTitle("修改密码");
		final EditText ev_passwd = (EditText) findViewById(R.id.passwd);
		final EditText ev_newpasswd = (EditText) findViewById(R.id.newpasswd);
		final EditText ev_repasswd = (EditText) findViewById(R.id.repasswd);

		Button btn_can = (Button) findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String passwd = ev_passwd.getText().toString();
				String newpasswd = ev_newpasswd.getText().toString();
				String repasswd = ev_repasswd.getText().toString();
				// Checks run in order: empty old or new password, then a new password shorter than
				// 8, then a mismatch with the repeat field. Each failure shows a toast and keeps
				// the dialog open. An empty repeat field is caught by the mismatch test.
				if (!"".equals(passwd) && !"".equals(newpasswd)) {
					// A 7-character new password is rejected; one of 8 characters passes this
					// check.
					if (newpasswd.length() < 8) {
						Toast.makeText(context, "密码必须大于8个字符", Toast.LENGTH_SHORT).show();
					} else if (newpasswd.equals(repasswd)) {
						if (context instanceof MyInfoActivity) {
							((MyInfoActivity) context).changePasswd(passwd, newpasswd);
						}else if (context instanceof MyOrgCenterActivity) {
							((MyOrgCenterActivity) context).changePasswd(passwd, newpasswd);
						}else if (context instanceof MyInsitituteCenterActivity) {
							((MyInsitituteCenterActivity) context).changePasswd(passwd, newpasswd);
						} 
						// The fields are cleared and the dialog dismissed even when the context
						// matches none of the three activity types.
						ev_passwd.getText().clear();
						ev_newpasswd.getText().clear();
						ev_repasswd.getText().clear();
						dismiss();
					} else {
						Toast.makeText(context, "两次密码不一致", Toast.LENGTH_SHORT).show();
					}
				} else {
					Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
				}

			}
		});
		btn_can.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel();
			}
		});
	}

}
