/*
 * Shows one volunteer team's profile on three flipper tabs (details, activities, messages) and
 * lets a signed-in user apply to join. onCreate reads the team code and join status from the
 * intent, hides the apply button where needed and registers one callback on httpManager. onResume
 * asks for the team content each time the screen returns. The callback picks its branch by the
 * reply's type: a TeamInfo or a Map refreshes the details, and a JSONObject is the answer to an
 * apply request. Tab taps rebuild the list adapters from pagi and pagi2, then move the flipper one
 * step at a time so that page matches the child shown.
 */
package net.valdavan.volunteer.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.valdavan.basic.annotation.manager.Manager;
import net.valdavan.basic.interfaces.HttpManagerCallBack;
import net.valdavan.basic.model.Pagination;
import net.valdavan.basic.utils.LogUtil;
import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListView;
import net.valdavan.basic.widget.NetImageView;
import net.valdavan.volunteer.Global;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.activity.widget.HdVolunteerClientAdapter;
import net.valdavan.volunteer.activity.widget.VolunteerTeamMessageAdapter;
import net.valdavan.volunteer.manage.HttpManager;
import net.valdavan.volunteer.model.News;
import net.valdavan.volunteer.model.TeamActivity;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.ResourceUtils;
import net.tsz.afinal.annotation.view.ViewInject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 志愿星队显示界面
 */
public class VolunteerOrgViewActivity extends BaseQsngActivity {
    private static String LogTag = LogUtil.makeLogTag(VolunteerOrgViewActivity.class);
    /**
     * 标题元素
     */
    @ViewInject(id = R.id.org_view_title)
    BaseTextView hdtitle;
    /**
     * 电话元素
     */
    @ViewInject(id = R.id.org_view_phone,click = "clickBtn")
    BaseTextView phone;
    /**
     * 联系人元素
     */
    @ViewInject(id = R.id.org_view_person)
    TextView person;
    /**
     * 类别元素
     */
    @ViewInject(id = R.id.org_view_team_type)
    TextView teamType;
    /**
     * 成立日期元素
     */
    @ViewInject(id = R.id.org_view_start_date)
    TextView startDate;
    /**
     * 简介元素
     */
    @ViewInject(id = R.id.org_view_zzdw)
    BaseTextView intro;
    /**
     * 区域元素
     */
    @ViewInject(id = R.id.org_view_location)
    TextView location;
    /**
     * 成员元素
     */
    @ViewInject(id = R.id.org_view_member_num)
    TextView memberNum;
    /**
     * 报名按钮
     */
    @ViewInject(id = R.id.org_view_btn_ok)
    private Button button;
    /**
     * 所有的活动
     */
    @ViewInject(id = R.id.org_view_list_teachers, itemClick = "clickItem")
    BaseListView teachers_list;
    /**
     * 活动消息
     */
    @ViewInject(id = R.id.my_team_message_list, itemClick = "clickItem")
    BaseListView team_message_list;
    /**
     * 图标元素
     */
    @ViewInject(id = R.id.org_view_title_image)
    NetImageView image;
    @Manager
    private HttpManager httpManager;
    private HdVolunteerClientAdapter hdVolunteerClientAdapter;
    private VolunteerTeamMessageAdapter volunteerTeamMessageAdapter;
    /**
     * Holds -1 when the intent has no "joinStatus" extra. Any other value hides the apply button.
     */
    private int joinStatus;
    private long currectId;
    private int flag = 0;
    private Bundle toData = new Bundle();

    /**
     * 星队
     */
    private TeamInfo ti;
    /**
     * 星队活动
     */
    private Pagination pagi = new Pagination(), pagi2 = new Pagination();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_volunteer_org_view);
        this.setTitle(getString(R.string.title_activity_team_view));
        // The "id" extra is the team code. onResume uses it to load the team, and the apply button
        // uses it to send the request.
        teamCode = getIntent().getStringExtra("id");
        joinStatus = getIntent().getIntExtra("joinStatus", -1);
        // The button stays visible only when no join status was passed and the user is logged out
        // or has a user type other than "1".
        if (joinStatus != -1) {
            button.setVisibility(View.GONE);
        } else {
            if (Global.userInfo != null) {
                if (Global.userInfo.getUserType().equals("1")) {
                    button.setVisibility(View.GONE);
                }
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to LoginActivity instead. Coming back from it runs
                // onResume again, which reloads the team.
                if (Global.userInfo == null) {
                    startActivity(new Intent(VolunteerOrgViewActivity.this, LoginActivity.class));
                } else {
                    // The team code comes from the intent, so a tap before the team content
                    // arrives applies as well.
                    httpManager.teamApply(VolunteerOrgViewActivity.this, teamCode);
                }
            }
        });
        // Stays empty until the activities tab is tapped, because setpages fills it from pagi.
        hdVolunteerClientAdapter = new HdVolunteerClientAdapter(this);
        teachers_list.setAdapter(hdVolunteerClientAdapter);
        // The whole list comes in the single content reply, so reaching the end only shows a toast
        // and requests nothing more.
        teachers_list.setOnEnd(new BaseListView.OnListEnd() {
            @Override
            public void atlistend(AdapterView<?> list) {
                Toast.makeText(getApplicationContext(), "已显示全部数据！", Toast.LENGTH_SHORT).show();
            }
        });

        volunteerTeamMessageAdapter = new VolunteerTeamMessageAdapter(this);
        team_message_list.setAdapter(volunteerTeamMessageAdapter);
        team_message_list.setOnEnd(new BaseListView.OnListEnd() {
            @Override
            public void atlistend(final AdapterView<?> list) {
                Toast.makeText(getApplicationContext(), "已显示全部数据！",
                        Toast.LENGTH_SHORT).show();
            }
        });
        /**
         * 点击消息列表触发的事件
         */
        team_message_list
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View arg1,
                                            int arg2, long arg3) {
                        // Calls setShow on the tapped News and redraws the list so the row
                        // reflects its new state.
                        News news = (News) adapterView.getAdapter()
                                .getItem(arg2);
                        news.setShow();
                        volunteerTeamMessageAdapter.notifyDataSetChanged();
                    }
                });

        httpManager.setHttpManagerCallBack(new HttpManagerCallBack() {
            /**
             * 赋值方法
             */
            @SuppressWarnings("unchecked")
            @Override
            public void setObj(Object obj) {
                // A bare TeamInfo refreshes only the detail labels. pagi and pagi2 keep their
                // earlier values.
                if (obj instanceof TeamInfo) {
                    ti = (TeamInfo) obj;
                    initData();
                } else if (obj instanceof JSONObject) {
                    JSONObject jo = (JSONObject) obj;

                    try {
                        // A result of "1" means the apply request was accepted: the button is
                        // hidden so it cannot be pressed again. Any other result shows the
                        // server's "msg". If either key is missing, getString throws, the trace is
                        // printed and no toast appears.
                        if (jo.getString("result").equals("1")) {
                            Toast.makeText(getApplicationContext(), "报名已成功，请等待审核！",
                                    Toast.LENGTH_SHORT).show();
                            button.setVisibility(View.GONE);
                        } else {
                            Toast.makeText(getApplicationContext(), jo.getString("msg"),
                                    Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof Map) {
                    // The Map carries the team under "teamInfo", its activities under "page" and
                    // its messages under "page2"; the two pages stay empty until this reply
                    // arrives.
                    Map<String, Object> map = (HashMap<String, Object>) obj;
                    ti = (TeamInfo) map.get("teamInfo");
                    pagi = (Pagination) map.get("page");
                    pagi2 = (Pagination) map.get("page2");
                    initData();
                }
            }
            @Override
            public void setInfo(List l) {
            }
        });
        // The tab labels are kept in flipper order. The first is highlighted to match the initial
        // page of 0.
        tvs = new TextView[]{text1, text2, text3};
        tvs[0].setTextColor(Color.parseColor("#045A93"));
    }

    /**
     * Copies ti into the labels. ti has to be set first, and only the callback calls this after
     * assigning it. Each optional field falls back to placeholder text when it is empty.
     */
    private void initData() {
        hdtitle.setText(ti.getTeamname());
        phone.setText(ti.getContactphone());
        if (!Validators.isEmpty(ti.getContactname())) {
            person.setText(new StringBuffer("联系人：").append(ti.getContactname()));
        } else {
            person.setText(new StringBuffer("联系人：").append("无"));
        }
        intro.setText(ti.getIntroduction());
        if (!Validators.isEmpty(ti.getAreacode())) {
            location.setText(new StringBuffer("所属地区：").append(ResourceUtils.getAreaName(ti.getAreacode())));
        } else {
            location.setText(new StringBuffer("所属地区：").append("暂无"));
        }
        if (!Validators.isEmpty(ti.getCreatedate())) {
            startDate.setText(new StringBuffer("成立日期：").append(ti.getCreatedate()));
        } else {
            startDate.setText(new StringBuffer("成立日期：").append("保密"));
        }

        if (!Validators.isEmpty(ti.getMembernum())) {
            memberNum.setText(new StringBuffer("正式成员人数：").append(ti.getMembernum() + ""));
        } else {
            memberNum.setText(new StringBuffer("正式成员人数：").append("0"));
        }
        if (!Validators.isEmpty(ti.getTeamtype())) {
            String teamTypeName = "";
            // The team type is a comma-separated list of codes, each turned into a name through
            // ResourceUtils "teamtype" and followed by ";". For example, "2,,5" gives the names
            // for 2 and 5, and the blank middle entry is skipped.
            String[] teamTypes = ti.getTeamtype().split(",");
            for (int i = 0; i < teamTypes.length; i++) {
                if (!Validators.isEmpty(teamTypes[i])) {
                    teamTypeName += ResourceUtils.getResource("teamtype", teamTypes[i]) + ";";
                }
            }
            teamType.setText(new StringBuffer("所属类别：").append(teamTypeName));
        } else {
            teamType.setText(new StringBuffer("所属类别：").append("无"));
        }
        // The logo is loaded from the path on the team record.
        image.loadImage(ti.getLogopath());
    }

    @Override
    public void clickBtn(View view) {
    }
    /**
     * Opens VolunteerHdViewActivity for the tapped row, passing its activity code as "id". The row
     * is cast to TeamActivity.
     */
    @Override
    public void clickItem(AdapterView<?> list, View arg1, int index, long id) {
        Intent i = new Intent(this, VolunteerHdViewActivity.class);
        TeamActivity ta = (TeamActivity) list.getAdapter()
                .getItem(index);
        i.putExtra("id", ta.getActivitycode());
        startActivity(i);
        super.clickItem(list, arg1, index, id);
    }

    /**
     * The flipper's children are the three tab pages, in the same order as text1 to text3.
     */
    @ViewInject(id = R.id.org_view_tab1)
    ViewFlipper flipper;
    @ViewInject(id = R.id.org_view_text1, click = "setpages")
    TextView text1;
    @ViewInject(id = R.id.org_view_text2, click = "setpages")
    TextView text2;
    @ViewInject(id = R.id.org_view_text3, click = "setpages")
    TextView text3;
    /**
     * Index of the flipper child currently shown, from 0 to tvs.length - 1. It starts at 0,
     * matching the flipper's first child.
     */
    private int page = 0;
    TextView[] tvs;

    /**
     * 资料 选择
     */
    public void setpages(View v) {
        if (v == text1) {
            setpage(0);
        } else if (v == text2) {
            // The adapter is cleared before it is refilled, so tapping the tab again does not
            // duplicate rows.
            hdVolunteerClientAdapter.clear();
            // pagi is empty until the team content reply arrives, so tapping this tab first
            // shows no rows.
            if (pagi.getSum() > 0) {
                for (Object row : pagi.getRows()) {
                    TeamActivity ta = (TeamActivity) row;
                    hdVolunteerClientAdapter.putItem(ta);
                }
                hdVolunteerClientAdapter.notifyDataSetChanged();
            }
            setpage(1);
        } else if (v == text3) {
            volunteerTeamMessageAdapter.clear();
            // j counts the rows added. Only the first message gets setShow, and only when isShow
            // is false, so later rows keep their state.
            int j = 0;
            if (pagi2.getSum() > 0) {
                for (Object row : (pagi2.getRows())) {
                    News nn = (News) row;

                    if (j == 0 && !nn.isShow()) {
                        nn.setShow();
                    }
                    j++;
                    volunteerTeamMessageAdapter.putItem(nn);
                }
                volunteerTeamMessageAdapter.notifyDataSetChanged();
            }
            setpage(2);
        }
    }

    /**
     * 设置页面
     *
     * @param p
     */
    private void setpage(int p) {
        // Moves one child at a time so that page and the flipper advance together. For example,
        // going from tab 0 to tab 2 calls shownext twice, and going from 2 to 0 calls showpre
        // twice.
        while (p != page) {
            if (p < page) {
                showpre();
            } else if (p > page) {
                shownext();
            } else {
                break;
            }
        }
    }

    private void showpre() {
        // Called only when the target is below page, so page is at least 1 here and drops by one.
        page = page < 0 ? 0 : page - 1;
        showbiaoqian(page);
        flipper.showPrevious();
    }

    private void shownext() {
        // Called only when the target is above page, and the target is at most 2, so page rises by
        // one to at most 2.
        page = page >= tvs.length ? tvs.length - 1 : page + 1;
        showbiaoqian(page);
        flipper.showNext();
    }

    /**
     * 展示标签
     *
     * @param page
     */
    private void showbiaoqian(int page) {
        // The selected label is drawn in blue and the others in grey.
        for (int i = 0; i < tvs.length; i++) {
            if (page == i) {
                tvs[i].setTextColor(Color.parseColor("#045A93"));
            } else {
                tvs[i].setTextColor(Color.parseColor("#CCCCCC"));
            }
        }
    }

    /**
     * Set in onCreate from the intent and never changed afterwards.
     */
    private String teamCode;

    @Override
    protected void onResume() {
        teachers_list.setVisibility(View.VISIBLE);
        // The team is requested again on every resume. A Map reply replaces pagi and pagi2, but
        // the lists only pick up the new rows on the next tab tap.
        httpManager.teamContent(this, teamCode);
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
