package com.Sybero.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.Sybero.R;
import com.Sybero.util.Company;
import com.Sybero.util.MyExpress;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * This is also the file name that DBTools copies the prebuilt database to and checks for.
     */
    public static final String DATABASE_NAME = "yicha138.db";

    // any time you make changes to your database objects, you may
    // have to increase the database version
    private static final int DATABASE_VERSION = 1;

    private RuntimeExceptionDao<Company, Integer> companyRuntimeDao = null;
    private RuntimeExceptionDao<MyExpress, Integer> mExpressRuntimeDao = null;
    
    private Dao<Company, Integer> companyDao = null;

    public DatabaseHelper(Context context) {
        // the last argument is the raw resource of the ORMLite config file
        super(context, DATABASE_NAME, null, DATABASE_VERSION,
                R.raw.ormlite_config);
    }

    @Override
    public void close() {
        super.close();
        // Only the Company runtime DAO is reset. mExpressRuntimeDao and companyDao keep their
        // cached instances after close.
        companyRuntimeDao = null;
    }

    /**
     * Returns the RuntimeExceptionDao (Database Access Object) version of a Dao
     * for our Company class. It will create it or just give the cached value.
     * RuntimeExceptionDao only through RuntimeExceptions.
     */
    public RuntimeExceptionDao<Company, Integer> getCompanyDao() {
        // Created on first use and cached for later calls.
        if (companyRuntimeDao == null) {
            companyRuntimeDao = getRuntimeExceptionDao(Company.class);
        }
        
        return companyRuntimeDao;
    }
    
    /**
     * 存储我的快递单信息
     * @return
     */
    public RuntimeExceptionDao<MyExpress, Integer> getMyExpressDao() {
        if (mExpressRuntimeDao == null) {
            mExpressRuntimeDao = getRuntimeExceptionDao(MyExpress.class);
        }
        return mExpressRuntimeDao;
    }
    
    /**
     * 返回Dao 形式的Company DAO
     */
    public Dao<Company, Integer> getDao() throws SQLException {
        // Cached separately from companyRuntimeDao, and this form throws the checked SQLException.
        if (companyDao == null) 
        	companyDao = getDao(Company.class);
        
        return companyDao;
    }
    
    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onCreate");
            
            // A failure here is rethrown unchecked, so opening the database fails.
            TableUtils.createTable(connectionSource, Company.class);
            TableUtils.createTable(connectionSource, MyExpress.class);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource,
            int oldVersion, int newVersion) {
        try {
            Log.i(DatabaseHelper.class.getName(), "onUpgrade");
            
            // Any version increase drops both tables, losing every stored company and express
            // record, and then recreates them empty. The true flag ignores errors such as a
            // missing table.
            TableUtils.dropTable(connectionSource, Company.class, true);
            TableUtils.dropTable(connectionSource, MyExpress.class, true);
            
            // after we drop the old databases, we create the new ones
            onCreate(db, connectionSource);
        } catch (SQLException e) {
            Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
            throw new RuntimeException(e);
        }
    }
}
