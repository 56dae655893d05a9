package com.evtetec.tenant.service;

import com.evtetec.tenant.entity.HorizonTenant;

/**
 * Tenant record management: save a tenant, fetch it by primary key, and check whether an
 * identifier is in use.
 */
public interface ITenantManageService {
	/**
	 * 保存租户信息
	 * @param tenant
	 * @return
	 */
	public boolean saveTenant(HorizonTenant tenant);
	/**
	 * 根据主键,获得租户信息
	 * @param id
	 * @return
	 */
	public HorizonTenant getTenant(String id);
	
	/**
	 * 判断数据库配置是否已存在
	 * @param identifier
	 * @return
	 */
	public boolean checkIdentifierIsExit(String identifier);
}
