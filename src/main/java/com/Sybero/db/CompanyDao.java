/*
 * Static lookups and writes for Company rows, each taking a DatabaseHelper and going through its
 * cached RuntimeExceptionDao for Company. Queries filter on the available, idxChar, isFav and
 * number columns. The batch lookups call the single-number lookup once per entry and collect the
 * results in input order. MyExpressDao uses the List batch lookup to attach companies to express
 * records.
 */
package com.Sybero.db;

import android.content.Context;
import android.os.Handler;

import com.Sybero.util.Company;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CompanyDao {

	private Handler handler;
	private int msgWhat;

	private Context context;
	private DatabaseHelper helper;

	public CompanyDao(DatabaseHelper helper, Context ctx, Handler handler) {
		this.helper = helper;
		// Keeps the application context rather than ctx itself, so the stored object is not tied
		// to an Activity passed in; a null ctx throws here.
		this.context = ctx.getApplicationContext();
		this.handler = handler;
	}

	/**
	 * 获取所有可用公司
	 * 
	 * @param helper
	 * @return
	 * @throws SQLException
	 */
	public static List<Company> getAllAvailableCompanys(DatabaseHelper helper)
			throws SQLException {
		RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();

		QueryBuilder<Company, Integer> qb = dao.queryBuilder();
		// Only rows flagged available and having an idxChar are returned; rows with a null idxChar
		// are left out even when available is true.
		qb.where().eq("available", true).and().isNotNull("idxChar");
		PreparedQuery<Company> pQuery = qb.prepare();
		List<Company> list = dao.query(pQuery);
		return list;
	}
	
	/**
	 * 数据库内所有公司
	 * @param helper
	 * @return
	 * @throws SQLException
	 */
	public static List<Company> getAllCompanys(DatabaseHelper helper)
			throws SQLException {
		RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();

		QueryBuilder<Company, Integer> qb = dao.queryBuilder();
		// Unlike getAllAvailableCompanys, availability is ignored and only the idxChar null check
		// filters.
		qb.where().isNotNull("idxChar");
		PreparedQuery<Company> pQuery = qb.prepare();
		List<Company> list = dao.query(pQuery);
		return list;
	}

	/**
	 * 获取所有收藏的公司
	 * 
	 * @param helper
	 * @return
	 */
	public static List<Company> getAllFavCompanys(DatabaseHelper helper) {
		RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("isFav", true);
		// Matches rows whose isFav column equals true; an empty list comes back when none are
		// flagged.
		List<Company> list = dao.queryForFieldValues(map);
		return list;
	}

	/**
	 * 获取按照公司的公司编号，获取该公司对象
	 * 
	 * @param helper
	 * @return
	 */
	public static Company getCompanyByNumber(DatabaseHelper helper,
			String companyNumber) {

	    Company company = null;
        
        // Null or empty numbers return null without querying, and a number with no row also yields
        // null.
        if (companyNumber == null || companyNumber.equals("")) {
            return company;
        }
        
		RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();

		HashMap<String, Object> map = new HashMap<String, Object>();
		map.put("number", companyNumber);
		List<Company> list = dao.queryForFieldValues(map);

		if (list != null && list.size() > 0) {
			// If several rows share the number, only the first returned is used.
			company = list.get(0);
		}
		return company;
	}

    /**
     * 批量获取公司对象
     *
     * @param helper
     * @param companyNumbers
     * @return
     */
    public static List<Company> getCompanysByNumber(DatabaseHelper helper,
            List<String> companyNumbers) {

        List<Company> companys = null;

        // A null or empty input list yields null, not an empty list, so callers must null-check.
        if (companyNumbers != null && companyNumbers.size() > 0) {

            companys = new ArrayList<Company>();

            for (String companyNumber : companyNumbers) {
                // Null numbers are skipped, so the result can be shorter than the input: ["a",
                // null] gives one entry. Numbers with no matching row still add a null entry.
                if (companyNumber == null) {
                    continue;
                }
                companys.add(getCompanyByNumber(helper, companyNumber));
            }

            return companys;
        }

        return companys;
    }
    
	/**
	 * 批量获取公司对象
	 * 
	 * @param helper
	 * @param companyNumbers
	 * @return
	 */
	public static List<Company> getCompanysByNumber(DatabaseHelper helper,
			String[] companyNumbers) {

	    List<Company> companys = null;
        
        if (companyNumbers != null && companyNumbers.length > 0) {
            companys = new ArrayList<Company>();

            for (int i = 0; i < companyNumbers.length; ++i) {
                // Unlike the List overload, null entries are not skipped: getCompanyByNumber
                // returns null for them, so ["a", null] gives two entries, the second null, and
                // the result length matches the array length.
                companys.add(getCompanyByNumber(helper, companyNumbers[i]));
            }

            return companys;
        }
        
        return companys;
	}

	/**
	 * 插入或更新数据库中的公司对象
	 * 
	 * @param helper
	 * @param company
	 * @return
	 */
	public static boolean insertOrUpdateCompany(DatabaseHelper helper,
			Company company) {

		boolean flag = false;

		if (company != null) {
			RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();
			// createOrUpdate matches on the Integer id: a row is inserted when none has that id,
			// otherwise it is updated. A null company returns false without touching the database.
			CreateOrUpdateStatus updateStatus = dao.createOrUpdate(company);
			if (updateStatus.isCreated() || updateStatus.isUpdated())
				flag = true;
		}
		return flag;
	}

    /**
     * 更新公司信息
     * @param helper
     * @param company
     * @return
     */
    public static int updateCompany(DatabaseHelper helper,
            Company company) {

        RuntimeExceptionDao<Company, Integer> dao = helper.getCompanyDao();
        // Returns the number of rows changed, matched by the company's id; 0 when no row has that
        // id.
        return dao.update(company);
    }
	
	public void setContext(Context ctx) {
		// As in the constructor, only the application context is stored.
		this.context = ctx.getApplicationContext();
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setHelper(DatabaseHelper helper) {
		this.helper = helper;
	}

}
