/*
 * Checks the database side of the app on Robolectric's file system. DBTools copies the shipped
 * raw/beifen file to the database path. DatabaseHelper opens it, and its tables must match what
 * ORMLite creates from the mapped classes. CompanyDao and MyExpressDao read and write through the
 * helper. DBTools.updateDb4Version111 moves bills from the Express_DB file kept by FileDbHelper
 * into the current database. Each test opens its own helpers and closes them at its end.
 */
package com.Sybero.db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.Sybero.util.Company;
import com.Sybero.util.FileDbHelper;
import com.Sybero.util.MyExpress;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The carrier database: the first-launch copy of raw/beifen and the ORMLite config
 * (raw/ormlite_config) that DatabaseHelper reads it with.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierDatabaseTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void firstLaunchCopyGivesTheCarriers() throws Exception {
		// A fresh Robolectric app has no database file yet, so this copy is the first.
		assertFalse(DBTools.isExistsDBFile(app));
		DBTools.copyDatabaseFile(app, false);
		assertTrue(DBTools.isExistsDBFile(app));
		// the copy arrives whole, where DatabaseHelper opens its database
		assertArrayEquals(Files.readAllBytes(new File("src/main/res/raw/beifen").toPath()),
				Files.readAllBytes(app.getDatabasePath(DatabaseHelper.DATABASE_NAME).toPath()));

		// Comparing against TableUtils' statements ties the shipped schema to the ORMLite mapping:
		// changing a field in Company or MyExpress without a matching raw/beifen makes this fail.
		DatabaseHelper helper = new DatabaseHelper(app);
		// the shipped tables are the ones ORMLite makes from the config
		assertEquals(TableUtils.getCreateTableStatements(helper.getConnectionSource(), Company.class).get(0).trim(),
				schema(helper, "company"));
		assertEquals(TableUtils.getCreateTableStatements(helper.getConnectionSource(), MyExpress.class).get(0).trim(),
				schema(helper, "myexpress"));

		// All 103 shipped carriers are available, and none is a favourite on a new install.
		assertEquals(103, CompanyDao.getAllCompanys(helper).size());
		assertEquals(103, CompanyDao.getAllAvailableCompanys(helper).size());
		assertEquals(0, CompanyDao.getAllFavCompanys(helper).size());
		Company sf = CompanyDao.getCompanyByNumber(helper, "shunfeng");
		assertEquals("顺丰速运", sf.getName());
		assertEquals("顺丰速运", sf.getShortName());
		assertEquals("shunfengsuyun", sf.getIdxChar());
		assertEquals("4008-111-111", sf.getContact());
		assertEquals("http://www.sf-express.com", sf.getUrl());
		helper.close();
	}

	@Test
	public void aSecondSaveOfANumberUpdatesItInPlace() {
		// createOrUpdateMyED matches on the number. SF100 saved twice stays one row with the
		// second remark and signed value, and YD200 makes the second row, giving 2 in all.
		DatabaseHelper helper = new DatabaseHelper(app);
		assertTrue(MyExpressDao.createOrUpdateMyED(helper,
				new MyExpress("shunfeng", "SF100", "{}", "first", 0, null, null, "1", null)));
		assertTrue(MyExpressDao.createOrUpdateMyED(helper,
				new MyExpress("shunfeng", "SF100", "{}", "second", 1, null, null, "2", null)));
		MyExpressDao.createOrUpdateMyED(helper,
				new MyExpress("yunda", "YD200", "{}", "other", 0, null, null, "3", null));

		List<MyExpress> all = helper.getMyExpressDao().queryForAll();
		assertEquals(2, all.size());
		MyExpress saved = helper.getMyExpressDao().queryForEq("number", "SF100").get(0);
		assertEquals("second", saved.getRemark());
		assertEquals(1, saved.getSigned());
		helper.close();
	}

	@Test
	public void oldBillsStayInTheOldDatabaseUntilTheyAreWrittenToTheCurrentOne() {
		FileDbHelper old = new FileDbHelper(app);
		old.open();
		old.setMyED(-1, null, "shunfeng", "SF100", null, "{}", "给妈妈的", 0, null, null, "1");
		DatabaseHelper helper = new DatabaseHelper(app);
		// another connection holds a write on the current database, so the move cannot write
		DatabaseHelper other = new DatabaseHelper(app);
		// The open non-exclusive transaction holds the write lock, so the move throws, and
		// Express_DB must survive the failed attempt.
		other.getWritableDatabase().beginTransactionNonExclusive();
		try {
			DBTools.updateDb4Version111(app, helper);
			fail();
		} catch (RuntimeException e) {
			assertTrue(app.getDatabasePath("Express_DB").exists());
		}
		other.getWritableDatabase().endTransaction();
		other.close();

		// With the lock released, the same call moves the bill with its remark and deletes
		// Express_DB.
		DBTools.updateDb4Version111(app, helper);
		assertFalse(app.getDatabasePath("Express_DB").exists());
		assertEquals("给妈妈的", helper.getMyExpressDao().queryForEq("number", "SF100").get(0).getRemark());
		helper.close();
	}

	@Test
	public void theOldDatabaseHelperOpensAgainAfterClose() {
		FileDbHelper old = new FileDbHelper(app);
		old.open();
		old.close();
		// Reopening after close must work, and a fresh database gives zero rows for the call with
		// all three arguments at -1.
		old.open();
		assertEquals(0, old.getAllMyED(-1, -1, -1).getCount());
		old.close();
	}

	/**
	 * Reads the CREATE statement that SQLite keeps for the table in sqlite_master. A missing table
	 * leaves the cursor empty, so getString throws.
	 */
	private static String schema(DatabaseHelper helper, String table) {
		SQLiteDatabase db = helper.getReadableDatabase();
		Cursor c = db.rawQuery("SELECT sql FROM sqlite_master WHERE type='table' AND name=?", new String[] { table });
		c.moveToFirst();
		String sql = c.getString(0);
		c.close();
		return sql;
	}
}
