// Stand-in for the AHibernate ORM (com.tgb.lk.ahibernate), which no registry serves: a small working replacement with only the members this app calls.
package com.tgb.lk.ahibernate.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabase.CursorFactory;
import android.database.sqlite.SQLiteOpenHelper;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

import java.lang.reflect.Field;

/**
 * Open helper that creates one table per mapped entity class when the database is first created.
 * Subclasses supply onUpgrade.
 */
public abstract class MyDBHelper extends SQLiteOpenHelper {

	private final Class<?>[] classes;

	public MyDBHelper(Context context, String name, CursorFactory factory,
			int version, Class<?>[] classes) {
		super(context, name, factory, version);
		this.classes = classes == null ? new Class<?>[0] : classes.clone();
	}

	/**
	 * Creates the table of every mapped class from its @Table, @Column and @Id annotations. Only
	 * identifiers from the annotations go into the SQL text; no values do.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> clazz : classes) {
			db.execSQL(createTableSql(clazz));
		}
	}

	private static String createTableSql(Class<?> clazz) {
		Table table = clazz.getAnnotation(Table.class);
		if (table == null) {
			throw new IllegalArgumentException(clazz.getName() + " has no @Table annotation");
		}
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
				.append(table.name()).append("\" (");
		boolean first = true;
		for (Field field : clazz.getDeclaredFields()) {
			Column column = field.getAnnotation(Column.class);
			if (column == null) {
				continue;
			}
			if (!first) {
				sql.append(", ");
			}
			first = false;
			sql.append('"').append(column.name()).append("\" ");
			if (field.isAnnotationPresent(Id.class)) {
				sql.append("INTEGER PRIMARY KEY AUTOINCREMENT");
			} else {
				sql.append(sqlType(field));
			}
		}
		if (first) {
			throw new IllegalArgumentException(clazz.getName() + " has no @Column fields");
		}
		return sql.append(')').toString();
	}

	private static String sqlType(Field field) {
		Class<?> type = field.getType();
		if (type == Integer.class || type == Long.class) {
			return "INTEGER";
		}
		if (type == String.class) {
			return "TEXT";
		}
		throw new IllegalArgumentException("Unsupported column type " + type.getName()
				+ " of field " + field.getName());
	}
}
