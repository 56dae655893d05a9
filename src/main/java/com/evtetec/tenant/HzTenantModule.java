/*
 * Holds one row linking a ussd id to a function type and a tenant code, in the table that
 * HzTenantUtil deletes from and inserts into.
 */
package com.evtetec.tenant;

import com.evtetec.module.Entity;

public class HzTenantModule extends Entity {
	private String ussdId;
	private String funType;
	private String tenantCode;
	
	public String getUssdId() {
		return ussdId;
	}
	public void setUssdId(String ussdId) {
		this.ussdId = ussdId;
	}
	public String getFunType() {
		return funType;
	}
	public void setFunType(String funType) {
		this.funType = funType;
	}
	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
}
