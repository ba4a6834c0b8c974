/*
 * Login screen that checks both fields are non-empty and passes them to httpManager.login. When
 * the manager calls setObj, the callback stores the name and password in shared preferences and
 * finishes with RESULT_OK. onResume reads the same two preference entries back into the fields, so
 * a later visit starts prefilled. The register button instead offers a two-item chooser that opens
 * a personal or team registration screen and closes this one.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.List;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.utils.SharedPreferencesUtils;
import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.util.Constants;
import net.tsz.afinal.annotation.view.ViewInject;

public class LoginActivity extends BaseQsngActivity {
    @Manager
    private HttpManager httpManager;

    @ViewInject(id = R.id.login_username)
    private EditText username;

    @ViewInject(id = R.id.login_password)
    private EditText password;

    @ViewInject(click = "clickBtn", id = R.id.login_btn_submit)
    private Button loginSubmit;

    @ViewInject(click = "clickBtn", id = R.id.login_btn_reg)
    private Button regSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_login);
	setTitle(getString(R.string.title_activity_login));
	// The callback is registered once here, before any click can reach httpManager.login. It reads
	// the fields when setObj runs, so whatever the fields hold at that moment is what gets stored.
	httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
	    @Override
	    public void setObj(Object o) {
		SharedPreferencesUtils.setSharedPreferenceProperty(getApplicationContext(),
			Constants.QSNG_ANDROID_SHARE_LOGIN, Constants.QSNG_ANDROID_SHARE_LOGIN_NAME, username.getText()
				.toString());
		SharedPreferencesUtils.setSharedPreferenceProperty(getApplicationContext(),
			Constants.QSNG_ANDROID_SHARE_PASS, Constants.QSNG_ANDROID_SHARE_LOGIN_PASS, password
				.getText().toString());
		// RESULT_OK lets a caller that started this screen for a result tell this path from a back
		// press, which leaves the default RESULT_CANCELED.
		setResult(RESULT_OK);
		finish();
	    }

	    @Override
	    public void setInfo(List list) {
	    }
	});
    }

    @Override
    protected void onResume() {
	String user = SharedPreferencesUtils.getSharedPreferenceProperty(LoginActivity.this,
		Constants.QSNG_ANDROID_SHARE_LOGIN, Constants.QSNG_ANDROID_SHARE_LOGIN_NAME);
	String pass = SharedPreferencesUtils.getSharedPreferenceProperty(LoginActivity.this,
		Constants.QSNG_ANDROID_SHARE_PASS, Constants.QSNG_ANDROID_SHARE_LOGIN_PASS);
	// Each field is overwritten only when its stored value is non-empty, so a missing entry leaves
	// whatever text the field already had.
	if (!Validators.isEmpty(user)) {
	    username.setText(user);
	}
	if (!Validators.isEmpty(pass)) {
	    password.setText(pass);
	}
	super.onResume();
    }

    @Override
    public void clickBtn(View v) {
	if (v == loginSubmit) {
	    String userName = username.getText().toString();
	    String userPass = password.getText().toString();
	    // The name is checked before the password, so with both empty only the name prompt appears
	    // and no request is sent.
	    if (Validators.isEmpty(userName)) {
		Toast.makeText(this, "请输入用户名", Toast.LENGTH_SHORT).show();
	    } else if (Validators.isEmpty(userPass)) {
		Toast.makeText(this, "请输入密码", Toast.LENGTH_SHORT).show();
	    } else {
		httpManager.login(this, userName, userPass);
	    }
	} else if (v == regSubmit) {
	    new AlertDialog.Builder(this).setItems(new String[] { "个人注册", "团队注册" },
		    new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
			    Intent i = new Intent();
			    // which is the tapped item's index in the two-element array: 0 opens personal
			    // registration and 1 opens team registration.
			    switch (which) {
			    case 0:
				i.setClass(LoginActivity.this, RegisiterPersonActivity.class);
				LoginActivity.this.startActivity(i);
				break;
			    case 1:
				i.setClass(LoginActivity.this, RegisiterTeamActivity.class);
				LoginActivity.this.startActivity(i);
				break;
			    }
			    // finish runs after either choice, so this login screen is not left on the back
			    // stack under the registration screen.
			    finish();
			}
		    }).show();
	}
    }
}
