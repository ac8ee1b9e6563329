package com.videogo.universalimageloader.core.download;

/**
 * 加密图片的解密信息: the device whose key encrypted a picture and the key's check sum, handed to the
 * image loader's downloader as its extra.
 */
public class DecryptFileInfo {

    /**
     * Both fields are fixed at construction. The object reaches the downloader through
     * extraForDownloader.
     */
    private final String deviceSerial;
    private final String checkSum;

    public DecryptFileInfo(String deviceSerial, String checkSum) {
        this.deviceSerial = deviceSerial;
        this.checkSum = checkSum;
    }
}
