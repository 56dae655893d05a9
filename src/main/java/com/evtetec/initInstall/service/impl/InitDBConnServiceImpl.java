/*
 * Registers one tenant's data source, keeps its identifier in the instance, and later tests or
 * drops that same source, so registryDataSource must run first on the same object. The check opens
 * a plain DriverManager connection with the pool's own settings.
 */
package com.evtetec.initInstall.service.impl;

import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.initInstall.service.InitDBConnService;
import com.evtetec.tenant.db.SaasConfigurationInfoImpl;
import com.evtetec.tenant.entity.HorizonTenant;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Collections;

import org.apache.log4j.Logger;

public class InitDBConnServiceImpl implements InitDBConnService {
	private static final Logger logger = Logger.getLogger(InitDBConnServiceImpl.class);
	private static final int LOGIN_TIMEOUT_SECONDS = 5;
	/**
	 * Set by registryDataSource. Until then it is null: checkConnection then returns false, and
	 * unRegisterDataSource throws.
	 */
	private String identifier;

	@Override
	public void registryDataSource(HorizonTenant tenant) {
		identifier = tenant.getIdentifier();
		// Passes the tenant as a one-element list and registers the first description that comes
		// back, replacing any pool already under that identifier.
		DBConfigInfoHelper.registerDataSource(new SaasConfigurationInfoImpl()
				.getDatabaseConnectionInfo(Collections.singletonList(tenant)).get(0));
	}

	/**
	 * Opens one connection with the registered settings, outside the pool and its retries.
	 */
	@Override
	public boolean checkConnection() {
		try {
			ComboPooledDataSource pool = DBConfigInfoHelper.getDataSource(identifier);
			Class.forName(pool.getDriverClass());
			// This timeout is global to DriverManager, so it also applies to every other
			// connection later opened through DriverManager in this JVM.
			DriverManager.setLoginTimeout(LOGIN_TIMEOUT_SECONDS);
			try (Connection conn = DriverManager.getConnection(pool.getJdbcUrl(), pool.getUser(), pool.getPassword())) {
				return conn.isValid(LOGIN_TIMEOUT_SECONDS);
			}
		} catch (Exception e) {
			logger.warn("Data source " + identifier + " is not reachable", e);
			return false;
		}
	}

	@Override
	public void unRegisterDataSource() {
		DBConfigInfoHelper.unRegisterDataSource(identifier);
	}
}
