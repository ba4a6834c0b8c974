/*
 * Checks that a MatTrack whose next template equals its product template still needs a change when
 * no product type is set.
 */
package net.valdavan.automat.model;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MatTrackTest {

	@Test
	public void aTrackWithoutProductTypeNeedsChange() {
		MatTrack t = new MatTrack();
		t.setProductTemplate("T1");
		t.setNextTemplateId("T1");
		t.setNextTemplateType("BOX");
		assertTrue(t.isNeedChange());
	}
}
