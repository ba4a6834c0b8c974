// A small replacement of ksoap2's HttpTransportSE for this project: posts a SOAP 1.1 envelope over HttpURLConnection and reads the reply into the envelope.
package org.ksoap2.transport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.ksoap2.SoapEnvelope;
import org.kxml2.io.KXmlParser;
import org.kxml2.io.KXmlSerializer;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class HttpTransportSE {

	private final String url;
	/** 连接与读取超时，毫秒 */
	private final int timeout;
	private HttpURLConnection connection;

	public HttpTransportSE(String url, int timeout) {
		this.url = url;
		this.timeout = timeout;
	}

	public void call(String soapAction, SoapEnvelope envelope) throws IOException, XmlPullParserException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		KXmlSerializer writer = new KXmlSerializer();
		writer.setOutput(bos, "UTF-8");
		envelope.write(writer);
		writer.flush();
		byte[] request = bos.toByteArray();

		connection = (HttpURLConnection) new URL(url).openConnection();
		try {
			connection.setConnectTimeout(timeout);
			connection.setReadTimeout(timeout);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			// Content-Type and SOAPAction always take the SOAP 1.1 form, whatever envelope.version
			// holds. ksoap2 sends application/soap+xml and no SOAPAction header for a VER12
			// envelope.
			connection.setRequestProperty("Content-Type", "text/xml;charset=utf-8");
			connection.setRequestProperty("SOAPAction", "\"" + soapAction + "\"");
			connection.setFixedLengthStreamingMode(request.length);
			OutputStream os = connection.getOutputStream();
			os.write(request);
			os.close();

			int code = connection.getResponseCode();
			InputStream is = code < 400 ? connection.getInputStream() : connection.getErrorStream();
			if (is == null) {
				throw new IOException("HTTP " + code);
			}
			try {
				XmlPullParser parser = new KXmlParser();
				parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
				parser.setInput(is, null);
				envelope.parse(parser);
			} catch (XmlPullParserException e) {
				// 出错页（非 SOAP Fault）按 HTTP 错误报告
				if (code >= 400) {
					throw new IOException("HTTP " + code);
				}
				throw e;
			} finally {
				is.close();
			}
			if (code >= 400) {
				throw new IOException("HTTP " + code);
			}
		} finally {
			connection.disconnect();
			connection = null;
		}
	}

	/** 断开尚未结束的连接 */
	public void reset() {
		HttpURLConnection c = connection;
		if (c != null) {
			c.disconnect();
		}
	}
}
