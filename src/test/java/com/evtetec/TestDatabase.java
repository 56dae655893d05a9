package com.evtetec;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.initInstall.HorizonInstallFactory;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Builds the tests' databases once per run, before the data source registry first loads: the
 * default one (schema, seed rows and fixture.sql) and the tenants' own ones. The tenants acme,
 * beta and gamma share the database URL + "_acme"; URL + "_new" is an empty one.
 */
public class TestDatabase {
	public static final String URL = ConfigurationInfoFactory.getConfigurationInfo().getMasterServerInfo("url");
	private static final String USER = ConfigurationInfoFactory.getConfigurationInfo().getMasterServerInfo("userName");
	private static final String PASSWORD = ConfigurationInfoFactory.getConfigurationInfo().getMasterServerInfo("userPassword");
	private static boolean built;

	public static synchronized void build() throws Exception {
		if (built) {
			return;
		}
		String server = URL.substring(0, URL.lastIndexOf('/') + 1);
		String name = URL.substring(URL.lastIndexOf('/') + 1);
		try (Connection conn = DriverManager.getConnection(server, USER, PASSWORD)) {
			for (String db : new String[] {name, name + "_acme", name + "_new"}) {
				conn.createStatement().execute("DROP DATABASE IF EXISTS " + db);
				conn.createStatement().execute("CREATE DATABASE " + db);
			}
		}
		try (Connection conn = DriverManager.getConnection(URL + "_acme", USER, PASSWORD)) {
			HorizonInstallFactory.INSTANCE.runScript(conn, HorizonInstallFactory.SCHEMA);
		}
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD)) {
			HorizonInstallFactory.INSTANCE.runScript(conn, HorizonInstallFactory.SCHEMA);
			HorizonInstallFactory.INSTANCE.runScript(conn, "db/seed.sql");
			HorizonInstallFactory.INSTANCE.runScript(conn, "fixture.sql");
		}
		execute("UPDATE TS_HORIZON_TENANT SET DB_URL=? WHERE ID<>'system'", URL + "_acme");
		built = true;
	}

	public static void execute(String sql, String... values) throws SQLException {
		try (Connection conn = DriverManager.getConnection(URL, USER, PASSWORD);
				PreparedStatement ps = conn.prepareStatement(sql)) {
			for (int i = 0; i < values.length; i++) {
				ps.setString(i + 1, values[i]);
			}
			ps.executeUpdate();
		}
	}
}
