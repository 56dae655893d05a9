/*
 * Saves and reads tenant rows in TS_HORIZON_TENANT on the default database, which
 * DBConfigInfoHelper looks up again on every call. Each query goes to Access with its values as ?
 * parameters in a condition list.
 */
package com.evtetec.tenant.service.impl;

import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.tenant.service.ITenantManageService;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Repository;

@Repository
public class TenantManageImpl implements ITenantManageService {

	@Override
	public boolean saveTenant(HorizonTenant tenant) {
		// Access.saveObjectData takes a map from table name to object, so this single entry stores
		// the tenant in TS_HORIZON_TENANT.
		Map<String, HorizonTenant> mapTable =new LinkedHashMap<String, HorizonTenant>();
		mapTable.put("TS_HORIZON_TENANT", tenant);
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		return Access.saveObjectData(mapTable, dbIdentifier);
	}

	@Override
	public HorizonTenant getTenant(String id) {
		// The id is bound to the single ? placeholder. HorizonTenant.class tells getSingleObject
		// which type to build from the row.
		String sql="SELECT T.ID,T.TENANT_NAME,T.TENANT_CODE,T.DBCONN,T.DBTYPE,T.IDENTIFIER,T.CONNECTION_TYPE, T.DRIVER_CLASS,T.IS_DEFAULTDB,T.LOB_BUFFERSIZE,T.LOB_PROCESSORCLASS,T.DB_URL,T.USER_NAME, " 
				+ "T.USER_PASSWORD,T.DB_MAXPOOLSIZE,T.DB_MINPOOLSIZE,T.DB_INITIALPOOLSIZE,T.DB_MAXIDELTIME, " 
				+ "T.DB_CONNECTION_TYPE,T.TENANT_ADMIN,T.DOMAIN_ID  FROM TS_HORIZON_TENANT T  WHERE  T.ID=?";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		List<String> listConditions =new ArrayList<String>();
		listConditions.add(id);
		return Access.getSingleObject(sql, listConditions, HorizonTenant.class, dbIdentifier);
	}

	@Override
	public boolean checkIdentifierIsExit(String identifier) {
		String sql="SELECT COUNT(T.ID) FROM TS_HORIZON_TENANT T WHERE T.IDENTIFIER=?";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		List<String> listConditions =new ArrayList<String>();
		listConditions.add(identifier);
		int count=Access.getRsCount(sql, listConditions, dbIdentifier);
		// Any count above zero means the identifier is taken; for example 2 rows gives true and 0
		// gives false.
		return count>0;
	}

}
