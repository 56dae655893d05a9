package com.evtetec.db;

import com.evtetec.module.Entity;
import com.evtetec.util.StringUtil;

import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.log4j.Logger;

/**
 * JDBC on the data source registered under an identifier; forms without one use the default.
 * Values are bound as parameters in list order, a null list meaning none. A column fills the
 * String bean property whose name is the column's name without underscores, ignoring case
 * (DB_MAXPOOLSIZE -> dbMaxpoolsize); other columns are skipped. A failed query throws
 * IllegalStateException.
 */
@SuppressWarnings("rawtypes")
public class Access {
	private static final Logger logger = Logger.getLogger(Access.class);

	private interface RowReader<T> {
		T read(ResultSet rs) throws Exception;
	}

	public static String getUUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	public static <T> T getSingleObject(String sql, List list, Class<T> clazz) {
		return getSingleObject(sql, list, clazz, DBConfigInfoHelper.getDefaultDatabaseIdentifier());
	}

	/**
	 * The first row, or null when there is none.
	 */
	public static <T> T getSingleObject(String sql, List list, Class<T> clazz, String identifier) {
		List<T> rows = getMultiObject(sql, list, clazz, identifier);
		return rows.isEmpty() ? null : rows.get(0);
	}

	public static <T> List<T> getMultiObject(String sql, List list, final Class<T> clazz, String identifier) {
		final Map<String, PropertyDescriptor> props = properties(clazz);
		return query(sql, list, identifier, new RowReader<T>() {
			public T read(ResultSet rs) throws Exception {
				T bean = clazz.getDeclaredConstructor().newInstance();
				ResultSetMetaData md = rs.getMetaData();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					PropertyDescriptor pd = props.get(propertyKey(md.getColumnLabel(i)));
					if (pd != null && pd.getWriteMethod() != null) {
						pd.getWriteMethod().invoke(bean, rs.getString(i));
					}
				}
				return bean;
			}
		});
	}

	public static List<String> getSingleList(String sql, List list) {
		return getSingleList(sql, list, DBConfigInfoHelper.getDefaultDatabaseIdentifier());
	}

	/**
	 * The first row's values as strings, empty when there is no row.
	 */
	public static List<String> getSingleList(String sql, List list, String identifier) {
		List<List<String>> rows = getMultiList(sql, list, identifier);
		return rows.isEmpty() ? new ArrayList<String>() : rows.get(0);
	}

	public static List<List<String>> getMultiList(String sql, List list) {
		return getMultiList(sql, list, DBConfigInfoHelper.getDefaultDatabaseIdentifier());
	}

	private static List<List<String>> getMultiList(String sql, List list, String identifier) {
		return query(sql, list, identifier, new RowReader<List<String>>() {
			public List<String> read(ResultSet rs) throws SQLException {
				List<String> row = new ArrayList<String>();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
					row.add(rs.getString(i));
				}
				return row;
			}
		});
	}

	/**
	 * The integer in the first column of the first row, as SELECT COUNT gives it.
	 */
	public static int getRsCount(String sql, List list, String identifier) {
		return Integer.parseInt(getSingleList(sql, list, identifier).get(0));
	}

	/**
	 * Saves each bean to the table it is keyed by, in one transaction: the row with the bean's ID
	 * is updated, or inserted when there is none (a bean without an ID gets a new one). Only the
	 * table's columns that the bean has properties for are written.
	 */
	public static boolean saveObjectData(Map<String, ? extends Entity> map, String identifier) {
		try (Connection conn = DBConfigInfoHelper.getDataSource(identifier).getConnection()) {
			conn.setAutoCommit(false);
			for (Map.Entry<String, ? extends Entity> entry : map.entrySet()) {
				save(conn, entry.getKey(), entry.getValue());
			}
			conn.commit();
			return true;
		} catch (Exception e) {
			logger.error("Save failed on " + identifier, e);
			return false;
		}
	}

	private static void save(Connection conn, String table, Entity bean) throws Exception {
		if (!StringUtil.hasValue(bean.getId())) {
			bean.setId(getUUID());
		}
		Map<String, PropertyDescriptor> props = properties(bean.getClass());
		List<String> columns = new ArrayList<String>();
		List<Object> values = new ArrayList<Object>();
		try (Statement st = conn.createStatement(); ResultSet rs = st.executeQuery("SELECT * FROM " + table + " WHERE 1=0")) {
			ResultSetMetaData md = rs.getMetaData();
			for (int i = 1; i <= md.getColumnCount(); i++) {
				String column = md.getColumnName(i);
				PropertyDescriptor pd = props.get(propertyKey(column));
				if (pd != null && pd.getReadMethod() != null && !"ID".equalsIgnoreCase(column)) {
					columns.add(column);
					values.add(pd.getReadMethod().invoke(bean));
				}
			}
		}
		values.add(bean.getId());
		if (execute(conn, "UPDATE " + table + " SET " + String.join("=?,", columns) + "=? WHERE ID=?", values) == 0) {
			columns.add("ID");
			execute(conn, "INSERT INTO " + table + " (" + String.join(",", columns) + ") VALUES ("
					+ "?,".repeat(columns.size() - 1) + "?)", values);
		}
	}

	private static <T> List<T> query(String sql, List list, String identifier, RowReader<T> reader) {
		try (Connection conn = DBConfigInfoHelper.getDataSource(identifier).getConnection();
				PreparedStatement ps = prepare(conn, sql, list);
				ResultSet rs = ps.executeQuery()) {
			List<T> rows = new ArrayList<T>();
			while (rs.next()) {
				rows.add(reader.read(rs));
			}
			return rows;
		} catch (Exception e) {
			throw new IllegalStateException("Query failed on " + identifier + ": " + sql, e);
		}
	}

	private static int execute(Connection conn, String sql, List<?> list) throws SQLException {
		try (PreparedStatement ps = prepare(conn, sql, list)) {
			return ps.executeUpdate();
		}
	}

	private static PreparedStatement prepare(Connection conn, String sql, List<?> list) throws SQLException {
		PreparedStatement ps = conn.prepareStatement(sql);
		for (int i = 0; list != null && i < list.size(); i++) {
			ps.setObject(i + 1, list.get(i));
		}
		return ps;
	}

	private static String propertyKey(String column) {
		return column.replace("_", "").toLowerCase();
	}

	/**
	 * The class's String properties by lower-case name.
	 */
	private static Map<String, PropertyDescriptor> properties(Class<?> clazz) {
		Map<String, PropertyDescriptor> props = new HashMap<String, PropertyDescriptor>();
		try {
			for (PropertyDescriptor pd : Introspector.getBeanInfo(clazz).getPropertyDescriptors()) {
				if (pd.getPropertyType() == String.class) {
					props.put(pd.getName().toLowerCase(), pd);
				}
			}
		} catch (IntrospectionException e) {
			throw new IllegalStateException(e);
		}
		return props;
	}
}
