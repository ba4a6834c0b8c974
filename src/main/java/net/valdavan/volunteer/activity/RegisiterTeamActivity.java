/*
 * Collects a team's registration form and posts it to a server. Three touch-driven pickers fill
 * the team type, parent institute and area fields. They share one touchFlag so only one picker
 * opens at a time, and each confirm, cancel or dismiss path clears it. The institute tree comes
 * from a separate request started at the end of onCreate; it fills pdfList, which the institute
 * picker reads when it opens. The submit button runs the form checks in order and calls register()
 * only when every check passes.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.DateUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListTreeView;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ListDialog;
import net.valdavan.basic.widget.PDFOutlineElement;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.TeamTypeListAdapter;
import net.valdavan.volunteer.model.Res;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisiterTeamActivity extends BaseQsngActivity {

	private static String LogTag = LogUtil
			.makeLogTag(RegisiterPersonActivity.class);
	@ViewInject(id = R.id.register_userkey)
	private EditText userKey;
	@ViewInject(id = R.id.regisiter_password)
	private EditText password;
	@ViewInject(id = R.id.regisiter_repassword)
	private EditText iteratePassword;
	@ViewInject(id = R.id.regisiter_email)
	private EditText email;
	@ViewInject(id = R.id.zyz_news_save)
	private Button rigisterButton;
	@ViewInject(id = R.id.regisiter_area)
	private TextView teamarea;
	@ViewInject(id = R.id.regisiter_team_insititute)
	private TextView teaminsititute;
	@ViewInject(id = R.id.regisiter_team_name)
	private EditText teamname;
	@ViewInject(id = R.id.regisiter_address)
	private EditText teamaddress;
	@ViewInject(id = R.id.regisiter_volunteer_name)
	private EditText volunteername;
	@ViewInject(id = R.id.regisiter_volunteer_phone)
	private EditText volunteerphone;
	@ViewInject(id = R.id.regisiter_volunteer)
	private EditText teamvolunteer;
	@ViewInject(id = R.id.regisiter_volunteer_pass)
	private EditText volunteerpass;
	@ViewInject(id = R.id.regisiter_postcode)
	private EditText teampostcode;
	@ViewInject(id = R.id.regisiter_team_type)
	private TextView teamtype;

	/**
	 * Comma-joined ids of the checked team types, set by the team type picker and sent twice in
	 * register(); it stays null until a selection is confirmed.
	 */
	private String teamtypeStr;
	/**
	 * Id of the area chosen in the area picker's final callback; it stays null if no area was
	 * picked.
	 */
	private String teamareacode;
	/**
	 * Id of the first checked institute at confirm time; it stays null if none was confirmed.
	 */
	private String teaminsititutecode;

	private TeamTypeListAdapter teamTypeListAdapter;

	ProgressDialog pd;

	/**
	 * Shared guard for all three pickers, so a second ACTION_DOWN cannot open another dialog while
	 * one is showing.
	 */
	private boolean touchFlag = false;
	BaseListTreeView insititutes;
	View av;
	/**
	 * Flat list of institute tree nodes, filled asynchronously by getInsitituteList and handed to
	 * the tree view each time the institute picker opens.
	 */
	private ArrayList<PDFOutlineElement> pdfList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_team_regisiter);
		setTitle(getString(R.string.title_activity_regisiter));
		// Created before the touch listeners and the list request so that the picker and the
		// response callback share this same instance.
		this.pdfList = new ArrayList<PDFOutlineElement>();
		rigisterButton.setOnClickListener(register_submit_listener);

		teamtype.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				// Only the first press opens a picker. The listener returns false, so the event
				// still reaches the view's own handling.
				if (event.getAction() == MotionEvent.ACTION_DOWN && !touchFlag) {
					touchFlag = true;
					View av = View.inflate(RegisiterTeamActivity.this,
							R.layout.zyz_team_type_selector_view, null);
					BaseListView typelist = (BaseListView) av
							.findViewById(R.id.team_type_list);
					teamTypeListAdapter = new TeamTypeListAdapter(
							RegisiterTeamActivity.this);

					// Builds one Res per non-null key of the "teamtype" resource map, with the key
					// as id and the map value as display name. The list is rebuilt every time the
					// picker opens.
					Map map = ResourceUtils.getResourceMap("teamtype");
					Set keySet = map.keySet();
					Object[] keys = keySet.toArray();
					for (Object key : keys) {
						if (key != null) {
							Res res = new Res();
							res.setId(key.toString());

							res.setName(map.get(key).toString());
							teamTypeListAdapter.putItem(res);
						}
					}
					typelist.setAdapter(teamTypeListAdapter);
					teamTypeListAdapter.notifyDataSetChanged();
					AlertDialog.Builder builder = (new AlertDialog.Builder(
							RegisiterTeamActivity.this)
							.setTitle("选择").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										// Collects every checked item. For example, with A (id 1)
										// and C (id 3) checked, x becomes "A,C," and xcode "1,3,",
										// and the trailing comma is cut to give "A,C" and "1,3".
										public void onClick(
												DialogInterface dialog,
												int which) {
											String x = "";
											String xcode = "";
											for (int i = 0; i < teamTypeListAdapter
													.getCount(); i++) {
												Res r = (Res) teamTypeListAdapter
														.getItem(i);
												if (r.isCheck()) {
													x += r.getName() + ",";
													xcode += r.getId() + ",";
												}
											}
											// With nothing checked, both the shown text and
											// teamtypeStr keep their previous values.
											if (!Validators.isEmpty(x)) {
												teamtype.setText(x.substring(0,
														x.length() - 1));
											} 
											if (!Validators.isEmpty(xcode)) {
												teamtypeStr = xcode.substring(
														0, xcode.length() - 1);
											}
											
											touchFlag = false;
										}
									}).setOnCancelListener(
									new DialogInterface.OnCancelListener() {

										@Override
										public void onCancel(
												DialogInterface dialog) {
											touchFlag = false;
										}
									}).setView(av));
					builder.show();

				}
				return false;
			}
		});
		teaminsititute.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {

				if (event.getAction() == MotionEvent.ACTION_DOWN && !touchFlag) {
					touchFlag = true;

					av = View.inflate(RegisiterTeamActivity.this,
							R.layout.team_regisiter_insititute_list, null);
					insititutes = (BaseListTreeView) av
							.findViewById(R.id.regisiter_insititute_list_tree);
					// If the institute list request has not returned yet, pdfList is still empty
					// and the tree shows no entries.
					insititutes.initialData(pdfList);

					AlertDialog.Builder builder = (new AlertDialog.Builder(
							RegisiterTeamActivity.this)
							.setTitle("选择").setPositiveButton("确定",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											// Takes only the first checked element and stops. If
											// nothing is checked, the field and code are left as
											// they were.
											for (int i = 0; i < insititutes
													.getAdapter().getCount(); i++) {
												PDFOutlineElement ele = (PDFOutlineElement) insititutes
														.getAdapter().getItem(i);
												if (ele.isChecked()) {
													teaminsititute.setText(ele
															.getOutlineTitle());
													teaminsititutecode = ele
															.getId();
													break;
												}
											}
											touchFlag = false;
										}
									}).setOnCancelListener(
									new DialogInterface.OnCancelListener() {

										@Override
										public void onCancel(
												DialogInterface dialog) {
											touchFlag = false;
										}
									}).setView(av));
					builder.show();

				}
				return false;
			}
		});
		teamarea.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN && !touchFlag) {// 點de第一下
					touchFlag = true;

					ListDialog dialog = new ListDialog(
							RegisiterTeamActivity.this);
					List list = ResourceUtils.getAreaCities();
					// The dismiss listener clears the guard on every close path, because clickOk
					// and clickCancel do nothing here.
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

						@Override
						public void onDismiss(DialogInterface dialog) {
							touchFlag = false;
						}
					});
					dialog.show(new ListDialog.OnSetFunction() {

						@Override
						public void clickOk(ListDialog dialog) {
						}

						@Override
						public void clickCancel(ListDialog dialog) {

						}

						// Final selection: fullName is shown in the field, and the chosen model's
						// id becomes the area code sent on submit.
						@Override
						public void setCallback(ListDialog dialog,
								IListDialogModel model, String fullName) {
							teamarea.setText(fullName);
							teamareacode = model.getId();
							touchFlag = false;
						}

						// Drilling into a level loads that entry's regions by its id and shows
						// them as the next list.
						@Override
						public void showNext(ListDialog dialog,
								IListDialogModel model) {
							List list = ResourceUtils.getAreaRegions(model
									.getId());
							dialog.showNext(list);
						}
					}, list, 3);

				}
				return false;
			}
		});

		// Started last in onCreate. The response lands in pdfList some time later, not before this
		// method returns.
		getInsitituteList();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Runs the checks top to bottom and stops at the first failure, which shows a toast and
	 * focuses the offending field. For example, an empty user name is reported even if the
	 * passwords also differ.
	 */
	private View.OnClickListener register_submit_listener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Clicks that isFastDoubleClick reports as too close together are ignored entirely,
			// with no toast.
			if (!DateUtils.isFastDoubleClick()) { // 防止连续快速点击
				// 按钮被点击两次以上时，无响应

				if (Validators.isEmpty(userKey.getText().toString())) {
					Toast.makeText(getApplicationContext(), "请输入用户名",
							Toast.LENGTH_SHORT).show();
					userKey.requestFocus();
				} else if (userKey.getText().toString().length() > 30) {
					Toast.makeText(getApplicationContext(), "用户名太长了",
							Toast.LENGTH_SHORT).show();
					userKey.requestFocus();
				} else if (Validators.isEmpty(password.getText().toString())) {
					Toast.makeText(getApplicationContext(), "密码不能为空",
							Toast.LENGTH_SHORT).show();
					password.requestFocus();
				} else if (password.getText().length() < 6
						|| password.getText().length() > 20) {
					Toast.makeText(getApplicationContext(), "密码必须介于6-20个字符之间",
							Toast.LENGTH_SHORT).show();
					password.requestFocus();
				} else if (!iteratePassword.getText().toString()
						.equals(password.getText().toString())) {
					Toast.makeText(getApplicationContext(), "两次密码输入不相同",
							Toast.LENGTH_SHORT).show();
					iteratePassword.requestFocus();
				}
				else if (Validators.isEmpty(email.getText().toString())) {
					Toast.makeText(getApplicationContext(), "电子邮箱不能为空",
							Toast.LENGTH_SHORT).show();
					email.requestFocus();
				}

				else if (Validators.isEmpty(teamname.getText().toString())) {
					Toast.makeText(getApplicationContext(), "团队名称不能为空",
							Toast.LENGTH_SHORT).show();
					teamname.requestFocus();
				} else if (Validators.isEmpty(teaminsititute.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), "协会名称不能为空",
							Toast.LENGTH_SHORT).show();
					teaminsititute.requestFocus();
				} else if (Validators.isEmpty(teamaddress.getText().toString())) {
					Toast.makeText(getApplicationContext(), "协会详细地址不能为空",
							Toast.LENGTH_SHORT).show();
					teamaddress.requestFocus();
				} else if (Validators.isEmpty(teamvolunteer.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), "负责人账号不能为空",
							Toast.LENGTH_SHORT).show();
					teamvolunteer.requestFocus();
				} else if (Validators.isEmpty(volunteerpass.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), "负责人密码不能为空",
							Toast.LENGTH_SHORT).show();
					volunteerpass.requestFocus();
				} else if (Validators.isEmpty(volunteername.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), "负责人姓名不能为空",
							Toast.LENGTH_SHORT).show();
					volunteername.requestFocus();
				} else if (Validators.isEmpty(volunteerphone.getText()
						.toString())) {
					Toast.makeText(getApplicationContext(), "负责人手机不能为空",
							Toast.LENGTH_SHORT).show();
					volunteerphone.requestFocus();
				} else if (Validators
						.isEmpty(teamtype.getText().toString())) {
					Toast.makeText(getApplicationContext(), "团队定位至少为1个",
							Toast.LENGTH_SHORT).show();
					teamtype.requestFocus();
				} else {

					register();

				}

			}

		}

	};

	/**
	 * Sends every form value plus the three picker codes as one POST to the team registration
	 * endpoint, and closes the screen when the server accepts.
	 */
	private void register() {

		// The host and method path come from the "httpservice" properties and are joined directly,
		// so the method value must carry whatever separator the URL needs.
		Properties props = PropertiesUtil
				.getProperties("httpservice");

		String host = props.getProperty("host");
		String method = props
				.getProperty("method_team_regisiter");

		AjaxParams ap = new AjaxParams();
		ap.put("userKey", userKey.getText().toString());
		// Fixed value, sent the same way on every team registration.
		ap.put("userForm.userType", "1");
		ap.put("teamForm.areacode", teamareacode);
		ap.put("teamForm.superassociationcode", teaminsititutecode);
		ap.put("teamForm.superassociationname", teaminsititute.getText()
				.toString());

		ap.put("userForm.password", password.getText().toString());
		ap.put("userForm.email", email.getText().toString());
		ap.put("teamname", teamname.getText().toString());
		ap.put("teamForm.address", teamaddress.getText().toString());
		ap.put("teamForm.postcode", teampostcode.getText().toString());
		ap.put("teamForm.leadername", volunteername.getText().toString());
		ap.put("teamForm.contactphone", volunteerphone.getText().toString());
		ap.put("userForm.sqzzh", teamvolunteer.getText().toString());
		ap.put("userForm.sqzmm", volunteerpass.getText().toString());
		// The same comma-joined type ids are sent under two parameter names.
		ap.put("teamtype", this.teamtypeStr);
		ap.put("teamForm.teamtype", this.teamtypeStr);
		FinalHttpUtils finalHttp = new FinalHttpUtils();

		// Caching is turned off so that each submit reaches the server.
		finalHttp.configUseCache(false);

		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(this, finalHttp) {

					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {
							// The reply is expected to be a JSON object with "msg" and "result".
							// The message is always shown, and only a result of "1" closes the
							// activity so the user can correct the form otherwise.
							JSONObject jo = new JSONObject(t.toString());
							Toast.makeText(RegisiterTeamActivity.this,
									jo.getString("msg"), Toast.LENGTH_SHORT)
									.show();

							if (jo.getString("result").equals("1")) {
								RegisiterTeamActivity.this.finish();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * Loads the flat institute tree with an empty parameter set. Each JSON array entry is mapped
	 * into a PDFElement bean and then into a PDFOutlineElement for the tree view.
	 */
	private void getInsitituteList() {

		Properties props = PropertiesUtil
				.getProperties("httpservice");

		String host = props.getProperty("host");
		String method = props
				.getProperty("method_team_regisiter_insititute_list");

		AjaxParams ap = new AjaxParams();
		FinalHttpUtils finalHttp = new FinalHttpUtils();
		// Unlike register(), this request uses caching with refresh turned on.
		finalHttp.configUseCacheAndRefresh(true, true, true);

		finalHttp.post(host + method, ap,
				new AjaxCallBackVolunteer<Object>(this, finalHttp) {

					public void onSuccess(Object t) {
						super.onSuccess(t);
						try {

							// The list is cleared before parsing, so a JSON error part way through
							// leaves only the entries added before the failure.
							RegisiterTeamActivity.this.pdfList.clear();
							JSONArray ja = new JSONArray(t.toString());
							for (int i = 0; i < ja.length(); i++) {
								JSONObject jo = ja.getJSONObject(i);
								PDFElement element = BeanUtils.transJsonToBean(jo,
										PDFElement.class);
								// Every node starts unchecked; the bean's checked value is not
								// passed to PDFOutlineElement.
								PDFOutlineElement outline = new PDFOutlineElement(
										element.getId(), element.getOutlineTitle(),
										element.isMhasParent(), element.isMhasChild(),
										element.getParent(), element.getLevel(), false);
								RegisiterTeamActivity.this.pdfList.add(outline);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});
	}

	/**
	 * JSON-bound holder whose property names match the fields BeanUtils fills from each institute
	 * entry. It is used only as an intermediate before conversion to PDFOutlineElement.
	 */
	public class PDFElement {

		private String id;
		private String outlineTitle;
		private boolean mhasParent;
		private boolean mhasChild;
		private String parent;
		private int level;
		/**
		 * Filled from JSON if the key is present, but never read when building the outline node.
		 */
		private boolean checked;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public String getOutlineTitle() {
			return outlineTitle;
		}
		public void setOutlineTitle(String outlineTitle) {
			this.outlineTitle = outlineTitle;
		}
		public boolean isMhasParent() {
			return mhasParent;
		}
		public void setMhasParent(boolean mhasParent) {
			this.mhasParent = mhasParent;
		}
		public boolean isMhasChild() {
			return mhasChild;
		}
		public void setMhasChild(boolean mhasChild) {
			this.mhasChild = mhasChild;
		}
		public String getParent() {
			return parent;
		}
		public void setParent(String parent) {
			this.parent = parent;
		}
		public int getLevel() {
			return level;
		}
		public void setLevel(int level) {
			this.level = level;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}

	}

}
