/*
 * Describes one doctor of a department: identity, title, workplace, description, booking count,
 * rating and visiting periods, all kept as strings as received.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 科室医生
 */
public class OfficeDoctorBean {
    private String id;
    private String name;
    private String avatar;
    private String title;
    private String office;
    private String hospital;
    private String desc;
    private String reservationNum;
    private String score;
    /**
     * Kept as the raw string; callers must split on commas and parse each part, e.g. "1,3" names
     * periods 1 and 3.
     */
    private String visitTime; //坐诊时段 1..14, 逗号分隔

    /**
     * Gives the name as the text shown when this doctor is an item of a picker; a null name gives
     * null.
     */
    public String getPickerViewText() {
        return name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getDesc() {
        return desc;
    }

    public String getReservationNum() {
        return reservationNum;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getVisitTime() {
        return visitTime;
    }
}
