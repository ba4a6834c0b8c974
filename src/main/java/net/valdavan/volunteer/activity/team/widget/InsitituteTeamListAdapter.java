/*
 * Lists teams as rows showing name, leader, creation date, member count, contact, area and team
 * types, and posts a status change for a team when its row button is pressed. getView fills a
 * recycled or freshly inflated row. The button goes through OnStatus to a POST carrying the team
 * code and the value of getStatus. On success the hosting InsitituteTeamListActivity is asked to
 * refresh the tab for that same status. Subclasses change the row layout and the status value
 * together by overriding resolveItemFromLayout and getStatus.
 */
package net.valdavan.volunteer.activity.team.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import net.valdavan.basic.utils.Validators;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.activity.team.InsitituteTeamListActivity;
import net.valdavan.volunteer.activity.widget.BaseTextView;
import net.valdavan.volunteer.model.TeamInfo;
import net.valdavan.volunteer.util.AjaxCallBackVolunteer;
import net.valdavan.volunteer.util.Config;
import net.valdavan.volunteer.util.ResourceUtils;
import net.lorrevio.core.network.http.FinalHttpRequest;
import net.lorrevio.widget.PaginationAdapter;
import net.tsz.afinal.http.AjaxParams;

public class InsitituteTeamListAdapter extends PaginationAdapter {


    public InsitituteTeamListAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and every text field below is rewritten, so no text
        // from the previous team stays.
        final View item = convertView != null ? convertView : resolveItemFromLayout();

        BaseTextView teamNameV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_name);
        BaseTextView managerV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_manager);
        BaseTextView areaV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_area);
        BaseTextView creatTimeV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_creat_time);
        BaseTextView typeV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_type);
        BaseTextView countV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_count);
        BaseTextView contectV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_contect);
        BaseTextView phoneV = (BaseTextView) item.findViewById(R.id.zyz_insititute_team_list_item_phone);

        final TeamInfo ti = (TeamInfo) this.itemList.get(position);

        teamNameV.setText(ti.getTeamname());
        managerV.setText(new StringBuffer("负责人:").append(ti.getLeadername()));
        creatTimeV.setText(new StringBuffer("创建时间:").append(ti.getCreatedate()));
        countV.setText(new StringBuffer("成员:").append(ti.getMembernum() + ""));
        // An empty contact name shows only the label, with no name after it.
        if (!Validators.isEmpty(ti.getContactname())) {
            contectV.setText(new StringBuffer("联系人:").append(ti.getContactname() + ""));
        } else {
            contectV.setText(new StringBuffer("联系人:").append(""));
        }
        phoneV.setText(new StringBuffer("联系电话:").append(ti.getContactphone() + ""));
        areaV.setText(new StringBuffer("所属地区:").append(ResourceUtils.getAreaName(ti.getAreacode())));
        // Team types come as comma-separated codes: each is mapped to its name, joined with
        // commas, and then the trailing comma is cut. For codes "2,5" mapping to A and B,
        // typeNames is "A,B," and the row shows "A,B". A value made only of commas splits to no
        // parts, leaves typeNames empty and falls back to 无.
        if (!Validators.isEmpty(ti.getTeamtype()) && ti.getTeamtype().length() > 0) {
            String[] types = ti.getTeamtype().split(",");
            String typeNames = "";
            for (int i = 0; i < types.length; i++) {
                typeNames += ResourceUtils.getResource("teamtype", types[i]) + ",";
            }
            typeV.setText(new StringBuffer("团队定位:").append((typeNames.length() > 0) ? typeNames.substring(0, typeNames.length() - 1) : "无"));
        } else {
            typeV.setText(new StringBuffer("团队定位:").append("无"));
        }
        Button btn = (Button) item.findViewById(R.id.zyz_insititute_team_list_item_status_btn);
        // The listener captures this row's TeamInfo, so a recycled row's button acts on the team
        // it now shows.
        btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OnStatus(ti);
            }
        });

        return item;
    }

    protected View resolveItemFromLayout() {
        return View.inflate(context, R.layout.zyz_insititute_team_list_item, null);
    }


    public void OnStatus(TeamInfo t) {
        OnStatusCheck(t);
    }

    private void OnStatusCheck(TeamInfo t) {
        FinalHttpRequest request = new FinalHttpRequest();
        AjaxParams param = new AjaxParams();

        param.put("vid", t.getTeamcode());
        param.put("status", String.valueOf(getStatus()));
        // The context must be an InsitituteTeamListActivity, since the success callback casts it
        // to refresh the tab matching this adapter's status.
        request.post(Config.getHttpHost() + "/org-info!verityteam.action", param, new AjaxCallBackVolunteer<Object>(context, finalHttp) {
            @Override
            public void onSuccess(Object t) {
                super.onSuccess(t);
                ((InsitituteTeamListActivity) context).refreshTab(InsitituteTeamListAdapter.this.getStatus());
            }
        });
    }

    /**
     * Status sent with the request and used to pick the tab to refresh; it is 0 here and
     * overridden by subclasses.
     */
    protected int getStatus() {
        return 0;
    }
}
