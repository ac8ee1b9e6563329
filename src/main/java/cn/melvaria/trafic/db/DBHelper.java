/*
 * Names the SQLite file and schema version and lists the classes that MyDBHelper turns into
 * tables; TraficBean is the only one.
 */
package cn.melvaria.trafic.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import cn.melvaria.trafic.bean.TraficBean;

import com.tgb.lk.ahibernate.util.MyDBHelper;

public class DBHelper extends MyDBHelper {

	/**
	 * 指定数据库名
	 */
	private static final String DBNAME = "traficStatistics.db";
	/**
	 * 指定数据库版本
	 */
	private static final int DBVERSION = 2;
	/**
	 * 映射java类型
	 */
	private static final Class<?>[] clazz = { TraficBean.class };

	public DBHelper(Context context) {
		super(context, DBNAME, null, DBVERSION, clazz);
	}

	/**
	 * Empty body, so a version change does no schema work in this override.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
