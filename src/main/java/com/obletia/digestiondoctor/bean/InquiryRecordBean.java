/*
 * One row of the consultation history: id, type, title, price, status with display name, disease
 * and help texts, creation date, and nested user and patient objects. The nested patient here
 * holds more than the one in InquiryBean: id, name, sex, age and avatar.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 问诊记录
 */
public class InquiryRecordBean {
    private String id;
    private String commuType; //10 免费 20 极速 30 专家
    private String commuTitle;
    /**
     * The price is a string, so parse it before any arithmetic, and handle null.
     */
    private String commuPrice;
    private String commuStatus; //10/20/30
    /**
     * Display text that arrives with commuStatus. It has no setter, so it is not updated when
     * setCommuStatus changes the code.
     */
    private String commuStatusName;
    private String diseaseRecord;
    private String needHelp;
    private String createDate;
    /**
     * user and patientUser may each be null when absent, so check them before reading their
     * fields.
     */
    private UserBean user;
    private PatientUserBean patientUser;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommuType() {
        return commuType;
    }

    public String getCommuTitle() {
        return commuTitle;
    }

    public void setCommuTitle(String commuTitle) {
        this.commuTitle = commuTitle;
    }

    public String getCommuPrice() {
        return commuPrice;
    }

    public void setCommuPrice(String commuPrice) {
        this.commuPrice = commuPrice;
    }

    public String getCommuStatus() {
        return commuStatus;
    }

    public void setCommuStatus(String commuStatus) {
        this.commuStatus = commuStatus;
    }

    public String getCommuStatusName() {
        return commuStatusName;
    }

    public String getDiseaseRecord() {
        return diseaseRecord;
    }

    public void setDiseaseRecord(String diseaseRecord) {
        this.diseaseRecord = diseaseRecord;
    }

    public String getNeedHelp() {
        return needHelp;
    }

    public void setNeedHelp(String needHelp) {
        this.needHelp = needHelp;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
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
     * Holds only an id, unlike the avatar-only UserBean in InquiryBean.
     */
    public static class UserBean {
        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

    public static class PatientUserBean {
        private String id;
        private String name;
        private String sex; //1=男
        /**
         * Age is a string and may be null or non-numeric.
         */
        private String age;
        private String avatar;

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
