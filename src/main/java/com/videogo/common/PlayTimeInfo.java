/*
 * Collects playback latency per stage, in milliseconds, for statistics; the @Serializable fields
 * carry short output names, while the three start markers have no such annotation. A rolling
 * startTime marks where the current stage began: most no-argument setters store now minus
 * startTime and then move startTime to now, so the next stage counts from there. Each stage keeps
 * its first value, because the no-argument setters and the describe, setup and play setters write
 * only while the field is still 0. setPlayStartTime should run first; until then startTime and
 * playStartTime are 0 and deltas equal the raw clock.
 */
package com.videogo.common;

import com.videogo.openapi.annotation.Serializable;

/**
 * 埋点数据统计：记录播放各阶段的时延
 */
public class PlayTimeInfo 
{
	/** 全部总时延 */
	@Serializable(name = "t")
	private long totalTime;
	/** 类型判断时延 */
	@Serializable(name = "a")
	private long typeTime;
	/** 请求时延 */
	@Serializable(name = "b")
	private long requestTime;
	/** 发送describe时延 */
	@Serializable(name = "c_d")
	private long describeTime;
	/** 发送setup时延 */
	@Serializable(name = "d_s")
	private long setupTime;
	/** 发送play时延 */
	@Serializable(name = "s_p")
	private long playTime;
	/** 接收设备流首包时延 */
	@Serializable(name = "c")
	private long headerTime;
	/** 整块接收时延 */
	@Serializable(name = "c_b")
	private long bodyTime;
	/** 解码+渲染时延 */
	@Serializable(name = "d")
	private long decodeTime;
    /** 各阶段计时起点 */
	private long startTime;
	/** 请求开始时间 */
    private long startRequestTime;
    /** 播放开始时间 */
    private long playStartTime = 0;

    public PlayTimeInfo()
    {
    }

    /**
     * Only the first call counts; both anchors are taken at nearly the same moment, so the first
     * stage and the total start together.
     */
    public void setPlayStartTime()
    {
        if(playStartTime == 0)
        {
            playStartTime = System.currentTimeMillis();
            startTime = System.currentTimeMillis();
        }
    }

    public long getStartRequestTime()
    {
        return startRequestTime;
    }

    public void setStartRequestTime(long startRequestTime)
    {
        this.startRequestTime = startRequestTime;
    }

    public void setStartRequestTime()
    {
        setStartRequestTime(System.currentTimeMillis());
    }

    public long getStartTime()
    {
        return startTime;
    }

    public void setStartTime(long startTime)
    {
        this.startTime = startTime;
    }

    public void setStartTime()
    {
        setStartTime(System.currentTimeMillis());
    }

    public long getTypeTime()
    {
        return typeTime;
    }

    public void setTypeTime(long typeTime)
    {
        this.typeTime = typeTime;
    }

    public void setTypeTime()
    {
        if(typeTime == 0)
        {
            // Example: startTime 1000 and now 1250 give typeTime 250, and startTime moves to 1250.
            setTypeTime(System.currentTimeMillis() - startTime);
            setStartTime();
        }
    }

    public long getRequestTime()
    {
        return requestTime;
    }

    public void setRequestTime(long requestTime)
    {
        this.requestTime = requestTime;
    }

    public void setRequestTime()
    {
        if(requestTime == 0)
        {
            long time = System.currentTimeMillis() - startTime;
            // Gaps of 100 ms or less are dropped but startTime still moves, so requestTime stays 0
            // and a later call can record: start 1000, a call at 1080 drops 80, a call at 1300
            // stores 220.
            if(time > 100)
            {
                setRequestTime(time);
            }
            setStartTime();
        }
    }

    public long getDescribeTime()
    {
        return describeTime;
    }

    public void setDescribeTime(long describeTime)
    {
        // Passing 0 leaves the field open for a later write.
        if(this.describeTime == 0)
        {
            this.describeTime = describeTime;
        }
    }

    public long getSetupTime()
    {
        return setupTime;
    }

    public void setSetupTime(long setupTime)
    {
        if(this.setupTime == 0){
            this.setupTime = setupTime;
        }
    }

    public long getPlayTime()
    {
        return playTime;
    }

    public void setPlayTime(long playTime)
    {
        if(this.playTime == 0)
        {
            this.playTime = playTime;
            // startTime moves only when the value is accepted, so header and body timing count
            // from the first accepted play time.
            setStartTime();
        }
    }

    public long getHeaderTime()
    {
        return headerTime;
    }

    public void setHeaderTime(long headerTime)
    {
        this.headerTime = headerTime;
    }

	public void setHeaderTime()
    {
	    if(headerTime == 0)
        {
		    // With a request start recorded, header time counts from it and startTime is left
		    // alone, e.g. request at 2000 and first packet at 2600 give 600; otherwise it counts
		    // from the stage start and closes that stage.
		    if(startRequestTime != 0)
            {
			    setHeaderTime(System.currentTimeMillis() - startRequestTime);
		    }else
		    {
			    setHeaderTime(System.currentTimeMillis() - startTime);
	            setStartTime();
		    }
	    }
    }

    public long getBodyTime()
    {
        return bodyTime;
    }

    public void setBodyTime(long bodyTime)
    {
        this.bodyTime = bodyTime;
    }

    public void setBodyTime()
    {
        if(bodyTime == 0)
        {
            setBodyTime(System.currentTimeMillis() - startTime);
            setStartTime();
        }
    }

    public long getDecodeTime()
    {
        return decodeTime;
    }

    public void setDecodeTime(long decodeTime)
    {
        this.decodeTime = decodeTime;
    }

    public void setDecodeTime()
    {
        if(decodeTime == 0)
        {
            // Unlike the earlier stages, startTime is not moved here.
            setDecodeTime(System.currentTimeMillis() - startTime);
        }
    }

    public long getTotalTime()
    {
        return totalTime;
    }

    public void setTotalTime(long totalTime)
    {
        // The total never drops below the sum of recorded stages: passing 900 when the stages add
        // up to 950 stores 950.
        this.totalTime = Math.max(totalTime, typeTime + requestTime + describeTime + setupTime + playTime + headerTime + bodyTime + decodeTime);
    }

    public void setTotalTime()
    {
        if(totalTime == 0)
        {
            setTotalTime(System.currentTimeMillis() - playStartTime);
        }
    }
}
