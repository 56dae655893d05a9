/*
 * Reads tenants from TS_HORIZON_TENANT on the default database through Access. Every method
 * selects the same column list and differs only in its WHERE clause. The tenant coded system is
 * the default tenant: getAllTenants leaves it out, getAllTenantsAndSystem includes it, and
 * getDefaultTenant fetches it by code. The class holds no state, and TenantFactory creates a new
 * instance for each request.
 */
package com.evtetec.tenant.service.impl;

import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.tenant.service.ITenantService;

import java.util.ArrayList;
import java.util.List;

public class TenantServiceImpl implements ITenantService {

	@Override
	public List<HorizonTenant> getAllTenants() {
		// Under SQL three-valued logic, the <> 'system' filter also drops rows whose TENANT_CODE
		// is NULL. The filter binds no parameters, so null is passed as the condition list.
		String sql="SELECT T.ID,T.TENANT_NAME,T.TENANT_CODE,T.DBCONN,T.DBTYPE,T.IDENTIFIER,T.CONNECTION_TYPE," +
				"T.DRIVER_CLASS,T.IS_DEFAULTDB,T.LOB_BUFFERSIZE,T.LOB_PROCESSORCLASS,T.DB_URL,T.USER_NAME," +
				"T.USER_PASSWORD,T.DB_MAXPOOLSIZE,T.DB_MINPOOLSIZE,T.DB_INITIALPOOLSIZE,T.DB_MAXIDELTIME," +
				"T.DB_CONNECTION_TYPE,T.TENANT_ADMIN,T.DOMAIN_ID FROM TS_HORIZON_TENANT T WHERE T.TENANT_CODE<>'system'";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		return Access.getMultiObject(sql, null, HorizonTenant.class, dbIdentifier);
	}
	
	@Override
	public List<HorizonTenant> getAllTenantsAndSystem() {
		// Same columns with no WHERE clause, so the result keeps the system tenant and any rows
		// with a NULL code.
		String sql="SELECT T.ID,T.TENANT_NAME,T.TENANT_CODE,T.DBCONN,T.DBTYPE,T.IDENTIFIER,T.CONNECTION_TYPE," +
				"T.DRIVER_CLASS,T.IS_DEFAULTDB,T.LOB_BUFFERSIZE,T.LOB_PROCESSORCLASS,T.DB_URL,T.USER_NAME," +
				"T.USER_PASSWORD,T.DB_MAXPOOLSIZE,T.DB_MINPOOLSIZE,T.DB_INITIALPOOLSIZE,T.DB_MAXIDELTIME," +
				"T.DB_CONNECTION_TYPE,T.TENANT_ADMIN,T.DOMAIN_ID FROM TS_HORIZON_TENANT T";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		return Access.getMultiObject(sql, null, HorizonTenant.class, dbIdentifier);
	}

	@Override
	public HorizonTenant getTenantByCode(String tenantCode) {
		// The tenant code is bound to the ? placeholder rather than joined into the SQL text.
		String sql="SELECT T.ID,T.TENANT_NAME,T.TENANT_CODE,T.DBCONN,T.DBTYPE,T.IDENTIFIER,T.CONNECTION_TYPE," +
				"T.DRIVER_CLASS,T.IS_DEFAULTDB,T.LOB_BUFFERSIZE,T.LOB_PROCESSORCLASS,T.DB_URL,T.USER_NAME," +
				"T.USER_PASSWORD,T.DB_MAXPOOLSIZE,T.DB_MINPOOLSIZE,T.DB_INITIALPOOLSIZE,T.DB_MAXIDELTIME," +
				"T.DB_CONNECTION_TYPE,T.TENANT_ADMIN,T.DOMAIN_ID FROM TS_HORIZON_TENANT T WHERE T.TENANT_CODE=?";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		List<String> listConditions =new ArrayList<String>();
		listConditions.add(tenantCode);
		return Access.getSingleObject(sql, listConditions, HorizonTenant.class, dbIdentifier);
	}

	@Override
	public HorizonTenant getTenantByIdentifier(String identifier) {
		String sql="SELECT T.ID,T.TENANT_NAME,T.TENANT_CODE,T.DBCONN,T.DBTYPE,T.IDENTIFIER,T.CONNECTION_TYPE," +
				"T.DRIVER_CLASS,T.IS_DEFAULTDB,T.LOB_BUFFERSIZE,T.LOB_PROCESSORCLASS,T.DB_URL,T.USER_NAME," +
				"T.USER_PASSWORD,T.DB_MAXPOOLSIZE,T.DB_MINPOOLSIZE,T.DB_INITIALPOOLSIZE,T.DB_MAXIDELTIME," +
				"T.DB_CONNECTION_TYPE,T.TENANT_ADMIN,T.DOMAIN_ID FROM TS_HORIZON_TENANT T WHERE T.IDENTIFIER=?";
		String dbIdentifier=DBConfigInfoHelper.getDefaultDatabaseIdentifier();
		List<String> listConditions =new ArrayList<String>();
		listConditions.add(identifier);
		return Access.getSingleObject(sql, listConditions, HorizonTenant.class, dbIdentifier);
	}

	@Override
	public HorizonTenant getDefaultTenant() {
		// The default tenant is found only by the code system. IS_DEFAULTDB is not consulted, so
		// the result is whatever getSingleObject returns for that code.
		return this.getTenantByCode("system");
	}
	

}
