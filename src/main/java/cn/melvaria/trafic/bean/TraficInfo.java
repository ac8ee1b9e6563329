package cn.melvaria.trafic.bean;

/**
 * Current traffic counters of one installed app, read from TrafficStats; rx and tx are in KB since
 * boot.
 */
public class TraficInfo {
	private String packName;	//包名
	private int uid;			//应用Uid
	private long rx;			//开机到现在接收的流量(KB)
	private long tx;			//开机到现在发送的流量(KB)

	/**
	 * Values are stored as given, with no check or conversion; rx and tx are read back in the same
	 * KB unit.
	 */
	public TraficInfo(String packName, int uid, long rx, long tx) {
		super();
		this.packName = packName;
		this.uid = uid;
		this.rx = rx;
		this.tx = tx;
	}

	public String getPackName() {
		return packName;
	}

	public int getUid() {
		return uid;
	}

	public long getRx() {
		return rx;
	}

	public long getTx() {
		return tx;
	}

}
