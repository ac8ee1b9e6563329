/*
 * Reads per-app network byte counters from the platform, turns them into kilobyte totals, and
 * splits each app's traffic into wifi and mobile parts that persist in a database between calls.
 * getUid builds TraficInfo snapshots from the package manager and TrafficStats. getTraficInfo
 * matches those snapshots by package name against rows loaded through mapDb, then inserts new rows
 * or updates existing ones. Shared preferences hold the last wifi state, a call counter and a
 * shutdown counter, and these decide when a baseline offset is taken. A context must have been
 * passed to getInstance before any instance method runs, because mContext is read without a check.
 */
package cn.melvaria.trafic.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;
import android.net.wifi.WifiManager;

import cn.melvaria.trafic.bean.TraficBean;
import cn.melvaria.trafic.bean.TraficInfo;
import cn.melvaria.trafic.bean.TraficResultBean;
import cn.melvaria.trafic.dao.TraficDao;
import cn.melvaria.trafic.sp.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class TraficUtil {
	/**
	 * Set only by the first getInstance call; every later call keeps this context.
	 */
	private static Context mContext;
	private static TraficUtil instance = null;
	private TraficUtil(){
		
	}
	/**
	 * Lazily creates the single instance without synchronization, and any later call ignores its
	 * context argument.
	 */
	public static TraficUtil getInstance(Context context){
		if(instance == null){
			instance = new TraficUtil();
			mContext = context;
		}
		return instance;
	}
	
	/**
	* @Description : 获得应用程序的UID集合
	* @returntype : List<TraficInfo> 
	*/
	public List<TraficInfo> getUid() {
		PackageManager pm = mContext.getPackageManager();
		// The flag also asks for packages that were removed but kept their data, so the list can
		// go beyond apps that are installed now.
		List<PackageInfo> packinfos = pm.getInstalledPackages( PackageManager . GET_UNINSTALLED_PACKAGES );
		List<TraficInfo> list = new ArrayList<TraficInfo>();
		for (PackageInfo info : packinfos) {
			String packname = info.applicationInfo.packageName;
			// Counters are per uid, so packages that share a uid each report the same uid-wide
			// totals.
			int uid = info.applicationInfo.uid;
			// Integer division by 1024 gives whole kilobytes and drops the remainder; an
			// unsupported counter of -1 also becomes 0.
			long rx = TrafficStats.getUidRxBytes(uid)/1024;
			long tx = TrafficStats.getUidTxBytes(uid)/1024;
			TraficInfo bean = new TraficInfo(packname, uid, rx, tx);
			list.add(bean);
		}
		return list;
	}
	
	/**
	* @Description : 根据包名的集合，获得相应的uid
	* @returntype : List<TraficInfo> 
	*/
	public List<TraficInfo> getUid(List<String> packageNames) {
		// A null list falls back to every package, while an empty list gives an empty result.
		if(packageNames == null){
			return getUid();
		}
		List<TraficInfo> list = new ArrayList<TraficInfo>();
		PackageManager pm = mContext.getPackageManager();
		for(String packageName : packageNames){
			try {
				PackageInfo pi = pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
				String packname = pi.applicationInfo.packageName;
				int uid = pi.applicationInfo.uid;
				long rx = TrafficStats.getUidRxBytes(uid)/1024;
				long tx = TrafficStats.getUidTxBytes(uid)/1024;
				TraficInfo bean = new TraficInfo(packname, uid, rx, tx);
				list.add(bean);
			} catch (PackageManager.NameNotFoundException e) {
				// Unknown names are logged and skipped, so the result can be shorter than the
				// input and keeps the input order minus the misses.
				System.out.println("系统中没有安装与该报名 " + packageName + " 相应的应用");
			}
		}
		return list;
	}
	
	/**
	* @Description : 将数据库中的数据转换成这个map
	* @returntype : Map<String,TraficBean> 
	*/
	public static Map<String,TraficBean> mapDb(List<TraficBean> db){
		Map<String,TraficBean> map = new HashMap<String,TraficBean>();
		for(int i=0;i<db.size();i++){
			// Keyed by package name; if two rows share a name, the later one wins.
			map.put(db.get(i).getPackName(), db.get(i));
		}
		return map;
	}
	
	/**
	* @Description : 将应用程序中当前流量信息转换成map
	* @returntype : Map<String,TraficInfo> 
	*/
	public static Map<String,TraficInfo> mapInfo(List<TraficInfo> infos){
		Map<String,TraficInfo> map = new HashMap<String,TraficInfo>();
		for(int i=0;i<infos.size();i++){
			map.put(infos.get(i).getPackName(), infos.get(i));
		}
		return map;
	}
	
	/**
	 * Each call raises the stored call counter. A package's traffic is split into wifi and mobile
	 * only once its row exists from an earlier call, so this is meant to run once per counting
	 * cycle.
	 */
	public static Map<String,TraficResultBean> getTraficInfo(Context context){
		Map<String,TraficResultBean> result = new HashMap<String,TraficResultBean>();
		TraficDao dao = TraficDao.getInstance(context);
		SPUtils sp = SPUtils.getInstance(context);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        int state = wifiManager.getWifiState();// 获取wifi的状态下是开 还是关  
        // Only the two stable states are stored; enabling, disabling or unknown leave the saved
        // flag as it was.
        if(state == WifiManager.WIFI_STATE_DISABLED){
        	sp.putBoolean("key_wifi_status", false);
        }else if(state == WifiManager.WIFI_STATE_ENABLED){
        	sp.putBoolean("key_wifi_status", true);
        }
        // times equals 1 only on the first call ever, because the counter is written back
        // incremented on every call.
        int times = sp.getInt("key_app_start_time", 0);
        int mobile = sp.getInt("key_mobile_shutdown_time", 0);
        times++;
        sp.putInt("key_app_start_time", times);
        // With no dao the counter has still been advanced, and an empty map comes back.
        if(dao != null){
        	List<TraficInfo> list = getInstance(context).getUid();
        	List<TraficBean> db = dao.find();
        	Map<String,TraficBean> map = mapDb(db);
        	int len = list.size();
        	for(int i=0;i<len;i++){
        		String key = list.get(i).getPackName();
        		// Received plus sent kilobytes since the platform counters last reset.
        		long rt = list.get(i).getRx() + list.get(i).getTx();
        		if(!map.containsKey(key)){
        			TraficBean bean = new TraficBean();
        			bean.setPackName(list.get(i).getPackName());
        			bean.setUid(list.get(i).getUid());
        			bean.setCurRecord(0l);
        			bean.setTrafic_wifi(0l);
        			bean.setTrafic_3g(0l);
        			bean.setLastCloseWifi(0l);
        			bean.setLastOpenWifi(0l);
        			bean.setLastShutDown(0l);
        			// On the very first call with no recorded shutdown, the current total becomes
        			// the offset so later deltas start at zero: rt of 800 now and 900 next time
        			// gives 100.
        			if(times == 1 && mobile == 0){
            			bean.setOffset(rt);
        			}else{
	        			//new record
	        			bean.setOffset(0l);
        			}
        			dao.insert(bean);
        			// A package seen for the first time reports zero for both kinds on this call.
        			result.put(list.get(i).getPackName(), new TraficResultBean(list.get(i).getPackName(), 0l, 0l));
        		}else{
        			TraficBean bean = map.get(key);
        			long lastShutDown = bean.getLastShutDown();
        			// Adds the total saved at the last shutdown so counts carry over a counter
        			// reset.
        			bean.setCurRecord(rt + lastShutDown);
        			//new record and not mobile netstatus
    				if(times == 1 && mobile == 0){
    					// Re-baselining here also discards the traffic counted before this call
    					// for rows that already exist.
    					bean.setOffset(rt);
    				}
    				long curRecord = bean.getCurRecord();
    				long offset = bean.getOffset();
    				long lastCloseWifi = bean.getLastCloseWifi();
    				long lastOpenWifi = bean.getLastOpenWifi();
    				long g3 = bean.getTrafic_3g();
    				long wifi_ = bean.getTrafic_wifi();
    				if(state == WifiManager.WIFI_STATE_DISABLED){
    					// Wifi is off, so everything counted since the last read
    					// (curRecord - offset minus lastCloseWifi) is added to the mobile total.
    					// Example: total 500, offset 100, lastCloseWifi 300 gives 100 more KB of
    					// mobile traffic.
    					g3 = g3 + (curRecord - offset) - lastCloseWifi;
    					// Wifi is derived as the remainder, so wifi plus mobile always equals
    					// curRecord - offset after this branch.
    					wifi_ = (curRecord - offset) - g3;
    					bean.setTrafic_3g(g3);
    					bean.setTrafic_wifi(wifi_);
    					bean.setLastCloseWifi(curRecord - offset);
    					bean.setLastOpenWifi(curRecord - offset);
    				}else if(state == WifiManager.WIFI_STATE_ENABLED){
    					// Same scheme with the roles swapped: stored wifi 150, total 500, offset
    					// 100 and lastOpenWifi 300 give wifi 250 and mobile 400 - 250 = 150.
    					wifi_ = wifi_ + (curRecord - offset) - lastOpenWifi;
    					g3 = (curRecord - offset) - wifi_;
    					bean.setTrafic_3g(g3);
    					bean.setTrafic_wifi(wifi_);
    					// Both marks move to the current net total, so the next call adds only the
    					// traffic after this point, whatever the wifi state is then.
    					bean.setLastOpenWifi(curRecord - offset);
    					bean.setLastCloseWifi(curRecord - offset);
    				}
        			// In a transitional wifi state neither branch runs, but the new curRecord and
        			// any new offset are still saved, and the stored wifi and mobile totals are
        			// returned unchanged.
        			dao.update(bean);
        			result.put(list.get(i).getPackName(), new TraficResultBean(list.get(i).getPackName(), wifi_, g3));
        		}
        	}
        	return result;
        }else{
        	return result;
        }
	}
	
	/**
	 * Same flow as the all-packages overload, but limited to the given names: null means all
	 * packages, and names that are not installed are skipped. Both overloads share the call
	 * counter, so the baseline is taken only on the first call of either one.
	 */
	public static Map<String,TraficResultBean> getTraficInfo(Context context, List<String> packageNames){
		Map<String,TraficResultBean> result = new HashMap<String,TraficResultBean>();
		TraficDao dao = TraficDao.getInstance(context);
		SPUtils sp = SPUtils.getInstance(context);
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);  
        int state = wifiManager.getWifiState();// 获取wifi的状态下是开 还是关  
        if(state == WifiManager.WIFI_STATE_DISABLED){
        	sp.putBoolean("key_wifi_status", false);
        }else if(state == WifiManager.WIFI_STATE_ENABLED){
        	sp.putBoolean("key_wifi_status", true);
        }
        int times = sp.getInt("key_app_start_time", 0);
        int mobile = sp.getInt("key_mobile_shutdown_time", 0);
        times++;
        sp.putInt("key_app_start_time", times);
        if(dao != null){
        	List<TraficInfo> list = getInstance(context).getUid(packageNames);
        	List<TraficBean> db = dao.find();
        	Map<String,TraficBean> map = mapDb(db);
        	int len = list.size();
        	for(int i=0;i<len;i++){
        		String key = list.get(i).getPackName();
        		long rt = list.get(i).getRx() + list.get(i).getTx();
        		if(!map.containsKey(key)){
        			TraficBean bean = new TraficBean();
        			bean.setPackName(list.get(i).getPackName());
        			bean.setUid(list.get(i).getUid());
        			bean.setCurRecord(0l);
        			bean.setTrafic_wifi(0l);
        			bean.setTrafic_3g(0l);
        			bean.setLastCloseWifi(0l);
        			bean.setLastOpenWifi(0l);
        			bean.setLastShutDown(0l);
        			if(times == 1 && mobile == 0){
            			bean.setOffset(rt);
        			}else{
	        			//new record
	        			bean.setOffset(0l);
        			}
        			dao.insert(bean);
        			result.put(list.get(i).getPackName(), new TraficResultBean(list.get(i).getPackName(), 0l, 0l));
        		}else{
        			TraficBean bean = map.get(key);
        			long lastShutDown = bean.getLastShutDown();
        			bean.setCurRecord(rt + lastShutDown);
        			//new record and not mobile netstatus
    				if(times == 1 && mobile == 0){
    					bean.setOffset(rt);
    				}
    				long curRecord = bean.getCurRecord();
    				long offset = bean.getOffset();
    				long lastCloseWifi = bean.getLastCloseWifi();
    				long lastOpenWifi = bean.getLastOpenWifi();
    				long g3 = bean.getTrafic_3g();
    				long wifi_ = bean.getTrafic_wifi();
    				if(state == WifiManager.WIFI_STATE_DISABLED){
    					g3 = g3 + (curRecord - offset) - lastCloseWifi;
    					wifi_ = (curRecord - offset) - g3;
    					bean.setTrafic_3g(g3);
    					bean.setTrafic_wifi(wifi_);
    					bean.setLastCloseWifi(curRecord - offset);
    					bean.setLastOpenWifi(curRecord - offset);
    				}else if(state == WifiManager.WIFI_STATE_ENABLED){
    					wifi_ = wifi_ + (curRecord - offset) - lastOpenWifi;
    					g3 = (curRecord - offset) - wifi_;
    					bean.setTrafic_3g(g3);
    					bean.setTrafic_wifi(wifi_);
    					bean.setLastOpenWifi(curRecord - offset);
    					bean.setLastCloseWifi(curRecord - offset);
    				}
        			dao.update(bean);
        			result.put(list.get(i).getPackName(), new TraficResultBean(list.get(i).getPackName(), wifi_, g3));
        		}
        	}
        	return result;
        }else{
        	return result;
        }
	}
}
