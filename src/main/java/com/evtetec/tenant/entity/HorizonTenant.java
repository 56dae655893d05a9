/*
 * Holds one TS_HORIZON_TENANT row: the tenant's name and code plus that tenant's full database
 * connection settings, all kept as strings. TenantServiceImpl and TenantManageImpl pass this class
 * to Access as the result type of their tenant queries. SaasConfigurationInfoImpl reads it to
 * build connection descriptions and parses the numeric and boolean fields there. It extends
 * ConnMessage, so it also carries whatever that class declares.
 */
package com.evtetec.tenant.entity;

import com.evtetec.initInstall.entity.ConnMessage;

/**
 * 多租户
 * @ClassName: HorizonTenant
 *
 */
public class HorizonTenant extends ConnMessage {
	
	/**
	 * Explicit serialization version id, which Java serialization checks against the stream when
	 * reading an instance.
	 */
	private static final long serialVersionUID = -6946137039049811494L;
	//租户名称
	private String tenantName;
	//租户代号
	private String tenantCode;
	//租户数据库配置名称
	private String dbconn;
	//租户数据库类型
	private String dbtype;
	//数据库配置标识
	private String identifier;
	//数据库连接类型
	private String connectionType;
	//数据库驱动类
	private String driverClass;
	//是否默认
	private String isDefaultdb;
	//LOB缓存
	private String lobBuffersize;
	//LOB处理类
	private String lobProcessorclass;
	//数据库地址
	private String dbUrl;
	// 数据库用户名
	private String userName;
	// 数据库密码
	private String userPassword;
	//数据库连接池最大连接数
	private String dbMaxpoolsize;
	//数据库连接池最小连接数
	private String dbMinpoolsize;
	//数据库连接池初始连接数
	private String dbInitialpoolsize;
	//数据库连接池最大惰性时间
	private String dbMaxideltime;
	//数据库连接类型
	private String dbConnectionType;
	//超级管理员
	private String tenantAdmin;
	
	/**
	 * Filled from the DOMAIN_ID column that every tenant query selects.
	 */
	private String domainId;
	
	/**
	 * No tenant query selects a JNDI_NAME column, so after a query this stays null unless set
	 * directly. SaasConfigurationInfoImpl uses an empty JNDI name, not this value.
	 */
	private String jndiName;
	
	public String getTenantName() {
		return tenantName;
	}
	public void setTenantName(String tenantName) {
		this.tenantName = tenantName;
	}
	/**
	 * The code "system" marks the default tenant: getAllTenants leaves it out and getDefaultTenant
	 * looks it up by this code.
	 */
	public String getTenantCode() {
		return tenantCode;
	}
	public void setTenantCode(String tenantCode) {
		this.tenantCode = tenantCode;
	}
	public String getDbconn() {
		return dbconn;
	}
	public void setDbconn(String dbconn) {
		this.dbconn = dbconn;
	}
	/**
	 * Copied as the database type of the built connection description.
	 */
	public String getDbtype() {
		return dbtype;
	}
	public void setDbtype(String dbtype) {
		this.dbtype = dbtype;
	}
	/**
	 * Key for the getTenantByIdentifier and checkIdentifierIsExit lookups, and also the identifier
	 * of the built connection description.
	 */
	public String getIdentifier() {
		return identifier;
	}
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
	public String getConnectionType() {
		return connectionType;
	}
	public void setConnectionType(String connectionType) {
		this.connectionType = connectionType;
	}
	public String getDriverClass() {
		return driverClass;
	}
	public void setDriverClass(String driverClass) {
		this.driverClass = driverClass;
	}
	/**
	 * Text flag. SaasConfigurationInfoImpl treats only "true", in any letter case, as the default
	 * database, so "1" or "yes" count as false.
	 */
	public String getIsDefaultdb() {
		return isDefaultdb;
	}
	public void setIsDefaultdb(String isDefaultdb) {
		this.isDefaultdb = isDefaultdb;
	}
	/**
	 * Numeric text. SaasConfigurationInfoImpl parses it with Integer.parseInt and uses 0 when it
	 * has no value.
	 */
	public String getLobBuffersize() {
		return lobBuffersize;
	}
	public void setLobBuffersize(String lobBuffersize) {
		this.lobBuffersize = lobBuffersize;
	}
	public String getLobProcessorclass() {
		return lobProcessorclass;
	}
	public void setLobProcessorclass(String lobProcessorclass) {
		this.lobProcessorclass = lobProcessorclass;
	}
	public String getDbUrl() {
		return dbUrl;
	}
	public void setDbUrl(String dbUrl) {
		this.dbUrl = dbUrl;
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
	public void setUserPassword(String userPassword) {
		this.userPassword = userPassword;
	}
	/**
	 * Pool sizes are held as text and only parsed to int when a connection description is built. A
	 * non-numeric value is accepted here and throws only at that later step.
	 */
	public String getDbMaxpoolsize() {
		return dbMaxpoolsize;
	}
	public void setDbMaxpoolsize(String dbMaxpoolsize) {
		this.dbMaxpoolsize = dbMaxpoolsize;
	}
	public String getDbMinpoolsize() {
		return dbMinpoolsize;
	}
	public void setDbMinpoolsize(String dbMinpoolsize) {
		this.dbMinpoolsize = dbMinpoolsize;
	}
	public String getDbInitialpoolsize() {
		return dbInitialpoolsize;
	}
	public void setDbInitialpoolsize(String dbInitialpoolsize) {
		this.dbInitialpoolsize = dbInitialpoolsize;
	}
	public String getDbMaxideltime() {
		return dbMaxideltime;
	}
	public void setDbMaxideltime(String dbMaxideltime) {
		this.dbMaxideltime = dbMaxideltime;
	}
	/**
	 * SaasConfigurationInfoImpl copies this into the description's connection type; it does not
	 * read connectionType.
	 */
	public String getDbConnectionType() {
		return dbConnectionType;
	}
	public void setDbConnectionType(String dbConnectionType) {
		this.dbConnectionType = dbConnectionType;
	}
	public String getTenantAdmin() {
		return tenantAdmin;
	}
	public void setTenantAdmin(String tenantAdmin) {
		this.tenantAdmin = tenantAdmin;
	}
	public String getDomainId() {
		return domainId;
	}
	public void setDomainId(String domainId) {
		this.domainId = domainId;
	}
	public String getJndiName() {
		return jndiName;
	}
	public void setJndiName(String jndiName) {
		this.jndiName = jndiName;
	}
	
}
