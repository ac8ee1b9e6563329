/*
 * Maps one row of the traficBean table through the ahibernate annotations, one row per app.
 * DeviceShutDownReceiver and WifiStateReceiver load every row with find() and then write changes
 * back with raw update SQL matched on id. At shutdown, offset is set to 0 and lastShutDown to
 * curRecord minus offset. On each wifi on/off event, curRecord is rebuilt as tx + rx +
 * lastShutDown.
 */
package cn.melvaria.trafic.bean;

import com.tgb.lk.ahibernate.annotation.Column;
import com.tgb.lk.ahibernate.annotation.Id;
import com.tgb.lk.ahibernate.annotation.Table;

/**
 * Row of per-app traffic counters kept across reboots and wifi toggles. Values are KB totals;
 * curRecord minus offset gives usage since the last reset.
 */
@Table(name="traficBean")
public class TraficBean {

	/**
	 * Primary key; every update statement in the receivers targets a row through "where id=?".
	 */
	@Column(name = "id", type = "Integer")
	@Id
	private Integer id;
	
	@Column(name = "packName")
	private String packName;	//包名
	
	@Column(name = "uid", type = "Integer")
	private Integer uid;		//应用Uid

	/**
	 * Receivers unbox this and the other Long fields into long, so a null stored value throws
	 * NullPointerException there.
	 */
	@Column(name = "curRecord", type = "Long")
	private Long curRecord;		//清零后，开机后到当前为止应用所耗流量
	
	@Column(name = "trafic_3g", type = "Long")
	private Long trafic_3g;		//开机到现在，3G网络消耗流量
	
	@Column(name = "trafic_wifi", type = "Long")
	private Long trafic_wifi;	//开机到现在，Wifi网络消耗流量
	
	@Column(name = "lastOpenWifi", type = "Long")
	private Long lastOpenWifi;	//最后打开Wifi到当前为止的总流量
	
	@Column(name = "lastCloseWifi", type = "Long")
	private Long lastCloseWifi;	//最后一次关闭wifi到当前为止应用所耗流量
	
	/**
	 * Carries usage past a reboot, for example curRecord 900 with offset 300 stores 600, and after
	 * reboot tx + rx of 40 gives curRecord 640.
	 */
	@Column(name = "lastShutDown", type = "Long")
	private Long lastShutDown;	//关机前一刻，总流量-offset(因为总流量是开机到现在为止)
	
	/**
	 * Column name must match the literal "offset" in the receivers' update SQL, as must curRecord,
	 * lastShutDown, lastOpenWifi and lastCloseWifi.
	 */
	@Column(name = "offset", type = "Long")
	private Long offset;		//清零时，该应用总流量记录值


	public TraficBean() {
	}

	/**
	 * Arguments follow the field order, with id first and offset last.
	 */
	public TraficBean(Integer id, String packName, Integer uid,
			Long curRecord, Long trafic_3g, Long trafic_wifi,
			Long lastOpenWifi, Long lastCloseWifi, Long lastShutDown,
			Long offset) {
		this.id = id;
		this.packName = packName;
		this.uid = uid;
		this.curRecord = curRecord;
		this.trafic_3g = trafic_3g;
		this.trafic_wifi = trafic_wifi;
		this.lastOpenWifi = lastOpenWifi;
		this.lastCloseWifi = lastCloseWifi;
		this.lastShutDown = lastShutDown;
		this.offset = offset;
	}

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPackName() {
		return packName;
	}

	public void setPackName(String packName) {
		this.packName = packName;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Long getCurRecord() {
		return curRecord;
	}

	public void setCurRecord(Long curRecord) {
		this.curRecord = curRecord;
	}

	public Long getTrafic_3g() {
		return trafic_3g;
	}

	public void setTrafic_3g(Long trafic_3g) {
		this.trafic_3g = trafic_3g;
	}

	public Long getTrafic_wifi() {
		return trafic_wifi;
	}

	public void setTrafic_wifi(Long trafic_wifi) {
		this.trafic_wifi = trafic_wifi;
	}

	public Long getLastOpenWifi() {
		return lastOpenWifi;
	}

	public void setLastOpenWifi(Long lastOpenWifi) {
		this.lastOpenWifi = lastOpenWifi;
	}
	
	public Long getLastCloseWifi() {
		return lastCloseWifi;
	}

	public void setLastCloseWifi(Long lastCloseWifi) {
		this.lastCloseWifi = lastCloseWifi;
	}

	public Long getLastShutDown() {
		return lastShutDown;
	}

	public void setLastShutDown(Long lastShutDown) {
		this.lastShutDown = lastShutDown;
	}

	public Long getOffset() {
		return offset;
	}

	public void setOffset(Long offset) {
		this.offset = offset;
	}

	@Override
	public String toString() {
		return "TraficBean [id=" + id + ", packName=" + packName + ", uid="
				+ uid + ", curRecord=" + curRecord + ", trafic_3g=" + trafic_3g
				+ ", trafic_wifi=" + trafic_wifi + ", lastOpenWifi="
				+ lastOpenWifi + ", lastCloseWifi=" + lastCloseWifi
				+ ", lastShutDown=" + lastShutDown + ", offset=" + offset + "]";
	}
	
}
