/*
 * Describes one track slot: the product it holds now, the product it should hold next, and counts
 * and prices for both. isNeedChange compares the current template id and type with the next ones
 * to tell whether the slot must be switched. The other methods read or set single fields.
 */
package net.valdavan.automat.model;

import net.valdavan.basic.annotation.Transient;
import net.tsz.afinal.annotation.sqlite.ManyToOne;

public class MatTrack {

	private static final String MOBJECT_TYPE = "MAT_TRACK";
	private String id;
	
	private String productName;
	/**
	 * Current template id and type. Their getters turn null into empty text.
	 */
	private String productTemplate;
	private String productType;
	@Transient
	@ManyToOne
	private Product item;
	
	private double price;

	@Transient
	@ManyToOne
	private MatTrackTemplate track;

	private int lockState;

	private String batch;

	private int lockCount;
	
	/**
	 * The next* fields mirror the current ones for the product to load next. nextTemplateId and
	 * nextTemplateType are the values isNeedChange compares against.
	 */
	private String nextTemplateId;
	private String nextTemplateType;
	@Transient
	private Product nextItem;
	private double nextPrice;
	private int nextCount;
	private String nextTemplateName;
	/**
	 * needCount and count are stored as given; no relation between them is enforced here.
	 */
	private int needCount;
	private int count;
	private int ordinal;
	private int px;
	private int py;
	private int pz;
	private String validity;

	public boolean isNeedChange() {
		// Reads the raw fields, not the getters, so a null current value always counts as a
		// change, even when the next value is null too. Template A against next A with a null type
		// gives true; both pairs equal and non-null give false.
		if (productTemplate == null
				|| !productTemplate.equals(nextTemplateId)
				|| productType == null
				|| !productType.equals(nextTemplateType)) {
			return true;
		}
		return false;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public MatTrackTemplate getTrack() {
		return track;
	}

	public void setTrack(MatTrackTemplate track) {
		this.track = track;
	}

	public int getOrdinal() {
		return ordinal;
	}

	public void setOrdinal(int ordinal) {
		this.ordinal = ordinal;
	}

	/**
	 * Returns "" for null, while isNeedChange still treats the stored null as a change.
	 */
	public String getProductTemplate() {
		return productTemplate==null?"":productTemplate;
	}

	public void setProductTemplate(String productTemplate) {
		this.productTemplate = productTemplate;
	}

	public String getProductType() {
		return productType==null?"":productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}


	public int getLockState() {
		return lockState;
	}

	public void setLockState(int lockState) {
		this.lockState = lockState;
	}

	public int getLockCount() {
		return lockCount;
	}

	public void setLockCount(int lockCount) {
		this.lockCount = lockCount;
	}
	public String getNextTemplateId() {
		return nextTemplateId;
	}

	public void setNextTemplateId(String nextTemplateId) {
		this.nextTemplateId = nextTemplateId;
	}

	public String getNextTemplateType() {
		return nextTemplateType;
	}

	public void setNextTemplateType(String nextTemplateType) {
		this.nextTemplateType = nextTemplateType;
	}

	public int getNextCount() {
		return nextCount;
	}

	public void setNextCount(int nextCount) {
		this.nextCount = nextCount;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public double getNextPrice() {
		return nextPrice;
	}

	public void setNextPrice(double nextPrice) {
		this.nextPrice = nextPrice;
	}

	public Product getItem() {
		return item;
	}

	public void setItem(Product item) {
		this.item = item;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public int getPx() {
		return px;
	}

	public void setPx(int px) {
		this.px = px;
	}

	public int getPy() {
		return py;
	}

	public void setPy(int py) {
		this.py = py;
	}

	public int getPz() {
		return pz;
	}

	public void setPz(int pz) {
		this.pz = pz;
	}

	public Product getNextItem() {
		return nextItem;
	}

	public void setNextItem(Product nextItem) {
		this.nextItem = nextItem;
	}

	public String getNextTemplateName() {
		return nextTemplateName;
	}

	public void setNextTemplateName(String nextTemplateName) {
		this.nextTemplateName = nextTemplateName;
	}

	public int getNeedCount() {
		return needCount;
	}

	public void setNeedCount(int needCount) {
		this.needCount = needCount;
	}

	public String getBatch() {
		return batch;
	}

	public void setBatch(String batch) {
		this.batch = batch;
	}

	public String getValidity() {
		return validity;
	}

	public void setValidity(String validity) {
		this.validity = validity;
	}

}
