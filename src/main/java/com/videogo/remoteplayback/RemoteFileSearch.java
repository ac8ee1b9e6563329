/*
 * Searches a device's recordings over a time range through one of three native clients (HCNetSDK
 * directly, CASClient in pages, or PPVClient via an access server) and turns each hit into a
 * RemoteFileInfo in one shared list, while searchCloudFiles separately gathers cloud recordings
 * into a CloudFileEx list. Each device search stores its range in startCalendar and stopCalendar,
 * which later trim results and clamp the playback span. After searching,
 * getFirstRemotePlaybackFile and getRemotePlayBackFile read both lists to decide which file and
 * start time to play. setAbort sets a flag that the search loops check and nothing clears, so an
 * aborted instance also cuts short every later search.
 */
package com.videogo.remoteplayback;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hik.ppvclient.ABS_TIME;
import com.hik.ppvclient.PPVClient;
import com.hik.ppvclient.ProgressNotifyCallBack;
import com.hik.ppvclient.ST_ACCESS_SERVER_INFO;
import com.hik.ppvclient.ST_FINDFILE;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.videogo.cameramgt.CameraMgtCtrl;
import com.videogo.device.DeviceInfoEx;
import com.videogo.exception.BaseException;
import com.videogo.exception.CASClientSDKException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;
import com.videogo.main.AppManager;
import com.videogo.openapi.bean.req.GetCloudFileList;
import com.videogo.util.LocalInfo;
import com.videogo.util.LogUtil;
import com.videogo.util.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

/**
 * Implements ProgressNotifyCallBack only so it can hand itself to PPVConnectDeviceByACS; the
 * callback body is empty, so progress notifications are ignored.
 */
public class RemoteFileSearch implements ProgressNotifyCallBack {
	private final static String TAG = "RemoteFileSearch";

	// 录像文件信息列表
	private List<RemoteFileInfo> mFileList = new LinkedList<RemoteFileInfo>();
	/**
	 * Cloud results: searchCloudFiles appends without clearing, so repeated calls accumulate, and
	 * setCloudFiles swaps in a new list only when it is non-null.
	 */
	private List<CloudFileEx> mCloudFileList = new ArrayList<CloudFileEx>();
	
	// 开始搜索时间
	private Calendar startCalendar = null;
	// 结束搜索时间
	private Calendar stopCalendar = null;
	// 当前天的搜索开始时间
	private Calendar currentDayStart = null;
	// 当前天的搜索结束时间
	private Calendar currentDayEnd = null;
	
	/**
	 * Checked only between native calls, so an abort takes effect once the call in progress
	 * returns.
	 */
	private boolean mAbort = false;
	/**
	 * Stored for callers only; no search method sets or reads it.
	 */
	private boolean searchDone = false;
	private String mCameraID = null;

	/**
	 * 构造方法.
	 * 
	 */
	public RemoteFileSearch() {
		// Creates both day bounds up front, because setCurrentDate calls set on them and would
		// fail on null.
		initDayBounds();
	}

	public String getCameraID() {
		return mCameraID;
	}
	
	public void setCameraID(String id) {
		mCameraID = id;
	}
	
	public Calendar getStartCalendar() {
		return startCalendar;
	}

	public List<CloudFileEx> getCloudFileList() {
		return mCloudFileList;
	}
	
	public void setCloudFiles(List<CloudFileEx> list) {
		if (list != null) {
			mCloudFileList = list;
		}
	}

	public Calendar getStopCalendar() {
		return stopCalendar;
	}

	public void setAbort() {
		mAbort = true;
	}

	public void setSearchDone(boolean searchDone) {
		this.searchDone = searchDone;
	}

	public boolean getSearchDone() {
		return searchDone;
	}

	public void setCurrentDate(Calendar date) {
		if (date != null) {
			// Moves both bounds to the given day, 00:00:00 and 23:59:59; a null date leaves them
			// as they were, and the millisecond field is left untouched.
			currentDayStart.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
			currentDayEnd.set(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
		}
	}
	
	/**
	 * 查询录像文件信息.
	 * 
	 * @param userId
	 * @param channel
	 * @param startTime
	 * @param stopTime
	 * @throws HCNetSDKException 
	 */
	public void searchFile(int userId, int channel, Calendar startTime, Calendar stopTime) throws InnerException, HCNetSDKException { 
		LogUtil.debugLog(TAG, "searchFile netsdk");
		LogUtil.infoLog(TAG, "searchFile by net sdk");
		LogUtil.infoLog(TAG, "searchFile channel->" + channel);
		// Stored before anything can throw, so the range reflects this request even when the
		// search fails.
		this.startCalendar = startTime;
		this.stopCalendar = stopTime;

		// Cleared at the start, so a failed or aborted search leaves an empty or partial list
		// rather than the previous results.
		mFileList.clear();
		HCNetSDK netSDK = AppManager.getInstance().getNetSDKInstance();
		if (netSDK == null) {
			throw new HCNetSDKException("net sdk eques null", 330003);
		}
		
		// 设置搜索参数
		NET_DVR_FILECOND lpSearchInfo = new NET_DVR_FILECOND();
		lpSearchInfo.lChannel = channel;
		lpSearchInfo.dwFileType = 255;
		lpSearchInfo.dwIsLocked = 255;
		lpSearchInfo.dwUseCardNo = 0;
		lpSearchInfo.struStartTime.dwYear = startTime.get(Calendar.YEAR);
		// Calendar.MONTH starts at zero, so adding one gives the 1 to 12 month that
		// convertNetSdkTime later turns back with minus one.
		lpSearchInfo.struStartTime.dwMonth = startTime.get(Calendar.MONTH) + 1;
		lpSearchInfo.struStartTime.dwDay = startTime.get(Calendar.DAY_OF_MONTH);
		lpSearchInfo.struStartTime.dwHour = startTime.get(Calendar.HOUR_OF_DAY);
		lpSearchInfo.struStartTime.dwMinute = startTime.get(Calendar.MINUTE);
		lpSearchInfo.struStartTime.dwSecond = startTime.get(Calendar.SECOND);
		lpSearchInfo.struStopTime.dwYear = stopTime.get(Calendar.YEAR);
		lpSearchInfo.struStopTime.dwMonth = stopTime.get(Calendar.MONTH) + 1;
		lpSearchInfo.struStopTime.dwDay = stopTime.get(Calendar.DAY_OF_MONTH);
		lpSearchInfo.struStopTime.dwHour = stopTime.get(Calendar.HOUR_OF_DAY);
		lpSearchInfo.struStopTime.dwMinute = stopTime.get(Calendar.MINUTE);
		lpSearchInfo.struStopTime.dwSecond = stopTime.get(Calendar.SECOND);
		
		long mStartSearchStamp = System.currentTimeMillis();
		int findHandle = netSDK.NET_DVR_FindFile_V30(userId, lpSearchInfo);
		if (-1 == findHandle) {
    		// The SDK's last error is offset by 330000, so SDK error 7 becomes 330007, which is
    		// one of the codes that trigger retries below.
    		int errorCode = 330000 + netSDK.NET_DVR_GetLastError();
    		// 网络类错误时重试
    		switch(errorCode) {
    			case 330007:
				case 330024:
				case 330008:
				case 330009:
				case 330010:
					// At most three retries, one second apart, ending early on success or abort;
					// exceptions from the SDK are printed and the loop goes on.
					int i = 0;
					while(-1 == findHandle && !mAbort &&i<3) {
						i++;
						try {
							Thread.sleep(1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						try {
							findHandle = netSDK.NET_DVR_FindFile_V30(userId, lpSearchInfo);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
			}
    	}
		if (-1 == findHandle) {
			// The code is read from the SDK again here, so after retries it reflects the last
			// failed attempt, not the first.
			throw new HCNetSDKException("net sdk find file fail", 330000 + netSDK.NET_DVR_GetLastError());
		}
		// One result struct is reused for every FindNextFile call; its times are copied into new
		// GregorianCalendar objects before the next call overwrites them.
		NET_DVR_FINDDATA_V30 result = new NET_DVR_FINDDATA_V30();
		
		// 1000: 找到文件, 1002: 正在查找, 其他: 结束
		while (!mAbort) {
			int iRet = netSDK.NET_DVR_FindNextFile_V30(findHandle, result);
			// A busy status polls again at once with no pause, so the loop spins until the SDK
			// reports a file, the end, or an abort.
			if (1002 == iRet) {
				continue;
			} else if (1000 == iRet) {
				Calendar start = convertNetSdkTime(result.struStartTime);
				Calendar stop = convertNetSdkTime(result.struStopTime);
				RemoteFileInfo info = new RemoteFileInfo();
				info.setFileType(result.byFileType);
				info.setStartTime(start);
				info.setStopTime(stop);
				mFileList.add(info);
			} else if (1001 == iRet) {
				break;
			} else {
				break;
			}
		}
		
		LogUtil.debugLog(TAG,"mFilelist size->" + mFileList.size());
		
		// Reached after every way out of the loop, including abort, so the find handle is closed
		// once the loop ends.
		netSDK.NET_DVR_FindClose_V30(findHandle);

		LogUtil.debugLog("PlayBack", "NetSDK 搜索文件耗时->" + (System.currentTimeMillis()- mStartSearchStamp));
	}
	
    /**
     * Searches recordings through the CAS client page by page, 100 files per request, until the
     * final page is reached, the abort flag is set, or more than 2000 files are collected.
     * mFileList is replaced when the final page arrives or the cap is reached.
     */
    public void searchFileNew(DeviceInfoEx deviceInfo, int ch, Calendar startTime, Calendar stopTime, String mDeviceID) throws InnerException, HCNetSDKException, CASClientSDKException {
    	LogUtil.debugLog(TAG, "searchFileNew ");
		this.startCalendar = startTime;
		this.stopCalendar = stopTime;
		
		String startTimeNew = converTime(startTime);
		String stopTimeNew = converTime(stopTime);
		
		LogUtil.debugLog(TAG, "startTimeNew->" + startTimeNew);
		LogUtil.debugLog(TAG, "stopTimeNew->" + stopTimeNew);
    	
		CASClient mCASClient = AppManager.getInstance().getCASClientSDKInstance();
		String sessionID = LocalInfo.getInstance().getAccessToken();
		
		ST_SERVER_INFO mSerVerInfo = new ST_SERVER_INFO();		
		// An in-LAN device is queried at its local IP and command port, otherwise at the CAS
		// address; the last argument to serchRecordFileEx is the inverse of this flag.
		boolean isLan = deviceInfo.getInLan() == 1;
		if (isLan) {
			mSerVerInfo.szServerIP = deviceInfo.getLocalDeviceIp();
			mSerVerInfo.nServerPort = deviceInfo.getLocalCmdPort();
		} else {
			mSerVerInfo.szServerIP = deviceInfo.getCasIp();
			mSerVerInfo.nServerPort = deviceInfo.getCasPort();
		}
		
		ST_DEV_INFO stDevInfo = new ST_DEV_INFO();
		stDevInfo.szDevSerial = deviceInfo.getDeviceID();
		
		ST_SEARCH_RECORD_INFO stSearchInfo = new ST_SEARCH_RECORD_INFO();
		stSearchInfo.iChannelNo = ch;
		stSearchInfo.szDevSerial = mDeviceID;
		// Record type 255 and search type 1 stay fixed across pages; only the start of the time
		// window changes between requests.
		stSearchInfo.iRecordType = 255;
		stSearchInfo.szRes = "";
		stSearchInfo.iSearchType = 1;

		// Raw CAS results gathered across pages; they become RemoteFileInfo entries only at the
		// final page or at the size cap.
		List<ST_FINDFILE_V17> mNewFiles = new LinkedList<ST_FINDFILE_V17>();
		
		int errCount = 0;
		
		while (!mAbort) {
			boolean getCodeEx = false;
			// A missing operation code or key, at the start or after a failed search cleared them,
			// forces a fresh fetch before the next request.
			if (deviceInfo.getOperationCode() == null || deviceInfo.getEncryptKey() == null) {
				getCodeEx = true;
			}
			if (getCodeEx) {
				List<ST_DEV_INFO> devInfoList = new ArrayList<ST_DEV_INFO>();
				boolean result = false;
				// Up to three fetch attempts; an abort here returns quietly and leaves mFileList
				// unchanged, while running out of attempts throws with the CAS last error offset
				// by 380000.
				for (int i = 0; i < 3; i++) {
					if (mAbort) {
						return;
					}
					result = mCASClient.getDevOperationCodeEx(mSerVerInfo, sessionID, LocalInfo.getInstance().getHardwareCode(), new String[] {deviceInfo.getDeviceID()}, 1, devInfoList);
					if (result && devInfoList.size() > 0) {
						deviceInfo.setOperationCode(devInfoList.get(0).szOperationCode);
						deviceInfo.setEncryptKey(devInfoList.get(0).szKey);
						deviceInfo.setEncryptType(devInfoList.get(0).enEncryptType);
						break;
					}
				}
				if (deviceInfo.getOperationCode() == null || deviceInfo.getEncryptKey() == null) {
					throw new CASClientSDKException("devInfoList size 0", 380000 + mCASClient.getLastError());
				}
			}
			stDevInfo.szOperationCode = deviceInfo.getOperationCode();
			stDevInfo.szKey = deviceInfo.getEncryptKey();
			stDevInfo.enEncryptType = deviceInfo.getEncryptType();
			
			List<ST_FINDFILE_V17> findFiles = new ArrayList<ST_FINDFILE_V17>();
			// Paging moves by time: every request after the first starts at the stop time of the
			// last collected file, so each page resumes where the previous one ended.
			if (mNewFiles.size() != 0) {
				startTimeNew = mNewFiles.get(mNewFiles.size() - 1).szStopTime;
			}

			stSearchInfo.szStartTime = startTimeNew;
			stSearchInfo.szStopTime = stopTimeNew;
			
			// The result steers the loop: -1 means failure, 1 marks the final page, and any other
			// value means more pages remain.
			int isSearchDone = mCASClient.serchRecordFileEx(mSerVerInfo, sessionID, stDevInfo, stSearchInfo, 100, findFiles, !isLan);
			if (isSearchDone == -1) {
				// errCount counts failures in a row and any successful page resets it. Trace: a
				// 380042 failure clears the credentials and loops to fetch them again (count 1), a
				// second one does the same (count 2), a third throws; any other code throws at
				// once.
				errCount++;
				int errorCode = 380000 + mCASClient.getLastError();
				LogUtil.debugLog(TAG, "retryCount:" + errCount + "  errorCode: " + errorCode);
				if (errCount >= 3) {
					throw new CASClientSDKException("second serchRecordFileEx fail:", errorCode);
				} else {
					// 这两种错误时清除操作码, 重新获取后再搜索
					if (errorCode == 380042 ||
							errorCode == 380003) {
						deviceInfo.setOperationCode(null);
						deviceInfo.setEncryptKey(null);
					} else {
						throw new CASClientSDKException("serchRecordFileEx fail:", errorCode);
					}
				}
				continue;
			} else {
				errCount = 0;
			}

			// This check runs before the current page is added, so the collected list can exceed
			// 2000 by up to one page, and reaching the cap converts the collected list into
			// mFileList and ends the loop.
			if (mNewFiles.size() > 2000) {
				convertCasFileList(mNewFiles);
				break;
			}
			
			// The final page is added before converting; when nothing was found at all, mFileList
			// keeps whatever it held before this search, since this method never clears it.
			if (isSearchDone != 1) {
				mNewFiles.addAll(findFiles);
			} else {
				mNewFiles.addAll(findFiles);
				if (mNewFiles.size() != 0) {
					convertCasFileList(mNewFiles);
				}
				LogUtil.debugLog(TAG, "mNewFiles size-> " + mNewFiles.size());
				break;
			}
		}
	}

	/**
	 * Rebuilds mFileList from CAS results, drops files that end before startCalendar and moves the
	 * start of a file that straddles it to three seconds after startCalendar. Example with a
	 * search start of 10:00:00: a file from 09:50:00 to 10:20:00 becomes 10:00:03 to 10:20:00,
	 * while one ending at 10:00:02 is skipped because the new start is not before its stop.
	 * startCalendar must already be set, which searchFileNew does first.
	 */
	private void convertCasFileList(List<ST_FINDFILE_V17> mNewFiles) {
		mFileList.clear();
		for (int i = 0; i < mNewFiles.size(); i++) {
			ST_FINDFILE_V17 temp = mNewFiles.get(i);
			Calendar start = Utils.convert16Calender(temp.szStartTime);
			Calendar stop = Utils.convert16Calender(temp.szStopTime);
			if (stop.getTimeInMillis() >= startCalendar.getTimeInMillis()) {
				if (start.getTimeInMillis() < startCalendar.getTimeInMillis() && stop.getTimeInMillis() > startCalendar.getTimeInMillis()) {
					Calendar calendar = Calendar.getInstance();
					calendar.setTimeInMillis(startCalendar.getTimeInMillis() + 3000);
					start = calendar;
					if (start.getTimeInMillis() >= stop.getTimeInMillis()) {
						continue;
					}
				}
				RemoteFileInfo info = new RemoteFileInfo();
				info.setFileSize(temp.iFileSize);
				info.setFileType(temp.iFileType);
				info.setFileName(temp.szFileName);
				info.setStartTime(start);
				info.setStopTime(stop);
				mFileList.add(info);
			}
		}
	}

	/**
	 * @param calenderTime
	 */
	public String converTime(Calendar calenderTime) {
		
		// Formats with placeholder punctuation, then swaps the comma for T and the period for Z,
		// giving the compact form yyyyMMddTHHmmssZ in the default time zone.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd,HHmmss.");
		String bString = sdf.format(calenderTime.getTime())
				.replace(',', 'T')
				.replace('.', 'Z');
		return bString;
	}
	
	/**
	 * 通过PPVClient搜索录像文件.
	 * 
	 * @param channel
	 * @param startTime
	 * @param stopTime
	 * @return boolean
	 */
    public boolean searchFileByPPVClient(int channel, Calendar startTime, Calendar stopTime, DeviceInfoEx mDeviceInfoEx)
            throws PPVClientException
    {
		LogUtil.debugLog(TAG, "searchFileByPPVClient");
		this.startCalendar = startTime;
		this.stopCalendar = stopTime;
		
        mFileList.clear();
        PPVClient mPPVClientSDK = AppManager.getInstance().getPPVClientSDKInstance();
        if (mPPVClientSDK == null) {
            LogUtil.errorLog(TAG, "initialize() PPVClient handle is null!");
            throw new PPVClientException("initialize() PPVClient handle is null!", 350001);
        }

        // 开始时间
        ABS_TIME startTimeST = new ABS_TIME();
        startTimeST.dwYear = startTime.get(Calendar.YEAR);
        // Month plus one as in searchFile; isFileInRange rebuilds these bounds through
        // convertPpvTime, which subtracts it again.
        startTimeST.dwMonth = startTime.get(Calendar.MONTH) + 1;
        startTimeST.dwDay = startTime.get(Calendar.DAY_OF_MONTH);
        startTimeST.dwHour = startTime.get(Calendar.HOUR_OF_DAY);
        startTimeST.dwMinute = startTime.get(Calendar.MINUTE);
        startTimeST.dwSecond = startTime.get(Calendar.SECOND);

        // 结束时间
        ABS_TIME stopTimeST = new ABS_TIME();
        stopTimeST.dwYear = stopTime.get(Calendar.YEAR);
        stopTimeST.dwMonth = stopTime.get(Calendar.MONTH) + 1;
        stopTimeST.dwDay = stopTime.get(Calendar.DAY_OF_MONTH);
        stopTimeST.dwHour = stopTime.get(Calendar.HOUR_OF_DAY);
        stopTimeST.dwMinute = stopTime.get(Calendar.MINUTE);
        stopTimeST.dwSecond = stopTime.get(Calendar.SECOND);

        ST_ACCESS_SERVER_INFO serverInfo = new ST_ACCESS_SERVER_INFO();
        serverInfo.szAcessServerIP = mDeviceInfoEx.getPpvsAddr();
        serverInfo.nAcessServerPort = mDeviceInfoEx.getPpvsPort();
        serverInfo.szUserName = mDeviceInfoEx.getUserName();
        serverInfo.szUserPwd = mDeviceInfoEx.getPassword();

        // PPVConnectDeviceByACS
        int mDeviceID = mPPVClientSDK.PPVConnectDeviceByACS(mDeviceInfoEx.getDeviceID(), serverInfo, this, 10, 0);
        if (-1 == mDeviceID) {
            throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350003);
        }

		// The same list is handed to the first attempt and to every retry.
		List<ST_FINDFILE> stFileList = new ArrayList<ST_FINDFILE>();
        
        boolean ret;
		LogUtil.debugLog(TAG, "before");
		long mStartSearchStamp = System.currentTimeMillis();
		ret = mPPVClientSDK.PPVFindFile(mDeviceID, channel, 255, startTimeST, stopTimeST, stFileList);
        
		if (!ret) {
			// Up to three retries one second apart, as in searchFile, but after any failure rather
			// than only for chosen error codes.
			int i = 0;
			while (!ret && !mAbort && i < 3) {
				i++;
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				try {
					ret = mPPVClientSDK.PPVFindFile(mDeviceID, channel, 255, startTimeST, stopTimeST, stFileList);
				} catch (Exception e) {
					e.printStackTrace();
				}
	        }
		}

		// Disconnects before the outcome is checked, so the connection is released whether ret is
		// true or false.
		mPPVClientSDK.PPVDisConnectDevice(mDeviceID);
		LogUtil.debugLog("PlayBack", "PPV 搜索文件耗时->" + (System.currentTimeMillis() - mStartSearchStamp));

		if (!ret) {
			throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350005);
		}
		
		LogUtil.debugLog(TAG, "middle");
        // Only files that pass isFileInRange are kept; an empty filtered result throws 350004, so
        // a normal return always leaves at least one file in mFileList.
        for (int i = 0; i < stFileList.size(); i++) {
			Calendar start = convertPpvTime(stFileList.get(i).struStartTime);
			Calendar stop = convertPpvTime(stFileList.get(i).struStopTime);
			
			if (isFileInRange(startTimeST, stopTimeST, start, stop)) {
				RemoteFileInfo mFileInfo = new RemoteFileInfo();
				mFileInfo.setFileType(stFileList.get(i).iFileType);
				mFileInfo.setStartTime(start);
				mFileInfo.setStopTime(stop);
				mFileInfo.setFileSize(stFileList.get(i).iFileSize);
				mFileInfo.setFileName(stFileList.get(i).sFileName);
				mFileList.add(mFileInfo);
			}
		}
		
		if (mFileList.size() == 0) {
			LogUtil.debugLog(TAG, "after");
			throw new PPVClientException("PPVClient PPVConnectDeviceByACS failed!", 350004);
		}
		
		LogUtil.debugLog(TAG,"mFileList size->" + mFileList.size());
        return true;
    }
    
    /**
     * Keeps a file that lies inside the search range, touching at most one end, or that straddles
     * one end with the larger part inside. Trace with range 10:00 to 11:00: 10:10 to 10:50 lies
     * inside; 09:50 to 10:20 has 10 minutes before the start and 20 after, so it is kept; 09:40 to
     * 10:10 has 20 before and 10 after, so it is dropped.
     */
    private boolean isFileInRange(ABS_TIME startTimeST, ABS_TIME stopTimeST, Calendar start, Calendar stop) {
    	if (startTimeST == null || stopTimeST == null || start == null || stop == null) {
    		return false;
    	}

    	long fileStart = start.getTimeInMillis();
    	long fileStop = stop.getTimeInMillis();
    	// The range bounds are rebuilt from the ABS_TIME structs on every call, which means once
    	// per file checked.
    	long realStart = convertPpvTime(startTimeST).getTimeInMillis();
    	long realStop = convertPpvTime(stopTimeST).getTimeInMillis();
    	if (fileStart > realStart && fileStop < realStop) {
    		// start 和 stop都在区间
    		return true;
    	} else if (fileStart == realStart && fileStop < realStop) {
    		return true;
    	} else if (fileStart > realStart && fileStop == realStop) {
    		return true;
    	}
		long distance1 = Math.abs(fileStart - realStart);
		long distance2 = Math.abs(fileStop - realStart);
    	if (fileStart < realStart && fileStop > realStart && distance1 < distance2) {
    		// 文件跨过区间开始时间, 且文件开始离区间开始更近
    		return true;
    	}
    	// Here distance1 is the part inside the range and distance2 the part past its end; a file
    	// wider than the whole range reaches this check only if the start check above rejected it.
    	distance1 = Math.abs(fileStart - realStop);
		distance2 = Math.abs(fileStop - realStop);
    	if (fileStart < realStop && fileStop > realStop && distance1 > distance2) {
    		// 文件跨过区间结束时间, 且文件结束离区间结束更近
    		return true;
    	}
    	return false;
    }

    /**
     * Left empty: progress notifications from PPVClient are not used for anything here.
     */
    @Override
    public void onProgressNotifyCallBack(int iDevID, int iNotifyType, byte[] pData)
    {

    }

	/**
	 * 返回录像文件信息列表.
	 * 
	 * @return List<RemoteFileInfo>
	 */
	public List<RemoteFileInfo> getFileList() {
		// Returns the list itself, not a copy, so later searches change what the caller holds.
		return this.mFileList;
	}

	/**
	 * 设置录像文件信息列表.
	 * 
	 * @param fileList List<RemoteFileInfo>
	 */
	public void setFileList(List<RemoteFileInfo> fileList) {
		if (fileList != null) {
			this.mFileList = fileList;
		}
	}

	
    /**
     * 转换时间类型
     * 
     * @param sdkTime
     * @return Calendar
     */
    private Calendar convertNetSdkTime(NET_DVR_TIME sdkTime)
    {

        // The SDK month runs 1 to 12, so one is subtracted for GregorianCalendar; the result is in
        // the default time zone.
        GregorianCalendar calendar = new GregorianCalendar(sdkTime.dwYear, sdkTime.dwMonth - 1, sdkTime.dwDay, sdkTime.dwHour,
                sdkTime.dwMinute, sdkTime.dwSecond);
        return calendar;
    }
    
    /**
     * 转换时间类型
     * 
     * @param sdkTime
     * @return Calendar
     */
    private Calendar convertPpvTime(ABS_TIME sdkTime)
    {

        GregorianCalendar calendar = new GregorianCalendar(sdkTime.dwYear, sdkTime.dwMonth - 1, sdkTime.dwDay, sdkTime.dwHour,
                sdkTime.dwMinute, sdkTime.dwSecond);
        return calendar;
    }

	/**
	 * Asks for one page of up to 10000 cloud files for the camera and appends them to
	 * mCloudFileList. A BaseException is printed and the request repeated, up to three attempts
	 * with no delay; after three failures the method returns with nothing added and no error
	 * reaching the caller.
	 */
	public void searchCloudFiles(Calendar mStartTime, Calendar mEndTime, String camera) {
		GetCloudFileList getCloudFiles = new GetCloudFileList();
		getCloudFiles.setStartTime(calendar2String(mStartTime));
		getCloudFiles.setEndTime(calendar2String(mEndTime));
		getCloudFiles.setPageSize(10000);
		getCloudFiles.setPageStart(0);
		getCloudFiles.setCameraId(camera);

		int i = 0;
		while (i < 3 && !mAbort) {
			try {
				List<CloudFileEx> fileList = CameraMgtCtrl.getCloudFileExList(getCloudFiles);
				mCloudFileList.addAll(fileList);
				LogUtil.debugLog(TAG, "mCloudFiles size-> " + mCloudFileList.size());
				break;
			} catch (BaseException e) {
				e.printStackTrace();
			}
			i++;
		}
	}

	/**
	 * Formats in the default time zone for the start and end fields of the cloud file request.
	 */
	private String calendar2String(Calendar calendar) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(calendar.getTime());
		return dateStr;
	}
	
	public boolean hasRecordFile() {
		return hasCloudFile() || hasRemoteFile();
	}
	
	public boolean hasCloudFile() {
		return mCloudFileList.size() > 0;
	}
	
	public boolean hasRemoteFile() {
		return mFileList.size() > 0;
	}
	
    /**
     * Takes the earliest start across both lists, preferring the device file on a tie, and the
     * latest stop across both, then clamps the span to the search range. Index 0 is read as the
     * earliest start and the last entry as the latest stop. Example: cloud 09:00 to 12:00 and
     * device 08:30 to 11:00 give the device file from 08:30 with a stop of 12:00, cut to 11:30
     * when stopCalendar is 11:30. At least one list must hold a file.
     */
    protected RemotePlayBackFile getFirstRemotePlaybackFile() {
    	RemotePlayBackFile file = new RemotePlayBackFile();
		CloudFileEx cloudFile = null;
		RemoteFileInfo remoteFileInfo = null;
		Calendar cloudStartTime = null;
		Calendar cloudStopTime = null;
		
		Calendar remoteStopTime = null;
		Calendar stopTime = null;
		
    	if (hasCloudFile()) {
			cloudFile = mCloudFileList.get(0);
			cloudStartTime = Utils.convert14Calender(cloudFile.getStartTime());
			cloudStopTime = Utils.convert14Calender(mCloudFileList.get(mCloudFileList.size() - 1).getStopTime());
		}
		if (hasRemoteFile()) {
			remoteFileInfo = mFileList.get(0);
			remoteStopTime = mFileList.get(mFileList.size() - 1).getStopTime();
		}
		if (cloudStopTime != null && remoteStopTime != null) {
			if (cloudStopTime.getTimeInMillis() >= remoteStopTime.getTimeInMillis()) {
				stopTime = cloudStopTime;
			} else {
				stopTime = remoteStopTime;
			}
		} else if (cloudStopTime != null) {
			stopTime = cloudStopTime;
		} else if (remoteStopTime != null) {
			stopTime = remoteStopTime;
		}
		if (cloudFile == null) {
			file.setStartTime(remoteFileInfo.getStartTime());
			file.setRemoteFileInfo(remoteFileInfo);
			file.setStopTime(stopTime);
		} else {
			if (remoteFileInfo == null) {
				file.setStartTime(cloudStartTime);
				file.setCloudFile(cloudFile);
				file.setStopTime(stopTime);
			} else {
				if (remoteFileInfo.getStartTime().getTimeInMillis() <= cloudStartTime.getTimeInMillis()) {
					file.setStartTime(remoteFileInfo.getStartTime());
					file.setRemoteFileInfo(remoteFileInfo);
					file.setStopTime(stopTime);
				} else {
					file.setStartTime(cloudStartTime);
					file.setCloudFile(cloudFile);
					file.setStopTime(stopTime);
				}
			}
		}

		// Clamping stores the startCalendar or stopCalendar object itself, so later changes to
		// those Calendars show through in the returned file.
		if (startCalendar != null) {
			if (file.getStartTime().getTimeInMillis() <= startCalendar.getTimeInMillis()) {
				file.setStartTime(startCalendar);
			}
		}
		if (stopCalendar != null) {
			if (file.getStopTime().getTimeInMillis() >= stopCalendar.getTimeInMillis()) {
				file.setStopTime(stopCalendar);
			}
		}
		return file;
	}

	/**
	 * Starts from the current time and overwrites hour, minute and second; AM_PM is set first and
	 * the later HOUR_OF_DAY write decides the hour, while milliseconds keep their current value.
	 */
	private void initDayBounds() {
		currentDayStart = Calendar.getInstance();
		currentDayStart.set(Calendar.AM_PM, Calendar.AM);
		currentDayStart.set(Calendar.HOUR_OF_DAY, 0);
		currentDayStart.set(Calendar.MINUTE, 0);
		currentDayStart.set(Calendar.SECOND, 0);
		currentDayEnd = Calendar.getInstance();
		currentDayEnd.set(Calendar.AM_PM, Calendar.AM);
		currentDayEnd.set(Calendar.HOUR_OF_DAY,23);
		currentDayEnd.set(Calendar.MINUTE, 59);
		currentDayEnd.set(Calendar.SECOND, 59);
	}

	/**
	 * Picks what to play from a requested time: a cloud file containing it, else a device file
	 * containing it, else, when the time falls in a gap inside one list's overall span, the next
	 * file starting after it, with the cloud span checked first; otherwise the first cloud file,
	 * or the first device file when the cloud list is empty. The start is the requested time when
	 * inside a file, else that file's start, and the index is the file's position in its list.
	 */
	public RemotePlayBackFile getRemotePlayBackFile(Calendar startTime) {
		RemotePlayBackFile file = new RemotePlayBackFile();
		Calendar cloudStopTime = null;
		Calendar remoteStopTime = null;

		Calendar stopTime = null;
		// Unlike getFirstRemotePlaybackFile, each source's stop is clamped to stopCalendar before
		// the two are compared, so the chosen stop never passes the search end.
		if (hasCloudFile()) {
			cloudStopTime = Utils.convert14Calender(mCloudFileList.get(mCloudFileList.size() - 1).getStopTime());
			if (stopCalendar != null) {
				if (cloudStopTime.getTimeInMillis() >= stopCalendar.getTimeInMillis()) {
					cloudStopTime = stopCalendar;
				}
			}
		}
		if (hasRemoteFile()) {
			remoteStopTime = mFileList.get(mFileList.size() - 1).getStopTime();
			if (stopCalendar != null) {
				if (remoteStopTime.getTimeInMillis() >= stopCalendar.getTimeInMillis()) {
					remoteStopTime = stopCalendar;
				}
			}
		}
		if (cloudStopTime != null && remoteStopTime != null) {
			if (cloudStopTime.getTimeInMillis() >= remoteStopTime.getTimeInMillis()) {
				stopTime = cloudStopTime;
			} else {
				stopTime = remoteStopTime;
			}
		} else if (cloudStopTime != null) {
			stopTime = cloudStopTime;
		} else if (remoteStopTime != null) {
			stopTime = remoteStopTime;
		}

		if (hasCloudFile()) {
			for (int i = 0; i < mCloudFileList.size(); i++) {
				CloudFileEx cloudFile = mCloudFileList.get(i);
				if (Utils.convert14Calender(cloudFile.getStartTime()).getTimeInMillis() <= startTime.getTimeInMillis() &&
						startTime.getTimeInMillis() <= Utils.convert14Calender(cloudFile.getStopTime()).getTimeInMillis()) {
					file.setStartTime(startTime);
					file.setStopTime(stopTime);
					file.setCloudFile(cloudFile);
					file.setIndex(i);
					return file;
				}
			}
		}
		if (hasRemoteFile()) {
			for (int i = 0; i < mFileList.size(); i++) {
				RemoteFileInfo remoteFileInfo = mFileList.get(i);
				if (remoteFileInfo.getStartTime().getTimeInMillis() <= startTime.getTimeInMillis() &&
						startTime.getTimeInMillis() <= remoteFileInfo.getStopTime().getTimeInMillis()) {
					file.setStartTime(startTime);
					file.setRemoteFileInfo(remoteFileInfo);
					file.setStopTime(stopTime);
					file.setIndex(i);
					return file;
				}
			}
		}
		// Example: cloud files 10:00 to 10:30 and 11:00 to 11:30 with a requested 10:45 contain no
		// match, but 10:45 lies inside the cloud span, so the loop below returns the 11:00 file at
		// index 1, starting at 11:00.
		boolean isCloudFile = false;
		boolean isRemoteFile = false;
		if (hasCloudFile()) {
			Calendar cloudFirstStart = Utils.convert14Calender(mCloudFileList.get(0).getStartTime());
			Calendar cloudLastStart = Utils.convert14Calender(mCloudFileList.get(mCloudFileList.size() - 1).getStopTime());
			if (cloudFirstStart.getTimeInMillis() <= startTime.getTimeInMillis() &&
					cloudLastStart.getTimeInMillis() >= startTime.getTimeInMillis()) {
				isCloudFile = true;
			}
		}
		if (hasRemoteFile()) {
			Calendar remoteFirstStart = mFileList.get(0).getStartTime();
			Calendar remoteLastStart = mFileList.get(mFileList.size() - 1).getStopTime();
			if (remoteFirstStart.getTimeInMillis() <= startTime.getTimeInMillis() &&
					remoteLastStart.getTimeInMillis() >= startTime.getTimeInMillis()) {
				isRemoteFile = true;
			}
		}
		// When the cloud span covers the time, device files are not searched for a gap, even if
		// one of them starts sooner.
		if (isCloudFile) {
			for (int i = 0; i < mCloudFileList.size(); i ++) {
				CloudFileEx cloudFile = mCloudFileList.get(i);
				Calendar cloudStartTime = Utils.convert14Calender(cloudFile.getStartTime());
				if (startTime.getTimeInMillis() <= cloudStartTime.getTimeInMillis()) {
					file.setStartTime(cloudStartTime);
					file.setCloudFile(cloudFile);
					file.setStopTime(stopTime);
					file.setIndex(i);
					return file;
				}
			}
		} else if (isRemoteFile) {
			for (int i = 0; i < mFileList.size(); i ++) {
				RemoteFileInfo remoteFileInfo = mFileList.get(i);
				if (startTime.getTimeInMillis() <= remoteFileInfo.getStartTime().getTimeInMillis()) {
					file.setStartTime(remoteFileInfo.getStartTime());
					file.setRemoteFileInfo(remoteFileInfo);
					file.setStopTime(stopTime);
					file.setIndex(i);
					return file;
				}
			}
		}
		// Reached when no rule above matched; a cloud file is chosen whenever one exists, and at
		// least one list must be non-empty.
		if (hasCloudFile()) {
			file.setStartTime(Utils.convert14Calender(mCloudFileList.get(0).getStartTime()));
			file.setCloudFile(mCloudFileList.get(0));
			file.setStopTime(stopTime);
			file.setIndex(0);
		} else {
			file.setStartTime(mFileList.get(0).getStartTime());
			file.setRemoteFileInfo(mFileList.get(0));
			file.setStopTime(stopTime);
			file.setIndex(0);
		}
		return file;
	}

	public Calendar getCurrentDayStart() {
		return currentDayStart;
	}

	public Calendar getCurrentDayEnd() {
		return currentDayEnd;
	}
	
}
