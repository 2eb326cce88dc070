/*
 * Holds one entry of a patient reception list as a mutable Serializable bean: patient identity and
 * contact data, sending and treating doctors, exam, specimen and review text, a numeric status,
 * dates, and a list of bookmark objects for the patient. Nearly every member is a plain field with
 * a getter and setter that store and return the value as given. The exception is getZt_name, which
 * derives a display label from ZT and writes it back into zt_name, so ZT and zt_name have to be
 * read together. Fields initialised to an empty string read back as "" until set; the rest read
 * back as null.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 接诊列表
 */
public class EveryDayOrdeBean1 implements Serializable{

	/**
	 * Fixing the version at 1L keeps stored or transmitted serialized instances readable after
	 * recompiling; changing it makes older serialized forms fail to deserialize with
	 * InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * These three bookmark fields have no initializer, so their getters return null until set,
	 * unlike the "" defaults used for most fields below.
	 */
	String bookmarkId;//实体外层标记id
	String defaultFlag;//实体外层标记默认签名地flag
	String bookmarkName;//实体外层标记名称
	String NURSE_ID;
	/**
	 * PRINTCOUNT, AGE and ZT are Integer rather than int, so they are null until set, and a caller
	 * unboxing one of them to int would throw NullPointerException.
	 */
	Integer PRINTCOUNT;
	/**
	 * The "" initializer lets the getter return an empty string instead of null when no value was
	 * ever supplied.
	 */
	String WARNING_CONTAGION4 ="";
	String WARNING_MEDICAL ="";
	String WARNING_ALLERGY ="";
	String BRITHDAY ="";
	Integer AGE;
	String EXAM_CONTENT ="";
	/**
	 * Numeric status code read by getZt_name; only -2 through 5 have labels there.
	 */
	Integer ZT;
	String zt_name;
	String SEND_TYPE ="";
	String ROOM_ID ="";

	/**
	 * Replaces the list reference outright; passing null makes getListPatientBookmark return null
	 * instead of the empty list created below.
	 */
	public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
		this.listPatientBookmark = listPatientBookmark;
	}

	public List<ListPatientBookmarkBean> getListPatientBookmark() {
		return listPatientBookmark;
	}

	/**
	 * Starts as an empty ArrayList, so the getter is non-null before any setter call. It is
	 * serialized along with the bean, so every element in it must also be Serializable or writing
	 * the bean fails with NotSerializableException.
	 */
	private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<ListPatientBookmarkBean>();

	public String getBookmarkId() {
		return bookmarkId;
	}
	public void setBookmarkId(String bookmarkId) {
		this.bookmarkId = bookmarkId;
	}
	public String getDefaultFlag() {
		return defaultFlag;
	}
	public void setDefaultFlag(String defaultFlag) {
		this.defaultFlag = defaultFlag;
	}
	public String getBookmarkName() {
		return bookmarkName;
	}
	public void setBookmarkName(String bookmarkName) {
		this.bookmarkName = bookmarkName;
	}

	public String getNURSE_ID() {
		return NURSE_ID;
	}

	public void setNURSE_ID(String NURSE_ID) {
		this.NURSE_ID = NURSE_ID;
	}

	public Integer getPRINTCOUNT() {
		return PRINTCOUNT;
	}

	public void setPRINTCOUNT(Integer PRINTCOUNT) {
		this.PRINTCOUNT = PRINTCOUNT;
	}

	public String getWARNING_CONTAGION4() {
		return WARNING_CONTAGION4;
	}
	public void setWARNING_CONTAGION4(String WARNING_CONTAGION4) {
		this.WARNING_CONTAGION4 = WARNING_CONTAGION4;
	}

	public String getWARNING_MEDICAL() {
		return WARNING_MEDICAL;
	}

	public void setWARNING_MEDICAL(String WARNING_MEDICAL) {
		this.WARNING_MEDICAL = WARNING_MEDICAL;
	}

	public String getWARNING_ALLERGY() {
		return WARNING_ALLERGY;
	}
	public void setWARNING_ALLERGY(String WARNING_ALLERGY) {
		this.WARNING_ALLERGY = WARNING_ALLERGY;
	}

	public String getBRITHDAY() {
		return BRITHDAY;
	}

	public void setBRITHDAY(String BRITHDAY) {
		this.BRITHDAY = BRITHDAY;
	}

	public String getEXAM_CONTENT() {
		return EXAM_CONTENT;
	}

	public void setEXAM_CONTENT(String EXAM_CONTENT) {
		this.EXAM_CONTENT = EXAM_CONTENT;
	}

	public String getROOM_ID() {
		return ROOM_ID;
	}

	public void setROOM_ID(String ROOM_ID) {
		this.ROOM_ID = ROOM_ID;
	}

	public String getSEND_TYPE() {
		return SEND_TYPE;
	}

	public void setSEND_TYPE(String SEND_TYPE) {
		this.SEND_TYPE = SEND_TYPE;
	}

	public Integer getAGE() {
		return AGE;
	}

	public void setAGE(Integer AGE) {
		this.AGE = AGE;
	}
	/**
	 * 患者状态名称
	 */
	public String getZt_name() {
		// A switch on an Integer unboxes it, so a null ZT would throw NullPointerException;
		// instead the stored zt_name, possibly null, is returned untouched.
		if (ZT == null) {
			return zt_name;
		}
		// Each matched case overwrites zt_name, so a label set through setZt_name is lost on the
		// next read whenever ZT is mapped: ZT 1 yields 完成 and ZT -2 yields 取消. A value with no
		// case, such as 6, leaves zt_name as it was and returns it.
		switch (ZT){
			case -2:
				zt_name="取消";
				break;
			case -1:
				zt_name="报到";
				break;
			case 0:
				zt_name="预约";
				break;
			case 1:
				zt_name="完成";
				break;
			case 2:
				zt_name="异常";
				break;
			case 3:
				zt_name="作废";
				break;
			case 4:
				zt_name="归档";
				break;
			case 5:
				zt_name="检查中";
				break;
		}
		return zt_name;
	}

	/**
	 * A value stored here survives reads only while ZT is null or outside -2 to 5.
	 */
	public void setZt_name(String zt_name) {
		this.zt_name = zt_name;
	}


	String PATIENT_FROM ="";
	public String getPATIENT_FROM() {
		return PATIENT_FROM;
	}

	public void setPATIENT_FROM(String PATIENT_FROM) {
		this.PATIENT_FROM = PATIENT_FROM;
	}

	/**
	 * The start and end dates are kept as plain strings; nothing here parses them or checks that
	 * startdate comes before enddate.
	 */
	String startdate ="";
	String DateString ="";
	String createDateString ="";
	String enddate ="";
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

	String NAME_PATIENT ="";
	public String getNAME_PATIENT() {
		return NAME_PATIENT;
	}

	public void setNAME_PATIENT(String NAME_PATIENT) {
		this.NAME_PATIENT = NAME_PATIENT;
	}

	String SEX ="";
	public String getSEX() {
		return SEX;
	}

	public void setSEX(String SEX) {
		this.SEX = SEX;
	}

	/**
	 *查看内容
	 */
	String WATCH="";
	public String getWATCH() {
		return WATCH;
	}

	public void setWATCH(String WATCH) {
		this.WATCH = WATCH;
	}

	/**
	 *查看结果
	 */
	String WATCHRESULT="";
	public String getWATCHRESULT() {
		return WATCHRESULT;
	}

	public void setWATCHRESULT(String WATCHRESULT) {
		this.WATCHRESULT = WATCHRESULT;
	}

	/**
	 * 取材内容
	 */
	String SPECIMEN="";
	public String getSPECIMEN() {
		return SPECIMEN;
	}

	public void setSPECIMEN(String SPECIMEN) {
		this.SPECIMEN = SPECIMEN;
	}

	/**
	 * 	 *取材结果
	 */
	String SPECIMENRESULT="";
	public String getSPECIMENRESULT() {
		return SPECIMENRESULT;
	}

	public void setSPECIMENRESULT(String SPECIMENRESULT) {
		this.SPECIMENRESULT = SPECIMENRESULT;
	}

	/**
	 * 	 *模糊搜索
	 */
	String SUGGEST="";
	public String getSUGGEST() {
		return SUGGEST;
	}

	public void setSUGGEST(String SUGGEST) {
		this.SUGGEST = SUGGEST;
	}

	/**
	 * 检查项目
	 */
	String EXAM_ITEM="";
	public String getEXAM_ITEM() {
		return EXAM_ITEM;
	}

	public void setEXAM_ITEM(String EXAM_ITEM) {
		this.EXAM_ITEM = EXAM_ITEM;
	}

	/**
	 * 	 *助手
	 */
	String ASSISTANT="";
	public String getASSISTANT() {
		return ASSISTANT;
	}

	public void setASSISTANT(String ASSISTANT) {
		this.ASSISTANT = ASSISTANT;
	}

	/**
	 * 设备
	 */
	String DEVICE="";
	public String getDEVICE() {
		return DEVICE;
	}

	public void setDEVICE(String DEVICE) {
		this.DEVICE = DEVICE;
	}

	/**
	 * 检查时间
	 */
	Date DATECHECK;

	public Date getDATECHECK() {
		return DATECHECK;
	}

	/**
	 * Setters for the Date fields keep the caller's Date object itself, so later changes to that
	 * object show through this bean.
	 */
	public void setDATECHECK(Date DATECHECK) {
		this.DATECHECK = DATECHECK;
	}

	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}

	/**
	 * CREATEDATE and createDateString are separate fields; setting one does not update the other.
	 */
	Date CREATEDATE;

	public Date getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(Date CREATEDATE) {
		this.CREATEDATE = CREATEDATE;
	}

	String PATIENT_ID ="";

	public String getPATIENT_ID() {
		return PATIENT_ID;
	}

	public void setPATIENT_ID(String PATIENT_ID) {
		this.PATIENT_ID = PATIENT_ID;
	}

	public Integer getZT() {
		return ZT;
	}

	/**
	 * Changing ZT changes the label that the next getZt_name call computes and stores.
	 */
	public void setZT(Integer ZT) {
		this.ZT = ZT;
	}

	public void setDateString(String DateString) {
		this.DateString = DateString;
	}

	String PHONE ="";

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String PHONE) {
		this.PHONE = PHONE;
	}

	String CLINIC_NO ="";
	public String getCLINIC_NO() {
		return CLINIC_NO;
	}

	public void setCLINIC_NO(String CLINIC_NO) {
		this.CLINIC_NO = CLINIC_NO;
	}

	String INP_NO ="";
	public String getINP_NO(){
		return INP_NO;
	}

	public void setINP_NO(String INP_NO){
		this.INP_NO = INP_NO;
	}

	String BED_NO ="";
	public String getBED_NO() {
		return BED_NO;
	}

	public void setBED_NO(String BED_NO) {
		this.BED_NO = BED_NO;
	}

	String PATIENT_AREA ="";
	public String getPATIENT_AREA(){
		return PATIENT_AREA;
	}

	public void setPATIENT_AREA(String PATIENT_AREA) {
		this.PATIENT_AREA = PATIENT_AREA;
	}

	String PATIENT_LOCAL_ID ="";
	public String getPATIENT_LOCAL_ID(){
		return PATIENT_LOCAL_ID;
	}

	public void setPATIENT_LOCAL_ID(String PATIENT_LOCAL_ID) {
		this.PATIENT_LOCAL_ID = PATIENT_LOCAL_ID;
	}

	String CHARGE ="";
	public String getCHARGE(){
		return CHARGE;
	}

	public void setCHARGE(String CHARGE) {
		this.CHARGE = CHARGE;
	}

	String DOCTOR_SEND_NAME ="";
	public String getDOCTOR_SEND_NAME(){
		return DOCTOR_SEND_NAME;
	}

	public void setDOCTOR_SEND_NAME(String DOCTOR_SEND_NAME) {
		this.DOCTOR_SEND_NAME = DOCTOR_SEND_NAME;
	}

	String DOCTOR_SEND ="";
	public String getDOCTOR_SEND(){
		return DOCTOR_SEND;
	}

	public void setDOCTOR_SEND(String DOCTOR_SEND) {
		this.DOCTOR_SEND = DOCTOR_SEND;
	}

	String DEPT ="";

	public String getDEPT() {
		return DEPT;
	}

	public void setDEPT(String DEPT) {
		this.DEPT = DEPT;
	}

	String DOCTOR_ID ="";

	public String getDOCTOR_ID() {
		return DOCTOR_ID;
	}

	public void setDOCTOR_ID(String DOCTOR_ID) {
		this.DOCTOR_ID = DOCTOR_ID;
	}

	String DOCTOR_NAME ="";

	public String getDOCTOR_NAME() {
		return DOCTOR_NAME;
	}

	public void setDOCTOR_NAME(String DOCTOR_NAME) {
		this.DOCTOR_NAME = DOCTOR_NAME;
	}

	String PATIENT_NO ="";

	public String getPATIENT_NO() {
		return PATIENT_NO;
	}

	public void setPATIENT_NO(String PATIENT_NO) {
		this.PATIENT_NO = PATIENT_NO;
	}
	/**
	 * 手术编号
	 */
	String OPERATION_NUM ;
	public String getOPERATION_NUM() {
		return OPERATION_NUM;
	}

	public void setOPERATION_NUM(String OPERATION_NUM) {
		this.OPERATION_NUM = OPERATION_NUM;
	}

	/**
	 * CHANGES, WS_REPORT_ID, saveMsg and urease, like OPERATION_NUM, have no initializer and read
	 * back as null until set.
	 */
	String CHANGES ;
	public String getCHANGES() {
		return CHANGES;
	}

	public void setCHANGES(String CHANGES) {
		this.CHANGES = CHANGES;
	}

	/**
	 * 	  子表id
	 */
	String WS_REPORT_ID ;
	public String getWS_REPORT_ID() {
		return WS_REPORT_ID;
	}

	public void setWS_REPORT_ID(String WS_REPORT_ID) {
		this.WS_REPORT_ID = WS_REPORT_ID;
	}
	String saveMsg;

	public String getSaveMsg() {
		return saveMsg;
	}

	public void setSaveMsg(String saveMsg) {
		this.saveMsg = saveMsg;
	}
	String urease;

	public String getUrease() {
		return urease;
	}

	public void setUrease(String urease) {
		this.urease = urease;
	}
}
