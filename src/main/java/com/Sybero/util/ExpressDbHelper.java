/*
 * Opens the SQLite database "Express_DB" at schema version 2 with four tables; onCreate builds all
 * of them on a fresh install, while onUpgrade rebuilds only express_table.
 */
package com.Sybero.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

final class ExpressDbHelper extends SQLiteOpenHelper {

	/**
	 * Raising the version passed here makes existing databases go through onUpgrade on their next
	 * open.
	 */
	public ExpressDbHelper(Context context) {
		super(context, "Express_DB", null, 2);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {

		// express_table
		db.execSQL("CREATE TABLE express_table ( _id INTEGER PRIMARY KEY, name TEXT, web_id TEXT, tel TEXT, tel1 TEXT, website TEXT, data1 TEXT, data2 INTEGER)");

		// fav_express_table
		db.execSQL("CREATE TABLE fav_express_table ( _id INTEGER PRIMARY KEY, name TEXT, web_id TEXT, tel TEXT, tel1 TEXT, website TEXT, data1 TEXT, data2 INTEGER)");
		
		// my_express_table
		db.execSQL("CREATE TABLE my_express_table ( _id INTEGER PRIMARY KEY, name TEXT, web_id TEXT, ed_number TEXT, tel TEXT, website TEXT, lastest_json TEXT, ps_word TEXT, signed INTEGER, user_id TEXT, user_name TEXT, time TEXT, data1 TEXT, data2 INTEGER)");
		
		// temp_express_table
		db.execSQL("CREATE TABLE temp_express_table ( _id INTEGER PRIMARY KEY, name TEXT, web_id TEXT, ed_number TEXT)");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {

		// The drop ignores oldVersion and newVersion and discards every express_table row, leaving
		// it empty until reseeded; the other three tables keep their rows and columns.
		db.execSQL("DROP TABLE IF EXISTS express_table");

		db.execSQL("CREATE TABLE express_table ( _id INTEGER PRIMARY KEY, name TEXT, web_id TEXT, tel TEXT, tel1 TEXT, website TEXT, data1 TEXT, data2 INTEGER)");
	}
}
