/*
 * Keeps two concurrent maps keyed by identifier, one of connection descriptions and one of c3p0
 * pools, and hands the pools to the JDBC helpers. The static initializer runs once, on first use
 * of the class: it builds the default description from config-db.properties, registers it, then
 * creates the class named by the saasConfigurationInfo setting and registers each connection that
 * class returns. Lookups throw InvalidIdentifierException for a null or unknown identifier, and
 * registering under an identifier already in use closes the earlier pool.
 */
package com.evtetec.db;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.datasource.config.DatabaseConnectionInfo;
import com.evtetec.datasource.config.impl.DatabaseConnectionInfoImpl;
import com.evtetec.datasource.init.SaasConfigurationInfo;
import com.evtetec.db.xconnection.InvalidIdentifierException;
import com.mchange.v2.c3p0.ComboPooledDataSource;

import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.log4j.Logger;

/**
 * Registry of the data sources, each with its own connection pool, by identifier. On first use it
 * registers the default data source from config-db.properties, then the connections that the
 * configured SaasConfigurationInfo (setting "saasConfigurationInfo") returns.
 */
public class DBConfigInfoHelper {
	private static final Logger logger = Logger.getLogger(DBConfigInfoHelper.class);
	private static final Map<String, DatabaseConnectionInfo> infos = new ConcurrentHashMap<String, DatabaseConnectionInfo>();
	private static final Map<String, ComboPooledDataSource> pools = new ConcurrentHashMap<String, ComboPooledDataSource>();
	/**
	 * Taken from the identifier setting, which must be present, because ConcurrentHashMap rejects
	 * a null key and the class would then fail to initialize.
	 */
	private static final String defaultIdentifier;

	static {
		ConfigurationInfoFactory config = ConfigurationInfoFactory.getConfigurationInfo();
		// Only six settings come from the file, so the default pool keeps
		// DatabaseConnectionInfoImpl's sizes: min 3, max 15, initial 3 and idle time 0.
		DatabaseConnectionInfoImpl info = new DatabaseConnectionInfoImpl();
		info.setIdentifier(config.getMasterServerInfo("identifier"));
		info.setDatabaseType(config.getMasterServerInfo("databaseType"));
		info.setDriverClass(config.getMasterServerInfo("driverClass"));
		info.setUrl(config.getMasterServerInfo("url"));
		info.setUserName(config.getMasterServerInfo("userName"));
		info.setUserPassword(config.getMasterServerInfo("userPassword"));
		info.setIsDefault(true);
		defaultIdentifier = info.getIdentifier();
		// Registered before the tenants, so the default stays available even when loading the SaaS
		// class fails.
		registerDataSource(info);
		String saasClass = config.getMasterServerInfo("saasConfigurationInfo");
		if (saasClass != null) {
			try {
				// The named class needs an accessible no-argument constructor; otherwise the
				// reflective call throws and the catch below takes over.
				SaasConfigurationInfo saas = (SaasConfigurationInfo) Class.forName(saasClass).getDeclaredConstructor().newInstance();
				List<DatabaseConnectionInfo> tenants = saas.getDatabaseConnectionInfo();
				if (tenants != null) {
					for (DatabaseConnectionInfo tenant : tenants) {
						registerDataSource(tenant);
					}
				}
			} catch (Exception e) {
				// Any failure is only logged, including one tenant's registration throwing.
				// Tenants registered before it stay, the rest are skipped, and the class still
				// loads with the default.
				logger.error("Tenant data sources not registered", e);
			}
		}
	}

	public static String getDefaultDatabaseIdentifier() {
		return defaultIdentifier;
	}

	public static String getDatabaseType(String identifier) throws InvalidIdentifierException {
		// Null is checked first because ConcurrentHashMap.get throws on a null key.
		DatabaseConnectionInfo info = identifier == null ? null : infos.get(identifier);
		if (info == null) {
			throw new InvalidIdentifierException(identifier);
		}
		return info.getDatabaseType();
	}

	public static ComboPooledDataSource getDataSource(String identifier) throws InvalidIdentifierException {
		ComboPooledDataSource pool = identifier == null ? null : pools.get(identifier);
		if (pool == null) {
			throw new InvalidIdentifierException(identifier);
		}
		return pool;
	}

	public static List<String> getIdentifiers() {
		// Returns a copy of the keys, so callers can iterate while sources are registered or
		// removed.
		return new ArrayList<String>(pools.keySet());
	}

	/**
	 * Registers the connection under its identifier, replacing any earlier one.
	 */
	public static void registerDataSource(DatabaseConnectionInfo info) {
		ComboPooledDataSource pool = new ComboPooledDataSource();
		try {
			pool.setDriverClass(info.getDriverClass());
		} catch (PropertyVetoException e) {
			// A driver class the pool rejects surfaces as IllegalArgumentException before either
			// map is changed.
			throw new IllegalArgumentException(e);
		}
		pool.setJdbcUrl(info.getUrl());
		pool.setUser(info.getUserName());
		pool.setPassword(info.getUserPassword());
		pool.setMinPoolSize(info.getMinPoolSize());
		pool.setMaxPoolSize(info.getMaxPoolSize());
		pool.setInitialPoolSize(info.getInitialPoolSize());
		pool.setMaxIdleTime(info.getMaxIdelTime());
		infos.put(info.getIdentifier(), info);
		// put returns the pool it replaced; closing that pool releases its connections, so
		// registering the same identifier again leaves one pool open, not two.
		ComboPooledDataSource old = pools.put(info.getIdentifier(), pool);
		if (old != null) {
			old.close();
		}
	}

	/**
	 * An unknown identifier changes nothing, but a null one throws from ConcurrentHashMap.remove.
	 */
	public static void unRegisterDataSource(String identifier) {
		infos.remove(identifier);
		ComboPooledDataSource pool = pools.remove(identifier);
		if (pool != null) {
			pool.close();
		}
	}
}
