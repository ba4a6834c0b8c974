/*
 * Shows a themed ListDialog twice with the same OnSetFunction. Clicking a row on the first level
 * calls showNext, which fills the second level with the name plus -1 and -2. Clicking there
 * reports the picked names, joined by a space, through setCallback. After the first pick gives A
 * A-2, showing the dialog again must reset the flipper to its first level with the two fresh rows,
 * so the second pick gives B B-1.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.ListView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

import net.valdavan.basic.interfaces.IListDialogModel;
import net.valdavan.libs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ListDialogTest {

	private String picked;

	@Test
	public void themedDialogShownAgainStartsOnTheFirstLevel() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		ListDialog d = new ListDialog(a, android.R.style.Theme_Dialog);
		ListDialog.OnSetFunction f = new ListDialog.OnSetFunction() {
			public void showNext(ListDialog dialog, IListDialogModel model) {
				dialog.showNext(items(model.getName() + "-1", model.getName() + "-2"));
			}

			public void setCallback(ListDialog dialog, IListDialogModel model, String fullName) {
				picked = fullName;
			}

			public void clickOk(ListDialog dialog) {
			}

			public void clickCancel(ListDialog dialog) {
			}
		};
		d.show(f, items("A", "B"), 2);
		click(d, R.id.dialog_list_flipper_1, 0);
		click(d, R.id.dialog_list_flipper_2, 1);
		assertEquals("A A-2", picked);

		d.show(f, items("A", "B"), 2);
		assertEquals(0, ((ViewFlipper) d.findViewById(R.id.dialog_list_flipper)).getDisplayedChild());
		assertEquals(2, ((ListView) d.findViewById(R.id.dialog_list_flipper_1)).getAdapter().getCount());
		click(d, R.id.dialog_list_flipper_1, 1);
		click(d, R.id.dialog_list_flipper_2, 0);
		assertEquals("B B-1", picked);
	}

	private static void click(ListDialog d, int id, int position) {
		ListView list = d.findViewById(id);
		// performItemClick needs the row view, so one is built from the adapter for that position;
		// the id passed is also the position.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	/**
	 * Each item uses the same string as its id and its name.
	 */
	private static List<IListDialogModel> items(String... names) {
		List<IListDialogModel> items = new ArrayList<IListDialogModel>();
		for (final String name : names) {
			items.add(new IListDialogModel() {
				public String getId() {
					return name;
				}

				public String getName() {
					return name;
				}
			});
		}
		return items;
	}
}
