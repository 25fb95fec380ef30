/*
 * Holds a URL, an optional field map and a GET/POST flag. fetch performs the request synchronously
 * and returns the whole body as XAData. encode URL-encodes the fields once, and fetch either
 * appends them as the query or writes them as the POST body.
 */
package com.galvetec.xapie.networking;

import com.galvetec.xapie.system.XAData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One HTTP GET, with the fields as its query, or a form POST of the fields.
 */
public class UrlRequest {

	private final String url;
	private final Map<String, Object> fields;
	private final boolean post;

	public UrlRequest(String url) {
		this(url, null, false);
	}

	public UrlRequest(String url, Map<String, Object> fields, boolean post) {
		this.url = url;
		this.fields = fields;
		this.post = post;
	}

	/**
	 * Blocks until the whole answer is read; any answer but 200 is an IOException.
	 */
	public XAData fetch() throws IOException {
		String form = encode();
		// A GET with no fields gets no "?". With fields {q=a b}, a GET goes to url?q=a+b, while a
		// POST keeps the URL and sends q=a+b as its body.
		String address = (!post && form.length() > 0) ? url + "?" + form : url;
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		try {
			if (post) {
				// setDoOutput must come before getOutputStream. The body is written before
				// getResponseCode sends the request.
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				out.write(form.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			// Only 200 counts as success, so 201 or 204 also throw.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new IOException(address + ": HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n = in.read(buffer); n >= 0; n = in.read(buffer)) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return new XAData(bytes.toByteArray());
		} finally {
			// disconnect runs after success and after every failure.
			connection.disconnect();
		}
	}

	private String encode() throws IOException {
		StringBuilder form = new StringBuilder();
		if (fields != null) {
			for (Map.Entry<String, Object> field : fields.entrySet()) {
				// "&" goes before every pair but the first. Values pass through String.valueOf, so
				// 3 gives 3, 1.5 gives 1.5 and null gives null. The map's iteration order decides
				// the order of the pairs.
				form.append(form.length() > 0 ? "&" : "")
						.append(URLEncoder.encode(field.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(field.getValue()), "UTF-8"));
			}
		}
		return form.toString();
	}
}
