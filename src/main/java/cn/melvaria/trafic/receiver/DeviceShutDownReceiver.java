/*
 * Counts device shutdowns in SharedPreferences, then on a background thread moves each row's usage
 * since its reset into lastShutDown and clears offset. WifiStateReceiver later adds lastShutDown
 * to the fresh tx + rx counters, so usage carries across the reboot.
 */
package cn.melvaria.trafic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.melvaria.trafic.bean.TraficBean;
import cn.melvaria.trafic.dao.TraficDao;
import cn.melvaria.trafic.sp.SPUtils;

import java.util.List;

public class DeviceShutDownReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Any action other than ACTION_SHUTDOWN is ignored.
		if (Intent.ACTION_SHUTDOWN.equals(action)) {
			SPUtils sp = SPUtils.getInstance(context);
			//设备关机，记录次数
			int times= sp.getInt(SPUtils.key_mobile_shutdown_time, 0);
			times++;
			sp.putInt(SPUtils.key_mobile_shutdown_time, times);
			//新开线程，在关机前完成流量统计
			new Thread(new DoShutDownThread(context)).start();

		}
	}

	/**
	 * Non-static inner class, so each task holds a reference to this receiver as well as the
	 * context.
	 */
	class DoShutDownThread implements Runnable {

		private Context context;

		public DoShutDownThread(Context context) {
			super();
			this.context = context;
		}

		@Override
		public void run() {
			doShutDown(context);
		}

	}

	/**
	 * Uses the same DAO singleton as WifiStateReceiver and issues one update per row, keyed by id.
	 */
	private void doShutDown(Context context) {
		TraficDao dao = TraficDao.getInstance(context);
		List<TraficBean> list = dao.find();

		int count = dao.find().size();
		for (int i = 0; i < count; i++) {
			int id = list.get(i).getId();
			long curRecord = list.get(i).getCurRecord();
			long offset = list.get(i).getOffset();
			// For example curRecord 900 and offset 300 give lastShutDown 600, and offset is
			// written as 0 so the next sum starts from that saved value.
			long lastShutDown = curRecord - offset;
			String sql1 = "update traficBean set offset=?,lastShutDown=? where id=?";
			dao.execSql(sql1, new String[] { "0",
					new StringBuilder(String.valueOf(lastShutDown)).toString(),
					new StringBuilder(String.valueOf(id)).toString() });
		}
	}

}
