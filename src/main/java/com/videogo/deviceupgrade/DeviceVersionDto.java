package com.videogo.deviceupgrade;

/**
 * 设备未到版本信息实体
 *
 */
public class DeviceVersionDto {
    
    /**
     * 设备型号
     */
    private String mModel;
    /**
     * MD5
     */
    private String md5;
    /**
     * 跟新包路径
     */
    private String url;
    /**
     * 版本
     */
    private String version;
    
    /**
     * 过渡版本
     */
    private String interimMd5;
    /**
     * Paired with interimMd5 and interimVersion. These describe the interim package and have
     * getters and setters only.
     */
    private String interimUrl;
    private String interimVersion;

    /**
     * 升级描述
     */
    private String desc;
    /**
     * 升级包大小
     */
    private long size;

    /**
     * @param model set the property model.
     */
    public void setModel(String model) {
        // Stored as mModel, but exposed through getModel and setModel.
        this.mModel = model;
    }

    /**
     * @param md5 set the property md5.
     */
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * @param url set the property url.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * @param version set the property version.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * @param desc set the property desc.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * @param size set the property size.
     */
    public void setSize(long size) {
        // Size of the upgrade package as given by the caller. No unit is enforced here.
        this.size = size;
    }

    /**
     * @return model return the property model.
     */
    public String getModel() {
        return mModel;
    }

    /**
     * @return md5 return the property md5.
     */
    public String getMd5() {
        return md5;
    }

    /**
     * @return url return the property url.
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return version return the property version.
     */
    public String getVersion() {
        return version;
    }
    /**
     * @return desc return the property desc.
     */
    public String getDesc() {
        return desc;
    }

    /**
     * @return size return the property size.
     */
    public long getSize() {
        return size;
    }

    /**
     * @return interimMd5 return the property interimMd5.
     */
    public String getInterimMd5() {
        return interimMd5;
    }

    /**
     * @return interimUrl return the property interimUrl.
     */
    public String getInterimUrl() {
        return interimUrl;
    }

    /**
     * @return interimVersion return the property interimVersion.
     */
    public String getInterimVersion() {
        return interimVersion;
    }

    /**
     * @param interimMd5 set the property interimMd5.
     */
    public void setInterimMd5(String interimMd5) {
        this.interimMd5 = interimMd5;
    }

    /**
     * @param interimUrl set the property interimUrl.
     */
    public void setInterimUrl(String interimUrl) {
        this.interimUrl = interimUrl;
    }

    /**
     * @param interimVersion set the property interimVersion.
     */
    public void setInterimVersion(String interimVersion) {
        this.interimVersion = interimVersion;
    }

    /**
     * 实体信息
     */
    @Override
    public String toString() {
        // Lists every field, including the interim package fields and the description, on three
        // lines.
        return "DeviceVersionDto=mModel:"+mModel+",mMd5:"+md5+",mUrl:"+url+",mVersion:"+version+"\n," +
                "mInterimMd5:"+interimMd5+",mInterimUrl:"+interimUrl+",mInterimVersion:"+interimVersion+"\n," +
                "mDesc:"+desc+",mSize:"+size;
    }
    
}
