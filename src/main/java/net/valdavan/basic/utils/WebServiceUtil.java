/*
 * Calls SOAP 1.1 web services through ksoap2 and turns the replies into plain lists. common puts
 * the map's entries into the request body, adds a header with two credential elements and posts to
 * nameSpace + endPoint, retrying once after an I/O error. generateResult then walks the returned
 * SoapObject recursively, so nested objects become nested PropertyInfo lists.
 */
package net.valdavan.basic.utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.kxml2.kdom.Element;
import org.kxml2.kdom.Node;
import org.xmlpull.v1.XmlPullParserException;

public class WebServiceUtil {

	/**
	 * Per-request timeout in milliseconds, passed to HttpTransportSE.
	 */
	private static int timeout = 20 * 1000; // 毫秒
	public static final String KEY = "WebServiceKey";

	/**
	 * Parameters are sent in the map's insertion order; a null or empty map sends none. The URL is
	 * nameSpace + endPoint and the SOAP action is nameSpace + methodName, e.g. "ns/" + "Svc" gives
	 * "ns/Svc".
	 */
	public static SoapObject common(String methodName,
			LinkedHashMap<String, Object> map, String nameSpace, String endPoint)
			throws IOException, XmlPullParserException {
		SoapObject rpc = new SoapObject(nameSpace, methodName);

		if (map != null && map.size() > 0) {
			Object[] key = map.keySet().toArray();
			for (int i = 0; i < key.length; i++) {
				System.out.println(key[i].toString() + "：" + map.get(key[i]));
				rpc.addProperty(key[i].toString(), map.get(key[i]));
			}
		}
		// Builds a MySoapHeader element in the service namespace with Admin and Password child
		// elements.
		Element[] header = new Element[1];
		header[0] = new Element().createElement(nameSpace, "MySoapHeader");
		Element username = new Element().createElement(nameSpace, "Admin");
		username.addChild(Node.TEXT, "这里你填的username");
		header[0].addChild(Node.ELEMENT, username);

		Element pass = new Element().createElement(nameSpace, "Password");
		pass.addChild(Node.TEXT, "这里你填的pass");
		header[0].addChild(Node.ELEMENT, pass);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.headerOut = header;
		envelope.bodyOut = rpc;
		envelope.dotNet = false;
		envelope.setOutputSoapObject(rpc);
		HttpTransportSE transport = new HttpTransportSE(nameSpace + endPoint,
				timeout);
		try {
			// On an IOException the transport is reset and the call is repeated once; if the retry
			// fails for any reason, a new IOException with a generic message is thrown in its
			// place.
			transport.call(nameSpace + methodName, envelope);
		} catch (IOException e) {
			transport.reset();
			try {
				transport.call(nameSpace + methodName, envelope);
			} catch (Exception e1) {
				throw new IOException("IO出错");
			}
		} catch (XmlPullParserException e) {
			throw new XmlPullParserException("Xml推送出错");
		}

		SoapObject ret;
		// Any bodyIn that is not a SoapObject, including null, makes the method return null.
		if (envelope.bodyIn != null && envelope.bodyIn instanceof SoapObject) {
			ret = (SoapObject) envelope.bodyIn;
			System.out.println("……回调……");
			System.out.println(ret);
		} else {
			ret = null;
		}
		return ret;
	}

	/**
	 * Always returns a list: empty for null or empty input. Null properties are skipped, and a
	 * nested SoapObject becomes a List<PropertyInfo> value by recursion.
	 */
	public static List<PropertyInfo> generateResult(SoapObject ret) {
		List<PropertyInfo> piList = new ArrayList<PropertyInfo>();
		if (ret != null && ret.getPropertyCount() > 0) {
			for (int i = 0; i < ret.getPropertyCount(); i++) {
				if (ret.getProperty(i) != null) {
					PropertyInfo pi = new PropertyInfo();
					// Copies the property's name and type metadata into pi before its value is
					// replaced.
					ret.getPropertyInfo(i, pi);
					if (ret.getProperty(i) instanceof SoapObject) {// 判断是否还是SoapObject对象
						pi.setValue(generateResult((SoapObject) ret
								.getProperty(i)));
					} else {
						pi.setValue(ret.getProperty(i));
					}
					piList.add(pi);
				}
			}
		}
		return piList;
	}
}
