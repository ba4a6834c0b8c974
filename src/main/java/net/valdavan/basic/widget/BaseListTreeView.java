/*
 * Shows outline elements as an expandable tree in a ListView. mPdfOutlines holds every element,
 * and mPdfOutlinesCount holds only the rows now visible, starting with the roots. The adapter
 * displays that second list object directly, so changing it and then calling notifyDataSetChanged
 * redraws the rows. Data goes in through addLine or initialData. A click then toggles a row,
 * either inserting its children below it or removing its visible descendants.
 */
package net.valdavan.basic.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.libs.R;

/**
 * 适用于listview 及其之类，有树形关系的列表<br>
 * oncreate时 <br>
 * 添加数据源，新增行，更新行，initialData<br>
 * 配置点击事件<br>
 * 配置选择后的颜色，字颜色<br>
 * 完成<br>
 */
public class BaseListTreeView extends ListView {
	private Context context;
	private OnItemClick itemClick;
	/**
	 * Visible rows, shared with the adapter: the roots plus the children of each expanded row,
	 * with descendants placed after their parent.
	 */
	private ArrayList<PDFOutlineElement> mPdfOutlinesCount = new ArrayList<PDFOutlineElement>();
	/**
	 * Every element, including children not currently shown; the expand step searches it for
	 * children.
	 */
	private ArrayList<PDFOutlineElement> mPdfOutlines = new ArrayList<PDFOutlineElement>();
	private TreeViewAdapter treeViewAdapter = null;

	private int bgColor = 0xff0000ff;
	private int fontColor = 0xffffffff;

	private AdapterView<?> curL;
	private View curV;
	private int curP;
	private long curI;

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
	}
	
	@Override
	public ListAdapter getAdapter() {
		// Returns the tree adapter, which is null until initialData runs.
		return treeViewAdapter;
	}
	
	public BaseListTreeView(Context context) {
		super(context);
		this.context = context;
		itemClick();
	}

	public BaseListTreeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		itemClick();
	}

	public BaseListTreeView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		itemClick();
	}

	/**
	 * 自己传入数据集 添加一次完成
	 * 
	 * @Title: initialData
	 * @return void
	 */

	public void initialData() {
		// Displays the roots added so far through addLine; children stay in the full list until
		// their parent is expanded.
		treeViewAdapter = new TreeViewAdapter(context, R.layout.outline,
				mPdfOutlinesCount);
		setAdapter(treeViewAdapter);
	}

	/**
	 * 传入数据集 添加一次完成
	 * 
	 * @Title: initialData
	 * @return void
	 */

	public void initialData(ArrayList<PDFOutlineElement> ol) {
		// The given list becomes the full list without copying, so later addLine calls append to
		// the caller's list.
		mPdfOutlines = ol;
		for (PDFOutlineElement outline : ol) {
			if (!outline.isMhasParent()) {
				mPdfOutlinesCount.add(outline);
			}
		}
		treeViewAdapter = new TreeViewAdapter(context, R.layout.outline,
				mPdfOutlinesCount);
		setAdapter(treeViewAdapter);
	}

	/**
	 * 向列表中添加一行元素，如果该行没有parent，则added to 目录元素，否则， added to 总元素
	 * 
	 * @Title: addLine
	 * @return void
	 */
	public void addLine(PDFOutlineElement line) {
		mPdfOutlines.add(line);
		// A child is stored only in the full list and shows up once its parent is expanded.
		if (!line.isMhasParent()) {
			mPdfOutlinesCount.add(line);
		}
		if (treeViewAdapter != null) // initialData 之前还没有适配器
			treeViewAdapter.notifyDataSetChanged();
	}

	/**
	 * 编辑某个行内容
	 * 
	 * @Title: editLineTitle
	 * @return void
	 */
	public void editLineTitle(PDFOutlineElement line) {
		editLineTitle(line, mPdfOutlines);
		if (!line.isMhasParent()) {
			editLineTitle(line, mPdfOutlinesCount);
		}
		if (treeViewAdapter != null)
			treeViewAdapter.notifyDataSetChanged();
	}

	private void editLineTitle(PDFOutlineElement line,
			ArrayList<PDFOutlineElement> polList) {
		for (PDFOutlineElement po : polList) {
			// Matched by id with equals; only the first match in each list is renamed.
			if (po.getId().equals(line.getId())) {
				po.setOutlineTitle(line.getOutlineTitle());
				break;
			}
		}
	}

	public void configItemClickFunc(OnItemClick itemClick) {
		this.itemClick = itemClick;
	}

	/**
	 * 
	 * @param bgcolor
	 *            改变成该背景色
	 * @param fontColor
	 *            改变成该字颜色
	 */
	public void configCheckColor(int bgcolor, int fontColor) {
		this.bgColor = bgcolor;
		this.fontColor = fontColor;
	}
	
	/**
	 * ************展开子节点作为被点击后缺省动作**************
	 * 
	 * @Title: ShowChildAfter
	 * @return void
	 */
	public void showChildAfter(){
		// Each performItemClick toggles the row once. After a click that expanded the row, the
		// pair collapses and re-expands it, rebuilding its children; after a collapsing click, the
		// row ends collapsed. The callback runs twice. Before any click, curV is null and curP is
		// 0.
		performItemClick(curV, curP, curI);//如果点第一个  先收缩第一个
		performItemClick(curV, curP, curI);//再展开第一个
	}

	private class TreeViewAdapter extends ArrayAdapter {

		private Bitmap mIconCollapse;
		private Bitmap mIconExpand;
		private List<PDFOutlineElement> mfilelist;
		private LayoutInflater mInflater;

		public TreeViewAdapter(Context context, int textViewResourceId,
				List objects) {
			super(context, textViewResourceId, objects);
			mInflater = LayoutInflater.from(context);
			mfilelist = objects;

			mIconCollapse = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outline_list_collapse);
			mIconExpand = BitmapFactory.decodeResource(context.getResources(),
					R.drawable.outline_list_expand);
		}

		@Override
		public int getCount() {
			return mfilelist.size();
		}

		@Override
		public Object getItem(int position) {
			return mfilelist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		public void addItem(PDFOutlineElement file){
			mfilelist.add(file);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call instead of reusing convertView, so the
			// checked colors, which are set but never reset, cannot carry over to another row.
			convertView = mInflater.inflate(
					R.layout.outline, null);
			ViewHolder holder = new ViewHolder();
			holder.text = (TextView) convertView.findViewById(R.id.text);
			holder.icon = (ImageView) convertView.findViewById(R.id.icon);
			convertView.setTag(holder);

			if (mfilelist.get(position).isChecked()) {
				convertView.setBackgroundColor(bgColor);
				holder.text.setTextColor(fontColor);
			}

			// Bind the data efficiently with the holder.
			int icon_padding = mfilelist.get(position).getLevel();
			// The indent grows 25 pixels per level: level 0 gets 25 and level 2 gets 75.
			holder.icon.setPadding(((icon_padding+1)*25), holder.icon.getPaddingTop(),
					0, holder.icon.getPaddingBottom());
			holder.text.setText(mfilelist.get(position).getOutlineTitle());
			if (mfilelist.get(position).isMhasChild()
					&& !mfilelist.get(position).isExpanded()) {
				holder.icon.setImageBitmap(mIconCollapse);
			} else if (mfilelist.get(position).isMhasChild()
					&& mfilelist.get(position).isExpanded()) {
				holder.icon.setImageBitmap(mIconExpand);
			} else if (!mfilelist.get(position).isMhasChild()) {
				// Leaves keep an invisible icon so their titles line up with rows that show one.
				holder.icon.setImageBitmap(mIconCollapse);
				holder.icon.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class ViewHolder {
			ImageView icon;
			TextView text;
		}
	}

	
	/**
	 * 给该控件配置默认动作,点击配置的生效<br>
	 * 
	 * @Title: itemClick
	 * @return void
	 */
	private void itemClick() {
		if (this instanceof AbsListView)
			setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					curL=parent;
					curV = view;
					curP = position;
					curI = id;
					
					// The callback runs before the checked flags and expansion change, so it sees
					// the row's state as it was before the click.
					if (itemClick != null)
						itemClick.doClick(parent, view, position, id);

					// Only visible rows are re-flagged; hidden children keep whatever checked flag
					// they had.
					for (int i = 0; i < mPdfOutlinesCount.size(); i++) {
						if (i == position)
							mPdfOutlinesCount.get(i).setChecked(true);
						else
							mPdfOutlinesCount.get(i).setChecked(false);
					}
					if (mPdfOutlinesCount.get(position).isMhasChild()) {
						if (mPdfOutlinesCount.get(position).isExpanded()) {
							mPdfOutlinesCount.get(position).setExpanded(false);
							PDFOutlineElement line = mPdfOutlinesCount.get(position);
							// collapse 收缩
							ArrayList<PDFOutlineElement> temp = new ArrayList<PDFOutlineElement>();
							// Descendants follow their row with higher levels, so the run stops at
							// the first row of equal or lower level. Example: clicking a level-0
							// row at 2, with rows 3 and 4 at levels 1 and 2 and row 5 at level 0,
							// removes rows 3 and 4.
							for (int i = position + 1; i < mPdfOutlinesCount
									.size()
									&& line.getLevel() < mPdfOutlinesCount.get(
											i).getLevel(); i++) {
								temp.add(mPdfOutlinesCount.get(i));
							}
							// Removed rows keep their expanded flags, but expanding again resets
							// each direct child to collapsed, so only one level reappears.
							mPdfOutlinesCount.removeAll(temp);
							treeViewAdapter.notifyDataSetChanged();
						} else {
							mPdfOutlinesCount.get(position).setExpanded(true);// expand
							// Each child is inserted at position + 1, so later matches push
							// earlier ones down: children A then B in the full list appear as
							// parent, B, A. A child's level is set here from its parent's level.
							int level = mPdfOutlinesCount.get(position)
									.getLevel();
							// 每个子节点都插入到父节点的下一行
							for (PDFOutlineElement outline : mPdfOutlines) {
								// String parents are compared with equals; any other parent
								// matches only when it is the same instance as the row's id.
								if (outline.getParent() instanceof String) {
									if (outline.getParent().equals(
											mPdfOutlinesCount.get(position)
													.getId())) {
										outline.setLevel(level + 1);
										outline.setExpanded(false);
										mPdfOutlinesCount.add(position + 1,
												outline);
									}
								} else {
									if (outline.getParent() == mPdfOutlinesCount
											.get(position).getId()) {
										outline.setLevel(level + 1);
										outline.setExpanded(false);
										mPdfOutlinesCount.add(position + 1,
												outline);
									}
								}
							}
							treeViewAdapter.notifyDataSetChanged();
						}
					} else {
						Toast.makeText(
								context,
								mPdfOutlinesCount.get(position)
										.getOutlineTitle(),
								2000);
						treeViewAdapter.notifyDataSetChanged();
					}
				}
			});
	}

	/** 点击子类时间后配置 */
	public interface OnItemClick {
		public void doClick(AdapterView<?> l, View v,
				int position, long id);
	}
	
}
