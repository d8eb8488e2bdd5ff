/*
 * Wraps the app's SQLite database and its four tables: express_table, fav_express_table,
 * my_express_table and temp_express_table. getInstance keeps one shared instance and opens it for
 * writing; when express_table has fewer than 54 rows, it passes the instance to an
 * ExpressDataLoader on a new thread. Every query and write method goes through mSQLiteDatabase, so
 * open() must have run first. close() releases the helper and the database, and a later open()
 * rebuilds both. Methods that return a Cursor leave closing it to the caller, while the check
 * methods close the cursors they create.
 */
package com.Sybero.util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;
import android.util.Log;

public class FileDbHelper {
    private static final String TAG = "FileDbHelper";

    /**
     * Column names of express_table; the id column uses Android's standard _id name.
     */
    public static final String EXPRESS_ID = BaseColumns._ID;
    public static final String EXPRESS_NAME = "name";
    public static final String EXPRESS_WEB_ID = "web_id";
    public static final String EXPRESS_TEL = "tel";
    public static final String EXPRESS_TEL1 = "tel1";
    public static final String EXPRESS_WEB_SITE = "website";
    public static final String EXPRESS_DATA1 = "data1";
    public static final String EXPRESS_DATA2 = "data2";

    private static final String TABLE_EXPRESS = "express_table";
    /**
     * Projection used by the express queries, in table order, so column index 0 is _id and index 6
     * is data1.
     */
    public static final String[] EXPRESS_TABLE_COLUMNS = { EXPRESS_ID, EXPRESS_NAME, EXPRESS_WEB_ID, EXPRESS_TEL, EXPRESS_TEL1, EXPRESS_WEB_SITE, EXPRESS_DATA1, EXPRESS_DATA2 };

    public static final String FAV_ID = "_id";
    public static final String FAV_EXPRESS_NAME = "name";
    public static final String FAV_EXPRESS_WEB_ID = "web_id";

    private static final String TABLE_FAV = "fav_express_table";
    public static final String FAV_INDEX = "page_index";
    public static final String FAV_PAGE_NUM = "page";
    /**
     * The fav table was created with the express column names for tel, tel1, website, data1 and
     * data2, so its projection reuses those constants.
     */
    public static final String[] FAV_TABLE_COLUMNS = { FAV_ID, FAV_EXPRESS_NAME, FAV_EXPRESS_WEB_ID, EXPRESS_TEL, EXPRESS_TEL1, EXPRESS_WEB_SITE, EXPRESS_DATA1, EXPRESS_DATA2 };

    public static final String MY_ID = BaseColumns._ID;
    public static final String MY_WEB_ID = "web_id";
    public static final String MY_NAME = "name";
    public static final String MY_TEL = "tel";
    public static final String MY_WEB_SITE = "website";
    public static final String MY_ED_NUMBER = "ed_number";
    public static final String MY_PS_WORD = "ps_word";
    public static final String MY_USER_ID = "user_id";
    public static final String MY_USER_NAME = "user_name";
    public static final String MY_MARK_TIME = "time";
    public static final String MY_LASTEST_JSON = "lastest_json";
    public static final String MY_SIGNED = "signed";

    private static final String TABLE_MY_ED = "my_express_table";
    /**
     * Omits data1 and data2, which the table also has; index 6 is lastest_json.
     */
    public static final String[] MY_ED_TABLE_COLUMNS = { MY_ID, MY_NAME, MY_WEB_ID, MY_ED_NUMBER, MY_TEL, MY_WEB_SITE, MY_LASTEST_JSON, MY_PS_WORD, MY_SIGNED, MY_USER_ID, MY_USER_NAME, MY_MARK_TIME };

    /**
     * All four columns of temp_express_table.
     */
    public static final String[] TEMP_TABLE_COLUMNS = { MY_ID, MY_NAME, MY_WEB_ID, MY_ED_NUMBER };

    private static final String DATABASE_NAME = "Express_DB";
    private static final int DATABASE_VERSION = 2;

    //@formatter:off
    private static final String SQL_CREATE_EXPRESS_TABLE = "CREATE TABLE " + TABLE_EXPRESS + " ( "
						                    + EXPRESS_ID + " INTEGER PRIMARY KEY, "   // INTEGER
						                    + EXPRESS_NAME + " TEXT, "      // common name
                            + EXPRESS_WEB_ID + " TEXT, " // TEXT
                            + EXPRESS_TEL + " TEXT, " // TEXT
                            + EXPRESS_TEL1 + " TEXT, " // TEXT
					         		+ EXPRESS_WEB_SITE + " TEXT, " // TEXT
					         		+ EXPRESS_DATA1 + " TEXT, " // pinying
						         	+ EXPRESS_DATA2 + " INTEGER" +")";   // INTEGER
    /**
     * Each DROP statement pairs with the CREATE above it; deleteAllTempData runs the temp pair to
     * empty that table, and dropTable runs the fav drop alone.
     */
    private static final String SQL_UPGRADE_EXPRESS_TABLE = "DROP TABLE IF EXISTS " + TABLE_EXPRESS;

    /**
     * Has the same columns as express_table, so a favourite holds its own copy of a company's
     * details and has no link to the express row.
     */
    private static final String SQL_CREATE_FAV_TABLE = "CREATE TABLE " + TABLE_FAV + " ( "
	                    	+ FAV_ID + " INTEGER PRIMARY KEY, "   // INTEGER
	                    	+ FAV_EXPRESS_NAME + " TEXT, "      // common name
                      	+ FAV_EXPRESS_WEB_ID + " TEXT, " // TEXT
                      	+ EXPRESS_TEL + " TEXT, " // TEXT
                      	+ EXPRESS_TEL1 + " TEXT, " // TEXT
		         		+ EXPRESS_WEB_SITE + " TEXT, " // TEXT
		         		+ EXPRESS_DATA1 + " TEXT, " // TEXT
			         	+ EXPRESS_DATA2 + " INTEGER" +")";   // INTEGER
    private static final String SQL_UPGRADE_FAV_TABLE = "DROP TABLE IF EXISTS " + TABLE_FAV;

    /**
     * setMyED never supplies _id on insert, so SQLite assigns it through the INTEGER PRIMARY KEY.
     */
    private static final String SQL_CREATE_MY_ED_TABLE = "CREATE TABLE " + TABLE_MY_ED + " ( "
                      + MY_ID + " INTEGER PRIMARY KEY, "   // INTEGER
                      + MY_NAME + " TEXT, "      // common name
                      + MY_WEB_ID + " TEXT, " // TEXT
                      + MY_ED_NUMBER + " TEXT, " // TEXT
                      + MY_TEL + " TEXT, " // TEXT
   		         		+ MY_WEB_SITE + " TEXT, " // TEXT
   		         		+ MY_LASTEST_JSON + " TEXT, " // TEXT
    					+ MY_PS_WORD + " TEXT, " // TEXT
    					+ MY_SIGNED + " INTEGER, " // INTEGER
    					+ MY_USER_ID + " TEXT, " // users id
    					+ MY_USER_NAME + " TEXT, " // users name
    					+ MY_MARK_TIME + " TEXT, " // mark time
    		         		+ EXPRESS_DATA1 + " TEXT, " // TEXT
    			         	+ EXPRESS_DATA2 + " INTEGER" +")";   // INTEGER
    private static final String SQL_UPGRADE_MY_ED_TABLE = "DROP TABLE IF EXISTS " + TABLE_MY_ED;

    /**
     * Written by insertOrDelTempData and emptied by deleteAllTempData.
     */
    private static final String SQL_CREATE_TEMP_ED_TABLE = "CREATE TABLE temp_express_table ( "
    		+MY_ID + " INTEGER PRIMARY KEY, "   // INTEGER
    		+MY_NAME + " TEXT, "      // common name
            +MY_WEB_ID + " TEXT, " // TEXT
            +MY_ED_NUMBER + " TEXT" +")";   // TEXT
    private static final String SQL_UPGRADE_TEMP_ED_TABLE = "DROP TABLE IF EXISTS temp_express_table";
    //@formatter:on


    private static FileDbHelper sInstance = null;

    /**
     * Only the first call's context is kept. Each call, not just the first, opens the database (a
     * no-op once it is open) and counts express_table rows; below 54 rows it starts a loader
     * thread and returns without waiting. Any exception in this check is printed and swallowed, so
     * an instance is returned even if opening failed.
     */
    public static FileDbHelper getInstance(Context pContext) {
		if (sInstance == null) {
			sInstance = new FileDbHelper(pContext);
        }

        try {
            sInstance.open();
            Cursor cursor = sInstance.fetchAllExpressData();

            if (cursor != null) {
   			    if (cursor.getCount() < 54) {
   			    	sInstance.initExpressData();
   			    }

                cursor.close();
                cursor = null;
            }
        } catch (Exception e){
            e.printStackTrace();
        }
		return sInstance;
    }

    /**
     * openLocker stays true from open() until close() finishes, so repeated open() calls do
     * nothing; closeLocker is true only while close() runs, which stops re-entry.
     */
    private boolean closeLocker = false;
    private boolean openLocker = false;

    private Context mContext = null;

    private ExpressDbHelper mDatabaseHelper = null;
    private SQLiteDatabase mSQLiteDatabase = null;

    /**
     * Only SQLiteException is caught and logged; any other failure from the helper makes
     * construction throw.
     */
    public FileDbHelper(Context pContext) {
        mContext = pContext;
        mDatabaseHelper = new ExpressDbHelper(pContext);
        try {
            // opens the database once so that creation or upgrade happens early
            SQLiteDatabase db = mDatabaseHelper.getReadableDatabase();
            db.query(TABLE_EXPRESS, EXPRESS_TABLE_COLUMNS, null, null, null, null, null).close();
            db.close();
        } catch (SQLiteException e) {
            Log.e(TAG, "eroor while open db!");
        }
    }

    /**
     * Sets ps_word on the my row with this _id and returns the number of rows changed. With a null
     * psWord the values are empty, and SQLiteDatabase.update rejects empty values with
     * IllegalArgumentException.
     */
    public long UpdateMyED(Integer id, String psWord) {
        ContentValues initialValues = new ContentValues();
        if (psWord != null)
            initialValues.put(MY_PS_WORD, psWord);

        return mSQLiteDatabase.update(TABLE_MY_ED, initialValues, MY_ID + "=" + id, null);
    }


    /**
     * Stores pinyin in data1 of the express row with this id; a null pinyin leads to the same
     * empty-values exception as UpdateMyED.
     */
    public long UpdatePinyin(int id, String pinyin) {
        ContentValues initialValues = new ContentValues();
        if (pinyin != null) {
            initialValues.put(EXPRESS_DATA1, pinyin);
        }

        return mSQLiteDatabase.update(TABLE_EXPRESS, initialValues, EXPRESS_ID + "=" + id, null);
    }

    /**
     * Pair each call with finishTransaction, which always marks the transaction successful, so all
     * writes in between are committed together.
     */
    public void beginTransaction() {
        mSQLiteDatabase.beginTransaction();
    }

    public boolean checkIfExistExpress(int id) {
        Cursor cursor = fetchExpressData(id);
        // Starts as true, so a null cursor counts as an existing row; the other check methods
        // follow the same rule.
        boolean ret = true;

        if (cursor != null) {
            ret = cursor.getCount() > 0;
            cursor.close();
            cursor = null;
        }

        return ret;
    }

    public boolean checkIfExistFAV(String webID, String name) {
        Cursor cursor = fetchFavData(webID, name);
        boolean ret = true;
        if (cursor != null) {
            ret = cursor.getCount() > 0;
            cursor.close();
            cursor = null;
        }
        return ret;
    }

    public boolean checkIfExistMyED(int id) {
        Cursor cursor = getMyED(id);
        boolean ret = true;
        if (cursor != null) {
            ret = cursor.getCount() > 0;
            cursor.close();
            cursor = null;
        }
        return ret;
    }

    public boolean checkIfExistMyEDByNumber(String edNumber) {
        Cursor cursor = getMyEDByNumber(edNumber);
        boolean ret = true;
        if (cursor != null) {
            ret = cursor.getCount() > 0;
            cursor.close();
            cursor = null;
        }
        return ret;
    }

    // returns true when no such row exists yet
    public boolean checkIfNotExistTemp(String webID, String edNumber) {
        // Binds webID and edNumber directly, so a null in either makes the query throw. Methods
        // that wrap their arguments in String.valueOf instead search for the text null.
        Cursor c = mSQLiteDatabase.rawQuery("select count(*) from temp_express_table where web_id=? and ed_number=?", new String[] { webID, edNumber });
        // count(*) always yields exactly one row, so moveToFirst succeeds even when nothing
        // matches.
        c.moveToFirst();
        int nRet = c.getInt(0);
        c.close();
        return nRet == 0;
    }

    public void close() {
        if (!closeLocker) {
            closeLocker = true;
        } else {
       		return;
        }

        if (mDatabaseHelper != null) {
            mDatabaseHelper.close();
            mDatabaseHelper = null;
        }

        if (mSQLiteDatabase != null) {
            mSQLiteDatabase.close();
            mSQLiteDatabase = null;
        }

        // Resetting both flags lets the next open() and close() calls run again.
        openLocker = false;
        closeLocker = false;
    }

    /**
     * Empties the temp table by dropping and recreating it; the result is always true, and
     * failures surface as exceptions.
     */
    public boolean deleteAllTempData(){


    	mSQLiteDatabase.execSQL(SQL_UPGRADE_TEMP_ED_TABLE);
		mSQLiteDatabase.execSQL(SQL_CREATE_TEMP_ED_TABLE);

    	return true;
    }

    /**
     * Returns true when at least one row was deleted. String.valueOf turns a null argument into
     * the text null, so a null webID or name matches only rows that store that text.
     */
    public boolean deleteFavData(String webID, String name) {
        return mSQLiteDatabase.delete(TABLE_FAV, FAV_EXPRESS_WEB_ID + "=? AND " + FAV_EXPRESS_NAME + "=?",
                new String[] { String.valueOf(webID), String.valueOf(name) }) > 0;
    }

    public boolean deleteMyEDBy(String webID, String edNumber) {
        // FAV_EXPRESS_WEB_ID is the text web_id, the same column name as MY_WEB_ID in this table.
        return mSQLiteDatabase.delete(TABLE_MY_ED, FAV_EXPRESS_WEB_ID + "=? AND " + MY_ED_NUMBER + "=?",
                new String[] { String.valueOf(webID), String.valueOf(edNumber) }) > 0;
    }

    public boolean deleteTempData(String name, String webID, String edNumber) {
    	return mSQLiteDatabase.delete("temp_express_table", FAV_EXPRESS_NAME + "=? AND "+FAV_EXPRESS_WEB_ID + "=? AND " + MY_ED_NUMBER + "=?",
    	        new String[] { String.valueOf(name), String.valueOf(webID), String.valueOf(edNumber) }) > 0;
    }


    public void dropTable(String tableName) {
        // Only the fav table name has an effect; any other name, or null, does nothing. The table
        // is not recreated here, so fav queries fail until something creates it again.
        if (tableName != null && tableName.equals(TABLE_FAV)) {
            mSQLiteDatabase.execSQL(SQL_UPGRADE_FAV_TABLE);
        }
    }

    public void execSql(String sql) {
        mSQLiteDatabase.execSQL(sql);
    }

    /**
     * Runs caller-built SQL with no bound arguments; the cursor belongs to the caller.
     */
    public Cursor execSqlQuery(String sql) {
        return mSQLiteDatabase.rawQuery(sql, null);
    }

    public Cursor fetchAllExpressData() {
        return mSQLiteDatabase.query(TABLE_EXPRESS, EXPRESS_TABLE_COLUMNS, null, null, null, null, EXPRESS_ID + " asc");
    }

    public Cursor fetchAllExpressWebID() {
    	// GROUP BY web_id yields each distinct web_id in my_express_table once.
    	return mSQLiteDatabase.rawQuery("select "+MY_WEB_ID+" from "+TABLE_MY_ED+" group by "+MY_WEB_ID,null);
    }



    public Cursor fetchAllFavData() {
        return mSQLiteDatabase.query(TABLE_FAV, FAV_TABLE_COLUMNS, null, null, null, null, FAV_EXPRESS_NAME + " asc");
    }

    public Cursor fetchAllTempData(){
    	return mSQLiteDatabase.query("temp_express_table", TEMP_TABLE_COLUMNS, null, null, null, null, MY_NAME + " asc");
    }

    public Cursor fetchExpressData(int id) {
        return mSQLiteDatabase.query(TABLE_EXPRESS, EXPRESS_TABLE_COLUMNS, EXPRESS_ID + "=" + id, null, null, null, null);
    }

    public Cursor fetchFavData(String webID, String name) {
        return mSQLiteDatabase.query(TABLE_FAV, FAV_TABLE_COLUMNS, FAV_EXPRESS_WEB_ID + "=? AND " + FAV_EXPRESS_NAME + "=?",
                new String[] { String.valueOf(webID), String.valueOf(name) }, null, null, null);
    }

    public Cursor fetchTempData(String name, String webID, String edNumber){
    	return mSQLiteDatabase.query("temp_express_table", TEMP_TABLE_COLUMNS, FAV_EXPRESS_NAME + "=? AND "+FAV_EXPRESS_WEB_ID + "=? AND " + MY_ED_NUMBER + "=?",
    	        new String[] { String.valueOf(name), String.valueOf(webID), String.valueOf(edNumber) }, null, null, null);
    }

    /**
     * Calling this without a matching beginTransaction makes setTransactionSuccessful throw
     * IllegalStateException.
     */
    public void finishTransaction() {
        mSQLiteDatabase.setTransactionSuccessful();
        mSQLiteDatabase.endTransaction();
    }

    /**
     * A value of -1 turns a filter off. With pStart and pPageSize set, say to 20 and 10, the limit
     * becomes 20,10, which skips 20 rows and returns the next 10; pSigned 1 keeps rows with signed
     * = 1. Rows come newest _id first. The Integer arguments are unboxed, so a null one throws
     * NullPointerException.
     */
    public Cursor getAllMyED(Integer pSigned, Integer pStart, Integer pPageSize) {
        String limit = null;
        String where = null;
        if (pStart != -1 && pPageSize != -1) {
            limit = pStart + "," + pPageSize;
        }
        if (pSigned != -1)
            where = MY_SIGNED + "='" + pSigned + "'";

        return mSQLiteDatabase.query(TABLE_MY_ED, MY_ED_TABLE_COLUMNS, where, null, null, null, MY_ID + " desc", limit);
    }

    public Cursor getMyED(int id) {
        return mSQLiteDatabase.query(TABLE_MY_ED, MY_ED_TABLE_COLUMNS, MY_ID + "='" + id + "'", null, null, null, null);
    }

    public Cursor getMyEDByNumber(String edNumber) {
        return mSQLiteDatabase.query(TABLE_MY_ED, MY_ED_TABLE_COLUMNS, MY_ED_NUMBER + "=?",
                new String[] { String.valueOf(edNumber) }, null, null, null);
    }

    public void initExpressData() {
    	// Returns at once; the loader gets this helper and runs on a separate thread, so its work
    	// continues after getInstance returns.
    	Thread thread = new Thread(new ExpressDataLoader(this));
        thread.start();
    }

    /**
     * Inserts or updates by id and returns the new row id (-1 on failure) or the number of rows
     * updated. tel1 is not stored. On update, a null pinyin leaves data1 as it was.
     */
    public long insertData(int id, String name, String webID, String tel, String tel1, String webSite, String pinyin) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(EXPRESS_ID, id);
        initialValues.put(EXPRESS_NAME, name);
        initialValues.put(EXPRESS_WEB_ID, webID);
        initialValues.put(EXPRESS_TEL, tel);
        initialValues.put(EXPRESS_WEB_SITE, webSite);

        if (pinyin != null) {
            initialValues.put(EXPRESS_DATA1, pinyin);
        }

        // The id is in the values too, so the update rewrites _id to the same number and the
        // insert uses it as the row id.
        if (checkIfExistExpress(id)) {
            return mSQLiteDatabase.update(TABLE_EXPRESS, initialValues, EXPRESS_ID + "=" + id, null);
        } else {
            return mSQLiteDatabase.insert(TABLE_EXPRESS, null, initialValues);
        }
    }

    /**
     * Toggle. A row with this web_id and name is deleted, returning true. Otherwise a new row is
     * inserted, and true means the insert succeeded.
     */
    public boolean insertOrDelFavData(String name, String webID, String tel, String tel1, String webSite, String pinyin) {
        ContentValues initialValues = new ContentValues();
        initialValues.put(FAV_EXPRESS_NAME, name);
        initialValues.put(FAV_EXPRESS_WEB_ID, webID);
        initialValues.put(EXPRESS_TEL, tel);
        initialValues.put(EXPRESS_WEB_SITE, webSite);

        if (pinyin != null) {
            initialValues.put(EXPRESS_DATA1, pinyin);
        }

        // tel, website and pinyin are used only on insert; presence and deletion match on web_id
        // and name.
        if (checkIfExistFAV(webID, name)) {
            deleteFavData(webID, name);
            return true;
        } else {
            return mSQLiteDatabase.insert(TABLE_FAV, null, initialValues) > 0;
        }
    }

    /**
     * Toggles a temp row. Presence is tested on web_id and ed_number only, while the delete also
     * matches name, so a matching row saved under another name stays and true is still returned. A
     * new row returns true when insert gives a positive row id.
     */
    public boolean insertOrDelTempData(String name, String webID, String edNumber){
    	ContentValues initialValues = new ContentValues();
    	initialValues.put(MY_NAME,name);
    	initialValues.put(MY_WEB_ID, webID);
    	initialValues.put(MY_ED_NUMBER, edNumber);

    	if(!checkIfNotExistTemp(webID, edNumber)){
    		deleteTempData(name, webID, edNumber);
    		return true;
    	}else{
    		return mSQLiteDatabase.insert("temp_express_table", null, initialValues) > 0;
    	}
    }

    /**
     * Only the first call after construction or close() opens a database; later calls return at
     * once. It is writable so that the insert, update and delete methods work.
     */
    public void open() {
        if (!openLocker) {
            openLocker = true;
       	} else {
       		return;
       	}

        // The helper is null after close(), so it is rebuilt from the saved context.
        if (mDatabaseHelper == null)        	mDatabaseHelper = new ExpressDbHelper(mContext);
       	mSQLiteDatabase = mDatabaseHelper.getWritableDatabase();
    }

    /**
     * Builds values only from usable arguments: null or empty strings are skipped, except ps_word,
     * where an empty string is written, and signed -1 is skipped. An id of -1, or an id with no
     * row, inserts a new row and returns its row id, or -1 on failure. Otherwise the row is
     * updated and the count of changed rows is returned.
     */
    public long setMyED(int id, String name, String webID, String ed_number, String tel, String lastest_json, String ps_word, int signed, String user_id, String user_name, String mark_time) {
        ContentValues initialValues = new ContentValues();
        if (webID != null && webID.length() > 0)
            initialValues.put(MY_WEB_ID, webID);
        if (name != null && name.length() > 0)
            initialValues.put(MY_NAME, name);
        if (ed_number != null && ed_number.length() > 0)
            initialValues.put(MY_ED_NUMBER, ed_number);
        if (tel != null && tel.length() > 0)
            initialValues.put(MY_TEL, tel);
        if (lastest_json != null && lastest_json.length() > 0)
            initialValues.put(MY_LASTEST_JSON, lastest_json);
        if (ps_word != null)
            initialValues.put(MY_PS_WORD, ps_word);
        if (signed != -1)
            initialValues.put(MY_SIGNED, signed);
        if (user_id != null && user_id.length() > 0)
            initialValues.put(MY_USER_ID, user_id);
        if (user_name != null && user_name.length() > 0)
            initialValues.put(MY_USER_NAME, user_name);
        if (mark_time != null && mark_time.length() > 0)
            initialValues.put(MY_MARK_TIME, mark_time);

        if (id == -1 || !checkIfExistMyED(id)) {
            return mSQLiteDatabase.insert(TABLE_MY_ED, null, initialValues);
        } else {
            // If every argument was skipped, the empty values make update throw
            // IllegalArgumentException.
            return mSQLiteDatabase.update(TABLE_MY_ED, initialValues, MY_ID + "='" + id + "'", null);
        }
    }

    /**
     * Returns at most the first express row whose name contains nameType. For "abc" the pattern is
     * %abc%, and a null nameType becomes %null%. Any % or _ inside nameType also acts as a
     * wildcard.
     */
    public Cursor voiceExpressData(String nameType) {
        StringBuilder sql = new StringBuilder();
        sql.append("select * from ");
        sql.append(TABLE_EXPRESS);
        sql.append(" where ");
        sql.append(EXPRESS_NAME);
        sql.append(" like ? limit 0,1");

        return mSQLiteDatabase.rawQuery(sql.toString(), new String[] { "%" + nameType + "%" });
    }
}
