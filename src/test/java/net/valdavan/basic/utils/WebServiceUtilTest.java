/*
 * Checks that WebServiceUtil.common returns the server's answer when the SOAP reply takes about
 * 300 ms. A local server under /ws/ reads the request, waits, then sends an envelope whose
 * getVersionResponse holds 1.2, which is expected as the first property.
 */
package net.valdavan.basic.utils;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.junit.Test;
import org.ksoap2.serialization.SoapObject;

public class WebServiceUtilTest {

	@Test
	public void callAnsweredAfterAFewHundredMillisecondsSucceeds() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ws/", exchange -> {
			// Reads the whole request before answering, so the client has finished sending when
			// the delayed reply starts.
			exchange.getRequestBody().readAllBytes();
			try {
				Thread.sleep(300); // 服务端处理用时
			} catch (InterruptedException e) {
				// HttpHandler.handle may only throw IOException, so the interruption is rethrown
				// unchecked.
				throw new RuntimeException(e);
			}
			byte[] reply = ("<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
					+ "<ns:getVersionResponse xmlns:ns=\"http://127.0.0.1/ws/\"><return>1.2</return></ns:getVersionResponse>"
					+ "</soap:Body></soap:Envelope>").getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "text/xml;charset=utf-8");
			exchange.sendResponseHeaders(200, reply.length);
			OutputStream out = exchange.getResponseBody();
			out.write(reply);
			out.close();
		});
		server.start();
		try {
			String ns = "http://127.0.0.1:" + server.getAddress().getPort() + "/ws/";
			SoapObject ret = WebServiceUtil.common("getVersion", null, ns, "service");
			assertEquals("1.2", ret.getProperty(0).toString());
		} finally {
			server.stop(0);
		}
	}
}
