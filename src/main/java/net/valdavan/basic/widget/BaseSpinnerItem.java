/*
 * A drop-down selector built on a LinearLayout. Tapping its container opens a PopupWindow that
 * lists the adapter's items. Picking one sets the text, moves that item to the end of the list and
 * tells the listener. Items come from configValues and must implement IListSpinnerDialogModel. The
 * layout, row layout, adapter and popup anchor come from overridable config methods that setView
 * calls during construction.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.basic.utils.Validators;
import net.valdavan.libs.R;

public class BaseSpinnerItem extends LinearLayout {
	protected Context mContext;
	LinearLayout container;
	TextView tv;
	BaseListAdapter adapter;
	private ListView listView;
	private PopupWindow pop;
	private OnListener onListener;
	/**
	 * Last picked item; null until the first selection.
	 */
	private IListSpinnerDialogModel chooseModel;
	
	/**
	 * 如果使用自定义配置好item的bean<br>需要配置一些item
	 * 建议如下： <br>
	 * <code>
		<?xml version="1.0" encoding="utf-8"?>
		<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
		    android:layout_width="fill_parent"
		    android:layout_height="wrap_content"
		    android:gravity="center_vertical"
		    android:orientation="horizontal"
		    android:paddingBottom="1px"
		    android:paddingTop="1px" >
		
		    <TextView
		        android:id="@+id/item_spinner_txt"
		        android:layout_width="0dip"
		        android:layout_height="wrap_content"
		        android:layout_gravity="center_vertical"
		        android:layout_weight="1.0"
		        android:padding="5dip"
		        android:textColor="@drawable/btn_txt_black" />
		
		    <View
		        android:layout_width="2dip"
		        android:layout_height="30dip"
		        android:background="#ff976b51" />
		
		    <net.valdavan.basic.widget.NetImageView
		        android:id="@+id/item_spinner_img"
		        android:layout_width="40dip"
		        android:layout_height="40dip"
		        android:src="@drawable/img_loading" />
		
		</LinearLayout>
	 *</code>
	 * @param context
	 */
	
	public BaseSpinnerItem(Context context) {
		super(context);
		mContext = context;
		setView();
	}
	
	public BaseSpinnerItem(Context context, AttributeSet attrs){
		super(context,attrs);
		mContext = context;
		setView();
	}
	
	public BaseSpinnerItem(Context context, AttributeSet attrs, int defStyle){
		super(context,attrs,defStyle);
		mContext = context;
		setView();
	}
	
	/**
	 * Runs inside the constructors, so an overriding config method executes before the subclass's
	 * own field initializers. configView must supply a LinearLayout with id spinner_container and
	 * a TextView with id spinner_tv.
	 */
	protected void setView(){
		configView();
		container = (LinearLayout) findViewById(R.id.spinner_container);
		tv = (TextView) findViewById(R.id.spinner_tv);
		adapter = configAdapter();
		listView = new BaseListView(mContext);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The clicked row's item goes to doSelect before the popup closes.
				IListSpinnerDialogModel model = (IListSpinnerDialogModel) listView.getAdapter().getItem(position);
				doSelect(model);
				pop.dismiss();
			}
		});
		listView.setCacheColorHint(0);//防止拖动item时背景变黑
		// Semi-transparent dark gray behind the list rows.
		listView.setBackgroundDrawable(new ColorDrawable(0xa0181818));
		listView.setDivider(null);
		listView.setVerticalScrollBarEnabled(false);
		container.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop==null){
					// The popup is built on the first tap, once the container has a laid-out
					// width, and keeps that first width afterwards.
					pop = new PopupWindow(listView, container.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT, true);
					pop.setBackgroundDrawable(new ColorDrawable(0xffffffff));
				}
				pop.showAsDropDown(configShowAsDropDown());
			}
		});
	}
	
	/**
	 * Override to anchor the popup below another view; by default it is the container.
	 */
	public View configShowAsDropDown(){
		return container;
	}
	
	/**
	 * 可自定义 spinner_item
	 */
	public void configView(){
		LayoutInflater.from(mContext).inflate(R.layout.spinner_item, this);
	}

	/**
	 * 如果使用自定义配置好item的bean，必须配置一个
	 * 建议如下： <br>
	 * <code>
		<?xml version="1.0" encoding="utf-8"?>
		<LinearLayout xmlns:android="http://schemas.android.com/apk/res/android"
		    android:layout_width="fill_parent"
		    android:layout_height="wrap_content"
		    android:gravity="center_vertical"
		    android:orientation="horizontal"
		    android:paddingBottom="1px"
		    android:paddingTop="1px" >
		
		    <TextView
		        android:id="@+id/item_spinner_txt"
		        android:layout_width="0dip"
		        android:layout_height="wrap_content"
		        android:layout_gravity="center_vertical"
		        android:layout_weight="1.0"
		        android:padding="5dip"
		        android:textColor="@drawable/btn_txt_black" />
		
		    <View
		        android:layout_width="2dip"
		        android:layout_height="30dip"
		        android:background="#ff976b51" />
		
		    <net.valdavan.basic.widget.NetImageView
		        android:id="@+id/item_spinner_img"
		        android:layout_width="40dip"
		        android:layout_height="40dip"
		        android:src="@drawable/img_loading" />
		
		</LinearLayout>
	 *</code>
	 */
	public int configItemView(){
		return R.layout.item_spinner;
	}
	
	/**
	 * Override to supply another adapter; it must extend BaseListAdapter, and configValues fills
	 * it through putItem.
	 */
	public BaseListAdapter configAdapter() {
		return new AdapterBaseSpinnerItem(mContext);
	}

	public void configOnListener(OnListener onListener){
		this.onListener = onListener;
	}
	
	/**
	 * clear already notifies the view; the notify after the loop redraws the new items.
	 */
	public void configValues(List<IListSpinnerDialogModel> items){
		adapter.clear();
		for (IListSpinnerDialogModel item : items) {
			adapter.putItem(item);
		}
		adapter.notifyDataSetChanged();
	}
	
	public void configDoSelectBefore(){
		// Example: with items A, B, C and B chosen, putItem appends B to give A, B, C, B, then
		// removeItem drops the first identical B, leaving A, C, B. The choice moves to the end.
		// The match is by id and the removal by identity.
		for (int i=0; i< adapter.getCount();i++) {
			IListSpinnerDialogModel item = (IListSpinnerDialogModel) adapter.getItem(i);
			if(item.getId().equals(chooseModel.getId())){
				if(chooseModel!=null){
					adapter.putItem(chooseModel);
				}
				adapter.removeItem(item);
				tv.setText(chooseModel.getName());
				break;
			}
		}
	}
	
	/**
	 * The text and order are updated before the listener runs, so it sees the finished selection.
	 */
	public void doSelect(IListSpinnerDialogModel item) {
		chooseModel = item;
		configDoSelectBefore();
		if(onListener!=null){
			onListener.doSelect(mContext,chooseModel);
		}
	}
	
	public  interface OnListener {
		public void doSelect(Context context, IListSpinnerDialogModel model);
	}
	
	
	public interface IListSpinnerDialogModel extends IListDialogModel{
		String getImgPath();
		int getImgResource();
	}
	
	/**
	 * Default adapter for rows built from configItemView's layout, which must contain
	 * item_spinner_txt and item_spinner_img.
	 */
	class AdapterBaseSpinnerItem extends BaseListAdapter {
		
		public AdapterBaseSpinnerItem(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;
			// A recycled row is reused, and its text is always rebound.
			if (convertView != null) {
				view = convertView;
			} else {
				view = View.inflate(context,configItemView(), null);
			}
			TextView tv = (TextView) view.findViewById(R.id.item_spinner_txt);
			NetImageView img = (NetImageView) view.findViewById(R.id.item_spinner_img);
			
			IListSpinnerDialogModel item = (IListSpinnerDialogModel) itemList.get(position);
			// A non-empty image path wins over a resource id; when neither is set, the image view
			// is left as it was.
			if(!Validators.isEmpty(item.getImgPath())){
				img.loadImage(item.getImgPath());
			}else if(item.getImgResource() != 0){
				img.setImageResource(item.getImgResource());
			}
			tv.setText(item.getName());
			return view;
		}
	}
	
}
