// Small replacement of afinal for this project: form fields and files of a FinalHttp request.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

	/** 文本字段 */
	private final Map<String, String> fields = new LinkedHashMap<String, String>();
	/** 文件或流字段（值为 File 或 InputStream），有则以 multipart/form-data 提交 */
	private final Map<String, Object> files = new LinkedHashMap<String, Object>();
	/** 表单编码 */
	private final String charset;

	public AjaxParams() {
		this("UTF-8");
	}

	public AjaxParams(String charset) {
		this.charset = charset;
	}

	/** 值为null时不提交该字段 */
	public void put(String key, String value) {
		if (key != null && value != null) {
			fields.put(key, value);
		}
	}

	public void put(String key, File file) throws FileNotFoundException {
		if (!file.isFile()) {
			throw new FileNotFoundException(file.getPath());
		}
		files.put(key, file);
	}

	public void put(String key, InputStream stream) {
		if (key != null && stream != null) {
			files.put(key, stream);
		}
	}

	public void remove(String key) {
		fields.remove(key);
		files.remove(key);
	}

	/** 有文件或流字段时以 multipart/form-data 提交 */
	public boolean isMultipart() {
		return !files.isEmpty();
	}

	public String getCharset() {
		return charset;
	}

	/** 文本字段按 charset 编码成 k=v&k=v */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		try {
			for (Map.Entry<String, String> e : fields.entrySet()) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				sb.append(URLEncoder.encode(e.getKey(), charset)).append('=')
						.append(URLEncoder.encode(e.getValue(), charset));
			}
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		return sb.toString();
	}

	/** 以 multipart/form-data 写出全部字段并关闭out */
	public void writeMultipart(OutputStream out, String boundary) throws IOException {
		for (Map.Entry<String, String> e : fields.entrySet()) {
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"\r\nContent-Type: text/plain; charset=" + charset + "\r\n\r\n").getBytes(charset));
			out.write(e.getValue().getBytes(charset));
			out.write("\r\n".getBytes(charset));
		}
		for (Map.Entry<String, Object> e : files.entrySet()) {
			Object v = e.getValue();
			// A stream field is sent with its key as the file name, whereas afinal names such a
			// part "nofilename".
			String name = v instanceof File ? ((File) v).getName() : e.getKey();
			out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
					+ "\"; filename=\"" + name + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(charset));
			InputStream in = v instanceof File ? new FileInputStream((File) v) : (InputStream) v;
			byte[] b = new byte[8192];
			int n;
			while ((n = in.read(b)) > 0) {
				out.write(b, 0, n);
			}
			in.close();
			out.write("\r\n".getBytes(charset));
		}
		out.write(("--" + boundary + "--\r\n").getBytes(charset));
		out.close();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getParamString());
		for (Map.Entry<String, Object> e : files.entrySet()) {
			sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append("=")
					.append(e.getValue() instanceof File ? ((File) e.getValue()).getPath() : "stream");
		}
		return sb.toString();
	}
}
