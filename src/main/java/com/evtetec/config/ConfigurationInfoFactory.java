package com.evtetec.config;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.support.PropertiesLoaderUtils;

/**
 * The master server's settings, read once from config-db.properties on the classpath.
 */
public class ConfigurationInfoFactory {
	private static final ConfigurationInfoFactory INSTANCE = new ConfigurationInfoFactory();
	private final Properties settings;

	private ConfigurationInfoFactory() {
		try {
			settings = PropertiesLoaderUtils.loadProperties(new ClassPathResource("config-db.properties"));
		} catch (IOException e) {
			throw new IllegalStateException("config-db.properties is not readable", e);
		}
	}

	public static ConfigurationInfoFactory getConfigurationInfo() {
		return INSTANCE;
	}

	/**
	 * The setting under key, or null when it is not set.
	 */
	public String getMasterServerInfo(String key) {
		return settings.getProperty(key);
	}
}
