/*
 * Static queries and writes for MyExpress rows go through the helper's cached MyExpress DAO. The
 * read methods that return full records pass their list to getExpCompany. It looks up each
 * record's company number in the Company table via CompanyDao and sets the matching Company on the
 * record, so the returned objects carry their company.
 */
package com.Sybero.db;

import com.Sybero.util.Company;
import com.Sybero.util.MyExpress;
import com.j256.ormlite.dao.Dao.CreateOrUpdateStatus;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyExpressDao {

    /**
     * 根据快递单号查询是否存在快递单
     * @param helper
     * @param number
     * @return
     */
    public static boolean checkIfExistMyEDByNumber(DatabaseHelper helper, String number) {

        boolean flag = false;

        // Null or empty numbers report false without a query; any matching row, even several,
        // gives true.
        if (number == null || number.equals("")) {
            return flag;
        }

        RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();

        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("number", number);
        // queryForFieldValuesArgs binds the value as a SQL argument rather than placing it in the
        // statement text.
        List<MyExpress> list = dao.queryForFieldValuesArgs(map);

        if (list != null && list.size() > 0) {
            flag = true;
        }
        return flag;
    }

    /**
     * 插入或更新数据库中的快递单对象
     *
     * @param helper
     * @param myEx
     * @return
     */
    public static boolean createOrUpdateMyED(DatabaseHelper helper, MyExpress myEx) {

        boolean flag = false;

        if (myEx != null) {
            RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();
            // The record is inserted when no row has its id and updated otherwise; a null record
            // returns false.
            CreateOrUpdateStatus updateStatus = dao.createOrUpdate(myEx);
            if (updateStatus.isCreated() || updateStatus.isUpdated())
                flag = true;
        }
        return flag;
    }

    /**
     * 获取所有的快递单信息
     *
     * @param helper
     * @return
     */
    public static List<MyExpress> getAllMyEdData(DatabaseHelper helper) {
        RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();

        // Company fields are filled in place on the returned objects.
        List<MyExpress> list = dao.queryForAll();
        getExpCompany(helper , list);

        return list;
    }

    /**
     * 根据快递单用户是否签收了查询
     *
     * @param helper
     * @param signed
     * @return
     */
    public static List<MyExpress> getAllMyEdDataBySigned(DatabaseHelper helper,
            int signed) {

        RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();

        HashMap<String, Object> map = new HashMap<String, Object>();
        // Matches rows whose signed column equals the given int exactly.
        map.put("signed", signed);
        List<MyExpress> list = dao.queryForFieldValuesArgs(map);

        getExpCompany(helper, list);

        return list;
    }

    /**
     * 获取我的快递单中涉及的运输公司
     *
     * @param helper
     * @return
     * @throws SQLException
     */
    public static List<MyExpress> getAllMyEdWebID(DatabaseHelper helper) throws SQLException {
        RuntimeExceptionDao<MyExpress, Integer> dao = helper.getMyExpressDao();
        QueryBuilder<MyExpress, Integer> qb = dao.queryBuilder();

        // Only companyNumber is selected and grouped, so one MyExpress comes back per distinct
        // company number, with its other fields left unset.
        qb.selectColumns("companyNumber").groupBy(
                "companyNumber");

        PreparedQuery<MyExpress> pQuery = qb.prepare();
        List<MyExpress> list = dao.query(pQuery);

        return list;
    }

    /**
     * 设置我的快递单的公司信息
     * @param helper
     * @param edList
     */
    private static void getExpCompany(DatabaseHelper helper, List<MyExpress> edList) {

        // A null or empty list is left untouched.
        if (edList != null && edList.size() > 0) {

            List<String> companyNumbers = new ArrayList<String>();
            for (MyExpress myEx : edList) {
                companyNumbers.add(myEx.getCompanyNumber());
            }

            // Numbers are gathered in edList order and resolved in one batch call.
            List<Company> companys = CompanyDao.getCompanysByNumber(
                    helper, companyNumbers);

            for (int i = 0; i < edList.size(); i++) {

                MyExpress myEx = edList.get(i);
                Company company = companys.get(i);

                // company number not found in the company table
                if (company == null) {
                    continue;
                }

                String companyNumber = myEx.getCompanyNumber();
                String number = company.getNumber();
                // Before linking, the found company's number is checked against the record's own
                // number, so a record is only given a company with the same number.
                if (number != null && companyNumber != null && number.equals(companyNumber)) {
                    myEx.setCompany(company);
                }
            }
        }
    }
}
