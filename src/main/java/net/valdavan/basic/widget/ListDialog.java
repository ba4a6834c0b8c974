/*
 * Shows a dialog for picking an item from up to three nested levels of IListDialogModel lists, one
 * ViewFlipper page per level. The caller opens it with show; when a pick on a non-final level
 * needs children, the dialog calls OnSetFunction.showNext, and the caller passes the children back
 * through this dialog's showNext, which fills the next adapter and flips forward. curIndex tracks
 * the visible level and must stay in step with the flipper, and the level buttons walk the flipper
 * page by page until they match. A pick on the last level, or one whose name contains "本级",
 * dismisses the dialog and reports the model with the picked names joined by getAllName.
 */
package net.valdavan.basic.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ViewFlipper;

import java.util.List;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.libs.R;

/**
 * 选择列表框
 * 
 */
public class ListDialog extends Dialog {
	// 单前的索引
	private int curIndex = 1;

	/**
	 * Kept so setView can build the three adapters.
	 */
	private Context context;

	/**
	 * One list per level; curIndex 1 matches the flipper's child 0, since show resets both
	 * together.
	 */
	BaseListView list1;
	BaseListView list2;
	BaseListView list3;
	ViewFlipper flipper;

	/**
	 * Level buttons start disabled and show the picked name once a level is chosen; clicking one
	 * walks the flipper to that level.
	 */
	Button btn1;
	Button btn2;
	Button btn3 ;
	/**
	 * Hidden by every show call; configShow makes them visible again.
	 */
	public Button btnOk;
	public Button btnCancel;

	/**
	 * Set by show and called by every list pick and by OK and Cancel, so show must run before any
	 * of those clicks.
	 */
	private OnSetFunction onSetFunction;

	private ListDialogAdapter adapter1;
	private ListDialogAdapter adapter2;
	private ListDialogAdapter adapter3;
	/**
	 * Number of levels passed to show; a pick while curIndex equals it ends the dialog.
	 */
	private int listNum;

	/**
	 * The model picked on each level, read by getAllName and getFullName; a level not yet picked
	 * still holds null or an earlier pick.
	 */
	private IListDialogModel model1;
	private IListDialogModel model2;
	private IListDialogModel model3;

	/**
	 * Both constructors set the dialog_list layout before setView looks up its views.
	 */
	public ListDialog(Context context) {
		super(context);
		this.context =  context;
		this.setContentView(R.layout.dialog_list);
		setView();
	}

	public ListDialog(Context context, int theme) {
		super(context, theme);
		this.context =  context;
		this.setContentView(R.layout.dialog_list);
		setView();
	}

	/**
	 * Looks up the views, disables the level buttons and wires every listener; curIndex starts at
	 * 1 to match the flipper's first page.
	 */
	private void setView() {
		setTitle("选择框");

		btn1 = (Button) findViewById(R.id.dialog_list_btn1);
		btn1.setEnabled(false);
		btn2 = (Button) findViewById(R.id.dialog_list_btn2);
		btn2.setEnabled(false);
		btn3= (Button) findViewById(R.id.dialog_list_btn3);
		btn3.setEnabled(false);
		flipper = (ViewFlipper) findViewById(R.id.dialog_list_flipper);

		curIndex = 1;

		btn1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Steps back one page per loop, e.g. from curIndex 3 it calls showPrevious twice
				// and stops at 1.
				while (curIndex != 1) {
					flipper.showPrevious();
					curIndex = curIndex - 1;
				}
			}
		});

		btn2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Moves one page at a time toward level 2, backward from 3 or forward from 1;
				// going forward shows list2 with whatever adapter2 currently holds.
				while (curIndex != 2) {
					if (curIndex > 2) {
						flipper.showPrevious();
						curIndex = curIndex - 1;
					} else {
						flipper.showNext();
						curIndex = curIndex + 1;
					}
				}
			}
		});
		
		btn3.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Walks toward level 3 one page per step, e.g. from 1 it calls showNext twice and
				// ends with curIndex 3.
				while (curIndex != 3) {
					if (curIndex > 3) {
						flipper.showPrevious();
						curIndex = curIndex - 1;
					} else {
						flipper.showNext();
						curIndex = curIndex + 1;
					}
				}
			}
		});

		list1 = (BaseListView) findViewById(R.id.dialog_list_flipper_1);
		adapter1 = new ListDialogAdapter(context);
		list1.setAdapter(adapter1);
		list1.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// The cast holds because ListDialogAdapter.putItem admits only IListDialogModel
				// objects.
				IListDialogModel model = (IListDialogModel) parent.getAdapter().getItem(position);

				model1 = model;

				if (curIndex == listNum) {
					dismiss();
					onSetFunction.setCallback(ListDialog.this, model, getAllName(" ",1));
				} else {
					if (model.getName().contains("本级")) {
						dismiss();
						onSetFunction.setCallback(ListDialog.this, model, getAllName(" ",1));
					} else {
						// On a non-final pick, curIndex stays put; only the dialog's showNext,
						// called back by the caller, advances it.
						btn1.setText(model.getName());
						btn2.setText("二级");
						btn3.setText("三级");
						btn1.setEnabled(true);
						// Clearing is needed because showNext appends with putItem; without it,
						// children of an earlier pick would stay listed under the new one.
						adapter2.clear();
						adapter3.clear();
						onSetFunction.showNext(ListDialog.this, model);
					}
				}

			}
		});
		
		list2 = (BaseListView) findViewById(R.id.dialog_list_flipper_2);
		adapter2 = new ListDialogAdapter(context);
		list2.setAdapter(adapter2);
		list2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				IListDialogModel model = (IListDialogModel) parent.getAdapter().getItem(position);
				
				model2 = model;
				
				// Same rule as level 1, with the names of the first two picks joined.
				if (curIndex == listNum) {
					dismiss();
					onSetFunction.setCallback(ListDialog.this, model, getAllName(" ",2));
				} else {
					if (model.getName().contains("本级")) {
						dismiss();
						onSetFunction.setCallback(ListDialog.this, model, getAllName(" ",2));
					} else {
						// Only level 3 is reset here; btn1 keeps the level-1 pick's label.
						btn2.setText(model.getName());
						btn2.setEnabled(true);
						btn3.setText("三级");
						adapter3.clear();
						onSetFunction.showNext(ListDialog.this, model);
					}
				}
				
			}
		});
		
		list3 = (BaseListView) findViewById(R.id.dialog_list_flipper_3);
		adapter3 = new ListDialogAdapter(context);
		list3.setAdapter(adapter3);
		list3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				IListDialogModel model = (IListDialogModel) parent.getAdapter().getItem(position);
				
				model3 = model;
				
				// A level-3 pick always ends the dialog, whatever listNum is.
				dismiss();
				onSetFunction.setCallback(ListDialog.this, model, getAllName(" ",3));
				
			}
		});

		btnOk = (Button) findViewById(R.id.dialog_list_btn_ok);
		btnCancel = (Button) findViewById(R.id.dialog_list_btn_cancel);

		// Neither OK nor Cancel passes a model; callers read the picks through getFullName or
		// getAllName.
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSetFunction.clickOk(ListDialog.this);
				dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onSetFunction.clickCancel(ListDialog.this);
				dismiss();
			}
		});
		
	}

	/**
	 * Opens a single-level dialog.
	 */
	public void show(OnSetFunction _onSetFunction, List<IListDialogModel> items) {
		show(_onSetFunction, items, 1);
	}
	
	/**
	 * num is the number of levels (1 to 3); it decides which level buttons are visible and at
	 * which level a pick ends the dialog. A repeated call starts again on the first level with
	 * only the given items. OK and Cancel start hidden; call configShow afterwards to show them.
	 */
	public void show(OnSetFunction _onSetFunction, List<IListDialogModel> items, int num) {
		this.onSetFunction = _onSetFunction;
		this.listNum = num;
		// The flipper page and curIndex are reset together so the level buttons' step loops stay
		// in sync; only adapter1 is cleared here, while adapters 2 and 3 are cleared on picks.
		flipper.setDisplayedChild(0);
		curIndex = 1;
		adapter1.clear();
		
		// A num outside 1 to 3 leaves the button visibility from the previous call.
		if (num == 1) {
			
			btn1.setVisibility(View.VISIBLE);
		    btn2.setVisibility(View.GONE);
		    btn3.setVisibility(View.GONE);
		    
		} else if (num == 2) {
			
			btn1.setVisibility(View.VISIBLE);
		    btn2.setVisibility(View.VISIBLE);
		    btn3.setVisibility(View.GONE);
		    
		} else if (num == 3) {
			
			btn1.setVisibility(View.VISIBLE);
		    btn2.setVisibility(View.VISIBLE);
		    btn3.setVisibility(View.VISIBLE);
		    
		}
		for (IListDialogModel item : items) {
			adapter1.putItem(item);
		}

		adapter1.notifyDataSetChanged();

		this.configShow(View.GONE, View.GONE);

		this.show();
	}

	/**
	 * Advances curIndex, then for level 2 or 3 appends the items to that level's adapter and flips
	 * one page forward; past level 3, only curIndex grows.
	 */
	public void showNext(List<IListDialogModel> items) {

		this.curIndex = this.curIndex + 1;

		if (curIndex == 2) {
			for (IListDialogModel item : items) {
				adapter2.putItem(item);
			}
			adapter2.notifyDataSetChanged();

			flipper.showNext();

		} else if (curIndex == 3) {
			for (IListDialogModel item : items) {
				adapter3.putItem(item);
			}
			adapter3.notifyDataSetChanged();

			flipper.showNext();

		}

	}

	/**
	 * 设置按钮
	 * 
	 * @param okVisibility
	 *            按钮-确定
	 * @param cancelVisibility
	 *            按钮-取消
	 */
	public void configShow(int okVisibility, int cancelVisibility) {
		btnOk.setVisibility(okVisibility);
		btnCancel.setVisibility(cancelVisibility);
	}

	/**
	 * 设置文本
	 * 
	 * @param okText
	 *            按钮-确定
	 * @param cancelText
	 *            按钮-取消
	 */
	public void configTextView(String okText, String cancelText) {
		this.configTextView(okText, cancelText, "一级", "二级", "三级");
	}

	/**
	 * 设置文本
	 * 
	 * @param okText
	 *            按钮-确定
	 * @param cancelText
	 *            按钮-取消
	 * @param text1
	 *            按钮-一级
	 * @param text2
	 *            按钮-二级
	 * @param text3
	 *            按钮-三级
	 */
	public void configTextView(String okText, String cancelText, String text1, String text2, String text3) {
		btnOk.setText(okText);
		btnCancel.setText(cancelText);
		btn1.setText(text1);
		btn2.setText(text2);
		btn3.setText(text3);
	}
	
	/**
	 * Joins by listNum rather than by how deep the user went, so it expects a pick on every level,
	 * e.g. listNum 2, picks "A" and "B" and fil "/" give "A/B"; any other listNum gives "".
	 */
	public String getFullName(String fil) {
		if (listNum == 1) {
			return model1.getName();
		} else if (listNum == 2) {
			return model1.getName() + fil + model2.getName();
		} else if (listNum == 3) {
			return model1.getName() + fil + model2.getName() + fil + model3.getName();
		}
		return "";
	}
	
	/**
	 * Joins the first num picks, e.g. (" ", 3) with picks A, B, C gives "A B C"; num outside 1 to
	 * 3 gives "".
	 */
	public String getAllName(String str, int num) {
		if (num == 1) {
			return model1.getName();
		} else if (num == 2) {
			return model1.getName() + str + model2.getName();
		} else if (num == 3) {
			return model1.getName() + str + model2.getName() + str + model3.getName();
		}
		return "";
	}

	/**
	 * setCallback receives the final pick and the joined names; showNext asks the caller to load
	 * the children of model and hand them to dialog.showNext.
	 */
	public interface OnSetFunction {
		void clickOk(ListDialog dialog);

		void clickCancel(ListDialog dialog);

		void setCallback(ListDialog dialog, IListDialogModel model, String fullName);

		void showNext(ListDialog dialog, IListDialogModel model);
	}

}
