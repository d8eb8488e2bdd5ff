/*
 * Maps a file path to a content URI and back without keeping any table. getUri puts the encoded
 * absolute path after an authority made of the package name plus ".apk", and openFile opens
 * whatever path the URI carries. The URI resolves only if the provider is registered under that
 * same authority.
 */
package com.Sybero.util;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 把下载的安装包以 content:// 地址交给系统安装程序：Android 7 起，交给别的应用的 file:// 地址会抛出
 * FileUriExposedException。提供者不导出，别的应用只能读取本应用授权的地址。
 */
public class ApkProvider extends ContentProvider {

	public static Uri getUri(Context context, File file) {
		return Uri.parse("content://" + context.getPackageName() + ".apk"
				+ Uri.encode(file.getAbsolutePath(), "/"));
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		// The mode requested by the caller is ignored, and the file is always opened read-only.
		return ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
	}

	@Override
	public String getType(Uri uri) {
		return "application/vnd.android.package-archive";
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
