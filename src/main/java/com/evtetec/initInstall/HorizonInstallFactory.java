package com.evtetec.initInstall;

import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.util.StringUtil;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import org.springframework.core.io.ClassPathResource;
import org.springframework.util.StreamUtils;

public enum HorizonInstallFactory {
	INSTANCE;
	/**
	 * The tables of a Horizon database; db/seed.sql adds the default database's rows.
	 */
	public static final String SCHEMA = "db/schema.sql";

	/**
	 * Creates the schema's tables in the tenant's own database, through its registered identifier.
	 */
	public void initTenantSpace(HorizonTenant tenant) {
		try (Connection conn = DBConfigInfoHelper.getDataSource(tenant.getIdentifier()).getConnection()) {
			runScript(conn, SCHEMA);
		} catch (Exception e) {
			throw new IllegalStateException("Tenant space not created for " + tenant.getIdentifier(), e);
		}
	}

	/**
	 * Runs the ';'-separated statements of a script on the classpath.
	 */
	public void runScript(Connection conn, String resource) throws IOException, SQLException {
		String script = StreamUtils.copyToString(new ClassPathResource(resource).getInputStream(), StandardCharsets.UTF_8);
		try (Statement st = conn.createStatement()) {
			for (String sql : script.split(";")) {
				if (StringUtil.hasValue(sql)) {
					st.execute(sql);
				}
			}
		}
	}
}
