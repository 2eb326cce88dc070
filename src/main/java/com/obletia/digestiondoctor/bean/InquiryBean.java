/*
 * The full detail of one consultation. It holds title and status, the disease, complaint, allergy
 * and history texts, the disease period and receipt time, a linked endoscopy id and report URL,
 * three lists of image URLs, and two nested avatar holders. Many fields have getters only, so they
 * are read-only after the object is filled.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

/**
 * 问诊详情
 */
public class InquiryBean {
    private String commuTitle;
    /**
     * A status code kept as a string. Compare it as text, not as a number.
     */
    private String commuStatus;
    private String diseaseRecord;
    private String chiefComplaint;
    private String needHelp;
    private String allergyRecord;
    private String diseasehisRecord;
    private String diseasePeriod;
    private String receiptTime;
    /**
     * gastroscopyId and gastroscopyReportUrl are separate values. Either one may be set without
     * the other.
     */
    private String gastroscopyId;
    private String gastroscopyReportUrl;
    /**
     * Each image list may be null when absent, so check it before iterating or reading its size.
     */
    private List<String> medicineImageUrls;
    private List<String> diseasehisImageUrls;
    private List<String> examResultImageUrils;
    /**
     * user and patientUser are two distinct classes with one avatar field each. They match in
     * shape but cannot be swapped by type.
     */
    private UserBean user;
    private PatientUserBean patientUser;

    public String getCommuTitle() {
        return commuTitle;
    }

    public void setCommuTitle(String commuTitle) {
        this.commuTitle = commuTitle;
    }

    public String getCommuStatus() {
        return commuStatus;
    }

    public void setCommuStatus(String commuStatus) {
        this.commuStatus = commuStatus;
    }

    public String getDiseaseRecord() {
        return diseaseRecord;
    }

    public void setDiseaseRecord(String diseaseRecord) {
        this.diseaseRecord = diseaseRecord;
    }

    public String getChiefComplaint() {
        return chiefComplaint;
    }

    public String getNeedHelp() {
        return needHelp;
    }

    public void setNeedHelp(String needHelp) {
        this.needHelp = needHelp;
    }

    public String getAllergyRecord() {
        return allergyRecord;
    }

    public String getDiseasehisRecord() {
        return diseasehisRecord;
    }

    public String getDiseasePeriod() {
        return diseasePeriod;
    }

    public String getReceiptTime() {
        return receiptTime;
    }

    public String getGastroscopyId() {
        return gastroscopyId;
    }

    public void setGastroscopyId(String gastroscopyId) {
        this.gastroscopyId = gastroscopyId;
    }

    public String getGastroscopyReportUrl() {
        return gastroscopyReportUrl;
    }

    public void setGastroscopyReportUrl(String gastroscopyReportUrl) {
        this.gastroscopyReportUrl = gastroscopyReportUrl;
    }

    public List<String> getMedicineImageUrls() {
        return medicineImageUrls;
    }

    public List<String> getDiseasehisImageUrls() {
        return diseasehisImageUrls;
    }

    public List<String> getExamResultImageUrils() {
        return examResultImageUrils;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    public PatientUserBean getPatientUser() {
        return patientUser;
    }

    public void setPatientUser(PatientUserBean patientUser) {
        this.patientUser = patientUser;
    }

    /**
     * Static nested class, so it can be built without an enclosing InquiryBean.
     */
    public static class UserBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    /**
     * This is not the same type as InquiryRecordBean.PatientUserBean, even though the two share a
     * name.
     */
    public static class PatientUserBean {
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
