// A small replacement of the app's backend server, for running and testing: its in-memory store, seeded from seed.json.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/** Tables of JSON rows (one list per entity, keys = the app's model field names), the code tables and the uploaded files. */
final class Store {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	final Map<String, List<JsonObject>> tables = new HashMap<String, List<JsonObject>>();
	final Map<String, byte[]> files = new HashMap<String, byte[]>();
	final JsonObject codes;
	private int seq = 1000;

	Store() {
		JsonObject seed;
		try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
			seed = GSON.fromJson(in, JsonObject.class);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		codes = seed.remove("codes").getAsJsonObject();
		for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
			List<JsonObject> rows = all(e.getKey());
			for (JsonElement row : e.getValue().getAsJsonArray()) {
				rows.add(row.getAsJsonObject());
			}
		}
		picture("upload/logo.png", 96, 96);
		for (JsonObject o : all("teams")) {
			picture("upload/" + s(o, "logopath"), 96, 96);
		}
		for (JsonObject o : all("rollnews")) {
			picture(s(o, "imgfile"), 320, 160);
		}
		for (JsonObject o : all("discussions")) {
			picture(s(o, "picpath"), 240, 180);
		}
	}

	List<JsonObject> all(String table) {
		List<JsonObject> rows = tables.get(table);
		if (rows == null) {
			tables.put(table, rows = new ArrayList<JsonObject>());
		}
		return rows;
	}

	JsonObject find(String table, String key, String value) {
		for (JsonObject o : all(table)) {
			if (s(o, key).equals(value)) {
				return o;
			}
		}
		return null;
	}

	List<JsonObject> where(String table, String key, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : all(table)) {
			if (s(o, key).equals(value)) {
				out.add(o);
			}
		}
		return out;
	}

	JsonObject add(String table, JsonObject row) {
		all(table).add(row);
		return row;
	}

	/** A new code, e.g. next("HD") gives "HD1001". */
	String next(String prefix) {
		return prefix + (++seq);
	}

	/** The value as text, "" when absent or null. */
	static String s(JsonObject o, String key) {
		JsonElement e = o == null ? null : o.get(key);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static int i(String v) {
		try {
			return (int) Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	static double d(String v) {
		try {
			return Double.parseDouble(v.trim());
		} catch (RuntimeException e) {
			return 0;
		}
	}

	/** A whole number as an int (the app's int fields take no 2.0), else the double. */
	static Number num(double v) {
		return v == Math.rint(v) ? (Number) (int) v : (Number) v;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	/** "2024-5-3 0:00:00" or "2024-05-03" as "2024-05-03 00:00:00"; other text is kept. */
	static String date(String v) {
		String[] forms = { "y-M-d H:m:s", "y-M-d" };
		for (String f : forms) {
			try {
				SimpleDateFormat in = new SimpleDateFormat(f);
				in.setLenient(false);
				return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(in.parse(v.trim()));
			} catch (ParseException e) {
				// next form
			}
		}
		return v;
	}

	/** A row from key/value pairs. */
	static JsonObject obj(Object... kv) {
		JsonObject o = new JsonObject();
		for (int k = 0; k < kv.length; k += 2) {
			Object v = kv[k + 1];
			if (v instanceof JsonElement) {
				o.add((String) kv[k], (JsonElement) v);
			} else if (v instanceof Number) {
				o.addProperty((String) kv[k], (Number) v);
			} else if (v instanceof Boolean) {
				o.addProperty((String) kv[k], (Boolean) v);
			} else {
				o.addProperty((String) kv[k], v == null ? null : v.toString());
			}
		}
		return o;
	}

	/** A plain placeholder picture: one solid colour taken from the name. */
	private void picture(String path, int w, int h) {
		if (!path.startsWith("upload/") || files.containsKey(path)) {
			return;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.45f, 0.85f);
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(img, path.endsWith(".png") ? "png" : "jpg", out);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		files.put(path, out.toByteArray());
	}
}
