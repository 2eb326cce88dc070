/*
 * A serializable detail record for one endoscopy booking. It holds status and type codes with
 * their display names, check times, report and doctor ids, a guide URL, the medicine name, the
 * bowel-prep plan as a JSON string, and nested hospital and patient info. All nested classes are
 * Serializable, so the full record can be passed in an Intent.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * 胃肠镜预约详情
 */
public class GastroscopyDetailBean implements Serializable {
    /**
     * status and statusName travel as a pair. Setting one alone does not update the other.
     */
    private String status;
    private String statusName;
    private String type;
    private String typeId;
    /**
     * date and orderCheckTime are separate fields, and only orderCheckTime has a stated format.
     */
    private String date; //检查时间
    private String reportId;
    private String doctorId;
    private String guideUrl;
    private String orderCheckTime; //yyyy-MM-dd HH:mm
    private String medicineName;
    /**
     * Kept as text and not parsed here. Readers must parse it and handle null or malformed JSON.
     */
    private String biBowelGson; //肠道准备方案 BiBowelPreparationBean 的 json
    /**
     * Null when the data leaves it out, so check it before reading its fields.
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

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getReportId() {
        return reportId;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getGuideUrl() {
        return guideUrl;
    }

    public String getOrderCheckTime() {
        return orderCheckTime;
    }

    public String getMedicineName() {
        return medicineName;
    }

    public String getBiBowelGson() {
        return biBowelGson;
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
     * hospitalID has no setter, so only hospitalName can be changed after the object is built.
     */
    public static class HospitalInfoBean implements Serializable {
        private String hospitalID;
        private String hospitalName;

        public String getHospitalID() {
            return hospitalID;
        }

        public String getHospitalName() {
            return hospitalName;
        }

        public void setHospitalName(String hospitalName) {
            this.hospitalName = hospitalName;
        }
    }

    /**
     * Holds personal data (an ID card number), so take care where it is logged or passed.
     */
    public static class PatientInfoBean implements Serializable {
        private String idcardNo;
        private String patientAppId;

        public String getIdcardNo() {
            return idcardNo;
        }

        public void setIdcardNo(String idcardNo) {
            this.idcardNo = idcardNo;
        }

        public String getPatientAppId() {
            return patientAppId;
        }

        public void setPatientAppId(String patientAppId) {
            this.patientAppId = patientAppId;
        }
    }
}
