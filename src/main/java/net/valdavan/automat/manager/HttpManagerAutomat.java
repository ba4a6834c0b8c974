/*
 * Contract for the vending app's server requests, extending the base HTTP manager. Every method
 * returns void, so results reach callers by some route other than a return value. Each method
 * takes an Android Context first, followed by its request values.
 */
package net.valdavan.automat.manager;

import android.content.Context;

import net.valdavan.automat.model.Component;
import net.valdavan.automat.model.Product;
import net.valdavan.basic.io.BaseHttpManager;
import net.tsz.afinal.http.AjaxParams;

public interface HttpManagerAutomat extends BaseHttpManager {

	public abstract void getHttpComponents(Context context, boolean isJson);

	/**
	 * currentPage and pageRecord select which page of results is requested and how many records it
	 * holds.
	 */
	public abstract void getHttpFindBean(Context context, int currentPage,
			int pageRecord,Component component);

	public abstract void getHttpProductAmount(Context context, Product product,
			String shopId, String machineTypeId);

	public abstract void getHttpListStandardFields(Context context,
			Product product);

	public abstract void matTrackDatagrid(Context context,String host, String id,
			int page, int rows);

	public abstract void matPush(Context context, String matId,
			String msg);

	public abstract void getHttpGetBean(Context context, String id);

	public abstract void getHttpMatProductBean(Context context,
			int currentPage, int pageRecord,Component component);

	public abstract void getHttpMatListStandardFields(Context context,
			Product product);

	public abstract void getHttpTemplateAmount(Context context,
			Product product, String matTypeId, String typeId);

	/**
	 * Overloaded: one form takes prepared AjaxParams plus cache and refresh flags; the other takes
	 * only an owner id and an owner type.
	 */
	public abstract void getHttpAdv(Context context, AjaxParams ap,
			boolean cache, boolean refreshCache, boolean refreshUI);

	public abstract void getHttpAdv(Context context, String ownerId, String ownerType);

	public abstract void getHttpFindDepend(Context context, String pid);

}
