/*
 * Builds the tenant database connection list. The no-argument method first needs a default
 * database identifier. It then loads every tenant except the one coded system through
 * TenantFactory and passes them to the overload. The overload copies each tenant row into a
 * DatabaseConnectionInfoImpl, parsing the text fields into ints and booleans on the way.
 */
package com.evtetec.tenant.db;

import com.evtetec.datasource.config.DatabaseConnectionInfo;
import com.evtetec.datasource.config.impl.DatabaseConnectionInfoImpl;
import com.evtetec.datasource.init.SaasConfigurationInfo;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.tenant.TenantFactory;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SaasConfigurationInfoImpl implements SaasConfigurationInfo {

	@Override
	public List<DatabaseConnectionInfo> getDatabaseConnectionInfo() {
		String dbIdentifier= DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		// When no default database identifier is set, null is returned and no tenant query runs.
		if(!StringUtil.hasValue(dbIdentifier)){
			return null;
		}
		List<HorizonTenant> tenants =TenantFactory.INSTANCE.getTenantService().getAllTenants();
		return getDatabaseConnectionInfo(tenants);
	}

	/**
	 * One connection description per given tenant; null when there are none.
	 */
	public List<DatabaseConnectionInfo> getDatabaseConnectionInfo(List<HorizonTenant> tenants) {
		List<DatabaseConnectionInfo> dbConfigs =null;
		if(tenants!=null && !tenants.isEmpty()){
			dbConfigs =new ArrayList<DatabaseConnectionInfo>();
			for(HorizonTenant tenant:tenants){
				DatabaseConnectionInfoImpl info =new DatabaseConnectionInfoImpl();
				info.setConnectionType(tenant.getDbConnectionType());
				info.setDatabaseType(tenant.getDbtype());
				info.setDriverClass(tenant.getDriverClass());
				info.setIdentifier(tenant.getIdentifier());			
				// Boolean.parseBoolean gives true only for "true" in any letter case; null, empty
				// or "1" all give false.
				boolean isDefault=Boolean.parseBoolean(tenant.getIsDefaultdb());
				info.setIsDefault(isDefault);
				info.setJndiName("");
				// Stays 0 when the tenant has no lob buffer size. A value such as "abc" makes
				// Integer.parseInt throw NumberFormatException, and that ends the whole list
				// build.
				int bufferSize=0;
				String lobBufferSize=tenant.getLobBuffersize();
				if(StringUtil.hasValue(lobBufferSize)){
					bufferSize=Integer.parseInt(lobBufferSize);
				}
				info.setLobBufferSize(bufferSize);
				info.setLobProcessorClass(tenant.getLobProcessorclass());
				info.setUrl(tenant.getDbUrl());
				info.setUserName(tenant.getUserName());
				info.setUserPassword(tenant.getUserPassword());
				String maxPoolSize=tenant.getDbMaxpoolsize();
				String minPoolSize=tenant.getDbMinpoolsize();
				String initPoolSize=tenant.getDbInitialpoolsize();
				String maxIdelTime=tenant.getDbMaxideltime();
				// Each pool setter is called only when its text has a value. For example "20" sets
				// a max pool size of 20, and a blank leaves the setter uncalled.
				if(StringUtil.hasValue(maxPoolSize)){
					info.setMaxPoolSize(Integer.parseInt(maxPoolSize));
				}
				if(StringUtil.hasValue(minPoolSize)){
					info.setMinPoolSize(Integer.parseInt(minPoolSize));
				}
				if(StringUtil.hasValue(initPoolSize)){
					info.setInitialPoolSize(Integer.parseInt(initPoolSize));
				}
				if(StringUtil.hasValue(maxIdelTime)){
					info.setMaxIdelTime(Integer.parseInt(maxIdelTime));
				}
				dbConfigs.add(info);				
			}
		}
		return dbConfigs;
	}

}
