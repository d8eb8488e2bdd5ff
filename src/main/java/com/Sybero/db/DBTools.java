/*
 * Manages the on-disk SQLite file used by DatabaseHelper: seeding it from a raw resource, checking
 * that it exists, and migrating records from the older Express_DB database. An existing database
 * file is never overwritten, so copyDatabaseFile must run before DatabaseHelper first creates the
 * file for the seeded copy to be used.
 */
package com.Sybero.db;

import android.content.Context;
import android.database.Cursor;

import com.Sybero.R;
import com.Sybero.util.FileDbHelper;
import com.Sybero.util.MyExpress;
import com.j256.ormlite.dao.RuntimeExceptionDao;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

public class DBTools {

    public static void copyDatabaseFile(Context context, boolean isRecreate) {
        
        // Files are placed in the folder where DatabaseHelper opens its database, and the copied
        // file is named DatabaseHelper.DATABASE_NAME.
        final String DATABASE_PATH = context.getDatabasePath(DatabaseHelper.DATABASE_NAME).getParent() + "/";

        File path = new File(DATABASE_PATH);
        
        // The directory is created when missing; with isRecreate the mkdir is attempted again, and
        // on an existing directory it just returns false.
        if ( !path.exists() || isRecreate) {
            path.mkdir();
        }
        
        try {
            String fullFileName = DATABASE_PATH + DatabaseHelper.DATABASE_NAME;
            File dbFile = new File(fullFileName);
            
            // The copy happens only when the file is absent and isRecreate is false.
            if ( !dbFile.exists() && !isRecreate) {
                
                try {
                    dbFile.createNewFile();
                    
                    // raw resource holding the prebuilt database
                    InputStream is = context.getResources().openRawResource(R.raw.beifen);
                    // available() is taken as the full resource length, the buffer is filled with
                    // one read call, and then it is written in one piece to the new file.
                    int size = is.available();

                    // Read the entire resource into a local byte buffer.
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();

                    FileOutputStream fos = new FileOutputStream(dbFile);
                    fos.write(buffer);
                    fos.close();
                } catch (Exception e) {
                    // A failed copy is only logged; nothing is rethrown to the caller.
                    e.printStackTrace();
                }
            }
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    public static boolean isExistsDBFile(Context context) {
        
        boolean isExists = false;
        
        // Resolves the same folder as copyDatabaseFile and reports true only when both the folder
        // and DATABASE_NAME inside it exist.
        File path = context.getDatabasePath(DatabaseHelper.DATABASE_NAME).getParentFile();
        
        if (path.exists()) {
            File file = new File(path, DatabaseHelper.DATABASE_NAME);
            if (file.exists()) {
                isExists = true;
            }
        }
        return isExists;
    }

    /**
     * Moves the express records of the old Express_DB database into the current one
     * and deletes the old database file.
     *
     * @param helper
     */
    public static void updateDb4Version111(Context context , DatabaseHelper helper) {

        // Nothing happens unless the old Express_DB file is present in the database folder.
        File file = context.getDatabasePath("Express_DB");
        if (file.exists()) {

            // FileDbHelper reads the old rows; a null cursor returns early, leaving the old file
            // in place.
            Cursor cursor = FileDbHelper.getInstance(context).getAllMyED(-1 , -1 , -1);
            if (cursor == null) {
                return;
            }

            cursor.moveToFirst();
            ArrayList<MyExpress> myExs = new ArrayList<MyExpress>();

            // Column indexes are looked up once before the loop. The old column names map onto
            // MyExpress fields; for example, web_id becomes the company number and ps_word becomes
            // the remark.
            int COLUMN_WEB_ID = cursor.getColumnIndex("web_id");
            int COLUMN_ED_NUMBER = cursor.getColumnIndex("ed_number");
            int COLUMN_LASTEST_JSON = cursor.getColumnIndex("lastest_json");
            int COLUMN_PS_WORD = cursor.getColumnIndex("ps_word");
            int COLUMN_SIGNED = cursor.getColumnIndex("signed");
            int COLUMN_USER_ID = cursor.getColumnIndex("user_id");
            int COLUMN_USER_NAME = cursor.getColumnIndex("user_name");
            int COLUMN_TIME = cursor.getColumnIndex("time");

            // For an empty cursor, isAfterLast is already true after moveToFirst, so no records
            // are built and the old file is still deleted below.
            while (!cursor.isAfterLast()) {

                MyExpress myEx = new MyExpress();

                myEx.setCompanyNumber(cursor.getString(COLUMN_WEB_ID));
                myEx.setNumber(cursor.getString(COLUMN_ED_NUMBER));
                myEx.setLastestJson(cursor.getString(COLUMN_LASTEST_JSON));
                myEx.setRemark(cursor.getString(COLUMN_PS_WORD));
                myEx.setSigned(cursor.getInt(COLUMN_SIGNED));
                myEx.setUserId(cursor.getString(COLUMN_USER_ID));
                myEx.setUserName(cursor.getString(COLUMN_USER_NAME));
                myEx.setTime(cursor.getString(COLUMN_TIME));

                myExs.add(myEx);
                cursor.moveToNext();

            }

            // The cursor is closed once every row has been read.
            if (cursor.isAfterLast()) {
                cursor.close();
            }

            if (myExs.size() > 0) {
                RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();
                for (MyExpress myExpress : myExs) {
                    // createIfNotExists inserts only when no row has the same id, so an existing
                    // row with that id is neither duplicated nor overwritten.
                    dao.createIfNotExists(myExpress);
                }
            }
            // The old file is deleted only after every record is in the current database.
            file.delete();
        }
    }
}
