package com.evtetec.tenant.service;

import com.evtetec.tenant.entity.HorizonTenant;

import java.util.List;

/**
 * Tenant lookups; the default tenant is the row whose tenant code is "system".
 */
public interface ITenantService {
	/**
	 * 获取所有的租户(默认租户除外)
	 * @return
	 */
	List<HorizonTenant> getAllTenants();
	/**
	 * 获取所有包含默认租户
	 * @return
	 */
	List<HorizonTenant> getAllTenantsAndSystem();
	
	/**
	 * 根据租户编码获取租户
	 * @param tenantCode
	 * @return
	 */
	HorizonTenant getTenantByCode(String tenantCode);
	/**
	 * 根据数据库配置标识获取租户
	 * @param identifier
	 * @return
	 */
	HorizonTenant getTenantByIdentifier(String identifier);
	/**
	 * 获取默认租户
	 * @return
	 */
	HorizonTenant getDefaultTenant();
	
}
