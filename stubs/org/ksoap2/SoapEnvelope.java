// A small replacement of ksoap2's SoapEnvelope for this project: the SOAP envelope's header and body, written to and read from XML.
package org.ksoap2;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * Abstract here, unlike ksoap2's concrete SoapEnvelope.
 */
public abstract class SoapEnvelope {

	/** SOAP 1.1 */
	public static final int VER11 = 110;

	public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

	public int version;
	public Element[] headerOut;
	public Object bodyOut;
	public Object bodyIn;

	public SoapEnvelope(int version) {
		this.version = version;
	}

	/** 写出整个 Envelope */
	public abstract void write(XmlSerializer writer) throws IOException;

	/** 读入服务器返回的 Envelope，结果放入 bodyIn */
	public abstract void parse(XmlPullParser parser) throws IOException, XmlPullParserException;
}
