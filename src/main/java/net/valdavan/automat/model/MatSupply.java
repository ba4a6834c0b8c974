/*
 * Adds a supply state to a Mat, with constants for not filled (0), done (1) and not done (-1).
 */
package net.valdavan.automat.model;

public class MatSupply extends Mat {
	public static final int state_not_filled = 0;
	public static final int state_done = 1;
	public static final int state_not_done = -1;
	private int supplyState;

	public int getSupplyState() {
		return supplyState;
	}

	public void setSupplyState(int supplyState) {
		this.supplyState = supplyState;
	}
}
