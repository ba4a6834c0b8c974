/*
 * Sets up an HTTP client, a request parameter set, and the host and method_info values from the
 * default properties for loading region data. It also keeps the shis, xians and qus name arrays.
 * The two loadRegions overloads add query parameters to the same ap object.
 */
package net.valdavan.volunteer.util;

import java.util.Properties;

import net.valdavan.basic.utils.FinalHttpUtils;
import net.valdavan.basic.utils.PropertiesUtil;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class InitDatas {

	FinalHttp finalHttp;
	AjaxParams ap;
	Properties props;
	String host;
	String method;
	boolean isloadall = false;
	int type;
	public String[] shis;
	public String[][] xians;
	public static String[][][] qus;

	static {
		// qus is static, so a single 20×99×99 array is allocated when the class loads and is
		// shared by every instance.
		qus = new String[20][99][99];
	}

	public InitDatas() {
		if (finalHttp == null)
			finalHttp = new FinalHttpUtils();
		if (ap == null) {
			ap = new AjaxParams();
		}
		if (props == null) {
			props = PropertiesUtil.getProperties();
		}
		host = props.getProperty("host");
		method = props.getProperty("method_info");
		type = 1;
	}

	/**
	 * 根据地区id加载下级地区
	 * 
	 * @param paramId
	 */
	public void loadRegions(String paramId) {
		ap.put("type", "_rt");
		ap.put("regionId", paramId);

	}

	/**
	 * 加载所有地区
	 */
	public void loadRegions() {
		// This resets type to 1 and overwrites the "type" parameter. A regionId put by the other
		// overload stays in ap, because both write to the same object.
		type = 1;
		ap.put("type", "_orct");

	}

	private void addall() {
		for (int x = 1; x <= shis.length; x++) {
			qus[x][0][0] = shis[x];
			for (int r = 1; r <= xians[x].length; r++) {
				qus[x][r][0] = xians[x][r];
			}
		}
	}

}
