/*
 * Wraps an HTTP session so callers read its attributes through a context object; each read goes
 * straight to the session.
 */
package com.evtetec.context;

import javax.servlet.http.HttpSession;

/**
 * A caller's context over its session.
 */
public class Context {
	private final HttpSession session;

	public Context(HttpSession session) {
		this.session = session;
	}

	public Object getSessionAttribute(String name) {
		return session.getAttribute(name);
	}
}
