/*
 * Groups five lists of log records (ActionLog, PageLog, NetOptLog, CoreOptLog, CrashLog) into one
 * Parcelable container. The action and page lists are replaced wholesale through setters, while
 * the net, core and crash lists grow through add methods. The getters hand out the live lists, so
 * callers that modify them change this object. writeToParcel and the private constructor use a
 * fixed list order that differs from the field order. clear empties all five lists in place, and
 * hasData reports whether any of them holds entries.
 */
package com.videogo.stat.log;

import android.os.Parcel;
import android.os.Parcelable;

import com.videogo.util.CollectionUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * 日志集合
 * 包含：操作日志、页面日志、网络操作日志、核心功能操作日志、崩溃日志
 * 
 */
public class Detail implements Parcelable {
    
    private List<ActionLog> actionLogs = new LinkedList<ActionLog>();// 操作日志列表
    private List<PageLog> pageLogs = new LinkedList<PageLog>();// 页面日志列表
    private List<NetOptLog> netOptLogs = new LinkedList<NetOptLog>();// 网络操作日志列表
    private List<CoreOptLog> coreOptLogs = new LinkedList<CoreOptLog>();// 核心功能操作日志列表
    private List<CrashLog> crashLogs = new LinkedList<CrashLog>();// 崩溃日志列表

    public Detail() {
    }

    /**
     * Fills the lists already created by the field initializers. The order action, core, crash,
     * net, page must match writeToParcel exactly, because each readTypedList uses the CREATOR of
     * the type expected at that position.
     */
    private Detail(Parcel parcel) {
        parcel.readTypedList(actionLogs, ActionLog.CREATOR);
        parcel.readTypedList(coreOptLogs, CoreOptLog.CREATOR);
        parcel.readTypedList(crashLogs, CrashLog.CREATOR);
        parcel.readTypedList(netOptLogs, NetOptLog.CREATOR);
        parcel.readTypedList(pageLogs, PageLog.CREATOR);
    }

    /**
     * Stores the caller's list itself, so later add or clear calls on this object also change the
     * caller's list, and the reverse.
     */
    public void setActionLogList(List<ActionLog> actionLogList) {
        this.actionLogs = actionLogList;
    }
    
    public List<ActionLog> getActionLog() {
        return actionLogs;
    }

    public void setPageLogList(List<PageLog> pageLogList) {
        this.pageLogs = pageLogList;
    }
    
    public List<PageLog> getPageLog() {
        return pageLogs;
    }

    public void addNetOptLog(NetOptLog netOptLog) {
        netOptLogs.add(netOptLog);
    }

    public void addNetOptLogList(List<NetOptLog> netOptLogList) {
        netOptLogs.addAll(netOptLogList);
    }
    
    public void addCoreOptLog(CoreOptLog coreOptLog) {
        coreOptLogs.add(coreOptLog);
    }

    public void addCoreOptLogList(List<CoreOptLog> coreOptLogList) {
        coreOptLogs.addAll(coreOptLogList);
    }

    public void addCrashLog(CrashLog crashLog) {
        crashLogs.add(crashLog);
    }

    public List<NetOptLog> getNetOptLog() {
        return netOptLogs;
    }

    public List<CoreOptLog> getCoreOptLog() {
        return coreOptLogs;
    }

    public List<CrashLog> getCrashLog() {
        return crashLogs;
    }
    
    public void addCrashLogList(List<CrashLog> crashLogList) {
        crashLogs.addAll(crashLogList);
    }

    public void clear() {
        actionLogs.clear();
        pageLogs.clear();
        netOptLogs.clear();
        coreOptLogs.clear();
        crashLogs.clear();
    }
    
    /**
     * Returns true as soon as any one of the five lists is non-empty, by negating the AND of five
     * emptiness checks.
     */
    public boolean hasData() {
        return !(CollectionUtil.isEmpty(actionLogs) && CollectionUtil.isEmpty(pageLogs) && CollectionUtil.isEmpty(netOptLogs)
                && CollectionUtil.isEmpty(coreOptLogs) && CollectionUtil.isEmpty(crashLogs));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeTypedList(actionLogs);
        parcel.writeTypedList(coreOptLogs);
        parcel.writeTypedList(crashLogs);
        parcel.writeTypedList(netOptLogs);
        parcel.writeTypedList(pageLogs);
    }
    
    public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {

        @Override
        public Detail createFromParcel(Parcel parcel) {
            return new Detail(parcel);
        }

        @Override
        public Detail[] newArray(int i) {
            return new Detail[i];
        }

    };

}
