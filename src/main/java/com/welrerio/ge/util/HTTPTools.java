/*
 * Sends a form POST with every value URL-encoded as UTF-8 and returns the response body as UTF-8
 * text, using one shared instance.
 */
package com.welrerio.ge.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class HTTPTools {

	private static HTTPTools instance = new HTTPTools();

	public static HTTPTools getInstance() {
		return instance;
	}

	// 表单 POST，返回响应内容
	public String sendPostRegData(String url, String[] keys, String[] values) throws Exception {
		StringBuilder params = new StringBuilder();
		// keys and values are paired by index, so values needs at least as many entries as keys.
		// keys {a, b} with values {1, x y} give a=1&b=x+y.
		for (int i = 0; i < keys.length; i++) {
			if (i > 0) {
				params.append("&");
			}
			params.append(keys[i]).append("=").append(URLEncoder.encode(values[i], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		OutputStream out = conn.getOutputStream();
		out.write(params.toString().getBytes("UTF-8"));
		out.close();
		// Nothing is caught here, so a timeout or an HTTP error status reaches the caller as an
		// exception.
		InputStream in = conn.getInputStream();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			body.write(buffer, 0, len);
		}
		in.close();
		conn.disconnect();
		return body.toString("UTF-8");
	}
}
