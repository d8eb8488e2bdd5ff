/*
 * Formats a byte rate with 1024-based units: 1536 gives 1.5KB/s and 2097152 gives 2.0MB/s.
 */
package com.welrerio.ge.util;

public class ComputationalUtil {

	// 每秒字节数 → "12.3KB/s"
	public static String getDownloadSpeed(int bytesPerSec) {
		if (bytesPerSec < 1024) {
			return bytesPerSec + "B/s";
		}
		if (bytesPerSec < 1024 * 1024) {
			return String.format("%.1fKB/s", bytesPerSec / 1024f);
		}
		return String.format("%.1fMB/s", bytesPerSec / 1024f / 1024f);
	}
}
