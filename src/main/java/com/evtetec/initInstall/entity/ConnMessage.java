package com.evtetec.initInstall.entity;

import com.evtetec.module.Entity;

/**
 * Base of the records that describe a database connection.
 */
public class ConnMessage extends Entity {
	private static final long serialVersionUID = 1L;
}
