/*
 * Holds the fields of one report record: doctor, patient and hospital identifiers, admission and
 * discharge diagnosis text, image lists and a report URL, each in a private field behind a plain
 * getter and setter. No method validates, converts or copies anything, so each value comes back
 * exactly as stored, including the default null. The class is Serializable without a declared
 * serialVersionUID, so the runtime computes one from the class shape, and adding or removing a
 * field can make earlier serialized data fail to load with InvalidClassException.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * <pre>
 *     desc   : 图文报告信息单gastroscopy
 * </pre>
 */
public class CaseRecordBean implements Serializable {

    private String doctorId;

    private String doctorName;

    private String gastroscopyId;

    /**
     * This text time and the Date field below have no code linking them, so setting one leaves the
     * other unchanged; a caller that changes the time must set both to keep them in agreement.
     */
    private String workstationGastroscopyTimeStr;

    private Date workstationGastroscopyTime;

    private String hospitalId;

    private String patientName;

    private String hospital;

    /**
     * Admission and discharge dates are held as text, not Date, and nothing here parses them,
     * checks their format or checks that the end comes after the start.
     */
    private String inhospitalStartDate;

    private String inhospitalEndDate;

    private String diagnosisAdmissionResult;

    private String diagnosisDischargeResult;

    private String imageResult;

    /**
     * These three lists start as null, not empty, so callers must check for null before iterating.
     */
    private List<String> diagnosisAdmissionImage;

    private List<String> diagnosisDischargeImage;

    private List<String> image;

    private String gastroscopyReportUrl;

    /**
     * Unlike the workstation time, the creation date exists only as a string.
     */
    private String createDate;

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

    public String getWorkstationGastroscopyTimeStr() {
        return workstationGastroscopyTimeStr;
    }

    public void setWorkstationGastroscopyTimeStr(String workstationGastroscopyTimeStr) {
        this.workstationGastroscopyTimeStr = workstationGastroscopyTimeStr;
    }

    /**
     * Returns the stored Date instance itself, and Date is mutable, so calling setTime on the
     * result also changes this record's value.
     */
    public Date getWorkstationGastroscopyTime() {
        return workstationGastroscopyTime;
    }

    /**
     * Keeps the caller's Date reference without copying it, so later changes made through that
     * reference show up here.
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

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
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

    public String getDiagnosisDischargeResult() {
        return diagnosisDischargeResult;
    }

    public void setDiagnosisDischargeResult(String diagnosisDischargeResult) {
        this.diagnosisDischargeResult = diagnosisDischargeResult;
    }

    public String getImageResult() {
        return imageResult;
    }

    public void setImageResult(String imageResult) {
        this.imageResult = imageResult;
    }

    /**
     * The list is handed out as stored, so adding or removing items through the result changes
     * this record; the other two list getters behave the same way.
     */
    public List<String> getDiagnosisAdmissionImage() {
        return diagnosisAdmissionImage;
    }

    public void setDiagnosisAdmissionImage(List<String> diagnosisAdmissionImage) {
        this.diagnosisAdmissionImage = diagnosisAdmissionImage;
    }

    public List<String> getDiagnosisDischargeImage() {
        return diagnosisDischargeImage;
    }

    public void setDiagnosisDischargeImage(List<String> diagnosisDischargeImage) {
        this.diagnosisDischargeImage = diagnosisDischargeImage;
    }

    public List<String> getImage() {
        return image;
    }

    public void setImage(List<String> image) {
        this.image = image;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
