/*
 * Holds one medical record as a plain data holder: a hospital stay with admission and discharge
 * diagnoses and their images, the doctor and hospital, a gastroscopy id and report link, and
 * patient identifiers. It declares no constructor, so the implicit no-argument one leaves every
 * field null until setters run. Two times are kept twice, once as a Date and once as a String, and
 * each copy is set on its own. Getters return fields exactly as stored, with no formatting,
 * copying or checks.
 */
package com.obletia.digestiondoctor.bean;

import java.util.Date;

public class MedicalRecordBean {

    private String id;
    private String hospital;
    /**
     * Stay dates are plain Strings, unlike createDate and updateDate, so any date arithmetic needs
     * parsing first, and the format is whatever the setter was given.
     */
    private String inhospitalStartDate;
    private String inhospitalEndDate;
    private String diagnosisAdmissionResult;
    private String diagnosisAdmissionImage;
    private String diagnosisDischargeResult;
    private String diagnosisDischargeImage;
    private String imageResult;
    private String image;
    /**
     * Date is mutable and the getter hands back this same instance, so a caller who changes the
     * returned Date also changes the record.
     */
    private Date createDate;
    private Date updateDate;
    private String doctorId;
    private String doctorName;
    private String gastroscopyId;
    /**
     * Paired with workstationGastroscopyTimeStr; setting one does not update the other, so code
     * that changes the Date has to set the String too if both are read.
     */
    private Date workstationGastroscopyTime;
    private String gastroscopyReportUrl;
    private String hospitalId;
    /**
     * Same pairing with actualCheckTimeStr: the two are stored separately and can disagree when
     * only one is set.
     */
    private Date actualCheckTime;
    /**
     * Text forms of the two Date fields, held as given by their setters; nothing here derives them
     * from the Dates.
     */
    private String workstationGastroscopyTimeStr;
    private String actualCheckTimeStr;
    private String patientAppId;
    /**
     * Patient identifiers kept as given; both appear in toString.
     */
    private String idcardNo;


    /**
     * The record id as a String; nothing here checks that it is set or unique.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHospital() {
        return hospital;
    }

    public void setHospital(String hospital) {
        this.hospital = hospital;
    }

    public String getInhospitalStartDate() {
        return inhospitalStartDate;
    }

    public void setInhospitalStartDate(String inhospitalStartDate) {
        this.inhospitalStartDate = inhospitalStartDate;
    }

    public String getInhospitalEndDate() {
        return inhospitalEndDate;
    }

    public void setInhospitalEndDate(String inhospitalEndDate) {
        this.inhospitalEndDate = inhospitalEndDate;
    }

    public String getDiagnosisAdmissionResult() {
        return diagnosisAdmissionResult;
    }

    public void setDiagnosisAdmissionResult(String diagnosisAdmissionResult) {
        this.diagnosisAdmissionResult = diagnosisAdmissionResult;
    }

    public String getDiagnosisAdmissionImage() {
        return diagnosisAdmissionImage;
    }

    public void setDiagnosisAdmissionImage(String diagnosisAdmissionImage) {
        this.diagnosisAdmissionImage = diagnosisAdmissionImage;
    }

    public String getDiagnosisDischargeResult() {
        return diagnosisDischargeResult;
    }

    public void setDiagnosisDischargeResult(String diagnosisDischargeResult) {
        this.diagnosisDischargeResult = diagnosisDischargeResult;
    }

    public String getDiagnosisDischargeImage() {
        return diagnosisDischargeImage;
    }

    public void setDiagnosisDischargeImage(String diagnosisDischargeImage) {
        this.diagnosisDischargeImage = diagnosisDischargeImage;
    }

    public String getImageResult() {
        return imageResult;
    }

    public void setImageResult(String imageResult) {
        this.imageResult = imageResult;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getCreateDate() {
        return createDate;
    }

    public void setCreateDate(Date createDate) {
        this.createDate = createDate;
    }

    public Date getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(Date updateDate) {
        this.updateDate = updateDate;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getGastroscopyId() {
        return gastroscopyId;
    }

    public void setGastroscopyId(String gastroscopyId) {
        this.gastroscopyId = gastroscopyId;
    }

    public Date getWorkstationGastroscopyTime() {
        return workstationGastroscopyTime;
    }

    /**
     * Stores the reference passed in, so later changes the caller makes to that Date show through
     * this record.
     */
    public void setWorkstationGastroscopyTime(Date workstationGastroscopyTime) {
        this.workstationGastroscopyTime = workstationGastroscopyTime;
    }

    public String getGastroscopyReportUrl() {
        return gastroscopyReportUrl;
    }

    public void setGastroscopyReportUrl(String gastroscopyReportUrl) {
        this.gastroscopyReportUrl = gastroscopyReportUrl;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public Date getActualCheckTime() {
        return actualCheckTime;
    }

    /**
     * Stores the given Date as is; actualCheckTimeStr keeps its old value.
     */
    public void setActualCheckTime(Date actualCheckTime) {
        this.actualCheckTime = actualCheckTime;
    }

    public String getWorkstationGastroscopyTimeStr() {
        return workstationGastroscopyTimeStr;
    }

    /**
     * Only replaces the String; workstationGastroscopyTime is left as it was.
     */
    public void setWorkstationGastroscopyTimeStr(String workstationGastroscopyTimeStr) {
        this.workstationGastroscopyTimeStr = workstationGastroscopyTimeStr;
    }

    public String getActualCheckTimeStr() {
        return actualCheckTimeStr;
    }

    public void setActualCheckTimeStr(String actualCheckTimeStr) {
        this.actualCheckTimeStr = actualCheckTimeStr;
    }

    public String getPatientAppId() {
        return patientAppId;
    }

    public void setPatientAppId(String patientAppId) {
        this.patientAppId = patientAppId;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    /**
     * Quotes String fields but prints the four Date fields through Date.toString without quotes,
     * so a Date shows in its default long text form in the local time zone; a null Date prints as
     * bare null while a null String shows as 'null'.
     */
    @Override
    public String toString() {
        return "MedicalRecordBean{" +
                "id='" + id + '\'' +
                ", hospital='" + hospital + '\'' +
                ", inhospitalStartDate='" + inhospitalStartDate + '\'' +
                ", inhospitalEndDate='" + inhospitalEndDate + '\'' +
                ", diagnosisAdmissionResult='" + diagnosisAdmissionResult + '\'' +
                ", diagnosisAdmissionImage='" + diagnosisAdmissionImage + '\'' +
                ", diagnosisDischargeResult='" + diagnosisDischargeResult + '\'' +
                ", diagnosisDischargeImage='" + diagnosisDischargeImage + '\'' +
                ", imageResult='" + imageResult + '\'' +
                ", image='" + image + '\'' +
                ", createDate=" + createDate +
                ", updateDate=" + updateDate +
                ", doctorId='" + doctorId + '\'' +
                ", doctorName='" + doctorName + '\'' +
                ", gastroscopyId='" + gastroscopyId + '\'' +
                ", workstationGastroscopyTime=" + workstationGastroscopyTime +
                ", gastroscopyReportUrl='" + gastroscopyReportUrl + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", actualCheckTime=" + actualCheckTime +
                ", workstationGastroscopyTimeStr='" + workstationGastroscopyTimeStr + '\'' +
                ", actualCheckTimeStr='" + actualCheckTimeStr + '\'' +
                ", patientAppId='" + patientAppId + '\'' +
                ", idcardNo='" + idcardNo + '\'' +
                '}';
    }
}
