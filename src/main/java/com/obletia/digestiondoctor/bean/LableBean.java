/*
 * Holds one bookmark label entry: its id, name, default flag, a count kept as a String, and a
 * related doctor object, all set through the full constructor or the setters.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class LableBean implements Serializable {
   private String bookmarkId;
    private String bookmarkName;
    private String defaultFlag;
    private String sum;
    /**
     * Serializing a LableBean also serializes doctorBean, so DoctorBean must be Serializable
     * unless the field is null.
     */
    private DoctorBean doctorBean;

    public LableBean(String bookmarkId, String bookmarkName, String defaultFlag, String sum,DoctorBean doctorBean) {
        this.bookmarkId = bookmarkId;
        this.bookmarkName = bookmarkName;
        this.defaultFlag = defaultFlag;
        this.sum = sum;
        this.doctorBean=doctorBean;
    }

    public DoctorBean getDoctorBean() {
        return doctorBean;
    }

    public void setDoctorBean(DoctorBean doctorBean) {
        this.doctorBean = doctorBean;
    }

    public String getBookmarkId() {
        return bookmarkId;
    }

    public void setBookmarkId(String bookmarkId) {
        this.bookmarkId = bookmarkId;
    }

    public String getBookmarkName() {
        return bookmarkName;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    public String getDefaultFlag() {
        return defaultFlag;
    }

    public void setDefaultFlag(String defaultFlag) {
        this.defaultFlag = defaultFlag;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Declaring the five-argument constructor removes Java's implicit no-argument one, so this
     * empty constructor is what allows new LableBean() and tools that instantiate by reflection;
     * its fields start null.
     */
    public LableBean() {
    }
}
