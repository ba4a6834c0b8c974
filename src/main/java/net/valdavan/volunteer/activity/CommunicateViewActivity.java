/*
 * Shows one discussion post on two flipper pages, the post detail and its comments, and lets a
 * logged-in user add a comment. onCreate and onResume read the "id" extra and fetch the post, and
 * its reply fills diss and the header views. Comment pages are fetched only once diss is set: on
 * the comment tab, at the end of the list, or after a successful post, with currentPage counting
 * the requests. The tab labels, the page field and the flipper move together through setpage,
 * which steps one child at a time.
 */
package net.valdavan.volunteer.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.Properties;

import net.valdavan.basic.io.AjaxCallBackProgressDialog;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.BeanUtils;
import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.ImagesView;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.CommunicateCommentViewAdapter;
import net.valdavan.volunteer.model.ZyzjDiscuss;
import net.valdavan.volunteer.model.ZyzjDiscussDetail;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.PageUtils;
import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.annotation.view.ViewInject;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 交流浏览页面
 */
public class CommunicateViewActivity extends BaseQsngActivity{

	/**
	 * Text of the comment to post; zyzjDisDetailSave checks its length and clears it after a
	 * successful post.
	 */
	@ViewInject(id = R.id.image_view_myinf)
	private EditText commentMessage;

	@ViewInject(id = R.id.image_view_btn_pub)
	private Button commentBtn;

	@ViewInject(id = R.id.hd_view_list_comment)
	private BaseListView commentList;

	/**
	 * Holds the comment rows; each list reply clears and refills it.
	 */
	private CommunicateCommentViewAdapter communicateCommentViewAdapter;

	@ViewInject(id = R.id.image_view_name)
	private BaseTextView name;

	@ViewInject(id = R.id.image_view_writer)
	private BaseTextView title;

	@ViewInject(id = R.id.image_view_date)
	private BaseTextView date;

	@ViewInject(id = R.id.hd_content_view_zzdw)
	BaseTextView productContent;

	@ViewInject(id = R.id.image_view_img)
	private NetImageView image;

	@ViewInject(id = R.id.diss_comment_upload_line)
	private LinearLayout line;

	/**
	 * The discussion shown; null until getZyzjDiscuss replies, and both comment loading and
	 * posting read its uuid.
	 */
	private ZyzjDiscuss diss;
	private int page = 0;
	/**
	 * Server base read from the httpservice properties; each request method sets it again, and the
	 * picture URLs are built from it.
	 */
	private String host;
	/**
	 * Number of the last comment page requested; it is reset to 0 before page 1 is asked for
	 * again.
	 */
	private int currentPage = 0;

	private String id;
	@ViewInject(click = "setpages", id = R.id.org_view_text1)
	private TextView commentTab;

	@ViewInject(click = "setpages", id = R.id.org_view_text2)
	private TextView detailTab;

	@ViewInject(id = R.id.org_view_tab1)
	ViewFlipper flipper;

	TextView tvs[];

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_communicate_view);
		setTitle(getString(R.string.title_activity_communicate));
		id = getIntent().getStringExtra("id");
		// The detail page is shown first, so the comment input row starts hidden.
		line.setVisibility(View.GONE);
		
		commentBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without logged-in user info, the button opens the login screen instead of
				// posting.
				if (Global.userInfo == null) {
					Intent intent = new Intent(CommunicateViewActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					zyzjDisDetailSave();
				}
			}
		});

		communicateCommentViewAdapter = new CommunicateCommentViewAdapter(this);
		commentList.setAdapter(communicateCommentViewAdapter);

		// Reaching the end of the list requests the next comment page (none past the last), and
		// each request advances currentPage by one.
		commentList.setOnEnd(new BaseListView.OnListEnd() {

			@Override
			public void atlistend(AdapterView<?> list) {
				getZyzjDiscussDetailList();
			}
		});

		commentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View arg1, int position, long arg3) {
				// Tapping a comment calls setShow on that row and redraws the list, the same call
				// the list reply makes for its first row.
				ZyzjDiscussDetail zz = (ZyzjDiscussDetail) adapterView.getAdapter().getItem(position);
				zz.setShow();
				communicateCommentViewAdapter.notifyDataSetChanged();
			}
		});
		image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only once the post has loaded with a picture path; the full URL is handed
				// to the image switcher screen.
				if (!Validators.isEmpty(diss) && !Validators.isEmpty(diss.getPicpath())) {
					showImage2(host + diss.getPicpath());
				}
			}
		});
		
		// The index in tvs matches the flipper child: 0 is detailTab and 1 is commentTab. The page
		// field follows the same numbering.
		tvs = new TextView[] { detailTab, commentTab };
		// Marks the detail tab as the selected one, matching page 0.
		detailTab.setTextColor(0xff045a93);
		// With no id extra nothing is fetched and the header stays empty.
		if (!Validators.isEmpty(id)) {
			getZyzjDiscuss();
		}
	}
	private void showImage(String url) {
		ImagesView av = new ImagesView(this,"http://images.example/upload/1377274443823.jpg;http://images.example/upload/1377274084195.jpg");
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(av.getView()).show();
	}
	private void showImage2(String url) {
		Intent intent = new Intent(this, CommunicateImageSwitcherViewActivity.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}
	
	/**
	 * Click handler bound to both tab labels through ViewInject. Both labels are first given the
	 * detail-tab colouring, and the comment branch then swaps them.
	 */
	public void setpages(View v) {
		commentTab.setTextColor(0xffcccccc);
		detailTab.setTextColor(0xff045a93);
		// The detail tab hides the comment input row. The comment tab shows it and loads the first
		// comment page before the flipper moves.
		if (v == detailTab) {
			line.setVisibility(View.GONE);
			setpage(0);
		} else if (v == commentTab) {
			commentTab.setTextColor(0xff045a93);
			line.setVisibility(View.VISIBLE);
			detailTab.setTextColor(0xffcccccc);
			currentPage = 0;
			getZyzjDiscussDetailList();
			setpage(1);
		}
	}
	/**
	 * Steps the flipper one child at a time until page equals targetPage. For example, from page 0
	 * to target 1 it calls shownext once, which sets page to 1, recolours the labels and shows the
	 * next child. A target equal to page does nothing.
	 */
	private void setpage(int targetPage) {

		while (targetPage != page) {

			if (targetPage < page) {
				showpre();
			} else if (targetPage > page) {
				shownext();
			} else {
				break;
			}
		}
	}
	private void showpre() {
		page = page < 0 ? 0 : page - 1;
		showbiaoqian(page);
		flipper.showPrevious();
	}
	private void shownext() {
		// Moves one child forward and recolours the tabs so the label at the new index is the
		// active one.
		page = page >= tvs.length ? tvs.length - 1 : page + 1;
		showbiaoqian(page);
		flipper.showNext();
	}
	/**
	 * Colours the label at selectedPage as active and all the others grey; an index outside tvs
	 * leaves every label grey.
	 */
	private void showbiaoqian(int selectedPage) {
		for (int i = 0; i < tvs.length; i++) {
			if (selectedPage == i) {
				tvs[i].setTextColor(0xff045a93);
			} else {
				tvs[i].setTextColor(0xffcccccc);
			}
		}
	}
	/**
	 * 初始化数据
	 */
	private void initData() {
		// Fills the header only after the post has been parsed. An absent date leaves the date
		// view unchanged, and FinalBitmap loads the picture from host plus the picture path.
		if (!Validators.isEmpty(diss)) {
			title.setText(new StringBuffer("").append(diss.getTitle()));
			name.setText(new StringBuffer("").append(diss.getUsername()));
			if (!Validators.isEmpty(diss.getCdate())) {
				date.setText(diss.getCdate().toString());
			}
			FinalBitmap.create(this).display(image, host + diss.getPicpath());
			productContent.setText(diss.getContent());
		}

	}
	/**
	 * 提交评论
	 */
	private void zyzjDisDetailSave() {
		// Over 150 characters or empty input shows a toast and sends nothing; for example, 151
		// characters are refused and 150 are posted.
		if (commentMessage.getText().toString().length() > 150) {
			Toast.makeText(CommunicateViewActivity.this, "评论太长了", Toast.LENGTH_SHORT).show();
		} else if (commentMessage.getText().toString().length() == 0) {
			Toast.makeText(CommunicateViewActivity.this, "评论还没有填写", Toast.LENGTH_SHORT).show();
		} else {
			FinalHttp finalHttp = new FinalHttpUtils();// 初始化FinalHttp
			AjaxParams ap = new AjaxParams();
			// The comment is tied to the post through the post's uuid.
			ap.put("detail.puuid", diss.getUuid());
			ap.put("detail.content", commentMessage.getText().toString());
			Properties props = PropertiesUtil.getProperties("httpservice");
			host = props.getProperty("host");
			String method = props.getProperty("method_upload_zyzj_disdetail_save");
			finalHttp.configUseCache(false);
			finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(this,
					finalHttp) {

				@Override
				public void onSuccess(Object t) {
					super.onSuccess(t);
					try {
						JSONObject json = new JSONObject(t.toString());
						// Only "succ" equal to "1" counts as success, and any other value opens
						// the login screen. A reply without "succ", or one that is not valid JSON,
						// only prints the stack trace.
						if (json.getString("succ").equals("1")) {
							Toast.makeText(CommunicateViewActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
							commentMessage.setText("");
							commentMessage.clearFocus();
							// Resetting currentPage makes the reload ask for page 1, so the new
							// comment shows.
							currentPage = 0;
							getZyzjDiscussDetailList();
						} else {
							Intent i = new Intent(CommunicateViewActivity.this, LoginActivity.class);
							Toast.makeText(CommunicateViewActivity.this, "请重新登录后再执行此操作", Toast.LENGTH_SHORT).show();
							startActivity(i);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		}
	}
	/**
	 * 获取评论列表
	 */
	private void getZyzjDiscussDetailList() {
		// The counter is incremented before the request, so the first call after a reset asks for
		// page 1. Before the discussion has arrived there are no comments to ask for.
		if (Validators.isEmpty(diss)) {
			return;
		}
		currentPage++;
		FinalHttpUtils finalHttp = new FinalHttpUtils();// 初始化FinalHttp
		AjaxParams ap = new AjaxParams("GBK");
		ap.put("puuid", diss.getUuid());
		ap.put("page.currentPage", String.valueOf(currentPage));
		Properties props = PropertiesUtil.getProperties("httpservice");
		host = props.getProperty("host");
		String method = props.getProperty("method_get_zyzj_disscus_detail_list");
		finalHttp.configUseCacheAndRefresh(true, true, true);
		finalHttp.post(host + method, ap, new AjaxCallBackVolunteer<Object>(this,
				finalHttp) {

			@Override
			public void onSuccess(Object t) {
				super.onSuccess(t);
				// Each reply replaces the list instead of adding to it, so only the comments of
				// the latest requested page are shown.
				communicateCommentViewAdapter.clear();
				if (!Validators.isEmpty(t)) {
					Pagination pagi = PageUtils.JsonToPagination(t.toString(), ZyzjDiscussDetail.class);
					// The list asks for no page past the last one, whose empty reply would clear it.
					commentList.isOverAndSetPage(pagi);
					int j = 0;
					for (Object ob : pagi.getRows()) {
						ZyzjDiscussDetail zyz = (ZyzjDiscussDetail) ob;
						// Only the first row of each reply gets setShow.
						if (j == 0) {
							zyz.setShow();
							j++;
						}
						communicateCommentViewAdapter.putItem(zyz);
					}
				}

				communicateCommentViewAdapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * 获取交流讨论详细
	 */
	private void getZyzjDiscuss() {
		
		FinalHttpUtils finalHttp = new FinalHttpUtils();// 初始化FinalHttp
		AjaxParams ap = new AjaxParams("GBK");
		ap.put("id", id);
		Properties props = PropertiesUtil.getProperties("httpservice");
		host = props.getProperty("host");
		String method = props.getProperty("method_communicate_view");
		finalHttp.post(host + method, ap,
				new AjaxCallBackProgressDialog<Object>(this) {

					@Override
					public void onSuccess(Object t) {
						super.onSuccess(t);
						JSONObject jo;
						try {
							jo = new JSONObject(t.toString());
							diss = BeanUtils.transJsonToBean(jo, ZyzjDiscuss.class);
							// Setting diss here also lets later comment requests through, and
							// initData reads the host set just before this request.
							initData();
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void onResume() {
		// Runs after onCreate as well as on every return to the screen, so the post is fetched
		// again each time the activity comes to the foreground.
		id = getIntent().getStringExtra("id");
		detailTab.setTextColor(0xff045a93);
		if (!Validators.isEmpty(id)) {
			getZyzjDiscuss();
		}
		super.onResume();
	}
	
	
	
}
