/*
 * Hashes a file in 8 KB chunks, so it never holds the whole file at once, and returns 32
 * lower-case hex digits.
 */
package com.welrerio.ge.util;

import java.io.FileInputStream;
import java.security.MessageDigest;

public class MD5Util {

	// 文件的 md5 (十六进制)，出错时为 null
	public static String GetFileMD5(String path) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[1024 * 8];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			StringBuilder hex = new StringBuilder();
			for (byte b : digest.digest()) {
				// b & 0xff keeps bytes above 127 from printing as negative numbers.
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
