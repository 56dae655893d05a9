/*
 * Tests tenant lookups through the factory's tenant service, saving and updating tenant records
 * through TenantManageImpl, and the data sources registered for each tenant. All tests run against
 * one database that TestDatabase.build prepares once, and they rely on its seed rows: tenants
 * acme, beta and system, with acme holding id t-acme, pool size 5 and its own database at the test
 * URL plus "_acme". The save test writes a row that stays in that shared database.
 */
package com.evtetec.tenant;

import static org.junit.Assert.*;

import com.evtetec.TestDatabase;
import com.evtetec.datasource.config.DatabaseConnectionInfo;
import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.db.xconnection.InvalidIdentifierException;
import com.evtetec.tenant.db.SaasConfigurationInfoImpl;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.tenant.service.ITenantManageService;
import com.evtetec.tenant.service.ITenantService;
import com.evtetec.tenant.service.impl.TenantManageImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Tenant lookups, tenant records and tenant data sources.
 */
public class TenantServiceTest {

	/**
	 * Runs once before any test in the class, so every test reads the same seeded database.
	 */
	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.build();
	}

	/**
	 * Keeps list order and duplicates, so callers can only rely on contains checks.
	 */
	private static List<String> codes(List<HorizonTenant> tenants) {
		List<String> codes = new ArrayList<String>();
		for (HorizonTenant tenant : tenants) {
			codes.add(tenant.getTenantCode());
		}
		return codes;
	}

	@Test
	public void looksUpTenants() {
		ITenantService service = TenantFactory.INSTANCE.getTenantService();
		assertTrue(codes(service.getAllTenants()).contains("acme"));
		// getAllTenants leaves the system tenant out, while getAllTenantsAndSystem includes it.
		assertFalse(codes(service.getAllTenants()).contains("system"));
		assertTrue(codes(service.getAllTenantsAndSystem()).contains("system"));
		HorizonTenant acme = service.getTenantByCode("acme");
		assertEquals("t-acme", acme.getId());
		// The pool size comes back as the string "5" here, while the connection info below exposes
		// it as the int 5.
		assertEquals("5", acme.getDbMaxpoolsize());
		assertEquals("org.mariadb.jdbc.Driver", acme.getDriverClass());
		assertEquals("Beta", service.getTenantByIdentifier("beta").getTenantName());
		assertEquals("system", service.getDefaultTenant().getIdentifier());
		// An unknown code gives null rather than an exception.
		assertNull(service.getTenantByCode("none"));
	}

	@Test
	public void savesTenantThenUpdatesItById() {
		ITenantManageService service = new TenantManageImpl();
		HorizonTenant tenant = new HorizonTenant();
		tenant.setTenantCode("saved");
		tenant.setIdentifier("saved");
		tenant.setTenantName("First");
		// The identifier must be absent before the first save, so this test assumes it has not yet
		// run against this database.
		assertFalse(service.checkIdentifierIsExit("saved"));
		assertTrue(service.saveTenant(tenant));
		// The first save assigns an id to the same object, and the second save with that id
		// updates the row; the count of 1 shows that no second row was inserted.
		assertNotNull(tenant.getId());
		tenant.setTenantName("Second");
		assertTrue(service.saveTenant(tenant));
		assertEquals("Second", service.getTenant(tenant.getId()).getTenantName());
		assertEquals(1, Access.getRsCount("SELECT COUNT(*) FROM TS_HORIZON_TENANT WHERE IDENTIFIER='saved'", null,
				DBConfigInfoHelper.getDefaultDatabaseIdentifier()));
		assertTrue(service.checkIdentifierIsExit("saved"));
		assertNull(service.getTenant("none"));
	}

	@Test
	public void savingToMissingTableFails() {
		// The map key names the table and the value is the object to store; a missing table makes
		// saveObjectData return false instead of throwing.
		Map<String, HorizonTenant> map = new HashMap<String, HorizonTenant>();
		map.put("TS_NO_SUCH_TABLE", new HorizonTenant());
		assertFalse(Access.saveObjectData(map, DBConfigInfoHelper.getDefaultDatabaseIdentifier()));
	}

	@Test
	public void registersTenantDataSourcesAtStart() throws Exception {
		DatabaseConnectionInfo acme = null;
		// When several infos share an identifier, the last one wins; if none matches, acme stays
		// null and the next assertion throws NullPointerException.
		for (DatabaseConnectionInfo info : new SaasConfigurationInfoImpl().getDatabaseConnectionInfo()) {
			if ("acme".equals(info.getIdentifier())) {
				acme = info;
			}
		}
		assertEquals(5, acme.getMaxPoolSize());
		assertEquals(TestDatabase.URL + "_acme", acme.getUrl());
		assertEquals("MySQL", DBConfigInfoHelper.getDatabaseType("acme"));
		// acme's own database holds the schema without the default database's seed rows.
		assertEquals(0, Access.getRsCount("SELECT COUNT(*) FROM TS_HORIZON_SERVER", null, "acme"));
		// The default database, reached through the identifier "system", holds exactly one current
		// server row.
		assertEquals(1, Access.getRsCount("SELECT COUNT(*) FROM TS_HORIZON_SERVER WHERE ISCURRENT='1'", null, "system"));
	}

	/**
	 * An unregistered identifier makes getDatabaseType throw, while a query through Access on one
	 * raises IllegalStateException instead.
	 */
	@Test(expected = InvalidIdentifierException.class)
	public void unknownIdentifierHasNoType() throws Exception {
		DBConfigInfoHelper.getDatabaseType("none");
	}

	@Test(expected = IllegalStateException.class)
	public void queryOnUnknownIdentifierFails() {
		Access.getRsCount("SELECT COUNT(*) FROM TS_HORIZON_TENANT", null, "none");
	}
}
