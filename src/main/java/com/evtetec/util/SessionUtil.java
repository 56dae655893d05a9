package com.evtetec.util;

import com.evtetec.tenant.HzTenantInfo;

import java.util.Map;

import javax.servlet.http.HttpSession;

/**
 * Reads what the login put into the session: the user's id under USER_ID and the tenant's values
 * under "tenantMap".
 */
@SuppressWarnings("rawtypes")
public class SessionUtil {
	public static final String USER_ID = "userId";

	public static Object getAttribute(HttpSession session, String name) {
		return session.getAttribute(name);
	}

	public static String getUserId(HttpSession session) {
		return (String) session.getAttribute(USER_ID);
	}

	public static String getTenantCode(HttpSession session) {
		Map map = (Map) session.getAttribute("tenantMap");
		return map == null ? null : (String) map.get(HzTenantInfo.TENANT_CODE);
	}
}
