/*
 * Gives out one shared DAO for TraficBean rows, built over a DBHelper from the first Context it
 * receives. Later calls return that same instance and ignore their context argument.
 */
package cn.melvaria.trafic.dao;

import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;

import cn.melvaria.trafic.bean.TraficBean;
import cn.melvaria.trafic.db.DBHelper;

import com.tgb.lk.ahibernate.dao.impl.BaseDaoImpl;

public class TraficDao extends BaseDaoImpl<TraficBean> {

	private static Context mContext;
	public static TraficDao instance = null;

	public static TraficDao getInstance(Context context) {
		if (instance == null) {
			// Must be assigned before the constructor runs, because the private constructor reads
			// mContext to build the DBHelper.
			mContext = context;
			instance = new TraficDao();
		}
		return instance;
	}

	// 私有构造函数
	private TraficDao() {
		super(new DBHelper(mContext), TraficBean.class);
	}

	/**
	 * Builds a DAO outside the singleton with any helper and class.
	 */
	public TraficDao(SQLiteOpenHelper dbHelper, Class clazz) {
		super(dbHelper, clazz);
	}
}
