/*
 * Carries a flat record of patient, doctor and examination fields as a Serializable bean, mostly
 * package-private fields, each with a plain getter and setter. Most string fields start as empty
 * text, while the Integer, Date and a few string fields start as null, so callers meet two kinds
 * of unset value. Two getters compute a value instead of returning a field. getZt_name turns the
 * ZT status code into a text label and caches it in zt_name, and getDATECHECKSTR formats DATECHECK
 * in a fixed GMT+8 zone. Both rely on ZT or DATECHECK being set first.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class WS_REPORT implements Serializable{
	 /**
	  * A fixed serialization id, so adding or removing fields does not by itself change the
	  * version Java checks when it reads saved objects back.
	  */
	 private static final long serialVersionUID = 1L;
	 /**
	  * Holds the last label that getZt_name derived. It has no setter, so it changes only as a
	  * side effect of that getter.
	  */
	 String zt_name;
	 Date CREATEDATE;
	
	 public String getNURSE_ID() {
		return NURSE_ID;
	}

	public void setNURSE_ID(String nURSE_ID) {
		NURSE_ID = nURSE_ID;
	}

	/**
	 * Integer rather than int, so an unset count reads back as null, and unboxing it into an int
	 * throws NullPointerException.
	 */
	public Integer getPRINTCOUNT() {
		return PRINTCOUNT;
	}

	public void setPRINTCOUNT(Integer pRINTCOUNT) {
		PRINTCOUNT = pRINTCOUNT;
	}

	String NURSE_ID;
	 Integer PRINTCOUNT;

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

	/**
	 * These string fields start as empty text, so an unset value reads back as "" rather than
	 * null. Fields declared without an initializer, such as NURSE_ID, CHANGES and the Integer
	 * fields, read back as null.
	 */
	String  WARNING_CONTAGION4="";
	 String WARNING_MEDICAL="";
				 String  WARNING_ALLERGY="";
	 
	
	
	
	



	public String getBRITHDAY() {
		return BRITHDAY;
	}

	public void setBRITHDAY(String bRITHDAY) {
		BRITHDAY = bRITHDAY;
	}

	 
	public String getEXAM_CONTENT() {
		return EXAM_CONTENT;
	}

	public void setEXAM_CONTENT(String eXAM_CONTENT) {
		EXAM_CONTENT = eXAM_CONTENT;
	}

	public String getROOM_ID() {
		return ROOM_ID;
	}

	public void setROOM_ID(String rOOM_ID) {
		ROOM_ID = rOOM_ID;
	}

	public String getSEND_TYPE() {
		return SEND_TYPE;
	}

	public void setSEND_TYPE(String sEND_TYPE) {
		SEND_TYPE = sEND_TYPE;
	}

	 String BRITHDAY="";
	 
	 String EXAM_CONTENT="";
 	 
				 
				 String ROOM_ID="";
				 String SEND_TYPE="";
	 
	 
	
	public Integer getAGE() {
		return AGE;
	}

	public void setAGE(Integer aGE) {
		AGE = aGE;
	}

	Integer AGE;
	 
	 /**
	  * Maps ZT to a label and stores it in zt_name before returning it; ZT = 3 takes case 3, sets
	  * zt_name to "作废" and returns it. If ZT is null, or holds a code with no case such as 7,
	  * zt_name is left as it is. The call then returns the label from an earlier call, or null if
	  * none was made.
	  */
	 public String getZt_name() {
		if (ZT == null) {
			return zt_name;
		}
		// The switch unboxes the Integer, which is why the null check above must come first;
		// unboxing null throws NullPointerException.
		switch (ZT) {
		case -1:
			zt_name= "报到";
			break;
		case 0:
			zt_name= "预约";
			break;
		case 1:
			zt_name= "完成";
			break;
		case 2:
			zt_name= "异常";
			break;
		case 3:
			zt_name= "作废";
			break;
		case 4:
			zt_name= "归档";
			break;
		case -2:
			zt_name= "取消";
			break;
		case 5:
			zt_name= "检查中";
			break;
		default:
			break;
		}
		
		return zt_name;
	}

	public String getPATIENT_FROM() {
		return PATIENT_FROM;
	}

	public void setPATIENT_FROM(String pATIENT_FROM) {
		PATIENT_FROM = pATIENT_FROM;
	}

	String PATIENT_FROM="";
	 
	
	 /**
	  * startdate and enddate are held as text with no parsing, so any format a caller sets is
	  * returned unchanged.
	  */
	 String startdate="";
	 String  DateString="";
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

	String enddate ="";
	 String PATIENT_ID ="";
	 
	 /**
	  * Status code read by getZt_name. It is an Integer so that it can be unset, a case the label
	  * getter handles before switching.
	  */
	 Integer ZT ;
	 String PHONE ="";
	 String CLINIC_NO ="";
	 String INP_NO ="";
	 String BED_NO ="";
	 String PATIENT_AREA ="";
	 String PATIENT_LOCAL_ID ="";
	 String CHARGE ="";
	 String DOCTOR_SEND_NAME ="";
	 String DOCTOR_SEND ="";
	 String DEPT ="";
	 String DOCTOR_ID ="";
	 String DOCTOR_NAME ="";
	 String PATIENT_NO ="";
	 String CHANGES ;
	 
	 String NAME_PATIENT="";
	 String SEX="";
	 
	
	
	 String  WATCH="";
	 String  WATCHRESULT="";
	 String  SPECIMEN="";
	 String  SPECIMENRESULT="";
	 String  SUGGEST="";
	 String  EXAM_ITEM="";
	 String  ASSISTANT="";
	 String  DEVICE="";
	 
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


		public String getWATCH() {
			return WATCH;
		}

		public void setWATCH(String wATCH) {
			WATCH = wATCH;
		}

		public String getWATCHRESULT() {
			return WATCHRESULT;
		}

		public void setWATCHRESULT(String wATCHRESULT) {
			WATCHRESULT = wATCHRESULT;
		}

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

		public Date getDATECHECK() {
			return DATECHECK;
		}

		public void setDATECHECK(Date dATECHECK) {
			this.DATECHECK = dATECHECK;
		}

		 Date DATECHECK;
		 
		// 以东八区时间格式化 DATECHECK
		 public String getDATECHECKSTR(){
				  // Creating a new formatter on each call keeps SimpleDateFormat, which is not
				  // thread-safe, from being shared. Its zone is fixed to GMT+8, so the output does
				  // not follow the device zone; an instant at 00:00 UTC prints with hour 08.
				  // DATECHECK must be set first, because formatting a null Date throws
				  // NullPointerException.
				  SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				 // 设置 SimpleDateFormat 的时区。
				 sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));

				 return sdf.format(DATECHECK);
		 }

		 String createDateString ="";

		 public void setCreateDateString(String createDateString) {
			 this.createDateString = createDateString;
		 }
		 
		 
		 
		 
	public Date getCREATEDATE() {
		return CREATEDATE;
	}

	public void setCREATEDATE(Date cREATEDATE) {
		CREATEDATE = cREATEDATE;
	}

	

	 
	 
	 
	public String getPATIENT_ID() {
		return PATIENT_ID;
	}

	public void setPATIENT_ID(String pATIENT_ID) {
		PATIENT_ID = pATIENT_ID;
	}

	public Integer getZT() {
		return ZT;
	}

	public void setZT(Integer zT) {
		ZT = zT;
	}

	public void setDateString(String dateString) {
		DateString = dateString;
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

	 /**
	  * OPERATION_NUM and urease have no initializer, so unlike most strings here they read back as
	  * null until set.
	  */
	 String OPERATION_NUM;
	 String urease;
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
		this.CHANGES = cHANGES;
	}
	
	
	 String WS_REPORT_ID;

	public String getWS_REPORT_ID() {
		return WS_REPORT_ID;
	}

	public void setWS_REPORT_ID(String wS_REPORT_ID) {
		WS_REPORT_ID = wS_REPORT_ID;
	}

	public String getSaveMsg() {
		return saveMsg;
	}

	public void setSaveMsg(String saveMsg) {
		this.saveMsg = saveMsg;
	}
	/**
	 * Starts as null, like WS_REPORT_ID. It is a plain property, and nothing in this class reads
	 * or fills it.
	 */
	String saveMsg;
	public String getUrease() {return urease; }
	public void setUrease(String urease) {this.urease = urease; }
}
