package com.evtetec.module;

import java.io.Serializable;

/**
 * Base of the records read and saved through Access; id is the ID column.
 */
public class Entity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String id;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
}
