/*
 * A serializable detail record for a famous-doctor group booking. It holds the group terms,
 * prices, visit dates and place, status, and the nested doctor. Both classes are Serializable, so
 * the whole object, including the nested doctor, can travel in an Intent or a Bundle.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * 约名医
 */
public class FamousDoctorDetailBean implements Serializable {
    private String id;
    private String createDate;
    private String diseases;
    private String doctorDesc;
    private String endTime; //yyyy-MM-dd HH:mm:ss
    /**
     * Null when the data leaves it out, so check it before reading the doctor's fields.
     */
    private FamousDoctorBean famousDoctor;
    private String groupDesc;
    private String groupStatus; //10 待确认 11 已过期 20 进行中 30 已拒绝 40 成功 50 失败 90 已结束
    /**
     * Display text that arrives with groupStatus. Nothing here derives one from the other, so the
     * two can disagree.
     */
    private String groupStatusName;
    /**
     * Counts and prices are strings. Callers must parse them and handle null or non-numeric
     * values.
     */
    private String maxPatientNum;
    private String totalPrice;
    private String unitPrice;
    /**
     * The visit date range is kept as raw strings, and no format is checked here.
     */
    private String visitDateFrom;
    private String visitDateTo;
    private String visitHospital;
    private String visitPlace;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getDiseases() {
        return diseases;
    }

    public String getDoctorDesc() {
        return doctorDesc;
    }

    public void setDoctorDesc(String doctorDesc) {
        this.doctorDesc = doctorDesc;
    }

    public String getEndTime() {
        return endTime;
    }

    public FamousDoctorBean getFamousDoctor() {
        return famousDoctor;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public String getGroupStatus() {
        return groupStatus;
    }

    public String getGroupStatusName() {
        return groupStatusName;
    }

    public String getMaxPatientNum() {
        return maxPatientNum;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getVisitDateFrom() {
        return visitDateFrom;
    }

    public String getVisitDateTo() {
        return visitDateTo;
    }

    public String getVisitHospital() {
        return visitHospital;
    }

    public String getVisitPlace() {
        return visitPlace;
    }

    /**
     * Must stay Serializable. A field of a non-serializable type here would make serializing the
     * outer object throw NotSerializableException.
     */
    public static class FamousDoctorBean implements Serializable {
        private String id;
        private String name;
        private String avatar;
        /**
         * This field is separate from the outer doctorDesc, and nothing keeps the two in sync.
         */
        private String doctorDesc;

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

        public String getDoctorDesc() {
            return doctorDesc;
        }

        public void setDoctorDesc(String doctorDesc) {
            this.doctorDesc = doctorDesc;
        }
    }
}
