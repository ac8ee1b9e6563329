/*
 * Holds the fields that StorageCtrl reads for one disk of a device. Name, status, format progress
 * and capacity have getters and setters, while index and type are only set.
 */
package com.videogo.devicemgt.storage;

/**
 * 存储设备: one of a device's disks, as StorageCtrl reads it.
 */
public class Storage {

    private String name;

    /** '0' normal, '3' formatting */
    private char status;

    /** percent done while formatting */
    private int formatRate;

    /** MB */
    private int capacity;

    private String index;

    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public char getStatus() {
        return status;
    }

    public void setStatus(char status) {
        this.status = status;
    }

    public int getFormatRate() {
        return formatRate;
    }

    public void setFormatRate(int formatRate) {
        this.formatRate = formatRate;
    }

    public int getCapacity() {
        return capacity;
    }

    public void setCapacity(int capacity) {
        this.capacity = capacity;
    }

    /**
     * Index and type have no getter, so what is set here is never read back through this class.
     */
    public void setIndex(String index) {
        this.index = index;
    }

    public void setType(String type) {
        this.type = type;
    }
}
