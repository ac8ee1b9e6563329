// Stand-in for the AHibernate ORM (com.tgb.lk.ahibernate), which no registry serves: a small working replacement with only the members this app calls.
package com.tgb.lk.ahibernate.dao.impl;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic DAO over the table of one annotated entity class. Fields may be Integer, Long or String;
 * all values are passed to SQLite as bound arguments or ContentValues.
 */
public class BaseDaoImpl<T> {

	private final SQLiteOpenHelper dbHelper;
	private final Class<T> clazz;
	private final String tableName;
	private final List<Field> columnFields = new ArrayList<Field>();
	private Field idField;

	public BaseDaoImpl(SQLiteOpenHelper dbHelper, Class<T> clazz) {
		this.dbHelper = dbHelper;
		this.clazz = clazz;
		Table table = clazz.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException(clazz.getName() + " has no @Table annotation");
		}
		this.tableName = table.name();
		for (Field field : clazz.getDeclaredFields()) {
			if (field.isAnnotationPresent(Column.class)) {
				field.setAccessible(true);
				columnFields.add(field);
				if (field.isAnnotationPresent(Id.class)) {
					idField = field;
				}
			}
		}
	}

	/**
	 * Reads every row of the table, ordered by the @Id column if there is one, into new instances
	 * built with the class's no-arg constructor. SQL NULL becomes a null field.
	 */
	public List<T> find() {
		List<T> list = new ArrayList<T>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String orderBy = idField == null ? null : columnName(idField);
		Cursor cursor = db.query(tableName, null, null, null, null, null, orderBy);
		try {
			Constructor<T> constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
			while (cursor.moveToNext()) {
				T entity = constructor.newInstance();
				for (Field field : columnFields) {
					int index = cursor.getColumnIndexOrThrow(columnName(field));
					field.set(entity, readValue(cursor, index, field.getType()));
				}
				list.add(entity);
			}
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("Cannot build " + clazz.getName() + " from a row", e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * Inserts the entity. A null @Id is left out so SQLite assigns it; the entity itself is not
	 * changed. Returns the new row id, or -1 on error.
	 */
	public long insert(T entity) {
		ContentValues values = toValues(entity, true);
		return dbHelper.getWritableDatabase().insert(tableName, null, values);
	}

	/**
	 * Writes all non-id columns of the entity to the row with the same @Id value.
	 */
	public void update(T entity) {
		if (idField == null) {
			throw new IllegalStateException(clazz.getName() + " has no @Id column");
		}
		Object id = get(idField, entity);
		if (id == null) {
			throw new IllegalArgumentException("Cannot update " + clazz.getName() + " without an id");
		}
		ContentValues values = toValues(entity, false);
		dbHelper.getWritableDatabase().update(tableName, values,
				"\"" + columnName(idField) + "\"=?", new String[] { String.valueOf(id) });
	}

	/**
	 * Runs a statement that returns no rows, binding selectionArgs to its ? placeholders.
	 */
	public void execSql(String sql, Object[] selectionArgs) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		if (selectionArgs == null || selectionArgs.length == 0) {
			db.execSQL(sql);
		} else {
			db.execSQL(sql, selectionArgs);
		}
	}

	/**
	 * With forInsert the id is kept unless null; otherwise the id is always left out.
	 */
	private ContentValues toValues(T entity, boolean forInsert) {
		ContentValues values = new ContentValues();
		for (Field field : columnFields) {
			Object value = get(field, entity);
			if (field == idField && (!forInsert || value == null)) {
				continue;
			}
			String name = columnName(field);
			if (value == null) {
				values.putNull(name);
			} else if (value instanceof Integer) {
				values.put(name, (Integer) value);
			} else if (value instanceof Long) {
				values.put(name, (Long) value);
			} else if (value instanceof String) {
				values.put(name, (String) value);
			} else {
				throw new IllegalArgumentException("Unsupported column type "
						+ value.getClass().getName() + " of field " + field.getName());
			}
		}
		return values;
	}

	private static Object readValue(Cursor cursor, int index, Class<?> type) {
		if (cursor.isNull(index)) {
			return null;
		}
		if (type == Integer.class) {
			return Integer.valueOf(cursor.getInt(index));
		}
		if (type == Long.class) {
			return Long.valueOf(cursor.getLong(index));
		}
		if (type == String.class) {
			return cursor.getString(index);
		}
		throw new IllegalArgumentException("Unsupported column type " + type.getName());
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException("Cannot read field " + field.getName(), e);
		}
	}

	private static String columnName(Field field) {
		return field.getAnnotation(Column.class).name();
	}
}
