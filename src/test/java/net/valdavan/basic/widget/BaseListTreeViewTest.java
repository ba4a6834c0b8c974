/*
 * Checks that BaseListTreeView keeps lines given before initialData. A root and its child are
 * added, then the root is retitled through an element with the same id. After initialData the
 * adapter holds one row: the root, with the new title.
 */
package net.valdavan.basic.widget;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseListTreeViewTest {

	@Test
	public void linesAddedAndEditedBeforeInitialDataAreShown() {
		BaseListTreeView tree = new BaseListTreeView(RuntimeEnvironment.getApplication());
		tree.addLine(new PDFOutlineElement("1", "目录", false, true, null, 0, false));
		tree.addLine(new PDFOutlineElement("2", "第一章", true, false, "1", 1, false));
		tree.editLineTitle(new PDFOutlineElement("1", "总目录", false, true, null, 0, false));
		tree.initialData();
		assertEquals(1, tree.getAdapter().getCount());
		assertEquals("总目录", ((PDFOutlineElement) tree.getAdapter().getItem(0)).getOutlineTitle());
	}
}
