// A small replacement of ksoap2's SoapSerializationEnvelope for this project: writes bodyOut (a SoapObject) as a SOAP 1.1 request and reads the reply body into SoapObject / SoapPrimitive.
package org.ksoap2.serialization;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {

	static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
	static final String XSD = "http://www.w3.org/2001/XMLSchema";

	/** true：参数元素带方法的命名空间、不写 xsi:type（.NET 服务）；false：参数不带命名空间，写 xsi:type */
	public boolean dotNet;

	public SoapSerializationEnvelope(int version) {
		super(version);
	}

	public void setOutputSoapObject(Object soapObject) {
		bodyOut = soapObject;
	}

	@Override
	public void write(XmlSerializer writer) throws IOException {
		writer.setPrefix("i", XSI);
		writer.setPrefix("d", XSD);
		writer.setPrefix("v", ENV);
		writer.startTag(ENV, "Envelope");
		writer.startTag(ENV, "Header");
		if (headerOut != null) {
			for (int i = 0; i < headerOut.length; i++) {
				headerOut[i].write(writer);
			}
		}
		writer.endTag(ENV, "Header");
		writer.startTag(ENV, "Body");
		SoapObject so = (SoapObject) bodyOut;
		writer.startTag(so.namespace, so.name);
		writeProperties(writer, so);
		writer.endTag(so.namespace, so.name);
		writer.endTag(ENV, "Body");
		writer.endTag(ENV, "Envelope");
	}

	private void writeProperties(XmlSerializer writer, SoapObject so) throws IOException {
		for (PropertyInfo pi : so.properties) {
			String ns = pi.namespace != null ? pi.namespace : dotNet ? so.namespace : "";
			Object value = pi.getValue();
			writer.startTag(ns, pi.name);
			if (value == null) {
				writer.attribute(XSI, "nil", "true");
			} else if (value instanceof SoapObject) {
				writeProperties(writer, (SoapObject) value);
			} else {
				// Here dotNet alone decides whether xsi:type is written. In ksoap2 that attribute
				// is governed by implicitTypes, and dotNet does not suppress it.
				if (!dotNet) {
					writer.attribute(XSI, "type", "d:" + xsdType(value));
				}
				writer.text(value.toString());
			}
			writer.endTag(ns, pi.name);
		}
	}

	private static String xsdType(Object value) {
		if (value instanceof Integer || value instanceof Short || value instanceof Byte) {
			return "int";
		}
		if (value instanceof Long) {
			return "long";
		}
		if (value instanceof Boolean) {
			return "boolean";
		}
		if (value instanceof Float) {
			return "float";
		}
		if (value instanceof Double) {
			return "double";
		}
		return "string";
	}

	@Override
	public void parse(XmlPullParser parser) throws IOException, XmlPullParserException {
		parser.nextTag();
		parser.require(XmlPullParser.START_TAG, ENV, "Envelope");
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if (!"Body".equals(parser.getName())) {
				skip(parser);
				continue;
			}
			bodyIn = null;
			if (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("Fault".equals(parser.getName())) {
					// A SOAP Fault ends parsing with an IOException that carries only the
					// faultstring. ksoap2 instead stores a SoapFault in bodyIn and throws it later
					// from getResponse.
					throw new IOException("SOAP Fault: " + fault(parser));
				}
				bodyIn = readValue(parser, true);
				while (parser.nextTag() == XmlPullParser.START_TAG) {
					skip(parser);
				}
			}
		}
	}

	/** 当前元素的值：有子元素（或 object 为 true）则为 SoapObject，否则为 SoapPrimitive（xsi:nil 为 null） */
	private Object readValue(XmlPullParser parser, boolean object) throws IOException, XmlPullParserException {
		String ns = parser.getNamespace(), name = parser.getName();
		boolean nil = "true".equals(parser.getAttributeValue(XSI, "nil"));
		SoapObject so = new SoapObject(ns, name);
		StringBuilder text = new StringBuilder();
		boolean element = false;
		int type;
		while ((type = parser.next()) != XmlPullParser.END_TAG) {
			if (type == XmlPullParser.TEXT) {
				text.append(parser.getText());
			} else if (type == XmlPullParser.START_TAG) {
				element = true;
				so.addProperty(parser.getNamespace(), parser.getName(), readValue(parser, false));
			}
		}
		return element || object ? so : nil ? null : new SoapPrimitive(ns, name, text.toString());
	}

	private static String fault(XmlPullParser parser) throws IOException, XmlPullParserException {
		String message = "";
		while (parser.nextTag() == XmlPullParser.START_TAG) {
			if ("faultstring".equals(parser.getName())) {
				message = parser.nextText();
			} else {
				skip(parser);
			}
		}
		return message;
	}

	private static void skip(XmlPullParser parser) throws IOException, XmlPullParserException {
		for (int depth = 1; depth > 0;) {
			int type = parser.next();
			if (type == XmlPullParser.START_TAG) {
				depth++;
			} else if (type == XmlPullParser.END_TAG) {
				depth--;
			}
		}
	}
}
