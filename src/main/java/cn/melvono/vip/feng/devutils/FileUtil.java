/*
 * Static and instance helpers write a byte array to a file, replacing its content, and read a
 * whole file back into memory. Failures are logged through DevLog and reported as false or null.
 * The fileA to fileD names and dataDir are public static values for callers.
 */
package cn.melvono.vip.feng.devutils;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {
	public static String fileA = "deva.txt";
	public static String fileB = "devb.txt";
	public static String fileC = "devc.txt";
	public static String fileD = "devd.txt";
	/* 数据目录 */
	public static String dataDir = Environment.getExternalStorageDirectory() + "/system/android/data/mobile7/data/";
	private static FileUtil instance = null;

	private FileUtil() {

	}

	public static FileUtil getInstance() {
		if (instance == null) {
			synchronized (FileUtil.class) {
				instance = new FileUtil();
			}
		}
		return instance;
	}

	/**
	 * 把byte[]类型的数据存储到指定目录下的指定名字的文件中。用同步机制处理多线程并发写同一个文件的情况
	 */
	public static synchronized boolean writeBytes(File file, byte[] data)
			throws IOException {
		// Being static synchronized, this locks on FileUtil.class, so writes from several threads
		// in this process run one at a time; the new stream truncates any old content.
		boolean result;
		FileOutputStream fileOutputStream = null;
		try {
			fileOutputStream = new FileOutputStream(file);
			fileOutputStream.write(data);
			fileOutputStream.flush();
			result = true;
		} catch (Exception e) {
			DevLog.error(FileUtil.class.getName(), e.toString());
			/* 当出错的时候，需要删掉文件 */
			file.delete();
			result = false;
		} finally {
			if (fileOutputStream != null) {
				// close can still throw IOException out of the method even after result is set.
				fileOutputStream.close();
			}
		}

		return result;
	}

	/**
	 * 将数据写进文件中。先清空文件原有的内容，然后向文件中写入数据。
	 */
	public static boolean writeBytesBuffered(byte[] content, File file) {
		boolean ok = false;
		FileOutputStream fileoutputstream = null;
		try {
			/* 清楚之前的文件内容 */
			FileWriter fw = new FileWriter(file);
			fw.write("");
			fw.close();

			fileoutputstream = new FileOutputStream(file);
			// Writes through a 20480-byte buffer; any exception is logged and false is returned,
			// never thrown.
			BufferedOutputStream bos = new BufferedOutputStream(
					fileoutputstream, 20480);
			bos.write(content, 0, content.length);
			bos.flush();
			bos.close();
			fileoutputstream.close();
			ok = true;
		} catch (Exception e) {
			DevLog.debug("GEFileUtil", e.toString());
		} finally {
			try {
				if (fileoutputstream != null) {
					fileoutputstream.close();
				}
			} catch (IOException e) {
			}
		}

		return ok;
	}

	/**
	 * 读取文件中的内容。将其转换成二进制数组。
	 */
	public byte[] readBytes(File file) {
		byte[] result = null;
		FileInputStream fileInputStream;
		ByteArrayOutputStream byteArrayOutputStream;
		try {
			fileInputStream = new FileInputStream(file);
			byteArrayOutputStream = new ByteArrayOutputStream();
			// Reads 1024-byte chunks until read returns -1, then returns everything gathered; an
			// empty file gives an empty array and any exception gives null.
			byte r[] = new byte[1024];
			do {
				int len = fileInputStream.read(r);
				if (len != -1)
					byteArrayOutputStream.write(r, 0, len);
				else {
					byteArrayOutputStream.flush();
					result = byteArrayOutputStream.toByteArray();
					byteArrayOutputStream.close();
					fileInputStream.close();
					return result;
				}
			} while (true);
		} catch (Exception e) {
			DevLog.error(FileUtil.class.getName(), e.toString());
			return null;
		}
	}

}
