/*
 * Queues SQL statements into a caller-supplied LinkedHashMap, each keyed by its SQL text and
 * holding its bind parameters. Insertion order keeps each delete ahead of its insert. Because the
 * SQL text is the key, queuing the same statement twice keeps only the later parameters. The
 * save-relation methods pair a delete with fresh inserts for tenant-module and tenant-admin links.
 */
package com.evtetec.tenant;

import com.evtetec.db.Access;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HzTenantUtil {
	
	/**
	 * Adds one placeholder per id; a null or empty list adds nothing.
	 */
	public static void getDeleteSQL(LinkedHashMap saveMap,List lstIds){
		if(!"".equals(getListSqlPara(lstIds))){
			String sql = "delete from TSR_HORIZON_TENANT_MODULE  where USSD_ID in ("+getListSqlPara(lstIds)+")";
			saveMap.put(sql, lstIds);
		}
	}
	
	public static void getSaveSQL(LinkedHashMap saveMap,List lstParam){
		String sql = "insert into TSR_HORIZON_TENANT_MODULE (id,USSD_ID,FUN_TYPE,TENANT_CODE) values(?,?,?,?)";
		saveMap.put(sql, lstParam);
	}
	public static void getSaveSQL(LinkedHashMap saveMap,String id, String ussdId,String funType,String tenantCode){
		// The id is written into the SQL text, so each insert gets a distinct map key and several
		// can be queued without replacing one another.
		String sql = "insert into TSR_HORIZON_TENANT_MODULE (id,USSD_ID,FUN_TYPE,TENANT_CODE) values('"+id+"',?,?,?)";
		List lstParam = new ArrayList();
		lstParam.add(ussdId);
		lstParam.add(funType);
		lstParam.add(tenantCode);
		saveMap.put(sql, lstParam);
	}
	/**
	 * Example: three items give "?,?,?"; a null or empty list gives "".
	 */
	public static String getListSqlPara(List lstParas){
		if(lstParas!=null&&!lstParas.isEmpty()){
			String sqlKey="";
			for(int i=0;i<lstParas.size();i++){
				if(i<lstParas.size()-1)
					sqlKey+="?,";
				else
					sqlKey+="?";
			}
			return sqlKey;
		}
		return "";
	}
	
	/**
	 * Reads formid+"_BELONG" and formid+"_ID" from the form data, defaulting a blank tenant to
	 * "system". It queues removal of the old links for that id and then one insert under a new
	 * UUID, and always returns true.
	 */
	public static boolean saveRelation(LinkedHashMap hashmap,Map datamap,String formid,String dataid,String funtype){
		String tenantCode=(String) datamap.get(formid+"_BELONG");
		tenantCode=(tenantCode==null||tenantCode.equals(""))?"system":tenantCode;
		String ussdId = (String) datamap.get(formid+"_ID");
		List lstIds = new ArrayList();
		lstIds.add(ussdId);
		HzTenantUtil.getDeleteSQL(hashmap, lstIds);
		List lstParam = new ArrayList();
		lstParam.add(Access.getUUID());
		lstParam.add(ussdId);
		lstParam.add(funtype);
		lstParam.add(tenantCode);
		
		HzTenantUtil.getSaveSQL(hashmap, lstParam);
		return true;
	}
	
	/**
	 * Returns the first column of each matching row and never returns null.
	 */
	public static List getUssdIdList(String funtype,String tenantCode){
		String sql = "select ussd_id from TSR_HORIZON_TENANT_MODULE where fun_type=? and tenant_code=?";
		List para = new ArrayList();
		para.add(funtype);
		para.add(tenantCode);
		List list = Access.getMultiList(sql, para);
		if(list!=null&&!list.isEmpty()){
			List result = new ArrayList();
			for(int i=0;i<list.size();i++){
				List list2 = (List)list.get(i);
				result.add(list2.get(0));
			}
			return result;
		}
		return new ArrayList();
	}

	/**
	 * Splits the admin field on ";" and strips every "U_" from each part. For example, "U_a;U_b"
	 * queues two inserts, for users "a" and "b", each row with its own parameter list. A blank
	 * field becomes the single user "admin".
	 */
	public static boolean saveTenantAdminRelation(LinkedHashMap hashmap,Map datamap,String formid,String dataid){
		String tenantAdmin = (String) datamap.get(formid + "_TENANT_ADMIN");
		tenantAdmin = (tenantAdmin == null || tenantAdmin.equals("")) ? "admin"
				: tenantAdmin;
		String tenantId = (String) datamap.get(formid + "_ID");
		List lstIds = new ArrayList();
		lstIds.add(tenantId);
		getDeleteTenantAdminSQL(hashmap, lstIds);
		List lstParam = new ArrayList();
		String userids[] = tenantAdmin.split(";");
		for (int i = 0; i < userids.length; i++) {
			List para = new ArrayList();
			para.add(Access.getUUID());
			para.add(tenantId);
			para.add(userids[i].replace("U_", ""));
			lstParam.add(para);
		}
		
		getSaveTenantAdminSQL(hashmap, lstParam);
		return true;
	}
	private static void getSaveTenantAdminSQL(LinkedHashMap hashmap, List lstParam) {
		String sql = "insert into ts_horizon_tenant_admin(id,tenant_id,user_id) values(?,?,?)";
		if(lstParam != null && lstParam.size() > 0){
			hashmap.put(sql, lstParam);
		}
	}
	
	/**
	 * lstIds supplies the one parameter, so only its first element binds to tenant_id.
	 */
	private static void getDeleteTenantAdminSQL(LinkedHashMap hashmap, List lstIds) {
		if(lstIds != null && lstIds.size() > 0 ){
			String sql = "delete from ts_horizon_tenant_admin  where tenant_id=?";
			hashmap.put(sql, lstIds);
		}
	}
}
