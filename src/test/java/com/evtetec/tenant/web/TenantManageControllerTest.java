/*
 * Drives the tenant controller through MockMvc, built on the application's servlet XML. It
 * requests info.wf for the form and posts to init.wf to create or update a tenant. A post answers
 * with the body "1" on success and with a message text otherwise. All tests share the database
 * built once per class and the tenant service state, so tenants created here, such as fresh, stay
 * registered for any later test in the same JVM.
 */
package com.evtetec.tenant.web;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.evtetec.TestDatabase;
import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.db.xconnection.InvalidIdentifierException;
import com.evtetec.tenant.TenantFactory;
import com.evtetec.tenant.entity.HorizonTenant;
import com.evtetec.util.tree.memory.MemoryTreeLoader;

import java.util.Map;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;
import org.springframework.test.context.web.WebAppConfiguration;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.context.WebApplicationContext;

/**
 * The tenant form, tenant creation and tenant update through the DispatcherServlet with the
 * application's own Spring configuration.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@WebAppConfiguration
@ContextConfiguration("file:src/main/webapp/WEB-INF/horizon-servlet.xml")
public class TenantManageControllerTest {
	/**
	 * Injected by the Spring runner from the web context that the XML configuration loads.
	 */
	@Autowired
	private WebApplicationContext context;
	private MockMvc mvc;

	@BeforeClass
	public static void database() throws Exception {
		TestDatabase.build();
	}

	@Before
	public void setUp() {
		// Rebuilt before each test so no request state carries over; the context itself is shared.
		mvc = MockMvcBuilders.webAppContextSetup(context).build();
	}

	/**
	 * Builds a complete form for a JDBC MySQL tenant whose own database is at url, with the tenant
	 * name made from a fixed prefix plus the code, is_defaultdb set to false and the pool sized 1
	 * to 5.
	 */
	private static MockHttpServletRequestBuilder init(String code, String admin, String url) {
		return post("/horizon/system/tenant/init.wf").param("tenantName", "租户" + code).param("tenantCode", code)
				.param("tenantAdmin", admin).param("is_defaultdb", "false").param("connection_type", "JDBC")
				.param("dbtype", "MySQL").param("driveName", "org.mariadb.jdbc.Driver").param("db_url", url)
				.param("user_name", "root").param("user_password", "").param("minPoolSize", "1")
				.param("maxPoolSize", "5").param("initialPoolSize", "1").param("maxIdelTime", "0")
				.param("lob_buffersize", "1048576");
	}

	@Test
	public void showsTenantForm() throws Exception {
		// With no id, the form model carries default values: pool size "15" and LOB buffer
		// "1048576".
		HorizonTenant tenant = (HorizonTenant) mvc.perform(get("/horizon/system/tenant/info.wf"))
				.andExpect(forwardedUrl("/WEB-INF/jsp/horizon/tenant/info.jsp"))
				.andReturn().getModelAndView().getModel().get("tenant");
		assertEquals("15", tenant.getDbMaxpoolsize());
		assertEquals("1048576", tenant.getLobBuffersize());
		// With an id, the model holds the stored tenant, here the seeded acme row.
		tenant = (HorizonTenant) mvc.perform(get("/horizon/system/tenant/info.wf").param("id", "t-acme"))
				.andReturn().getModelAndView().getModel().get("tenant");
		assertEquals("Acme", tenant.getTenantName());
	}

	@Test
	public void createsTenantInItsOwnDatabase() throws Exception {
		// After a "1" response, the new tenant can be found by its identifier, its own database
		// has no tenant rows, and the tree map in the servlet context gains its key.
		mvc.perform(init("fresh", "u1", TestDatabase.URL + "_new")).andExpect(content().string("1"));
		assertEquals("租户fresh", TenantFactory.INSTANCE.getTenantService().getTenantByIdentifier("fresh").getTenantName());
		assertEquals(0, Access.getRsCount("SELECT COUNT(*) FROM TS_HORIZON_TENANT", null, "fresh"));
		assertTrue(((Map<?, ?>) context.getServletContext().getAttribute(MemoryTreeLoader.TREE_ATTRIBUTE)).containsKey("fresh"));
	}

	@Test
	public void refusesAdminUsedIdentifierAndUnreachableDatabase() throws Exception {
		// Three refusals, each with its own message text: the admin name "admin", the existing
		// code acme, and a database URL that cannot be reached.
		mvc.perform(init("other", "admin", TestDatabase.URL + "_new")).andExpect(content().string("系统管理员不能为租户管理员"));
		mvc.perform(init("acme", "u1", TestDatabase.URL + "_new")).andExpect(content().string("租户已存在，请选择其它标识符。"));
		mvc.perform(init("missing", "u1", TestDatabase.URL + "_missing"))
				.andExpect(content().string("数据源标识符名称为missing的连接不可用!"));
		// After the failed connection, the identifier is neither left registered as a data source
		// nor kept as a tenant record.
		try {
			DBConfigInfoHelper.getDatabaseType("missing");
			fail("missing stays registered");
		} catch (InvalidIdentifierException e) {
			assertNull(TenantFactory.INSTANCE.getTenantService().getTenantByIdentifier("missing"));
		}
	}

	@Test
	public void updatesTenantById() throws Exception {
		// Passing tenantId sends the post down the update path for that id; afterwards the tenant
		// found by code gamma carries the name built by init.
		mvc.perform(init("gamma", "carol", TestDatabase.URL + "_acme").param("tenantId", "t-gamma"))
				.andExpect(content().string("1"));
		assertEquals("租户gamma", TenantFactory.INSTANCE.getTenantService().getTenantByCode("gamma").getTenantName());
	}
}
