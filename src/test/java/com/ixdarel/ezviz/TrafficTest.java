/*
 * Tests how app traffic is counted by TraficUtil and TrafficStatsService, using per-uid byte
 * counters that the test sets itself. UidTraffic replaces Robolectric's TrafficStats shadow, so
 * getUidRxBytes and getUidTxBytes return what is put in its static maps. row() reads the app's row
 * from the TraficDao table, where amounts are in KB (29 MB received shows as 29 * 1024). The
 * service tests start it with Wi-Fi off, count its timer rounds through the key_app_start_time
 * preference and look for the over-limit alert among the notifications. The other tests call
 * getTraficInfo or send Wi-Fi and shutdown broadcasts and check how the row's fields move.
 */
package com.ixdarel.ezviz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

import cn.melvaria.trafic.bean.TraficBean;
import cn.melvaria.trafic.dao.TraficDao;
import cn.melvaria.trafic.sp.SPUtils;
import cn.melvaria.trafic.util.TraficUtil;

import com.ixdarel.ezviz.user.TrafficStatsService;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTrafficStats;

/**
 * Registers UidTraffic for every test in the class, so each per-uid TrafficStats call the app
 * makes goes to its maps.
 */
@Config(shadows = TrafficTest.UidTraffic.class)
public class TrafficTest extends AppTestBase {

	/** Robolectric's TrafficStats with per-uid counters a test sets (its own answer -1 for every uid). */
	@Implements(TrafficStats.class)
	public static class UidTraffic extends ShadowTrafficStats {
		/**
		 * Static and never cleared, so a value set in one test is still there in the next;
		 * concurrent because the app's code reads them while the test thread writes them.
		 */
		static final Map<Integer, Long> rx = new ConcurrentHashMap<Integer, Long>();
		static final Map<Integer, Long> tx = new ConcurrentHashMap<Integer, Long>();

		static void setUidRxBytes(int uid, long bytes) {
			rx.put(uid, bytes);
		}

		static void setUidTxBytes(int uid, long bytes) {
			tx.put(uid, bytes);
		}

		@Implementation
		protected static long getUidRxBytes(int uid) {
			// Checking containsKey before get keeps a uid that was never set from unboxing a null
			// Long.
			return rx.containsKey(uid) ? rx.get(uid) : -1;
		}

		@Implementation
		protected static long getUidTxBytes(int uid) {
			return tx.containsKey(uid) ? tx.get(uid) : -1;
		}
	}

	/**
	 * 1048576 bytes; 29 * MB is 30408704 bytes, which the row shows as 29 * 1024 = 29696.
	 */
	static final long MB = 1024 * 1024;

	final Application app = RuntimeEnvironment.getApplication();
	final int uid = app.getApplicationInfo().uid;

	/** The app's own row of the traffic table. */
	TraficBean row() {
		// Returns null until getTraficInfo or the service has written the app's row, so a caller's
		// getter would then throw.
		for (TraficBean bean : TraficDao.getInstance(app).find()) {
			if (app.getPackageName().equals(bean.getPackName())) {
				return bean;
			}
		}
		return null;
	}

	/** The traffic service, started with Wi-Fi off and the app's counter at 0. */
	ServiceController<TrafficStatsService> startOnMobile() {
		((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// Only rx is reset; tx keeps whatever an earlier test set.
		UidTraffic.setUidRxBytes(uid, 0);
		// startCommand(0, 1): no flags, start id 1.
		return Robolectric.buildService(TrafficStatsService.class).create().startCommand(0, 1);
	}

	/** Waits until the service's timer has begun another round. */
	void waitForNextRound() throws Exception {
		// Used as a round counter: a value above the one read now means the timer has begun a
		// round since.
		final int rounds = SPUtils.getInstance(app).getInt(SPUtils.key_app_start_time, 0);
		waitFor("the next round", new Callable<Boolean>() {
			public Boolean call() {
				return SPUtils.getInstance(app).getInt(SPUtils.key_app_start_time, 0) > rounds;
			}
		});
	}

	List<Notification> notifications() {
		return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	@Test
	public void theAlertFiresPastTheIntervalAndNotBelowIt() throws Exception {
		// The limit comes from phone_data_number; 30MB lies between the 29 MB and the 31 MB that
		// the test feeds in.
		SharedPreferencesUtils.setStringByKey(app, "phone_data_number", "30MB");
		ServiceController<TrafficStatsService> service = startOnMobile();
		try {
			// Baseline, so the wait counts only the 29 MB added here, whatever the row already
			// held.
			final long start = row().getTrafic_3g();
			UidTraffic.setUidRxBytes(uid, 29 * MB);
			waitFor("29MB counted", new Callable<Boolean>() {
				public Boolean call() {
					return row().getTrafic_3g() - start == 29 * 1024;
				}
			});
			// the timer's next round starts after the one that counted 29MB has checked it
			waitForNextRound();
			assertTrue(notifications().isEmpty());

			// 31 MB since the counter was reset to 0, which is past the 30 MB limit.
			UidTraffic.setUidRxBytes(uid, 31 * MB);
			waitFor("the alert", new Callable<Boolean>() {
				public Boolean call() {
					return !notifications().isEmpty();
				}
			});
			assertEquals("本次使用流量已超过30MB!", notifications().get(0).tickerText.toString());
		} finally {
			service.destroy();
		}
	}

	@Test
	public void noAlertWithoutALimitSet() throws Exception {
		ServiceController<TrafficStatsService> service = startOnMobile();
		try {
			final long start = row().getTrafic_3g();
			UidTraffic.setUidRxBytes(uid, MB);
			waitFor("1MB counted", new Callable<Boolean>() {
				public Boolean call() {
					return row().getTrafic_3g() - start == 1024;
				}
			});
			waitForNextRound();
			// With no phone_data_number set, 1 MB on mobile raises no notification, even after a
			// further round.
			assertEquals(0, notifications().size());
		} finally {
			service.destroy();
		}
	}

	@Test
	public void rowsAreWrittenAndWifiChangesAndShutdownsMoveThem() throws Exception {
		// 300 KB received and 100 KB sent; the first getTraficInfo writes a row under this app's
		// uid.
		UidTraffic.setUidRxBytes(uid, 300 * 1024);
		UidTraffic.setUidTxBytes(uid, 100 * 1024);
		TraficUtil.getTraficInfo(app);
		final TraficBean before = row();
		assertEquals(uid, (int) before.getUid());

		UidTraffic.setUidRxBytes(uid, 500 * 1024);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		// Expected curRecord after the broadcast: 500 KB received + 100 KB sent = 600, plus the
		// lastShutDown the row started with.
		final long total = 600 + before.getLastShutDown();
		waitFor("the Wi-Fi change written", new Callable<Boolean>() {
			public Boolean call() {
				return row().getCurRecord() == total;
			}
		});
		// lastCloseWifi is curRecord less the offset, e.g. 600 when offset and lastShutDown are
		// both 0.
		assertEquals(total - before.getOffset(), (long) row().getLastCloseWifi());

		// On shutdown, that lastCloseWifi amount becomes lastShutDown and the offset drops to 0.
		app.sendBroadcast(new Intent(Intent.ACTION_SHUTDOWN));
		waitFor("the shutdown written", new Callable<Boolean>() {
			public Boolean call() {
				return row().getLastShutDown() == total - before.getOffset();
			}
		});
		assertEquals(0L, (long) row().getOffset());
	}

	@Test
	public void aWifiChangeSkipsTheRowOfAnUninstalledApp() throws Exception {
		TraficDao dao = TraficDao.getInstance(app);
		// The table is emptied, so only the foreign row and this app's row exist; uid 99999 has no
		// counters set and no installed package.
		dao.execSql("delete from traficBean", null);
		dao.insert(new TraficBean(null, "com.example.uninstalled", 99999, 0L, 0L, 0L, 0L, 0L, 0L, 0L));
		UidTraffic.setUidRxBytes(uid, 300 * 1024);
		UidTraffic.setUidTxBytes(uid, 0);
		TraficUtil.getTraficInfo(app);
		final TraficBean before = row();

		UidTraffic.setUidRxBytes(uid, 400 * 1024);
		app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
				.putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
		waitFor("the app's Wi-Fi change written", new Callable<Boolean>() {
			public Boolean call() {
				// Expected 400 + lastShutDown - offset: the app's row is still updated after the
				// foreign row is passed over.
				return row().getLastCloseWifi() == 400 + before.getLastShutDown() - before.getOffset();
			}
		});
	}

	@Test
	public void trafficAfterWifiTurnsOffWithoutABroadcastCountsAsMobileOnly() throws Exception {
		WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
		// Two readings with Wi-Fi on leave the baseline at 200 KB; Wi-Fi is then turned off
		// through WifiManager alone, with no broadcast.
		wifi.setWifiEnabled(true);
		UidTraffic.setUidTxBytes(uid, 0);
		UidTraffic.setUidRxBytes(uid, 100 * 1024);
		TraficUtil.getTraficInfo(app);
		UidTraffic.setUidRxBytes(uid, 200 * 1024);
		TraficUtil.getTraficInfo(app);
		TraficBean before = row();

		wifi.setWifiEnabled(false);
		UidTraffic.setUidRxBytes(uid, 250 * 1024);
		TraficUtil.getTraficInfo(app);
		assertEquals((long) before.getTrafic_wifi(), (long) row().getTrafic_wifi());
		// The 50 KB between 200 and 250 go to the mobile total, and the Wi-Fi total stays
		// unchanged.
		assertEquals(before.getTrafic_3g() + 50, (long) row().getTrafic_3g());
	}

	@Test
	public void aSecondStartLeavesNoTimerBehindTheStoppedService() throws Exception {
		SharedPreferencesUtils.setStringByKey(app, "phone_data_number", "30MB");
		// Two start commands, then destroy; had the second start left a timer of its own running,
		// the round counter would keep growing after destroy.
		Robolectric.buildService(TrafficStatsService.class).create().startCommand(0, 1).startCommand(0, 2).destroy();
		// 300 ms lets a round already under way finish before the count is read; the 1500 ms that
		// follow must add no round.
		Thread.sleep(300);
		int rounds = SPUtils.getInstance(app).getInt(SPUtils.key_app_start_time, 0);
		Thread.sleep(1500);
		assertEquals(rounds, SPUtils.getInstance(app).getInt(SPUtils.key_app_start_time, 0));
	}
}
