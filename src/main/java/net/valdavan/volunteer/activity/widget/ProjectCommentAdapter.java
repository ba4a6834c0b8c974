/*
 * Builds project comment rows from ProjectCommentInfo items, inflating a new row on each call. A
 * row shows the commenter, the remark and the edit date.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;

/**
 * 项目评论列表展示
 */
public class ProjectCommentAdapter extends BaseListAdapter {

	public ProjectCommentAdapter(Context context) {
		super(context);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = View.inflate(context,R.layout.hd_item_comment_view, null);
		BaseTextView tvteacher = (BaseTextView)convertView.findViewById(R.id.says_teacher);
		BaseTextView tvtitle = (BaseTextView)convertView.findViewById(R.id.says_title);
		BaseTextView tvcont = (BaseTextView)convertView.findViewById(R.id.says_main);
		BaseTextView tvdate = (BaseTextView)convertView.findViewById(R.id.says_date);
		BaseTextView tvdate2 = (BaseTextView)convertView.findViewById(R.id.says_date2);
		ProjectCommentInfo zz  = (ProjectCommentInfo)itemList.get(position);
		// The edit date goes into both date views, and the visibility block below decides which
		// one appears.
		if(!Validators.isEmpty(zz)){
			tvcont.setText(zz.getRemark());
			tvdate.setText(zz.getEditdate());
			tvdate2.setText(zz.getEditdate());
			tvteacher.setText("评论人："+zz.getUser_name());
		}
		// The title and the first date view are hidden in both branches. Only the second date view
		// and the remark text differ: they are shown for a present comment and hidden for an empty
		// one.
		if(!Validators.isEmpty(zz)){
			tvtitle.setVisibility(View.GONE);
			tvdate.setVisibility(View.GONE);
			tvdate2.setVisibility(View.VISIBLE);
			tvcont.setVisibility(View.VISIBLE);
		}else{
			tvtitle.setVisibility(View.GONE);
			tvdate.setVisibility(View.GONE);
			tvdate2.setVisibility(View.GONE);
			tvcont.setVisibility(View.GONE);
		}
		return convertView;
	}

}
