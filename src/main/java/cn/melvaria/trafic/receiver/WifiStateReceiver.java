/*
 * Reacts to wifi state broadcasts by reading the current per-package counters on the receiving
 * thread and then updating every stored row on a new thread. A disabled state writes curRecord and
 * lastCloseWifi, and an enabled state writes curRecord and lastOpenWifi. Other states, such as
 * enabling or disabling, update nothing. Both paths share the sp and dao fields, which are set in
 * onReceive before the thread starts.
 */
package cn.melvaria.trafic.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.melvaria.trafic.bean.TraficBean;
import cn.melvaria.trafic.bean.TraficInfo;
import cn.melvaria.trafic.dao.TraficDao;
import cn.melvaria.trafic.sp.SPUtils;
import cn.melvaria.trafic.util.TraficUtil;

import java.util.List;
import java.util.Map;

public class WifiStateReceiver extends BroadcastReceiver {

	/**
	 * Assigned in onReceive and read by the worker thread, so it must be set before the thread
	 * starts.
	 */
	private SPUtils sp;
	private TraficDao dao;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(WifiManager.WIFI_STATE_CHANGED_ACTION)) {
			sp = SPUtils.getInstance(context);
			dao = TraficDao.getInstance(context);
			
			// Counters are captured at broadcast time; the thread works from this map snapshot.
			List<TraficInfo> infos = TraficUtil.getInstance(context).getUid();
			Map<String, TraficInfo> map = TraficUtil.mapInfo(infos);

			// WifiManager.WIFI_STATE_DISABLED 1
			// WifiManager.WIFI_STATE_ENABLED 3
			int wifistate = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
					WifiManager.WIFI_STATE_DISABLED);
			
			// A broadcast without the state extra defaults to DISABLED and so takes the close-wifi
			// path.
			new Thread(new DoChangeNetThread(map, wifistate)).start();
		}
	}

	class DoChangeNetThread implements Runnable {
		private Map<String, TraficInfo> map;
		private int type;

		public DoChangeNetThread(Map<String, TraficInfo> map, int type) {
			this.map = map;
			this.type = type;
		}

		@Override
		public void run() {
			if (type == WifiManager.WIFI_STATE_DISABLED) {
				doCloseWifi(map);
			} else if (type == WifiManager.WIFI_STATE_ENABLED) {
				doOpenWifi(map);
			}
		}
	}

	/**
	 * Updates only rows whose package name is a key in the map.
	 */
	private void doCloseWifi(Map<String, TraficInfo> map) {
		sp.putBoolean(SPUtils.key_wifi_status, false);
		System.out.println("关闭wifi");
		List<TraficBean> list = dao.find();
		for (int i = 0; i < list.size(); i++) {
			int id = list.get(i).getId();
			String packName = list.get(i).getPackName();
			// Any stored package absent from the current map yields null here and is skipped.
			TraficInfo info = map.get(packName);
			if (info == null) continue;
			long mTx = info.getTx();
			long mRx = info.getRx();

			long offset = list.get(i).getOffset();
			long lastShutDown = list.get(i).getLastShutDown();
			
			// For example tx 100, rx 50 and lastShutDown 600 give curRecord 750, and with offset
			// 0, lastCloseWifi is also 750.
			long curRecord = mTx + mRx + lastShutDown;
			long lastCloseWifi = curRecord - offset;

			String sql = "update traficBean set curRecord=?,lastCloseWifi=? where id=?";
			dao.execSql(
					sql,
					new String[] { String.valueOf(curRecord).toString(),
							new StringBuilder(String.valueOf(lastCloseWifi))
									.toString(),
							new StringBuilder(String.valueOf(id)).toString() });
		}
	}

	/**
	 * Same calculation as doCloseWifi but stores the result in lastOpenWifi and sets the wifi flag
	 * to true.
	 */
	private void doOpenWifi(Map<String, TraficInfo> map) {
		sp.putBoolean(SPUtils.key_wifi_status, true);
		System.out.println("打开wifi");
		List<TraficBean> list = dao.find();
		for (int i = 0; i < list.size(); i++) {
			int id = list.get(i).getId();
			String packName = list.get(i).getPackName();
			TraficInfo info = map.get(packName);

			// Offset and lastShutDown are unboxed before the null check, so skipped rows are still
			// read.
			long offset = list.get(i).getOffset();
			long lastShutDown = list.get(i).getLastShutDown();
			
			if (info == null) continue;
			long curRecord = info.getRx() + info.getTx() + lastShutDown;
			long lastOpenWifi = curRecord - offset;

			String sql = "update traficBean set curRecord=?,lastOpenWifi=? where id=?";
			dao.execSql(
					sql,
					new String[] { String.valueOf(curRecord).toString(),
							new StringBuilder(String.valueOf(lastOpenWifi))
									.toString(),
							new StringBuilder(String.valueOf(id)).toString() });
		}
	}
}
