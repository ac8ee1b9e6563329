/*
 * Paging holder for the camera list; GetSquareVideoInfoList extends it with the square channel, so
 * both share these two page fields.
 */
package com.videogo.openapi.bean.req;

import com.videogo.openapi.bean.BaseInfo;

/**
 * 分页获取摄像机列表的参数
 */
public class GetCameraInfoList extends BaseInfo {

    private int pageStart;
    private int pageSize;

    public int getPageStart() {
        return pageStart;
    }

    public void setPageStart(int pageStart) {
        this.pageStart = pageStart;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
