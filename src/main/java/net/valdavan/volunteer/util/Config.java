/*
 * Reads "host" from the httpservice properties and throws an Error if it is empty; otherwise it
 * returns the value with a trailing slash, adding one only when it is missing.
 */
package net.valdavan.volunteer.util;

import java.util.Properties;

import net.valdavan.basic.utils.PropertiesUtil;
import net.valdavan.basic.utils.Validators;

public abstract class Config {

	public static String getHttpHost() {
		Properties properties = PropertiesUtil.getProperties("httpservice");

		String host = properties.getProperty("host");
		if (Validators.isEmpty(host)) {
			throw new Error("服务器主机地址不存在");
		}
		if (!host.endsWith("/")) {
			host += "/";
		}
		return host;

	}

}
