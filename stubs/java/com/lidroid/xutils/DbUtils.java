// Stand-in for xUtils 2 (com.lidroid.xutils) DbUtils: keeps beans in SQLite, one table per class, one TEXT
// column per non-static field, the @Id field as primary key.
package com.lidroid.xutils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private static final String DB_NAME = "xUtils.db";

	private final SQLiteDatabase database;

	private DbUtils(SQLiteDatabase database) {
		this.database = database;
	}

	/**
	 * Each call opens a new DbUtils, while xUtils 2 hands back one shared instance per database
	 * name.
	 */
	public static DbUtils create(Context context) {
		return new DbUtils(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
	}

	public void saveOrUpdate(Object entity) throws DbException {
		createTableIfNotExist(entity.getClass());
		try {
			replace(entity);
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdateAll(List<?> entities) throws DbException {
		if (entities == null || entities.isEmpty()) return;
		createTableIfNotExist(entities.get(0).getClass());
		try {
			database.beginTransaction();
			try {
				for (Object entity : entities) replace(entity);
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"").append(table(entityType)).append("\" (");
		List<Field> fields = columns(entityType);
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			if (i > 0) sql.append(", ");
			// Every column is TEXT here and values are stored as String.valueOf text, whereas
			// xUtils 2 gives int, long, double and boolean fields typed columns.
			sql.append('"').append(f.getName()).append("\" TEXT");
			if (f.isAnnotationPresent(Id.class)) sql.append(" PRIMARY KEY");
		}
		sql.append(')');
		try {
			database.execSQL(sql.toString());
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	public <T> T findById(Class<T> entityType, Object idValue) throws DbException {
		Field id = idField(entityType);
		Cursor cursor = null;
		try {
			cursor = database.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
					new String[] { table(entityType) });
			boolean exists = cursor.moveToFirst();
			cursor.close();
			if (!exists || idValue == null) return null;
			cursor = database.rawQuery("SELECT * FROM \"" + table(entityType) + "\" WHERE \"" + id.getName() + "\"=? LIMIT 1",
					new String[] { String.valueOf(idValue) });
			if (!cursor.moveToFirst()) return null;
			T entity = entityType.newInstance();
			for (Field f : columns(entityType)) {
				int index = cursor.getColumnIndex(f.getName());
				if (index < 0 || cursor.isNull(index)) continue;
				f.set(entity, fromText(f.getType(), cursor.getString(index)));
			}
			return entity;
		} catch (RuntimeException e) {
			throw new DbException(e);
		} catch (ReflectiveOperationException e) {
			throw new DbException(e);
		} finally {
			if (cursor != null) cursor.close();
		}
	}

	private void replace(Object entity) {
		List<Field> fields = columns(entity.getClass());
		StringBuilder names = new StringBuilder();
		StringBuilder marks = new StringBuilder();
		Object[] values = new Object[fields.size()];
		for (int i = 0; i < fields.size(); i++) {
			Field f = fields.get(i);
			if (i > 0) {
				names.append(", ");
				marks.append(", ");
			}
			names.append('"').append(f.getName()).append('"');
			marks.append('?');
			try {
				Object v = f.get(entity);
				values[i] = v == null ? null : String.valueOf(v);
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		database.execSQL("INSERT OR REPLACE INTO \"" + table(entity.getClass()) + "\" (" + names + ") VALUES (" + marks + ")", values);
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : entityType.getDeclaredFields()) {
			int m = f.getModifiers();
			if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
			f.setAccessible(true);
			fields.add(f);
		}
		return fields;
	}

	private static Field idField(Class<?> entityType) throws DbException {
		for (Field f : columns(entityType)) {
			if (f.isAnnotationPresent(Id.class)) return f;
		}
		throw new DbException(new IllegalArgumentException("no @Id field in " + entityType.getName()));
	}

	/**
	 * Only String, int, long, double and boolean fields are read back; xUtils 2 also converts
	 * types such as float, short, byte[] and Date.
	 */
	private static Object fromText(Class<?> type, String text) {
		if (type == String.class) return text;
		if (type == int.class || type == Integer.class) return Integer.valueOf(text);
		if (type == long.class || type == Long.class) return Long.valueOf(text);
		if (type == double.class || type == Double.class) return Double.valueOf(text);
		if (type == boolean.class || type == Boolean.class) return Boolean.valueOf(text);
		return null;
	}
}
