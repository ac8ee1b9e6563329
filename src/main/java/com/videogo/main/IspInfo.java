/*
 * Plain holder pairing an external IP address with a numeric ISP code, read and set only through
 * its accessors.
 */
package com.videogo.main;

/**
 * isp info bean
 */
public class IspInfo {
    private String externalIp;
    private long   ispcode;

    public String getExternalIp() {
        return externalIp;
    }

    public void setExternalIp(String externalIp) {
        this.externalIp = externalIp;
    }

    public long getIspcode() {
        return ispcode;
    }

    public void setIspcode(long ispcode) {
        this.ispcode = ispcode;
    }
}
