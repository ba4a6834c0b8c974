/*
 * Binds discussion comments to rows that switch between a compact form, with the title and first
 * date field, and an expanded form, with the body and second date field. Title and body both get
 * the comment content, and both date fields get the same date, so the isShow flag only decides
 * which pair is visible.
 */
package net.valdavan.volunteer.activity.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import net.valdavan.basic.utils.Validators;
import net.valdavan.basic.widget.BaseListAdapter;
import net.valdavan.volunteer.R;
import net.valdavan.volunteer.model.ZyzjDiscussDetail;

public class CommunicateCommentViewAdapter extends BaseListAdapter {

	public CommunicateCommentViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View item;
		// The recycled row is reused when given; every view in it is re-bound below on each call.
		if (convertView != null)
			item = convertView;
		else {
			item = View.inflate(context, R.layout.hd_item_comment_view, null);
		}
		BaseTextView tvteacher = (BaseTextView) item.findViewById(R.id.says_teacher);
		BaseTextView tvtitle = (BaseTextView) item.findViewById(R.id.says_title);
		BaseTextView tvcont = (BaseTextView) item.findViewById(R.id.says_main);
		BaseTextView tvdate = (BaseTextView) item.findViewById(R.id.says_date);
		BaseTextView tvdate2 = (BaseTextView) item.findViewById(R.id.says_date2);

		ZyzjDiscussDetail zz = (ZyzjDiscussDetail) itemList.get(position);
		if (!Validators.isEmpty(zz)) {
			tvtitle.setText(zz.getContent());
			tvcont.setText(zz.getContent());
			tvdate.setText((zz.getCdate()));
			tvdate2.setText((zz.getCdate()));
			tvteacher.setText("评论人：" + zz.getUsername());
		}
		// Visibility is set in both branches on every call, so a recycled row never keeps the
		// previous item's expanded or compact state.
		if (zz.isShow()) {
			tvtitle.setVisibility(View.GONE);
			tvdate.setVisibility(View.GONE);
			tvdate2.setVisibility(View.VISIBLE);
			tvcont.setVisibility(View.VISIBLE);
		} else {
			tvtitle.setVisibility(View.VISIBLE);
			tvdate.setVisibility(View.VISIBLE);
			tvdate2.setVisibility(View.GONE);
			tvcont.setVisibility(View.GONE);
		}
		return item;
	}

}
