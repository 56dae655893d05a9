/*
 * Lists a user's depts by joining the dept table to the user-dept link table in the default
 * database.
 */
package com.evtetec.organization.dept;

import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.module.Dept;

import java.util.ArrayList;
import java.util.List;

public class DeptOperImpl {
	/**
	 * The user's depts, read from the default database.
	 */
	public List<Dept> getDeptsByUserID(String userId) {
		// Binds the single userId parameter; a user with no link rows yields an empty list.
		String sql = "SELECT D.ID,D.DEPT_NAME,D.PARENT_ID FROM TO_HORIZON_DEPT D, TOR_HORIZON_USER_DEPT R "
				+ "WHERE D.ID=R.DEPT_ID AND R.USER_ID=?";
		List<String> list = new ArrayList<String>();
		list.add(userId);
		return Access.getMultiObject(sql, list, Dept.class, DBConfigInfoHelper.getDefaultDatabaseIdentifier());
	}
}
