/*
 * Holds one tenant's settings as plain string properties, and HzTenantInfo passes this class to
 * its Access queries on the tenant table. Nearly every member is a getter or setter over a single
 * field. The exception is the department id list, which getDeptIds rebuilds from the organisation
 * range string whenever that string has a value.
 */
package com.evtetec.tenant;

import com.evtetec.module.Entity;
import com.evtetec.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class HzTenant extends Entity {
	private static final long serialVersionUID = 1L;
	private String tenantName;
	private String tenantCode;
	private String tenantAdmin;
	/**
	 * Semicolon-separated entries, each expected to contain an underscore; getDeptIds keeps the
	 * text after the first underscore of each entry.
	 */
	private String tenantOrgrange;
	private String tenantDbtype;
	private String tenantDb;
	private String tenantRootpath;
	private String tenantOrgtype;
	private String tenantUri;
	private String tenantStatus;
	private String tenantDomain;
	private String tenantUsernum;
	private String tenantLanguage;
	private String tenantServer;

	/**
	 * Can be set directly, but getDeptIds replaces it with a fresh list whenever tenantOrgrange
	 * has a value, so a set value only survives while the range is empty.
	 */
	private List<String> deptIds;

	public String getTenantDb() {
		return tenantDb;
	}

	public void setTenantDb(String tenantDb) {
		this.tenantDb = tenantDb;
	}

	public String getTenantRootpath() {
		return tenantRootpath;
	}

	public void setTenantRootpath(String tenantRootpath) {
		this.tenantRootpath = tenantRootpath;
	}

	public String getTenantUri() {
		return tenantUri;
	}

	public void setTenantUri(String tenantUri) {
		this.tenantUri = tenantUri;
	}

	public String getTenantStatus() {
		return tenantStatus;
	}

	public void setTenantStatus(String tenantStatus) {
		this.tenantStatus = tenantStatus;
	}

	public String getTenantDomain() {
		return tenantDomain;
	}

	public void setTenantDomain(String tenantDomain) {
		this.tenantDomain = tenantDomain;
	}

	public String getTenantUsernum() {
		return tenantUsernum;
	}

	public void setTenantUsernum(String tenantUsernum) {
		this.tenantUsernum = tenantUsernum;
	}

	public String getTenantLanguage() {
		return tenantLanguage;
	}

	public void setTenantLanguage(String tenantLanguage) {
		this.tenantLanguage = tenantLanguage;
	}

	public String getTenantName() {
		return tenantName;
	}

	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}

	public String getTenantCode() {
		return tenantCode;
	}

	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}

	public String getTenantAdmin() {
		return tenantAdmin;
	}

	public void setTenantAdmin(String tenantAdmin) {
		this.tenantAdmin = tenantAdmin;
	}
	
	public void setDeptIds(List<String> deptIds) {
		this.deptIds = deptIds;
	}

	/**
	 * Builds a new list on every call, so callers never share the previous one. For example
	 * "D_10;D_20" gives ["10", "20"] and "A_B_C" gives ["B"]. An entry with no underscore makes
	 * index 1 throw ArrayIndexOutOfBoundsException. With an empty range it returns whatever was
	 * last set, possibly null.
	 */
	public List<String> getDeptIds(){
		if( StringUtil.hasValue(this.tenantOrgrange) ){
			String[] temp = this.tenantOrgrange.split(";");
			deptIds = new ArrayList<String>();
			for( String dept : temp ){
				dept = dept.split("_")[1];
				deptIds.add(dept);
			}
		}

		return deptIds;
	}
	
	public String getTenantOrgrange() {
		return tenantOrgrange;
	}

	public void setTenantOrgrange(String tenantOrgrange) {
		this.tenantOrgrange = tenantOrgrange;
	}

	public String getTenantDbtype() {
		return tenantDbtype;
	}

	public void setTenantDbtype(String tenantDbtype) {
		this.tenantDbtype = tenantDbtype;
	}

	public String getTenantOrgtype() {
		return tenantOrgtype;
	}
	public void setTenantOrgtype(String tenantOrgtype) {
		this.tenantOrgtype = tenantOrgtype;
	}
	
	public String getTenantServer(){
		return tenantServer;
	}
	
	public void setTenantServer(String tenantServer){
		this.tenantServer = tenantServer;
	}
	
}
