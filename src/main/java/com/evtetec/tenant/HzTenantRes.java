/*
 * Looks up tenant settings in config-tenant.properties, reloading the file on every getString
 * call, so edits are seen without a restart.
 */
package com.evtetec.tenant;

import com.evtetec.util.StringUtil;

import java.io.IOException;
import java.util.Properties;

import org.springframework.core.io.support.PropertiesLoaderUtils;

public class HzTenantRes {
	public static final String WORKFLOW = "ht.sys.workflow";
	public static final String MODULE = "ht.sys.module";
	public static final String TASKLIST = "ht.sys.task";
	public static final String ROLE = "ht.sys.role";

	public static String getString(String propertyName) {
		Properties props = properties();
		if (StringUtil.hasValue(propertyName)) {
			return props.getProperty(propertyName);
		}
		return null;
	}

	/**
	 * loadAllProperties merges every classpath resource with this name. On IOException the trace
	 * is printed and null is returned.
	 */
	private static Properties properties() {
		Properties props = null;
		try {
			props = PropertiesLoaderUtils
					.loadAllProperties("config-tenant.properties");
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}

	/**
	 * Prints the value of the workflow key as a quick manual check.
	 */
	public static void main(String[] args) {
		System.out.println(getString(WORKFLOW));
	}
}
