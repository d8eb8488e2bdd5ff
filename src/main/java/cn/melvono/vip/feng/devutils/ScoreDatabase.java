/*
 * Keeps rows of app id, name, state and score in table table_app of the SQLite database
 * devScore_db. insertApp adds a row, queryPendingApps returns the rows whose _state is 0, and
 * deleteByAppId removes every row with a given app id.
 */
package cn.melvono.vip.feng.devutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class ScoreDatabase extends SQLiteOpenHelper {
	
	private static String DB_NAME = "devScore_db";
	private static int DB_VERSION = 1;

	public ScoreDatabase(Context context) {
		super(context, DB_NAME, null, DB_VERSION);  
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// _id is generated, so the same _appid can be stored more than once; deleteByAppId removes
		// all such rows together.
		String sql = "create table if not exists table_app(_id integer primary key autoincrement,_appid integer,_name text, _state integer, _score text);";
		db.execSQL(sql);
	}
	
	public long insertApp(String _name, int _appid, String _state, String _score) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("_name", _name);
		values.put("_appid", _appid);
		values.put("_state", _state);
		values.put("_score", _score);
		return db.insert("table_app", null, values);
	}
	
	/**
	 * Returns the cursor open and positioned before the first row, so the caller iterates over it
	 * and closes it; the log lines only read the count and column metadata.
	 */
	public Cursor queryPendingApps() {
		SQLiteDatabase db = this.getReadableDatabase();
		String[] columns = {"_id","_name","_state", "_score"};
		String sql = "select * from table_app where _state=?";
		Cursor cursor = db.rawQuery(sql, new String[] {"0"});
		Log.d("tag", "数据库长度--"+cursor.getCount());
		Log.d("tag", "数据库列名称--"+ cursor.getColumnName(0));
		Log.d("tag", "数据库列数--"+ cursor.getColumnCount());
		Log.d("tag", "数据库名称是第几列--"+ cursor.getColumnIndexOrThrow("_id"));
		Log.d("tag", "数据库位置---|"+cursor.getPosition());
		return cursor;		
	}

	public void deleteByAppId(int appid) {
		SQLiteDatabase db = this.getWritableDatabase();
		int rows = db.delete("table_app", "_appid=?", new String[]{Integer.toString(appid)});
		Log.d("tag", "删除数据条数>>"+rows);
	}

	/**
	 * Has no body, so a higher DB_VERSION leaves the existing table and its rows as they are.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
