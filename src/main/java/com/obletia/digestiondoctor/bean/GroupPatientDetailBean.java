/*
 * One patient's entry in a group: a creation date plus a nested user with a name and an avatar.
 */
package com.obletia.digestiondoctor.bean;

public class GroupPatientDetailBean {
    private String createDate;
    /**
     * Null when absent, so check it before reading the name or avatar.
     */
    private PatientUserBean patientUser;

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public PatientUserBean getPatientUser() {
        return patientUser;
    }

    public void setPatientUser(PatientUserBean patientUser) {
        this.patientUser = patientUser;
    }

    /**
     * Static, so instances can exist without an enclosing GroupPatientDetailBean.
     */
    public static class PatientUserBean {
        private String name;
        private String avatar;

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
    }
}
