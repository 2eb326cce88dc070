/*
 * Holds an update offer: version code and name, download URL and description. With no setters or
 * constructor, the values can only be filled by reflection, and the code is a string, so comparing
 * versions needs parsing.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 版本更新
 */
public class VersonBean {
    private String versionCode;
    private String versionName;
    private String downloadUrl;
    private String description;

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getDescription() {
        return description;
    }
}
