/*
 * Holds summary counts for a reception list together with a status code and two status-name
 * fields, as a Serializable bean. The counts are int, so they read 0 until set. ZT_NAME is
 * returned exactly as stored, while getZt_name derives its label from ZT with the same -2 to 5
 * mapping as the per-patient bean and writes it into zt_name.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * 
 * 接诊列表
 */
public class EveryDayOrdeBean2 implements Serializable{

	private static final long serialVersionUID = 1L;

	private int ALL_NUM;//": 5,
	private int ID_CARD_NUM;//": 0,
	private int NOT_ID_CARD_NUM;//": 0,
	private int VARIOUS_CHECKED_NUM;//": 0,
	private int DONE_CHECKED_NUM;//": 2,
	private int NOT_CHECKED_NUM;//": 3


	 /**
	  * ZT has no access modifier, so classes in the same package can read and write it directly,
	  * bypassing setZT.
	  */
	 Integer ZT;
	private String ZT_NAME;//": "预约",


	public String getZT_NAME() {
		return ZT_NAME;
	}

	public void setZT_NAME(String ZT_NAME) {
		this.ZT_NAME = ZT_NAME;
	}

	public int getNOT_CHECKED_NUM() {
		return NOT_CHECKED_NUM;
	}

	public void setNOT_CHECKED_NUM(int NOT_CHECKED_NUM) {
		this.NOT_CHECKED_NUM = NOT_CHECKED_NUM;
	}

	public int getDONE_CHECKED_NUM() {
		return DONE_CHECKED_NUM;
	}

	public void setDONE_CHECKED_NUM(int DONE_CHECKED_NUM) {
		this.DONE_CHECKED_NUM = DONE_CHECKED_NUM;
	}

	public int getVARIOUS_CHECKED_NUM() {
		return VARIOUS_CHECKED_NUM;
	}

	public void setVARIOUS_CHECKED_NUM(int VARIOUS_CHECKED_NUM) {
		this.VARIOUS_CHECKED_NUM = VARIOUS_CHECKED_NUM;
	}

	public int getNOT_ID_CARD_NUM() {
		return NOT_ID_CARD_NUM;
	}

	public void setNOT_ID_CARD_NUM(int NOT_ID_CARD_NUM) {
		this.NOT_ID_CARD_NUM = NOT_ID_CARD_NUM;
	}

	public int getID_CARD_NUM() {
		return ID_CARD_NUM;
	}

	public void setID_CARD_NUM(int ID_CARD_NUM) {
		this.ID_CARD_NUM = ID_CARD_NUM;
	}

	public int getALL_NUM() {
		return ALL_NUM;
	}

	public void setALL_NUM(int ALL_NUM) {
		this.ALL_NUM = ALL_NUM;
	}

	private String zt_name;
	public String getZt_name() {
		// A null ZT returns zt_name unchanged; a mapped ZT such as 0 first overwrites it with 预约.
		if (ZT == null) {
			return zt_name;
		}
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

	public void setZt_name(String zt_name) {
		this.zt_name = zt_name;
	}

	public Integer getZT() {
		return ZT;
	}

	public void setZT(Integer ZT) {
		this.ZT = ZT;
	}
}
