/*
 * Shared constants for the vending app: object type codes, request paths, upload image folders and
 * a helper that signs each request. Callers take a fresh AjaxParams from obtainAjaxParams and add
 * their own fields to it.
 */
package net.valdavan.automat;

import net.valdavan.basic.config.GlobalManager;
import net.valdavan.basic.utils.security.SecurityUtils;
import net.tsz.afinal.http.AjaxParams;

public class Constants {

	public static final Integer TYPE_SALE = 1;
	public static final int product_img_width = 150;

	/**
	 * Type code strings for the kinds of objects this app handles.
	 */
	public static final String MACHINE_TYPE = "AT_MAT";
	public static final String PRODUCT_TEMPLATE_TYPE = "EAV_PRODUCT";
	public static final String PRODUCT_TEMPLATE_TYPE_COM = "ML_PRODUCT";
	public static final String USER_TYPE = "SSO_MEMBER";
	public static final String SHOP_TYPE = "BS_SHOP";
	public static final String TICKET_TYPE = "DISCOUNT_TICKET";
	public static final String STORAGE_TYPE = "ERP_STORAGE";

	public static final String QRCODE_PREFIX_QUAN = "quan:";
	public static final String QRCODE_PREFIX_MY = "my:";

	/**
	 * Request paths under /access. method_uploadSellProduct and method_productAmount hold the same
	 * path.
	 */
	public static final String method_loadComponents = "/access/loadComponents";
	public static final String method_listStandardFields = "/access/listStandardFields";
	public static final String method_matListStandardFields = "/access/matListStandardFields";
	public static final String method_findBean = "/access/findBean";
	public static final String method_findBeanCount = "/access/findBeanCount";
	public static final String method_matProductBean = "/access/matProductBean";
	public static final String method_getBean = "/access/getBean";
	public static final String method_listAdvertise = "/access/listAdvertise";
	public static final String method_findDepend = "/access/findDepend";
	public static final String method_uploadSellProduct = "/access/productAmount";
	public static final String method_sellProduct = "/access/sellProduct";
	public static final String method_push = "/access/push";

	/**
	 * Plugin page paths, unlike the /access paths above.
	 */
	public static final String method_matConfig = "/plugins/mat/web-config.htm";
	public static final String method_matVersion = "/plugins/mat/web-version.htm";

	/**
	 * Login and supply paths end in .json. The two logins differ only in the portal section,
	 * backstage or agency.
	 */
	public static final String method_admin_login = "/portal/backstage-manager/bg_doAjaxLogin.json";
	public static final String method_admin_agency_login = "/portal/agency-manager/bg_doAjaxLogin.json";
	public static final String method_admin_mat_supply = "/agency/mat/mat-supply.json";
	public static final String method_admin_mat_exSupply = "/agency/mat/mat-doExsupply.json";

	public static final String method_productAmount = "/access/productAmount";
	public static final String method_templateAmount = "/access/templateAmount";
	public static final String method_packageAdvertise = "/access/packageAdvertise";
	public static final String method_packageItemTemplate = "/access/packageItemTemplate";

	/**
	 * Folder prefixes for uploaded images. Each ends in a slash, so a file name can be appended
	 * directly.
	 */
	public static final String IMG_PATH_PRODUCT_CLASSIFY = "/melon_upload/ml_product_classify_icon/";
	public static final String IMG_PATH_ARTICLE_ICON = "/melon_upload/melon_article/article_icon/";
	public static final String IMG_PATH_EB_ACTIVITY = "/melon_upload/eb_activity/";
	public static final String IMG_PATH_PRODUCT = "/melon_upload/ml_product/";

	public static final String IMG_PATH_ADV = "/melon_upload/advertise_uploads/";

	public static final String IMG_PATH_PLUGINS_EAV = "/melon_upload/plugins_eav/";

	public static final int PRODUCT_COUNT = 1000;
	/**
	 * Each call stamps the current time in milliseconds as st. token is the MD5 of the seed
	 * followed by st: seed ab with st 123 hashes the text ab123. Because st changes with each
	 * call, token changes too. pk is copied from GlobalManager.
	 */
	public static AjaxParams obtainAjaxParams() {
		AjaxParams ap = new AjaxParams();
		String st = System.currentTimeMillis() + "";
		ap.put("st", st);
		ap.put("token", SecurityUtils.getMD5(GlobalManager.getSeed() + st));
		ap.put("pk", GlobalManager.getPk());
		return ap;
	}

}
