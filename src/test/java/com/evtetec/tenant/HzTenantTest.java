/*
 * Checks tenant lookups, session writes, org and server rules, relation SQL building and resource
 * reading against the database that TestDatabase builds. database() builds that database before
 * HzTenantInfo is created, and every test reuses the one shared instance. loggedIn stores user u1
 * and the map returned by validityTenant in a mock session, the way a login would. The expected
 * values rest on the fixture rows: u1 belongs to acme and may operate acme, gamma and system.
 */
package com.evtetec.tenant;

import static org.junit.Assert.*;

import com.evtetec.TestDatabase;
import com.evtetec.context.Context;
import com.evtetec.util.SessionUtil;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpSession;

/**
 * HzTenantInfo, HzTenantUtil and HzTenantRes.
 */
@SuppressWarnings({"unchecked","rawtypes"})
public class HzTenantTest {
	// Created once, after the database exists, and shared by every test.
	private static HzTenantInfo info;

	@BeforeClass
	public static void database() throws Exception {
		// Must run before anything loads the data source registry, because TestDatabase points the
		// tenants' URLs at the shared tenant database first.
		TestDatabase.build();
		info = HzTenantInfo.newInstance();
	}

	private static List<String> codes(List<HzTenant> tenants) {
		List<String> codes = new ArrayList<String>();
		for (HzTenant tenant : tenants) {
			codes.add(tenant.getTenantCode());
		}
		return codes;
	}

	// The tenant map comes from validityTenant, so for an unknown code the session holds null
	// under tenantMap.
	private static MockHttpServletRequest loggedIn(String tenantCode) {
		MockHttpServletRequest request = new MockHttpServletRequest();
		MockHttpSession session = new MockHttpSession();
		session.setAttribute(SessionUtil.USER_ID, "u1");
		session.setAttribute("tenantMap", info.validityTenant("u1", tenantCode));
		request.setSession(session);
		return request;
	}

	// For example, acme's org range D_10 is expected to give the dept id list [10]. Empty and
	// unknown codes both give null from tenantsByCode.
	@Test
	public void looksUpTenants() {
		assertEquals("master", HzTenantInfo.SERVERCODE);
		assertEquals("system", HzTenantInfo.MASTER_SERVER_DBIDENTIFIER);
		assertTrue(codes(info.tenantAll()).containsAll(Arrays.asList("system", "acme", "beta")));
		assertTrue(codes(info.tenantUsedAll()).contains("acme"));
		assertEquals("D_10", info.tenantsByCode("acme").getTenantOrgrange());
		assertEquals(Arrays.asList("10"), info.tenantsByCode("acme").getDeptIds());
		assertEquals("system", info.masterTenantsByCode("system").getTenantCode());
		assertEquals("Acme", info.tenantsByRole("acme", "alice").getTenantName());
		assertNull(info.tenantsByRole("acme", "bob"));
		assertNull(info.tenantsByCode(""));
		assertNull(info.tenantsByCode("none"));
		assertTrue(Arrays.asList(info.getAllTenantCode()).contains("gamma"));
	}

	// For an unknown or null user, validityUser gives an empty list, while validityUserOperator
	// gives null, so callers of each must check differently.
	@Test
	public void findsUsersTenants() {
		assertEquals(Arrays.asList("acme"), codes(info.validityUser("u1")));
		assertTrue(info.validityUser("nobody").isEmpty());
		List<String> operated = codes(info.validityUserOperator("u1"));
		assertTrue(operated.containsAll(Arrays.asList("acme", "gamma", "system")));
		assertFalse(operated.contains("beta"));
		assertNull(info.validityUserOperator("nobody"));
		assertNull(info.validityUserOperator(null));
	}

	// Reads the tenant back both from the session and through a Context over the same session.
	// tenantSessionMap is expected to copy the code and name into the expression defaults, leave
	// out |videntifier|, and return false for a fresh request with no tenant in its session.
	@Test
	public void writesSessionTenant() {
		Map map = info.validityTenantOperator("u1", "acme");
		assertEquals("Acme", map.get(HzTenantInfo.TENANT_NAME));
		assertEquals("D_10", map.get(HzTenantInfo.TENANT_ORGRANGE));
		assertNull(info.validityTenant("u1", "none"));
		MockHttpServletRequest request = loggedIn("acme");
		assertEquals("Acme", info.getTenantName(request.getSession()));
		assertEquals("acme", info.getTenantCode(request.getSession()));
		Context context = new Context(request.getSession());
		assertEquals("Acme", info.getTenantName(context));
		assertEquals("acme", info.getTenantCode(context));

		assertTrue(info.tenantSessionMap(request));
		Map defaults = (Map) ((Map) request.getSession().getAttribute("HZ_SESSION_EXPRESSION")).get("defaultMap");
		assertEquals("acme", defaults.get("|subsyscode|"));
		assertEquals("Acme", defaults.get("|subsysname|"));
		assertEquals("acme", defaults.get("|orgTenantCode|"));
		assertFalse(defaults.containsKey("|videntifier|"));
		assertFalse(info.tenantSessionMap(new MockHttpServletRequest()));
	}

	// Adds a current server of user type 2 with its own org database. setOrg2Ser is expected to
	// write that database into both the expression defaults and the session's tenant map. The
	// finally block deletes the row so the other tests see the fixture unchanged.
	@Test
	public void serverOfUserTypeTwoSetsOrgDatabase() throws Exception {
		TestDatabase.execute("INSERT INTO TS_HORIZON_SERVER (ID, SERVER_CODE, ISCURRENT, SERVER_USERTYPE, ORG_DB, DEPT_ROOT_ID) VALUES ('s2', 's2', '1', '2', 'orgs', '10')");
		try {
			MockHttpServletRequest request = loggedIn("beta");
			info.setOrg2Ser("s2", request);
			Map defaults = (Map) ((Map) request.getSession().getAttribute("HZ_SESSION_EXPRESSION")).get("defaultMap");
			assertEquals("orgs", defaults.get("|videntifier|"));
			assertEquals("10", defaults.get("|deptrootid|"));
			assertEquals("orgs", ((Map) request.getSession().getAttribute("tenantMap")).get(HzTenantInfo.ORG_DB));
		} finally {
			TestDatabase.execute("DELETE FROM TS_HORIZON_SERVER WHERE ID='s2'");
		}
	}

	// acme keeps its own code for update mode and org identifier, while beta falls back to system.
	// An unknown server code is expected to count as current ('1'), like master, and the LOCATE
	// text keeps its two leading spaces.
	@Test
	public void appliesOrgAndServerRules() {
		assertEquals("acme", info.getUpdateModeCode("acme"));
		assertEquals("system", info.getUpdateModeCode("beta"));
		assertEquals("acme", info.getOrgOperDbIdentifier("acme"));
		assertEquals("system", info.getOrgOperDbIdentifier("beta"));
		assertTrue(info.isMastTenant("system"));
		assertFalse(info.isMastTenant(null));
		assertEquals("1", info.getIscurrentByServercode("master"));
		assertEquals("0", info.getIscurrentByServercode("old"));
		assertEquals("1", info.getIscurrentByServercode("none"));
		assertEquals("  LOCATE('x',COL)>0", info.inStrSql("'x'", "COL"));
	}

	// saveRelation is expected to queue a delete by USSD_ID first, then an insert whose second to
	// fourth values are rec1, workflow and system; the LinkedHashMap keeps that order.
	@Test
	public void buildsRelationSql() {
		LinkedHashMap saves = new LinkedHashMap();
		Map data = new HashMap();
		data.put("F_ID", "rec1");
		assertTrue(HzTenantUtil.saveRelation(saves, data, "F", "rec1", "workflow"));
		List<String> sqls = new ArrayList<String>(saves.keySet());
		assertEquals("delete from TSR_HORIZON_TENANT_MODULE  where USSD_ID in (?)", sqls.get(0));
		assertEquals(Arrays.asList("rec1"), saves.get(sqls.get(0)));
		List insert = (List) saves.get(sqls.get(1));
		assertEquals(Arrays.asList("rec1", "workflow", "system"), insert.subList(1, 4));
		HzTenantUtil.getSaveSQL(saves, "id9", "u9", "module", "acme");
		// There are three statements: the delete, the insert and the one getSaveSQL added.
		assertEquals(3, saves.size());
		assertEquals("?,?,?", HzTenantUtil.getListSqlPara(Arrays.asList("a", "b", "c")));
		HzTenantUtil.getDeleteSQL(saves, new ArrayList());
		// An empty id list queues no delete, so the count stays at three.
		assertEquals(3, saves.size());

		LinkedHashMap admins = new LinkedHashMap();
		// Admin ids are ';'-separated with a U_ prefix. For example, U_b is expected to give a
		// second row holding rec1 and b.
		data.put("F_TENANT_ADMIN", "U_a;U_b");
		assertTrue(HzTenantUtil.saveTenantAdminRelation(admins, data, "F", "rec1"));
		List rows = (List) admins.get("insert into ts_horizon_tenant_admin(id,tenant_id,user_id) values(?,?,?)");
		assertEquals(Arrays.asList("rec1", "b"), ((List) rows.get(1)).subList(1, 3));
		assertEquals(Arrays.asList("rec1"), admins.get("delete from ts_horizon_tenant_admin  where tenant_id=?"));

		// The fixture is expected to hold one workflow resource for acme, flow-1, and no role
		// resources.
		assertEquals(Arrays.asList("flow-1"), HzTenantUtil.getUssdIdList("workflow", "acme"));
		assertTrue(HzTenantUtil.getUssdIdList("role", "acme").isEmpty());
	}

	// main's printed output is captured by swapping System.out, which is restored in finally so
	// later tests still print normally.
	@Test
	public void readsTenantResources() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try {
			HzTenantRes.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("workflow", printed.toString().trim());
		assertEquals("role", HzTenantRes.getString(HzTenantRes.ROLE));
		assertNull(HzTenantRes.getString(""));
	}
}
