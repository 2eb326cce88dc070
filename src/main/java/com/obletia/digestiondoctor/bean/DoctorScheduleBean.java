/*
 * One day of a doctor's schedule: a date plus morning and afternoon values, read through getters.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 医生排班
 */
public class DoctorScheduleBean {
    private String date; //yyyy-MM-dd
    private String am; //上午
    private String pm; //下午

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAm() {
        return am;
    }

    public String getPm() {
        return pm;
    }
}
