/*
 * Builds a map from parent id to child depts for each registered identifier, and stores the whole
 * set in the servlet context, replacing the previous one.
 */
package com.evtetec.util.tree.memory;

import com.evtetec.db.Access;
import com.evtetec.db.DBConfigInfoHelper;
import com.evtetec.module.Dept;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.apache.log4j.Logger;

/**
 * The in-memory org trees: for each registered data source, its depts grouped by parent id, kept
 * in the servlet context under TREE_ATTRIBUTE.
 */
public class MemoryTreeLoader {
	public static final String TREE_ATTRIBUTE = "HZ_MEMORY_TREE";
	private static final String DEPT_SQL = "SELECT ID,DEPT_NAME,PARENT_ID FROM TO_HORIZON_DEPT";
	private static final Logger logger = Logger.getLogger(MemoryTreeLoader.class);

	public static void loadAllMemoryTree(HttpServletRequest request) {
		Map<String, Map<String, List<Dept>>> trees = new HashMap<String, Map<String, List<Dept>>>();
		// The identifiers are copied when this runs, and a source whose query fails is left out,
		// so readers must handle a missing identifier.
		for (String identifier : DBConfigInfoHelper.getIdentifiers()) {
			try {
				Map<String, List<Dept>> tree = new HashMap<String, List<Dept>>();
				for (Dept dept : Access.getMultiObject(DEPT_SQL, null, Dept.class, identifier)) {
					// A dept with a null PARENT_ID is grouped under the null key, which HashMap
					// allows.
					tree.computeIfAbsent(dept.getParentId(), k -> new ArrayList<Dept>()).add(dept);
				}
				trees.put(identifier, tree);
			} catch (IllegalStateException e) {
				logger.warn("Org tree of " + identifier + " not loaded", e);
			}
		}
		// Stored once, after the loop, so a reader never sees the new set partly filled.
		request.getServletContext().setAttribute(TREE_ATTRIBUTE, trees);
	}
}
