/*
 * Holds one patient record seen from the doctor side as String fields with plain accessors, plus a
 * drag flag and a list of ListPatientBookmarkBean. Several values come in pairs, such as
 * sex/sexId, type/typeId, status/statusName and medicine/medicineStr, and each half is set
 * independently. It implements Serializable with a fixed serialVersionUID.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BiDoctorToPatient implements Serializable {

	/**
	 * The explicit value keeps serialized forms loadable after fields change, until this number is
	 * edited.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * patientId and gastroscopyId are plain text identifiers, set and read without checks.
	 */
	private String patientId;
	private String gastroscopyId;

	/**
	 * Clinical and identity values are all strings, so no parsing happens here and null is
	 * allowed.
	 */
	private String date;
	private String hepatitisB;

	private String charge;
	private String sex;
	private String mobile;

	private String syphilis;

	private String idcardNo;

	private String medicine;

	private String avatar;

	private String type;

	private String userName;

	private String hepatitisC;

	private String hiv;

	private String allergyHistory;

	private String officeId;

	private String name;

	private String hospitalNo;

	private String prepareMedicineId;

	private String sourcePatient;

	/**
	 * age is text and is not derived from birthday; the two can disagree.
	 */
	private String age;

	private String status;

	/**
	 * statusName sits beside status, and setting one does not update the other.
	 */
	private String statusName;
	/**
	 * sexId and typeId are stored apart from sex and type, and neither is computed from the other.
	 */
	private String sexId;
	private String typeId;
	private String medicineStr;

	public String getMedicineStr() {
		return medicineStr;
	}

	public void setMedicineStr(String medicineStr) {
		this.medicineStr = medicineStr;
	}

	/**
	 * A public mutable flag outside the accessor pattern; it starts false and any holder of the
	 * object can flip it.
	 */
	public boolean isDRAGGING = false;

	public String getPatientId() {
		return patientId;
	}

	public void setPatientId(String patientId) {
		this.patientId = patientId;
	}

	/**
	 * Empty until set; nothing in this class fills it from status.
	 */
	private String rejectReason;//拒绝原因

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	/**
	 * Declared after its accessors; field order in source does not affect them.
	 */
	private String birthday;

	public void setDate(String date) {
		this.date = date;
	}

	public void setHepatitisB(String hepatitisB) {
		this.hepatitisB = hepatitisB;
	}

	public void setCharge(String charge) {
		this.charge = charge;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setSyphilis(String syphilis) {
		this.syphilis = syphilis;
	}

	public void setIdcardNo(String idcardNo) {
		this.idcardNo = idcardNo;
	}

	public void setMedicine(String medicine) {
		this.medicine = medicine;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setHepatitisC(String hepatitisC) {
		this.hepatitisC = hepatitisC;
	}

	public void setHiv(String hiv) {
		this.hiv = hiv;
	}

	public void setAllergyHistory(String allergyHistory) {
		this.allergyHistory = allergyHistory;
	}

	public void setOfficeId(String officeId) {
		this.officeId = officeId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setStatusName(String statusName) {
		this.statusName = statusName;
	}

	public void setHospitalNo(String hospitalNo) {
		this.hospitalNo = hospitalNo;
	}

	public void setPrepareMedicineId(String prepareMedicineId) {
		this.prepareMedicineId = prepareMedicineId;
	}

	public void setSourcePatient(String sourcePatient) {
		this.sourcePatient = sourcePatient;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setGastroscopyId(String gastroscopyId) {
		this.gastroscopyId = gastroscopyId;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDate() {
		return date;
	}

	public String getHepatitisB() {
		return hepatitisB;
	}

	public String getCharge() {
		return charge;
	}

	public String getSex() {
		return sex;
	}

	public String getMobile() {
		return mobile;
	}

	public String getSyphilis() {
		return syphilis;
	}

	public String getIdcardNo() {
		return idcardNo;
	}

	public String getMedicine() {
		return medicine;
	}

	public String getAvatar() {
		return avatar;
	}

	public String getType() {
		return type;
	}

	public String getUserName() {
		return userName;
	}

	public String getHepatitisC() {
		return hepatitisC;
	}

	public String getHiv() {
		return hiv;
	}

	public String getAllergyHistory() {
		return allergyHistory;
	}

	public String getOfficeId() {
		return officeId;
	}

	public String getName() {
		return name;
	}

	public String getStatusName() {
		return statusName;
	}

	public String getHospitalNo() {
		return hospitalNo;
	}

	public String getPrepareMedicineId() {
		return prepareMedicineId;
	}

	public String getSourcePatient() {
		return sourcePatient;
	}

	public String getAge() {
		return age;
	}

	public String getGastroscopyId() {
		return gastroscopyId;
	}

	public String getStatus() {
		return status;
	}

	public String getSexId() {
		return sexId;
	}

	public void setSexId(String sexId) {
		this.sexId = sexId;
	}

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getRejectReason() {
		return rejectReason;
	}

	public void setRejectReason(String rejectReason) {
		this.rejectReason = rejectReason;
	}
	/**
	 * A text value kept as given, with no URL checking.
	 */
	private String gasReportUrlStr;

	public String getGasReportUrlStr() {
		return gasReportUrlStr;
	}

	public void setGasReportUrlStr(String gasReportUrlStr) {
		this.gasReportUrlStr = gasReportUrlStr;
	}

	/**
	 * Starts as an empty list, so getListPatientBookmark returns non-null unless the setter is
	 * given null. The getter returns this same list, so callers that change it change this object.
	 * Serializing an instance with entries needs each element to be Serializable as well.
	 */
	private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();

	public List<ListPatientBookmarkBean> getListPatientBookmark() {
		return listPatientBookmark;
	}

	/**
	 * Stores the caller's list itself, so later changes the caller makes to that list show through
	 * the getter.
	 */
	public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
		this.listPatientBookmark = listPatientBookmark;
	}
}
