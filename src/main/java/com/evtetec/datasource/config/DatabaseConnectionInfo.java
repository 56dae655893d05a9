package com.evtetec.datasource.config;

/**
 * A data source's connection description, as the registry reads it.
 */
public interface DatabaseConnectionInfo {
	String getIdentifier();
	String getDatabaseType();
	String getDriverClass();
	String getUrl();
	String getUserName();
	String getUserPassword();
	int getMinPoolSize();
	int getMaxPoolSize();
	int getInitialPoolSize();
	int getMaxIdelTime();
}
