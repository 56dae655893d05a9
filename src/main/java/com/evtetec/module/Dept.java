/*
 * Bean for a dept row. Access fills deptName from DEPT_NAME and parentId from PARENT_ID by
 * dropping underscores, and fills the inherited id from ID.
 */
package com.evtetec.module;

/**
 * Row of TO_HORIZON_DEPT.
 */
public class Dept extends Entity {
	private static final long serialVersionUID = 1L;
	private String deptName;
	private String parentId;

	public String getDeptName() {
		return deptName;
	}
	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}
	public String getParentId() {
		return parentId;
	}
	public void setParentId(String parentId) {
		this.parentId = parentId;
	}
}
