package com.evtetec.db.xconnection;

/**
 * No data source is registered under the identifier.
 */
public class InvalidIdentifierException extends Exception {
	private static final long serialVersionUID = 1L;

	public InvalidIdentifierException(String identifier) {
		super("No data source registered as " + identifier);
	}
}
