/*
 * Gives request code the session's default replacement map. The session and both map levels are
 * created on demand, because request.getSession() makes a session when none exists.
 */
package com.evtetec.workflow.form;

import java.util.LinkedHashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

@SuppressWarnings({"unchecked","rawtypes"})
public class FormStaticFun {
	/**
	 * The "defaultMap" of replacement values held in the session's "HZ_SESSION_EXPRESSION" map;
	 * both are created when missing.
	 */
	public static LinkedHashMap getDefaultReplaceMap(HttpServletRequest request) {
		HttpSession session = request.getSession();
		LinkedHashMap expressions = (LinkedHashMap) session.getAttribute("HZ_SESSION_EXPRESSION");
		if (expressions == null) {
			expressions = new LinkedHashMap();
			session.setAttribute("HZ_SESSION_EXPRESSION", expressions);
		}
		// The returned map is the one held in the session, so entries a caller adds persist for
		// that session's later requests.
		LinkedHashMap defaultMap = (LinkedHashMap) expressions.get("defaultMap");
		if (defaultMap == null) {
			defaultMap = new LinkedHashMap();
			expressions.put("defaultMap", defaultMap);
		}
		return defaultMap;
	}
}
