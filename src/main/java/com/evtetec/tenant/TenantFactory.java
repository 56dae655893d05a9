/*
 * Enum singleton whose getTenantService returns a new TenantServiceImpl on every call.
 */
package com.evtetec.tenant;

import com.evtetec.tenant.service.ITenantService;
import com.evtetec.tenant.service.impl.TenantServiceImpl;

public enum TenantFactory {
	INSTANCE;
	public ITenantService getTenantService(){
		return new TenantServiceImpl();
	}
}
