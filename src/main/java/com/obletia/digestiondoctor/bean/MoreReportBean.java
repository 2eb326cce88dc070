/*
 * Holds one entry of a report list as a serializable set of string fields plus a list of label
 * beans. Its getters and setters only store and return references. Every scalar value, including
 * rownum, age and the ids, is text that is never parsed or checked, and any field that is not set
 * reads as null. toString produces a one-line dump for logging.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * With no serialVersionUID declared, the JVM computes one from the fields, so any field change
 * breaks deserialization of instances stored earlier. The label list and its elements must also be
 * serializable for writeObject to succeed.
 */
public class MoreReportBean implements Serializable {


    private String id;
    private String wsReportId;
    private String examItem;
    private String zt;
    private String datecheck;
    private String sendType;
    private String doctorName;
    private String hospitalId;
    private String office;
    private String wsPatientId;
    private String appointDate;
    /**
     * appointDate, datecheck, startdate and enddate are separate strings. Nothing here orders them
     * or checks their format.
     */
    private String startdate;
    private String enddate;
    private String ztName;
    private String keywords;
    private String doctorId;
    /**
     * bookmarkIds and bookmarkNames are plain strings kept apart from listPatientBookmark. Setting
     * the list does not rebuild them, and setting them does not change the list, so a caller
     * updating labels must keep all three in step itself.
     */
    private String bookmarkIds;
    private String bookmarkNames;
    /**
     * rownum is text, so sorting by it compares characters: "10" sorts before "9" unless the
     * caller first parses it to a number.
     */
    private String rownum;
    private String operationNum;
    private String tempDoctorName;
    private String name;
    private String sex;
    private String phone;
    private String age;
    /**
     * Unlike the order bean's bookmark list, this one holds LableBean elements. The getter returns
     * and the setter keeps the same reference, with no copy made.
     */
    private List<LableBean> listPatientBookmark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWsReportId() {
        return wsReportId;
    }

    public void setWsReportId(String wsReportId) {
        this.wsReportId = wsReportId;
    }

    public String getExamItem() {
        return examItem;
    }

    public void setExamItem(String examItem) {
        this.examItem = examItem;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getDatecheck() {
        return datecheck;
    }

    public void setDatecheck(String datecheck) {
        this.datecheck = datecheck;
    }

    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getOffice() {
        return office;
    }

    public void setOffice(String office) {
        this.office = office;
    }

    public String getWsPatientId() {
        return wsPatientId;
    }

    public void setWsPatientId(String wsPatientId) {
        this.wsPatientId = wsPatientId;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    public String getStartdate() {
        return startdate;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public String getZtName() {
        return ztName;
    }

    public void setZtName(String ztName) {
        this.ztName = ztName;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getBookmarkIds() {
        return bookmarkIds;
    }

    public void setBookmarkIds(String bookmarkIds) {
        this.bookmarkIds = bookmarkIds;
    }

    public String getBookmarkNames() {
        return bookmarkNames;
    }

    public void setBookmarkNames(String bookmarkNames) {
        this.bookmarkNames = bookmarkNames;
    }

    public String getRownum() {
        return rownum;
    }

    public void setRownum(String rownum) {
        this.rownum = rownum;
    }

    public String getOperationNum() {
        return operationNum;
    }

    public void setOperationNum(String operationNum) {
        this.operationNum = operationNum;
    }

    public String getTempDoctorName() {
        return tempDoctorName;
    }

    public void setTempDoctorName(String tempDoctorName) {
        this.tempDoctorName = tempDoctorName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes labels through it changes
     * this bean's contents directly.
     */
    public List<LableBean> getListPatientBookmark() {
        return listPatientBookmark;
    }

    public void setListPatientBookmark(List<LableBean> listPatientBookmark) {
        this.listPatientBookmark = listPatientBookmark;
    }

    /**
     * Concatenates the fields in declaration order, quoting each string and printing a null one as
     * 'null'. The label list is printed unquoted via its own toString. The office field appears
     * under the label officeId, so a search of logged output must use that label rather than the
     * field name.
     */
    @Override
    public String toString() {
        return "MoreReportBean{" +
                "id='" + id + '\'' +
                ", wsReportId='" + wsReportId + '\'' +
                ", examItem='" + examItem + '\'' +
                ", zt='" + zt + '\'' +
                ", datecheck='" + datecheck + '\'' +
                ", sendType='" + sendType + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", officeId='" + office + '\'' +
                ", wsPatientId='" + wsPatientId + '\'' +
                ", appointDate='" + appointDate + '\'' +
                ", startdate='" + startdate + '\'' +
                ", enddate='" + enddate + '\'' +
                ", ztName='" + ztName + '\'' +
                ", keywords='" + keywords + '\'' +
                ", doctorId='" + doctorId + '\'' +
                ", bookmarkIds='" + bookmarkIds + '\'' +
                ", bookmarkNames='" + bookmarkNames + '\'' +
                ", rownum='" + rownum + '\'' +
                ", operationNum='" + operationNum + '\'' +
                ", tempDoctorName='" + tempDoctorName + '\'' +
                ", name='" + name + '\'' +
                ", sex='" + sex + '\'' +
                ", phone='" + phone + '\'' +
                ", age='" + age + '\'' +
                ", listPatientBookmark=" + listPatientBookmark +
                '}';
    }

}
