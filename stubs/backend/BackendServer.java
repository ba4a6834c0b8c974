// A small replacement of the app's backend server, for running and testing: JDK HTTP server over an in-memory store.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Serves the app's API (both path styles, "//" taken as "/", under the context zyz/ or at the root), the
 * uploaded pictures under upload/ and the update package apk/zyz.zip. One dispatcher thread handles the
 * requests one after the other.
 */
public class BackendServer {
	/** Reply to a call that needs a logged-in user when the request carries no session. */
	static final String NOT_LOGGED_IN = "{\"succ\":\"0\",\"msg\":\"没有登陆\"}";
	/** Context path of the app's host setting; with it a "//" in the app's URLs is inside the path, which the JDK server accepts. */
	static final String CONTEXT = "zyz/";

	final Store store = new Store();
	final Map<String, String> sessions = new HashMap<String, String>();
	final String version;
	private final Api api;
	private final HttpServer http;

	/** Starts a server on 127.0.0.1:port with a fresh store seeded from seed.json. */
	public static BackendServer start(int port) {
		return new BackendServer(port, System.getProperty("backend.version", appVersion()));
	}

	private BackendServer(int port, String version) {
		this.version = version;
		this.api = new Api(this);
		try {
			http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		http.createContext("/", this::handle);
		http.start();
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
	}

	/** Port from the first argument or -Dbackend.port (8765), version from the second or -Dbackend.version. */
	public static void main(String[] args) {
		int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("backend.port", "8765"));
		String version = args.length > 1 ? args[1] : System.getProperty("backend.version", appVersion());
		BackendServer s = new BackendServer(port, version);
		System.out.println("backend on http://127.0.0.1:" + s.port() + "/" + CONTEXT + " version " + version);
	}

	/** The version in the app's own res/raw/config, so that by default no update is offered. */
	static String appVersion() {
		Properties p = new Properties();
		try (InputStream in = new FileInputStream("src/main/res/raw/config.properties")) {
			p.load(in);
		} catch (IOException e) {
			// run from elsewhere: the value shipped in config
		}
		return p.getProperty("version", "1.0");
	}

	/** One request: its parameters, files, and the user of its session. */
	static class Req {
		final Map<String, String> p = new HashMap<String, String>();
		final Map<String, byte[]> files = new HashMap<String, byte[]>();
		JsonObject user;
		String sid;

		String get(String k) {
			String v = p.get(k);
			return v == null ? "" : v;
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		byte[] out;
		String type = "application/json;charset=UTF-8";
		int status = 200;
		try {
			String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8").replaceAll("/{2,}", "/");
			path = path.startsWith("/") ? path.substring(1) : path;
			path = path.startsWith(CONTEXT) ? path.substring(CONTEXT.length()) : path;
			Req r = new Req();
			String ct = ex.getRequestHeaders().getFirst("Content-Type");
			Charset cs = charset(ct);
			form(ex.getRequestURI().getRawQuery(), r, StandardCharsets.UTF_8);
			byte[] body = readAll(ex.getRequestBody());
			if (ct != null && ct.startsWith("multipart/form-data")) {
				multipart(body, ct.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), r, cs);
			} else {
				form(new String(body, StandardCharsets.ISO_8859_1), r, cs);
			}
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			Matcher m = Pattern.compile("JSESSIONID=([^;\\s]+)").matcher(cookie == null ? "" : cookie);
			if (m.find() && sessions.containsKey(m.group(1))) {
				r.sid = m.group(1);
				r.user = store.find("users", "userKey", sessions.get(r.sid));
			}
			if (path.startsWith("upload/") && store.files.containsKey(path)) {
				out = store.files.get(path);
				type = path.endsWith(".png") ? "image/png" : "image/jpeg";
			} else if (path.equals("apk/zyz.zip")) {
				out = updatePackage();
				type = "application/zip";
			} else if (api.routes.containsKey(path)) {
				String sid = r.sid;
				Object o = api.routes.get(path).run(r);
				if (r.sid != null && !r.sid.equals(sid)) {
					ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID=" + r.sid + "; Path=/");
				}
				out = (o instanceof JsonElement ? Store.GSON.toJson((JsonElement) o) : String.valueOf(o)).getBytes(StandardCharsets.UTF_8);
			} else {
				status = 404;
				out = ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
				type = "text/plain;charset=UTF-8";
			}
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
			type = "text/plain;charset=UTF-8";
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, out.length == 0 ? -1 : out.length);
		if (out.length > 0) {
			ex.getResponseBody().write(out);
		}
		ex.close();
	}

	/** Opens a session for the user, for the cookie set on the reply. */
	void login(Req r, JsonObject user) {
		r.sid = UUID.randomUUID().toString().replace("-", "");
		sessions.put(r.sid, Store.s(user, "userKey"));
		r.user = user;
	}

	private static Charset charset(String contentType) {
		Matcher m = Pattern.compile("charset=\"?([\\w-]+)").matcher(contentType == null ? "" : contentType);
		return m.find() && Charset.isSupported(m.group(1)) ? Charset.forName(m.group(1)) : StandardCharsets.UTF_8;
	}

	private static void form(String s, Req r, Charset cs) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), cs.name());
			if (!k.isEmpty()) {
				r.p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), cs.name()));
			}
		}
	}

	private static void multipart(byte[] b, String boundary, Req r, Charset cs) {
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(b, delim, 0);
		while (pos >= 0 && pos + delim.length + 2 <= b.length && b[pos + delim.length] != '-') {
			int head = pos + delim.length + 2;
			int data = indexOf(b, crlf2, head);
			int next = data < 0 ? -1 : indexOf(b, delim, data + 4);
			if (next < 0) {
				return;
			}
			String headers = new String(b, head, data - head, cs);
			byte[] value = Arrays.copyOfRange(b, data + 4, Math.max(data + 4, next - 2));
			String name = attr(headers, "name"), file = attr(headers, "filename");
			if (file != null) {
				r.files.put(name, value);
				r.p.put(name, file);
			} else if (name != null) {
				r.p.put(name, new String(value, cs));
			}
			pos = next;
		}
	}

	private static String attr(String headers, String key) {
		Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] s, int from) {
		outer: for (int i = Math.max(0, from); i <= b.length - s.length; i++) {
			for (int j = 0; j < s.length; j++) {
				if (b[i + j] != s[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bo.write(buf, 0, n);
		}
		return bo.toByteArray();
	}

	/** zyz.zip holding zyz.apk: the package named by -Dbackend.apk, empty when none is given. */
	private static byte[] updatePackage() throws IOException {
		String apk = System.getProperty("backend.apk");
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bo)) {
			zip.putNextEntry(new ZipEntry("zyz.apk"));
			if (apk != null) {
				zip.write(Files.readAllBytes(new File(apk).toPath()));
			}
			zip.closeEntry();
		}
		return bo.toByteArray();
	}
}
