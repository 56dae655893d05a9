package com.evtetec.initInstall.service;

import com.evtetec.tenant.entity.HorizonTenant;

/**
 * Registers a new tenant's data source, checks it and removes it again.
 */
public interface InitDBConnService {
	void registryDataSource(HorizonTenant tenant);

	boolean checkConnection();

	void unRegisterDataSource();
}
