/*
 * Runs in the background to watch this app's mobile data use and posts a notification when use
 * since start passes a threshold the user set. onCreate reads the baseline mobile count for this
 * package through TraficUtil, and reads the threshold in MB from SharedPreferences key
 * phone_data_number, converting it to KB. Each start command replaces the timer with a daemon
 * Timer that runs handleTrafficStats every second. The baseline moves up by one threshold per
 * alert, so one notification is posted for each threshold crossed.
 */
package com.ixdarel.ezviz.user;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import cn.melvaria.trafic.bean.TraficResultBean;
import cn.melvaria.trafic.util.TraficUtil;

import com.ixdarel.ezviz.app.EzvizApplication;
import com.ixdarel.ezviz.app.MainActivity;
import com.ixdarel.ezviz.utils.SharedPreferencesUtils;
import com.videogo.open.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 流量计算服务
 */
public class TrafficStatsService extends Service {
	/**
	 * Baseline that readings are compared against; it is raised by phoneData after each alert.
	 */
	private long oldTraffic = 0;// 记录原流量
	private long traffic = 0;// 记录实时流量
	/**
	 * Stays 0 when the preference is absent, and 0 turns alerts off.
	 */
	private long phoneData = 0; //流量阀值
	private String packageN; //应用的包名
	private List<String> packgename;//包名集合
	/**
	 * Keyed by package name; only packageN is ever looked up.
	 */
	private Map<String, TraficResultBean> tMap;//流量集合
	private String number;
	//通知栏
	private NotificationManager manager;
	private Notification notification;
	private PendingIntent pi;
	
	private Timer timer;
	
	@Override
	public void onCreate() {
		super.onCreate();
		//取包名
		packageN = EzvizApplication.getApplication().getPackageName();
		//将packgename 放进集合传人 TraficUtil类
		packgename = new ArrayList<String>();
		packgename.add(packageN);
		//用TraficUtil类传人packgename集合拿到一个 <String,TraficResultBean> 集合的 tMap元素
		tMap = TraficUtil.getTraficInfo(this, packgename);
		//取出实时流量
		oldTraffic = tMap.get(packageN).getMobileNet();
		number = SharedPreferencesUtils.getStringByKey(EzvizApplication.getApplication(), "phone_data_number");
		if(number != null){
			number = number.replace("MB", "");
			// For example, "50MB" becomes "50" and then 51200.
			phoneData = Long.parseLong(number) * 1024; //把MB 转化为KB
		}
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		TimerTask timerTask = new LocationTrackTimerTask();
		// Cancelling first keeps repeated start commands from stacking timers.
		if (timer != null) timer.cancel(); // 先停掉正在运行的计时器
		timer = new Timer(true);
		// The first run comes after 100 ms, then at a fixed rate of 1000 ms, so late runs are
		// caught up.
		timer.scheduleAtFixedRate(timerTask, 100, 1000); //表示100毫秒之后，每隔1000毫秒执行一次。
		
		
		return super.onStartCommand(intent, flags, startId);
		
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returns null, so clients cannot bind; the service only runs when started.
		return null;
	}
	
	@Override
	public boolean onUnbind(Intent intent) {
		return super.onUnbind(intent);
	}
	
	@Override
	public void onRebind(Intent intent) {
		super.onRebind(intent);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the periodic check along with the service.
		timer.cancel();
	}
	
	/**
	 * 定时检查流量，超过阀值时发出通知
	 */
	private class LocationTrackTimerTask extends TimerTask {
		@Override
		public void run() {
			SharedPreferencesUtils.getBooleanByKey(EzvizApplication.getApplication(), "phone_data");
			// Runs on the Timer's own thread, not the main thread.
			handleTrafficStats();
		}
	}
	
	//处理时时流量显示    tMap对象 返回包名所以取 packageN
	private void handleTrafficStats() {
		// Example: with threshold 51200 and baseline 1000, a reading of 52300 is more than 51200
		// over, so the baseline becomes 52200 and one alert fires; the next fires only above
		// 103400.
		tMap = TraficUtil.getTraficInfo(this, packgename);
		traffic = tMap.get(packageN).getMobileNet();// 获取实时流量
		
		//实时流量减去旧流量超过流量阀值
		if (phoneData > 0 && traffic - oldTraffic > phoneData) {
			//实时流量减去旧流量，最终等于流量阀值的倍数
			oldTraffic += phoneData;
			//弹出通知。
			notification("本次使用流量已超过"+number+"MB!","","");
			System.out.println("流量超了!");
		}
	}
	
	//显示通知
	private void notification(String content,String number,String date) {
		//创建通知管理对象
		manager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
		//参数1 和 参数2 在手机通知栏显示的图标,参数3 创建对象的时间
		notification = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis());
		//默认，铃声震动,需要添加权限
		notification.defaults = Notification.DEFAULT_ALL;
		//设置通知会自动取消
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		//设置通知不可清除
		notification.flags |= Notification.FLAG_NO_CLEAR;
		//新建跳转对象
		Intent intent = new Intent(getApplicationContext(), MainActivity.class);
		// number and date here are the method's parameters, which shadow the field;
		// handleTrafficStats passes empty strings, so the extras are empty and the title reads
		// only 消息提示. Notify id 0 and request code 0 make each alert replace the previous one.
		intent.putExtra("content", content);
		intent.putExtra("number", number);
		intent.putExtra("date", date);
		//通过PendingIntent获得回调
		pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, 0);
		//设置通知栏显示的标题、内容和点击跳转
		notification.setLatestEventInfo(getApplicationContext(), number + "消息提示", content, pi);
		//显示通知
		manager.notify(0, notification);
	}

}
