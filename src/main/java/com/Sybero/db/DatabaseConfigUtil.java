/*
 * When run as a standalone program, writes the ORMLite table config file for Company and
 * MyExpress; DatabaseHelper reads that config from a raw resource.
 */
package com.Sybero.db;

import com.Sybero.util.Company;
import com.Sybero.util.MyExpress;
import com.j256.ormlite.android.apptools.OrmLiteConfigUtil;

import java.io.IOException;
import java.sql.SQLException;

public class DatabaseConfigUtil extends OrmLiteConfigUtil {

    private static final Class<?>[] classes = new Class[] { Company.class, MyExpress.class };

    public static void main(String[] args) throws IOException, SQLException {
        writeConfigFile("ormlite_config.txt", classes);
    }

}
