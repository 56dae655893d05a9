/*
 * Mutable bean holding a data source's connection description, filled through setters and read by
 * the registry only through the DatabaseConnectionInfo getters when it builds a pool. The registry
 * passes the driver, URL, user, password, pool sizes and idle time to c3p0 as they are, with no
 * checks, so any range rules come from the pool itself.
 */
package com.evtetec.datasource.config.impl;

import com.evtetec.datasource.config.DatabaseConnectionInfo;

/**
 * Connection description; the pool sizes start at the tenant form's defaults.
 */
public class DatabaseConnectionInfoImpl implements DatabaseConnectionInfo {
	private String identifier;
	private String connectionType;
	private String databaseType;
	private String driverClass;
	private boolean isDefault;
	private String jndiName;
	private int lobBufferSize;
	private String lobProcessorClass;
	private String url;
	private String userName;
	private String userPassword;
	/**
	 * When no setter is called the registry hands the pool min 3, max 15 and initial 3, so the
	 * initial size sits inside the min to max range; a caller that lowers max below 3 must lower
	 * these too.
	 */
	private int minPoolSize = 3;
	private int maxPoolSize = 15;
	private int initialPoolSize = 3;
	/**
	 * Passed unchanged to the pool's max idle time in seconds; c3p0 treats 0 as idle connections
	 * never expiring.
	 */
	private int maxIdelTime = 0;

	/**
	 * The registry keys both of its maps by this value, so a second description with the same
	 * identifier replaces the first and closes its pool.
	 */
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
	public String getDatabaseType() {
		return databaseType;
	}
	public void setDatabaseType(String databaseType) {
		this.databaseType = databaseType;
	}
	public String getDriverClass() {
		return driverClass;
	}
	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}
	/**
	 * The registry sets this to true only for the description it builds from config-db.properties.
	 */
	public void setIsDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}
	public void setLobBufferSize(int lobBufferSize) {
		this.lobBufferSize = lobBufferSize;
	}
	public void setLobProcessorClass(String lobProcessorClass) {
		this.lobProcessorClass = lobProcessorClass;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPassword() {
		return userPassword;
	}
	/**
	 * Stored as given and handed to the pool as its login password.
	 */
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	public int getMinPoolSize() {
		return minPoolSize;
	}
	public void setMinPoolSize(int minPoolSize) {
		this.minPoolSize = minPoolSize;
	}
	public int getMaxPoolSize() {
		return maxPoolSize;
	}
	public void setMaxPoolSize(int maxPoolSize) {
		this.maxPoolSize = maxPoolSize;
	}
	public int getInitialPoolSize() {
		return initialPoolSize;
	}
	public void setInitialPoolSize(int initialPoolSize) {
		this.initialPoolSize = initialPoolSize;
	}
	public int getMaxIdelTime() {
		return maxIdelTime;
	}
	public void setMaxIdelTime(int maxIdelTime) {
		this.maxIdelTime = maxIdelTime;
	}
}
