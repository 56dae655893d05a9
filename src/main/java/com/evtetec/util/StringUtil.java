package com.evtetec.util;

public class StringUtil {
	/**
	 * True for text that is not null and not empty after trimming.
	 */
	public static boolean hasValue(String str) {
		return str != null && !str.trim().isEmpty();
	}
}
