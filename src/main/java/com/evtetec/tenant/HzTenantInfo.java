/*
 * Serves tenant lookups as a single shared instance and copies tenant and server details into the
 * user's HTTP session. At class load, the static block resolves the master server's database
 * identifier from configuration and reads the current server code. Most queries go to the database
 * named by TENANT_DEFAULT_CODE, and some go to the master identifier. The session methods read a
 * "tenantMap" attribute whose keys are the public constants. tenantSessionMap, then setOrg2Ser,
 * write placeholder values into the "defaultMap" entry of the "HZ_SESSION_EXPRESSION" attribute.
 */
package com.evtetec.tenant;

import com.evtetec.config.ConfigurationInfoFactory;
import com.evtetec.context.Context;
import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.db.xconnection.InvalidIdentifierException;
import com.evtetec.module.Dept;
import com.evtetec.organization.dept.DeptOperImpl;
import com.evtetec.util.SessionUtil;
import com.evtetec.util.StringUtil;
import com.evtetec.workflow.form.FormStaticFun;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;

@SuppressWarnings({"unchecked","rawtypes"})
public class HzTenantInfo {
	private Logger logger = Logger.getLogger(HzTenantInfo.class);

	private static final String TENANT_MODULE_SQL = "SELECT T.ID,T.USSD_ID,T.FUN_TYPE,T.TENANT_CODE FROM TSR_HORIZON_TENANT_MODULE T";
	private static final String TENANT_SQL = "SELECT T.ID,T.TENANT_NAME,T.TENANT_ADMIN,T.TENANT_CODE,T.TENANT_ORGRANGE,T.TENANT_ORGTYPE,T.TENANT_URI,T.TENANT_STATUS,T.TENANT_SERVER " +
			"FROM TS_HORIZON_TENANT T";
	// Returns fewer columns than TENANT_SQL and skips rows without a tenant code.
	private static final String TENANT_USE_SQL ="SELECT T.ID,T.TENANT_NAME,T.TENANT_ADMIN,T.TENANT_CODE,T.TENANT_ORGRANGE,T.TENANT_SERVER " +
			"FROM TS_HORIZON_TENANT T where t.tenant_code is not null";
	// Takes two bind parameters: tenant code first, then admin.
	private static final String TENANT_ADMIN_SQL = "SELECT T.ID,T.TENANT_NAME,T.TENANT_ADMIN,T.TENANT_CODE,T.TENANT_ORGRANGE,T.TENANT_ORGTYPE,T.TENANT_URI,T.TENANT_STATUS,T.TENANT_SERVER  " +
			"FROM TS_HORIZON_TENANT T WHERE T.TENANT_CODE=? AND T.TENANT_ADMIN=?";
	private static final String TENANT_CODE_SQL = "SELECT T.* FROM TS_HORIZON_TENANT T WHERE T.TENANT_CODE=?";
	private static final String TENANT_ISCURRENT_SQL = "SELECT T.ISCURRENT from TS_HORIZON_SERVER T where T.SERVER_CODE=?";

	// Created eagerly, before the static block below runs; the constructor does no work, so that
	// order is harmless.
	private static HzTenantInfo single = new HzTenantInfo();
	public static final String TENANT_NAME = "appname";
	public static final String TENANT_CODE = "appcode";
	public static final String TENANT_ORGTYPE = "tenantorgtype";
	public static final String TENANT_ADMIN = "approle";
	public static final String TENANT_ORGRANGE = "orgrange";
	// Not final, and used as the database identifier for most queries here, so changing it at
	// runtime redirects them.
	public static String TENANT_DEFAULT_CODE = "system";
	public static final String ORG_DB = "orgdb";
	// Compared against a tenant's orgtype: "0" means the tenant uses its own code as its
	// identifier.
	public static final String ORG_IDPENT = "0";
	public static final String ORG_UNFIY = "1";
	public static final Map<String, String> appMap = new HashMap<String, String>();

	public static String MASTER_SERVER_DBIDENTIFIER = TENANT_DEFAULT_CODE;
	public static String SERVERCODE = null;
	static{
		// If configuration gives no identifier, the master falls back to "system", so
		// isMastTenant("system") then holds.
		MASTER_SERVER_DBIDENTIFIER = ConfigurationInfoFactory.getConfigurationInfo().getMasterServerInfo("identifier");
		if(MASTER_SERVER_DBIDENTIFIER==null)
			MASTER_SERVER_DBIDENTIFIER = TENANT_DEFAULT_CODE;

		// Runs at class load and takes the first row where ISCURRENT is '1'. If there is no such
		// row, get(0) fails and the class cannot initialise.
		SERVERCODE = Access.getSingleList("select SERVER_CODE from TS_HORIZON_SERVER where ISCURRENT = '1'", null,TENANT_DEFAULT_CODE).get(0).toString();
	}

	private HzTenantInfo() {
	}

	public static HzTenantInfo newInstance() {
		return single;
	}

	public List<HzTenant> tenantAll() {
		return Access.getMultiObject(TENANT_SQL, null, HzTenant.class,TENANT_DEFAULT_CODE);
	}
	public List<HzTenant> tenantUsedAll() {
		return Access.getMultiObject(TENANT_USE_SQL, null, HzTenant.class,TENANT_DEFAULT_CODE);
	}
	
	// Differs from masterTenantsByCode only in the database queried. A blank code returns null
	// without querying.
	public HzTenant tenantsByCode(String tenantCode) {
		if (StringUtil.hasValue(tenantCode)) {
			List list = new ArrayList();
			list.add(tenantCode);
			return Access.getSingleObject(TENANT_CODE_SQL, list,
					HzTenant.class,TENANT_DEFAULT_CODE);
		}
		return null;
	}
	public HzTenant masterTenantsByCode(String tenantCode) {
		if (StringUtil.hasValue(tenantCode)) {
			List list = new ArrayList();
			list.add(tenantCode);
			return Access.getSingleObject(TENANT_CODE_SQL, list,
					HzTenant.class,HzTenantInfo.MASTER_SERVER_DBIDENTIFIER);
		}
		return null;
	}
	// Uses the Access overload without an identifier, unlike the lookups above.
	public HzTenant tenantsByRole(String tenantCode, String roleCode) {
		if (StringUtil.hasValue(roleCode) && StringUtil.hasValue(tenantCode)) {
			List list = new ArrayList();
			list.add(tenantCode);
			list.add(roleCode);
			return Access.getSingleObject(TENANT_ADMIN_SQL, list,
					HzTenant.class);
		}
		return null;
	}
	// Reads the name from the "tenantMap" session attribute, while the code on the next method
	// comes from SessionUtil instead.
	public String getTenantName(HttpSession session) {
		Map map = (Map) SessionUtil.getAttribute(session, "tenantMap");
		if (map == null) {
			return null;
		}
		return (String) map.get(TENANT_NAME);
	}
	public String getTenantCode(HttpSession session) {
		return SessionUtil.getTenantCode(session);
	}
	public String getTenantName(Context context) {
		Map map = (Map) context.getSessionAttribute("tenantMap");
		return map == null ? null : (String) map.get(TENANT_NAME);
	}
	public String getTenantCode(Context context) {
		Map map = (Map) context.getSessionAttribute("tenantMap");
		if (map == null) {
			return null;
		}
		return (String) map.get(TENANT_CODE);
	}

	// Joins tenants to their admin rows on the master database. DISTINCT keeps a tenant from
	// appearing once per matching admin row. A blank user id returns null.
	public List<HzTenant> validityUser(String userId) {
		if (StringUtil.hasValue(userId)) {
			String sql = "select distinct te.* from TS_HORIZON_TENANT te, TS_HORIZON_TENANT_ADMIN ta where te.id = ta.tenant_id and ta.user_id=?";

			List lstCondition = new ArrayList();
			lstCondition.add(userId);

			return Access.getMultiObject(sql, lstCondition, HzTenant.class,MASTER_SERVER_DBIDENTIFIER);
		}
		return null;
	}


	// Builds a dialect-specific "contains" predicate for the default database. Both arguments are
	// pasted in as raw SQL, so they must be column names or quoted literals. For example, on
	// Oracle with findChar "'a'" and Str "T.X" the result is " INSTR(T.X,'a')>0". An unknown type
	// or a failed lookup yields just " ".
	public String inStrSql(String findChar, String Str){
		String dbIdentifier = DBConfigInfoHelper.getDefaultDatabaseIdentifier();		
		String drivername = "";
		try {
			drivername = DBConfigInfoHelper.getDatabaseType(dbIdentifier);
		} catch (InvalidIdentifierException e) {
			drivername = "";
		}
		// The leading space lets the result be appended straight after other SQL text.
		String sql=" ";
		if("ORACLE".equalsIgnoreCase(drivername))
			sql += "INSTR("+Str+","+findChar+")>0";
		else if("MySQL".equalsIgnoreCase(drivername))
			sql += " LOCATE("+findChar+","+Str+")>0";
		else if("SQLSERVER".equalsIgnoreCase(drivername))
			sql += " CHARINDEX("+findChar+","+Str+")>0";
		else if("DB2".equalsIgnoreCase(drivername))
			sql += " LOCATE("+findChar+","+Str+")>0";
		return sql;
	}
	
	// Keeps tenants whose organisation range is empty or contains any of the user's department
	// ids. It returns null, not an empty list, for a blank user, no tenants, or a user with no
	// departments.
	public List<HzTenant> validityUserOperator(String userId) {
		if (StringUtil.hasValue(userId)) {
			List<HzTenant> lstTenant = tenantAll();
			// Removals go to this copy, so the index loop over lstTenant is not disturbed.
			List<HzTenant> returnLstTenant = new ArrayList<HzTenant>(lstTenant);
			if (lstTenant == null || lstTenant.isEmpty()) {
				return null;
			}

			DeptOperImpl doi = new DeptOperImpl();
			List deptlist = doi.getDeptsByUserID(userId);

			if (deptlist == null || deptlist.isEmpty()) {
				return null;
			} else {

				for (int i = 0; i < lstTenant.size(); i++) {
					boolean flag = false;
					HzTenant hzTenant = lstTenant.get(i);
					String tenantOrgrange = hzTenant.getTenantOrgrange();
					if (StringUtil.hasValue(tenantOrgrange)) {
						for (int j = 0; j < deptlist.size(); j++) {
							Dept dept = (Dept) deptlist.get(j);
							// This is a plain substring test on the raw range string, not a match
							// against the parsed entries.
							if (tenantOrgrange.indexOf(dept.getId()) > -1) {
								flag = true;
								break;
							}
						}
					} else
						flag = true;

					if (!flag) {
						returnLstTenant.remove(hzTenant);
					}
				}
				return returnLstTenant;
			}
		} else
			return null;
	}

	
	// Returns false without touching the session when no user is logged in. Otherwise the session
	// must already hold "HZ_SESSION_EXPRESSION" with a "defaultMap" entry, or the casts and get
	// calls below fail.
	public boolean tenantSessionMap(HttpServletRequest request) {
		FormStaticFun.getDefaultReplaceMap(request);
		HttpSession session = request.getSession();
		if( SessionUtil.getUserId(session)==null) return false;
		LinkedHashMap sessionMap = (LinkedHashMap)SessionUtil.getAttribute(session, "HZ_SESSION_EXPRESSION");
		LinkedHashMap linkedHashMap = (LinkedHashMap)sessionMap.get("defaultMap");
		linkedHashMap.put("|subsyscode|",getTenantCode(session));
		linkedHashMap.put("|subsysname|",getTenantName(session));
		tenantsByCode(SessionUtil.getTenantCode(session));
		linkedHashMap.put("|masterServer|",MASTER_SERVER_DBIDENTIFIER);
		// getOrgOperDbIdentifier dereferences the looked-up tenant, so the session's tenant code
		// must match an existing tenant row.
		linkedHashMap.put("|orgTenantCode|",getOrgOperDbIdentifier(getTenantCode(session)));
		setOrg2Ser("", request);
		return true;
	}

	// Reads the current server row, filtered by id only when server is non-blank; tenantSessionMap
	// passes "" for no filter. Session values are written only when the user type is "2", and the
	// user type "1" branch does nothing.
	public void setOrg2Ser(String server,HttpServletRequest request) {
		String sql = "select SERVER_USERTYPE,ORG_DB,DEPT_ROOT_ID,SYS_ADMIN from TS_HORIZON_SERVER where ISCURRENT = '1' ";
		List<String> lis =null;
		if(server!=null && server.trim().length()>0){
			List para = new ArrayList(1);
			para.add(server);
			lis = Access.getSingleList(sql+" and id = ?",para);
		}else{
			lis = Access.getSingleList(sql,null);
		}
           
		HttpSession session = request.getSession();
		if(lis!=null && lis.size()>0){
			// List positions follow the SELECT: 0 is SERVER_USERTYPE, 1 is ORG_DB, 2 is
			// DEPT_ROOT_ID.
			if("2".equals(lis.get(0))){
				FormStaticFun.getDefaultReplaceMap(request);
				if( SessionUtil.getUserId(session)==null ) return ;
				LinkedHashMap sessionMap = (LinkedHashMap)SessionUtil.getAttribute(session, "HZ_SESSION_EXPRESSION");
				LinkedHashMap linkedHashMap = (LinkedHashMap)sessionMap.get("defaultMap");
				linkedHashMap.put("|videntifier|",lis.get(1));
				linkedHashMap.put("|deptrootid|",lis.get(2));
				Map map = (Map) SessionUtil.getAttribute(session, "tenantMap");
				if (map == null) {
					return ;
				}
				// The org database is stored under ORG_DB ("orgdb") only when the tenant map
				// already exists in the session.
				map.put(ORG_DB, lis.get(1));
			}else if("1".equals(lis.get(0))){
			}
		}
	}
	
	// Builds the map stored as "tenantMap", using the same keys that getTenantName and
	// getTenantCode read back. It returns null when the code matches no tenant.
	public Map validityTenant(String userId, String tenantCode) {
		HzTenant tenant = HzTenantInfo.newInstance().tenantsByCode(tenantCode);
		if (tenant != null) {
			Map map = new HashMap();
			map.put(TENANT_NAME, tenant.getTenantName());
			map.put(TENANT_CODE, tenant.getTenantCode());
			map.put(TENANT_ADMIN, tenant.getTenantAdmin());
			map.put(TENANT_ORGRANGE, tenant.getTenantOrgrange());
						
			return map;
		}
		
		return null;
	}
	// Produces exactly the same map as validityTenant.
	public Map validityTenantOperator(String userId, String tenantCode) {
		HzTenant tenant = HzTenantInfo.newInstance().tenantsByCode(tenantCode);
		if (tenant != null) {
			Map map = new HashMap();
			map.put(TENANT_NAME, tenant.getTenantName());
			map.put(TENANT_CODE, tenant.getTenantCode());
			map.put(TENANT_ADMIN, tenant.getTenantAdmin());
			map.put(TENANT_ORGRANGE, tenant.getTenantOrgrange());

			return map;
		}
		return null;
	}
	// Requires the tenant to exist. For example, a tenant "t1" with orgtype "0" gets "t1", and any
	// other orgtype gets "system".
	public String getUpdateModeCode(String tenantCode) {
		HzTenant tan = tenantsByCode(tenantCode);
			if (HzTenantInfo.ORG_IDPENT.equals(tan.getTenantOrgtype()))
				return tenantCode;
			return TENANT_DEFAULT_CODE;
	}
	// Same choice as getUpdateModeCode, except that non-"0" tenants get the master identifier
	// rather than "system".
	public String getOrgOperDbIdentifier(String tenantCode) {
		HzTenant tan = tenantsByCode(tenantCode);
			if (HzTenantInfo.ORG_IDPENT.equals(tan.getTenantOrgtype()))
				return tenantCode;
			return MASTER_SERVER_DBIDENTIFIER;
	}
	// Codes come in query order; the result is null, not an empty array, when there are no
	// tenants.
	public String[] getAllTenantCode() {
		List<HzTenant> lis = tenantAll();
		if (lis != null && !lis.isEmpty()) {
			String[] arrCode = new String[lis.size()];
			for (int i = 0; i < lis.size(); i++) {
				HzTenant t = lis.get(i);
				arrCode[i] = t.getTenantCode();
			}
			return arrCode;
		}
		return null;
	}
	
	// Defaults to "1" when no row matches. It returns "0" only when a row exists and its value is
	// not "1", so a row holding "0" or "2" gives "0".
	public String getIscurrentByServercode(String serverCode) {
		String iscurrent = "1";
		List para = new ArrayList(1);
		para.add(serverCode);
		List li = Access.getSingleList(TENANT_ISCURRENT_SQL, para,TENANT_DEFAULT_CODE);
		if(li != null && li.size()>0){
			if(!"1".equals(li.get(0))){
				iscurrent = "0" ;
			}
		}
		return iscurrent;
	}
	public boolean isMastTenant(String tenantCode) {
		return MASTER_SERVER_DBIDENTIFIER.equals(tenantCode);
	}
}
