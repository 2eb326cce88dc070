/*
 * Holds one result record: a status code with display name, type, date, two money amounts, a
 * rejection reason, the disease description with image and report lists, the patient user's name
 * and avatar, and two nested blocks for the hospital and office and for the patient's own details.
 * All values are strings or string lists as received, and the nested blocks are null until set.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

public class ScanResultBean {
    private String status;
    private String statusName;
    private String type;
    private String date;
    /**
     * deposit and payMoney have getters only and are strings, so convert before comparing or
     * adding; "10.00" and "10" are different strings.
     */
    private String deposit;
    private String payMoney;
    private String rejectReason;
    private String diseaseDesc;
    /**
     * These are separate from patientInfo's name and avatar; the two may differ and nothing here
     * reconciles them.
     */
    private String patientUserName;
    private String patientUserAvatar;
    /**
     * The list getters return the stored lists themselves, so changes through them change this
     * record.
     */
    private List<String> diseaseImage;
    private List<String> report;
    /**
     * Nested blocks are separate objects and stay null until set or filled, so check before
     * reading their fields.
     */
    private HospitalInfoBean hospitalInfo;
    private PatientInfoBean patientInfo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public String getPatientUserName() {
        return patientUserName;
    }

    public String getPatientUserAvatar() {
        return patientUserAvatar;
    }

    public List<String> getDiseaseImage() {
        return diseaseImage;
    }

    public void setDiseaseImage(List<String> diseaseImage) {
        this.diseaseImage = diseaseImage;
    }

    public List<String> getReport() {
        return report;
    }

    public void setReport(List<String> report) {
        this.report = report;
    }

    public HospitalInfoBean getHospitalInfo() {
        return hospitalInfo;
    }

    public void setHospitalInfo(HospitalInfoBean hospitalInfo) {
        this.hospitalInfo = hospitalInfo;
    }

    public PatientInfoBean getPatientInfo() {
        return patientInfo;
    }

    public void setPatientInfo(PatientInfoBean patientInfo) {
        this.patientInfo = patientInfo;
    }

    /**
     * Hospital and office names as plain strings.
     */
    public static class HospitalInfoBean {
        private String hospitalName;
        private String officeName;

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }
    }

    /**
     * The patient's own details: name, sex code, age and avatar.
     */
    public static class PatientInfoBean {
        private String name;
        /**
         * Kept as a string code, so compare with "1", not with the number 1.
         */
        private String sex; //1=男
        private String age;
        private String avatar;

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

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
