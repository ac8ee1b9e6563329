/*
 * Tracks begin and end timestamps, a count and an average duration. Callers set beginTime and
 * endTime before each calculate call, which folds the new span into the count and the average.
 */
package com.videogo.stat.log;

/**
 * 页面统计状态类
 * 
 */
public class PageStat {

    private long beginTime = 0;
    private long endTime = 0;

    private int times = 0;
    private int avgTime = 0;

    /**
     * The first call stores the span as is. Later calls halve the old average plus the new span
     * with integer division, so recent spans weigh more: spans 100, 200 and 400 give averages of
     * 100, 150 and 275.
     */
    public void calculate() {
        if (times == 0) {
            times = 1;
            avgTime = (int) (endTime - beginTime);
        } else {
            times++;
            int currTime = (int) (endTime - beginTime);
            avgTime = (avgTime + currTime) / 2;
        }
    }
    
    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getTimes() {
        return times;
    }

    public int getAvgTime() {
        return avgTime;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setAvgTime(int avgTime) {
        this.avgTime = avgTime;
    }

}
