package com.evtetec.datasource.init;

import com.evtetec.datasource.config.DatabaseConnectionInfo;

import java.util.List;

/**
 * Supplies the tenants' data sources that the registry adds at start.
 */
public interface SaasConfigurationInfo {
	List<DatabaseConnectionInfo> getDatabaseConnectionInfo();
}
