/*
 * Holds one examination report record as a serializable set of mostly string fields, with a getter
 * and setter for each and a toString that prints them all. Most string fields start as empty
 * strings, while the status code, its label, patient name, sex, age, birthday and print count
 * start as null. The only logic sits in getZT_NAME, which derives a label from ZT and stores it
 * back into ZT_NAME, so the status label that toString shows depends on whether that getter or
 * setZT_NAME ran last.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class WS_REPORT_FOR_APP implements Serializable {
	/**
	 * Fixing the serial version keeps Java serialization from computing one from the class shape,
	 * so adding a field does not by itself make older serialized copies unreadable.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * Empty-string defaults let callers concatenate or compare these values without a null check;
	 * only the fields declared without an initializer can be null.
	 */
	private String SPECIMEN = "";// 标本
	private String SPECIMENRESULT = "";// 标本结果
	private String SUGGEST = "";
	private String EXAM_ITEM = "";// 检查项目
	private String EXAM_CONTENT = "";//内镜所见
	private String ASSISTANT = "";// 助理人
	private String DEVICE = "";// 设备
	private String DATECHECK = "";
	private String checkDATEString = "";
	private String startdate = "";
	private String DateString = "";
	private String createDateString = "";
	private String enddate = "";
	private String PATIENT_ID = "";
	private String CREATEDATE = "";// 建档时间
	/**
	 * Nullable code read by getZT_NAME; a null here makes that getter skip the mapping entirely.
	 */
	private Integer ZT;//状态
	/**
	 * Not kept in step with ZT when ZT is written; it is only overwritten when getZT_NAME runs
	 * with a mapped code.
	 */
	private String ZT_NAME;//状态
	private String PHONE = "";// 电话号码
	private String CLINIC_NO = "";
	private String INP_NO = "";
	private String BED_NO = "";
	private String PATIENT_AREA = "";// 患者地址
	private String PATIENT_LOCAL_ID = "";// 检查编号
	private String CHARGE = "";// 检查费用
	private String DOCTOR_SEND_NAME = "";
	private String DOCTOR_SEND = "";

	private String DEPT = "";// 科室

	private String DOCTOR_ID = "";
	private String DOCTOR_NAME = "";
	private String PATIENT_NO = "";// 患者编号
	/**
	 * This field and the sex, age and birthday fields below have no initializer and stay null
	 * until set, so toString prints them as null.
	 */
	private String NAME_PATIENT;// 患者姓名
	private String SEX;// 性别
	private Integer AGE;// 年龄
	private String PATIENT_FROM = "";
	private String SEND_TYPE = "";
	private String ROOM_ID = "";// 病房
	private String BRITHDAY;// 生日
	private String WARNING_CONTAGION4 = "";
	private String WARNING_MEDICAL = "";// 用药/外固定器
	private String WARNING_ALLERGY = "";// 过敏史
	/**
	 * Boxed, so an unset print count stays null rather than reading as 0.
	 */
	private Integer PRINTCOUNT;//打印次数
	private String OPERATION_NUM = "";//操作单号
	private String CHANGES = "";//改变数据
	private String NURSE_ID = "";//护士工号
	private String saveMsg = "";
	private String urease = "";
	
	public String getSPECIMEN() {
		return SPECIMEN;
	}

	public void setSPECIMEN(String sPECIMEN) {
		SPECIMEN = sPECIMEN;
	}

	public String getSPECIMENRESULT() {
		return SPECIMENRESULT;
	}

	public void setSPECIMENRESULT(String sPECIMENRESULT) {
		SPECIMENRESULT = sPECIMENRESULT;
	}

	public String getSUGGEST() {
		return SUGGEST;
	}

	public void setSUGGEST(String sUGGEST) {
		SUGGEST = sUGGEST;
	}

	public String getEXAM_ITEM() {
		return EXAM_ITEM;
	}

	public void setEXAM_ITEM(String eXAM_ITEM) {
		EXAM_ITEM = eXAM_ITEM;
	}

	public String getEXAM_CONTENT() {
		return EXAM_CONTENT;
	}

	public void setEXAM_CONTENT(String eXAM_CONTENT) {
		EXAM_CONTENT = eXAM_CONTENT;
	}

	public String getASSISTANT() {
		return ASSISTANT;
	}

	public void setASSISTANT(String aSSISTANT) {
		ASSISTANT = aSSISTANT;
	}

	public String getDEVICE() {
		return DEVICE;
	}

	public void setDEVICE(String dEVICE) {
		DEVICE = dEVICE;
	}

	public String getDATECHECK() {
		return DATECHECK;
	}

	public void setDATECHECK(String dATECHECK) {
		DATECHECK = dATECHECK;
	}

	public String getCheckDATEString() {
		return checkDATEString;
	}

	public void setCheckDATEString(String checkDATEString) {
		this.checkDATEString = checkDATEString;
	}

	public String getStartdate() {
		return startdate;
	}

	public void setStartdate(String startdate) {
		this.startdate = startdate;
	}

	public String getDateString() {
		return DateString;
	}

	public void setDateString(String dateString) {
		DateString = dateString;
	}

	public String getCreateDateString() {
		return createDateString;
	}

	public void setCreateDateString(String createDateString) {
		this.createDateString = createDateString;
	}

	public String getEnddate() {
		return enddate;
	}

	public void setEnddate(String enddate) {
		this.enddate = enddate;
	}

	public String getPATIENT_ID() {
		return PATIENT_ID;
	}

	public void setPATIENT_ID(String pATIENT_ID) {
		PATIENT_ID = pATIENT_ID;
	}

	public String getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(String cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	public Integer getZT() {
		return ZT;
	}

	/**
	 * Changing the code does not update ZT_NAME right away; the new label appears only on the next
	 * getZT_NAME call.
	 */
	public void setZT(Integer zT) {
		ZT = zT;
	}

	/**
	 * Maps the status code to a fixed label and writes it into ZT_NAME before returning it, so a
	 * read also changes state. For example, with ZT = 1 the call stores and returns "完成",
	 * replacing any text given earlier to setZT_NAME.
	 */
	public String getZT_NAME() {
		// Returning early avoids unboxing a null Integer in the switch, which would throw
		// NullPointerException; the stored label, possibly null, comes back unchanged.
		if (ZT == null) {
			return ZT_NAME;
		}
		// Cases are matched by value, so listing 8 before 5 has no effect on the result.
		switch (ZT) {
		case 0:
			ZT_NAME = "预约";
			break;
		case 1:
			ZT_NAME = "完成";
			break;
		case 2:
			ZT_NAME = "异常";
			break;
		case 3:
			ZT_NAME = "作废";
			break;
		case 4:
			ZT_NAME = "归档";
			break;
		case 8:
			ZT_NAME = "无效数据";
			break;
		case 5:
			ZT_NAME = "检查中";
			break;
		case -1:
			ZT_NAME = "报到";
			break;
		case -2:
			ZT_NAME = "取消";
			break;
		// Codes with no case, such as 6 or 7, end up here and leave ZT_NAME as it was, so the
		// caller gets whatever label was last stored.
		default:
		}
		return ZT_NAME;
	}

	/**
	 * A label set here survives only while ZT is null or an unmapped code; otherwise the next
	 * getZT_NAME call overwrites it.
	 */
	public void setZT_NAME(String zT_NAME) {
		ZT_NAME = zT_NAME;
	}

	public String getPHONE() {
		return PHONE;
	}

	public void setPHONE(String pHONE) {
		PHONE = pHONE;
	}

	public String getCLINIC_NO() {
		return CLINIC_NO;
	}

	public void setCLINIC_NO(String cLINIC_NO) {
		CLINIC_NO = cLINIC_NO;
	}

	public String getINP_NO() {
		return INP_NO;
	}

	public void setINP_NO(String iNP_NO) {
		INP_NO = iNP_NO;
	}

	public String getBED_NO() {
		return BED_NO;
	}

	public void setBED_NO(String bED_NO) {
		BED_NO = bED_NO;
	}

	public String getPATIENT_AREA() {
		return PATIENT_AREA;
	}

	public void setPATIENT_AREA(String pATIENT_AREA) {
		PATIENT_AREA = pATIENT_AREA;
	}

	public String getPATIENT_LOCAL_ID() {
		return PATIENT_LOCAL_ID;
	}

	public void setPATIENT_LOCAL_ID(String pATIENT_LOCAL_ID) {
		PATIENT_LOCAL_ID = pATIENT_LOCAL_ID;
	}

	public String getCHARGE() {
		return CHARGE;
	}

	public void setCHARGE(String cHARGE) {
		CHARGE = cHARGE;
	}

	public String getDOCTOR_SEND_NAME() {
		return DOCTOR_SEND_NAME;
	}

	public void setDOCTOR_SEND_NAME(String dOCTOR_SEND_NAME) {
		DOCTOR_SEND_NAME = dOCTOR_SEND_NAME;
	}

	public String getDOCTOR_SEND() {
		return DOCTOR_SEND;
	}

	public void setDOCTOR_SEND(String dOCTOR_SEND) {
		DOCTOR_SEND = dOCTOR_SEND;
	}

	public String getDEPT() {
		return DEPT;
	}

	public void setDEPT(String dEPT) {
		DEPT = dEPT;
	}

	public String getDOCTOR_ID() {
		return DOCTOR_ID;
	}

	public void setDOCTOR_ID(String dOCTOR_ID) {
		DOCTOR_ID = dOCTOR_ID;
	}

	public String getDOCTOR_NAME() {
		return DOCTOR_NAME;
	}

	public void setDOCTOR_NAME(String dOCTOR_NAME) {
		DOCTOR_NAME = dOCTOR_NAME;
	}

	public String getPATIENT_NO() {
		return PATIENT_NO;
	}

	public void setPATIENT_NO(String pATIENT_NO) {
		PATIENT_NO = pATIENT_NO;
	}

	public String getNAME_PATIENT() {
		return NAME_PATIENT;
	}

	public void setNAME_PATIENT(String nAME_PATIENT) {
		NAME_PATIENT = nAME_PATIENT;
	}

	public String getSEX() {
		return SEX;
	}

	public void setSEX(String sEX) {
		SEX = sEX;
	}

	public Integer getAGE() {
		return AGE;
	}

	public void setAGE(Integer aGE) {
		AGE = aGE;
	}

	public String getPATIENT_FROM() {
		return PATIENT_FROM;
	}

	public void setPATIENT_FROM(String pATIENT_FROM) {
		PATIENT_FROM = pATIENT_FROM;
	}

	public String getSEND_TYPE() {
		return SEND_TYPE;
	}

	public void setSEND_TYPE(String sEND_TYPE) {
		SEND_TYPE = sEND_TYPE;
	}

	public String getROOM_ID() {
		return ROOM_ID;
	}

	public void setROOM_ID(String rOOM_ID) {
		ROOM_ID = rOOM_ID;
	}

	public String getBRITHDAY() {
		return BRITHDAY;
	}

	public void setBRITHDAY(String bRITHDAY) {
		BRITHDAY = bRITHDAY;
	}

	public String getWARNING_CONTAGION4() {
		return WARNING_CONTAGION4;
	}

	public void setWARNING_CONTAGION4(String wARNING_CONTAGION4) {
		WARNING_CONTAGION4 = wARNING_CONTAGION4;
	}

	public String getWARNING_MEDICAL() {
		return WARNING_MEDICAL;
	}

	public void setWARNING_MEDICAL(String wARNING_MEDICAL) {
		WARNING_MEDICAL = wARNING_MEDICAL;
	}

	public String getWARNING_ALLERGY() {
		return WARNING_ALLERGY;
	}

	public void setWARNING_ALLERGY(String wARNING_ALLERGY) {
		WARNING_ALLERGY = wARNING_ALLERGY;
	}

	public Integer getPRINTCOUNT() {
		return PRINTCOUNT;
	}

	public void setPRINTCOUNT(Integer pRINTCOUNT) {
		PRINTCOUNT = pRINTCOUNT;
	}

	public String getOPERATION_NUM() {
		return OPERATION_NUM;
	}

	public void setOPERATION_NUM(String oPERATION_NUM) {
		OPERATION_NUM = oPERATION_NUM;
	}

	public String getCHANGES() {
		return CHANGES;
	}

	public void setCHANGES(String cHANGES) {
		CHANGES = cHANGES;
	}

	public String getNURSE_ID() {
		return NURSE_ID;
	}

	public void setNURSE_ID(String nURSE_ID) {
		NURSE_ID = nURSE_ID;
	}

	
	public String getSaveMsg() {
		return saveMsg;
	}

	public void setSaveMsg(String saveMsg) {
		this.saveMsg = saveMsg;
	}

	public String getUrease() {
		return urease;
	}

	public void setUrease(String urease) {
		this.urease = urease;
	}

	@Override
	public String toString() {
		// Reads ZT_NAME straight from the field rather than through getZT_NAME, so the printed
		// label is whatever was last stored and may lag behind ZT. Fields appear in declaration
		// order, and null fields print as "null".
		return "WS_REPORT_FOR_APP [SPECIMEN=" + SPECIMEN + ", SPECIMENRESULT=" + SPECIMENRESULT + ", SUGGEST="
				+ SUGGEST + ", EXAM_ITEM=" + EXAM_ITEM + ", EXAM_CONTENT=" + EXAM_CONTENT + ", ASSISTANT=" + ASSISTANT
				+ ", DEVICE=" + DEVICE + ", DATECHECK=" + DATECHECK + ", checkDATEString=" + checkDATEString
				+ ", startdate=" + startdate + ", DateString=" + DateString + ", createDateString=" + createDateString
				+ ", enddate=" + enddate + ", PATIENT_ID=" + PATIENT_ID + ", CREATEDATE=" + CREATEDATE + ", ZT=" + ZT
				+ ", ZT_NAME=" + ZT_NAME + ", PHONE=" + PHONE + ", CLINIC_NO=" + CLINIC_NO + ", INP_NO=" + INP_NO
				+ ", BED_NO=" + BED_NO + ", PATIENT_AREA=" + PATIENT_AREA + ", PATIENT_LOCAL_ID=" + PATIENT_LOCAL_ID
				+ ", CHARGE=" + CHARGE + ", DOCTOR_SEND_NAME=" + DOCTOR_SEND_NAME + ", DOCTOR_SEND=" + DOCTOR_SEND
				+ ", DEPT=" + DEPT + ", DOCTOR_ID=" + DOCTOR_ID + ", DOCTOR_NAME=" + DOCTOR_NAME + ", PATIENT_NO="
				+ PATIENT_NO + ", NAME_PATIENT=" + NAME_PATIENT + ", SEX=" + SEX + ", AGE=" + AGE + ", PATIENT_FROM="
				+ PATIENT_FROM + ", SEND_TYPE=" + SEND_TYPE + ", ROOM_ID=" + ROOM_ID + ", BRITHDAY=" + BRITHDAY
				+ ", WARNING_CONTAGION4=" + WARNING_CONTAGION4 + ", WARNING_MEDICAL=" + WARNING_MEDICAL
				+ ", WARNING_ALLERGY=" + WARNING_ALLERGY + ", PRINTCOUNT=" + PRINTCOUNT + ", OPERATION_NUM="
				+ OPERATION_NUM + ", CHANGES=" + CHANGES + ", NURSE_ID=" + NURSE_ID + ", saveMsg=" + saveMsg
				+ ", urease=" + urease + "]";
	}

}
