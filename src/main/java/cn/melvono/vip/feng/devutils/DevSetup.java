/*
 * Keeps one lazily made instance. Its init() creates the FileUtil.dataDir folder and any absent
 * parents, and leaves an existing folder as it is.
 */
package cn.melvono.vip.feng.devutils;

import android.content.Context;

import java.io.File;

/**
 * One-time setup at initialize(): makes the SDK's data folder.
 */
public class DevSetup {
	private static DevSetup instance = null;

	public static DevSetup getInstance(Context context, String name) {
		if (instance == null) {
			instance = new DevSetup();
		}
		return instance;
	}

	public void init() {
		File dir = new File(FileUtil.dataDir);
		if (!dir.exists())
			dir.mkdirs();
	}
}
