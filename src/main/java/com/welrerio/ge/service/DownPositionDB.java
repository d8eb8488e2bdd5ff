/*
 * Stores resume points for range downloads in one SQLite table, with one row per file id, data
 * type and thread id. FileDownloadThread writes a row after every buffer it saves.
 * getDownloadPositionById reads the rows back as an array indexed by thread, and resetData removes
 * all rows of one file.
 */
package com.welrerio.ge.service;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 每个文件每个线程已下载到的位置
 */
public class DownPositionDB extends SQLiteOpenHelper {

	private static final String DB_NAME = "down_position_db";
	private static final int VERSION = 1;
	private static final String TABLE = "table_position";

	public DownPositionDB(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// The three-column primary key is what lets the insert or replace in
		// updateDownloadPosition overwrite the earlier row of the same thread instead of adding a
		// new one.
		db.execSQL("create table " + TABLE
				+ "(_id text, _type text, _thread integer, _position integer, _state integer, primary key(_id, _type, _thread))");
	}

	/**
	 * Empty, because at VERSION 1 there is nothing to migrate.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public boolean isExist(String id, String dataType) {
		Cursor cursor = getReadableDatabase().rawQuery("select _thread from " + TABLE + " where _id=? and _type=?",
				new String[] { id, dataType });
		boolean exist = cursor.getCount() > 0;
		cursor.close();
		return exist;
	}

	// 下标为线程号，没有记录的为 0
	public long[] getDownloadPositionById(String id, String dataType) {
		// Holds thread ids 0 to 4. Rows for thread 0 at 500 and thread 2 at 900 give [500, 0, 900,
		// 0, 0].
		long[] position = new long[5];
		Cursor cursor = getReadableDatabase().rawQuery("select _thread, _position from " + TABLE + " where _id=? and _type=?",
				new String[] { id, dataType });
		while (cursor.moveToNext()) {
			position[cursor.getInt(0)] = cursor.getLong(1);
		}
		cursor.close();
		return position;
	}

	public void updateDownloadPosition(String id, String dataType, int threadId, long position) {
		// Every position write sets _state back to 0, so a state from updateThreadState lasts only
		// until the next write for that file.
		getWritableDatabase().execSQL("insert or replace into " + TABLE + "(_id, _type, _thread, _position, _state) values(?,?,?,?,0)",
				new Object[] { id, dataType, threadId, position });
	}

	public void resetData(String id, String dataType) {
		getWritableDatabase().execSQL("delete from " + TABLE + " where _id=? and _type=?", new Object[] { id, dataType });
	}

	// 2 完成
	public void updateThreadState(int state, String id, String dataType) {
		getWritableDatabase().execSQL("update " + TABLE + " set _state=? where _id=? and _type=?", new Object[] { state, id, dataType });
	}
}
