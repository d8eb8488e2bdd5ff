/*
 * Wraps HttpURLConnection for three kinds of request. get builds a query string, post writes a
 * form body, and download streams a body to disk. All three go through open, which gives the same
 * connect and read timeouts, and get and post gather the response through read as UTF-8 text.
 */
package com.Sybero.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Plain HttpURLConnection calls. None throws: get and post return null and download returns
 * false on any failure.
 */
public class HttpUtils {

	/**
	 * Milliseconds, used for both the connect timeout and the read timeout.
	 */
	private static final int TIMEOUT = 15000;

	/**
	 * GETs url?k=v&... with the values URL-encoded and returns the response text.
	 */
	public static String get(String url, Map<String, Object> params) {
		try {
			StringBuilder sb = new StringBuilder(url);
			// Uses & when url already has a query, so a?x=1 with {y: 2} becomes a?x=1&y=2. Keys
			// are appended unencoded. A null params map throws inside the try and ends as a null
			// result.
			char sep = url.indexOf('?') < 0 ? '?' : '&';
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				sb.append(sep).append(entry.getKey()).append('=')
						.append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
				sep = '&';
			}
			HttpURLConnection conn = open(sb.toString());
			return read(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * POSTs the params as a form, values as given (callers encode them), and returns the response
	 * text.
	 */
	public static String post(String url, Map<String, Object> params) {
		try {
			StringBuilder sb = new StringBuilder();
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				if (sb.length() > 0)
					sb.append('&');
				sb.append(entry.getKey()).append('=').append(entry.getValue());
			}
			HttpURLConnection conn = open(url);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream os = conn.getOutputStream();
			os.write(sb.toString().getBytes("UTF-8"));
			os.close();
			return read(conn.getInputStream());
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Saves the body of url to filePath, making its folders. Returns true only when the whole
	 * body is in the file; otherwise no file is left behind.
	 */
	public static boolean download(String url, String filePath) {
		File file = new File(filePath).getAbsoluteFile();
		File temp = null;
		try {
			HttpURLConnection conn = open(url);
			InputStream is = conn.getInputStream();
			// This is -1 when the server sends no length, and then the size check below is
			// skipped.
			long length = conn.getContentLengthLong();
			file.getParentFile().mkdirs();
			// written aside first, so a reader of filePath never sees a part of the body
			temp = File.createTempFile("." + file.getName() + ".", ".part", file.getParentFile());
			FileOutputStream fos = new FileOutputStream(temp);
			long total = 0;
			try {
				byte[] buffer = new byte[8192];
				int n;
				while ((n = is.read(buffer)) != -1) {
					fos.write(buffer, 0, n);
					total += n;
				}
			} finally {
				fos.close();
				is.close();
			}
			// A known length must equal the bytes read: length 1000 with total 900 fails. A failed
			// rename also counts as a failure, and both fall through to the delete below.
			if ((length < 0 || total == length) && temp.renameTo(file)) {
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached on every failure path, including exceptions thrown after the temporary file was
		// created.
		if (temp != null)
			temp.delete();
		return false;
	}

	private static HttpURLConnection open(String url) throws java.io.IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(TIMEOUT);
		conn.setReadTimeout(TIMEOUT);
		return conn;
	}

	private static String read(InputStream is) throws java.io.IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		while ((n = is.read(buffer)) != -1) {
			bos.write(buffer, 0, n);
		}
		is.close();
		return bos.toString("UTF-8");
	}
}
