/*
 * Carries a report response across Android components: a status code and message, one
 * MoreReportBean, a list of MoreReportBean items and a WsReportForAppBean value. writeToParcel
 * flattens these into a Parcel, and the Parcel constructor, reached through either Creator,
 * rebuilds them. Both directions must keep the same field order, since a Parcel is read back by
 * position with no field names. The class is also marked Serializable. The nested OEntity and
 * ListWatchEntity classes are plain getter/setter holders that take no part in the parcel logic.
 */
package com.obletia.digestiondoctor.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class WorkReportBean implements Parcelable ,Serializable{

	/**
	 * Travels first in the parcel as a raw int, so an instance whose code was never set carries 0.
	 */
	private int code;
	/**
	 * Written with writeString, so a null message comes back as null after the round trip.
	 */
	private String msg;
	private MoreReportBean moreReportBean;
	/**
	 * Public as well as exposed through getData/setData, so callers can change it without the
	 * accessors. It is parcelled as one list value, with each element written according to its own
	 * type.
	 */
	public ArrayList<MoreReportBean> data;
	public MoreReportBean getMoreReportBean() {
		return moreReportBean;
	}

	public void setMoreReportBean(MoreReportBean moreReportBean) {
		this.moreReportBean = moreReportBean;

	}

	public ArrayList<MoreReportBean> getData() {
		return data;
	}

	public void setData(ArrayList<MoreReportBean> data) {
		this.data = data;
	}

	/**
	 * Reads values back in exactly the order writeToParcel wrote them: an int, a string, then
	 * three tagged values. A read out of order would shift every later read, giving wrong data or
	 * a ClassCastException from the casts below.
	 */
	protected WorkReportBean(Parcel in) {
		code = in.readInt();
		msg = in.readString();
		// The class's own loader is passed so readValue can resolve the app classes named in the
		// stream.
		ClassLoader loader = WorkReportBean.class.getClassLoader();
		// readValue returns the stored object or null, so this cast also accepts a value that was
		// written as null.
		moreReportBean = (MoreReportBean) in.readValue(loader);
		// The list comes back as an ArrayList whose elements were each read with the same loader.
		// The cast is unchecked, so elements of another type would fail only when they are used.
		data = (ArrayList<MoreReportBean>) in.readValue(loader);
		// o is declared further down, but source position does not matter; only the read order
		// does.
		o = (WsReportForAppBean) in.readValue(loader);
	}

	/**
	 * Builds instances the same way as CREATOR. The Android framework looks up a Creator by the
	 * exact field name CREATOR, so this one is reached only by code that names it directly.
	 */
	public static final Creator<WorkReportBean> CREATOR1 = new Creator<WorkReportBean>() {
		@Override
		public WorkReportBean createFromParcel(Parcel in) {
			return new WorkReportBean(in);
		}

		@Override
		public WorkReportBean[] newArray(int size) {
			return new WorkReportBean[size];
		}
	};

	// field name matches the JSON key "o"
	private WsReportForAppBean o;

	/**
	 * The Creator that Parcel finds by the field name CREATOR when rebuilding this type. newArray
	 * returns a typed array of nulls for Parcelable arrays.
	 */
	public static final Creator<WorkReportBean> CREATOR = new Creator<WorkReportBean>() {
		@Override
		public WorkReportBean createFromParcel(Parcel in) {
			return new WorkReportBean(in);
		}

		@Override
		public WorkReportBean[] newArray(int size) {
			return new WorkReportBean[size];
		}
	};

	public WsReportForAppBean getO() {
		return o;
	}

	public void setO(WsReportForAppBean o) {
		this.o = o;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Returns the bitmask 0, declaring no special contents such as file descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the contract with the Parcel constructor. Adding a field means
		// adding a write here and a matching read at the same position there.
		dest.writeInt(code);
		dest.writeString(msg);
		// writeValue prefixes each value with a type tag, which lets null and different concrete
		// types be told apart on reading. A value of a type Parcel cannot write makes it throw a
		// RuntimeException.
		dest.writeValue(moreReportBean);
		dest.writeValue(data);
		dest.writeValue(o);
	}
	
	/**
	 * Its scalar fields are all Strings, dates, age and counts included, so any parsing is left to
	 * callers. The class implements neither Parcelable nor Serializable.
	 */
	public static class OEntity {
		private String startdate;
		private String createDateString;
		private String enddate;


		public String getStartdate() {
			return startdate;
		}

		public void setStartdate(String startdate) {
			this.startdate = startdate;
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

		/**
		 * zt_name and zt_NAME further down are two separate fields that differ only in case, each
		 * with its own getter and setter. Setting one leaves the other unchanged.
		 */
		private String zt_name;


		private String saveMsg;

		private String urease;

		private String exam_CONTENT;

		public String getPrintcount() {
			return printcount;
		}

		public void setPrintcount(String printcount) {
			this.printcount = printcount;
		}

		/**
		 * Kept as a String, so getPrintcount returns text rather than a number, and null when
		 * unset.
		 */
		private String printcount;

		private String patient_FROM;

		public String getPatient_FROM() {
			return patient_FROM;
		}

		public void setPatient_FROM(String patient_FROM) {
			this.patient_FROM = patient_FROM;
		}

		private String watch;
		private String brithday;
		private String sex;
		private String suggest;
		private String datecheck;
		private String assistant;
		private String watchresult;

		private String createdate;
		private String specimen;
		private String room_ID;
		private String send_TYPE;
		private String age;

		private String nurse_ID;
		private String device;
		private String dateString;


		public String getUrease() {
			return urease;
		}

		public void setUrease(String urease) {
			this.urease = urease;
		}

		public String getZt_name() {
			return zt_name;
		}

		public void setZt_name(String zt_name) {
			this.zt_name = zt_name;
		}

		public String getSaveMsg() {
			return saveMsg;
		}

		public void setSaveMsg(String saveMsg) {
			this.saveMsg = saveMsg;
		}

		public String getExam_CONTENT() {
			return exam_CONTENT;
		}

		public void setExam_CONTENT(String exam_CONTENT) {
			this.exam_CONTENT = exam_CONTENT;
		}

		public String getWs_REPORT_ID() {
			return ws_REPORT_ID;
		}

		public void setWs_REPORT_ID(String ws_REPORT_ID) {
			this.ws_REPORT_ID = ws_REPORT_ID;
		}

		private String ws_REPORT_ID;

		public String getWatch() {
			return watch;
		}

		public void setWatch(String watch) {
			this.watch = watch;
		}

		public String getBrithday() {
			return brithday;
		}

		public void setBrithday(String brithday) {
			this.brithday = brithday;
		}

		public String getSex() {
			return sex;
		}

		public void setSex(String sex) {
			this.sex = sex;
		}

		public String getSuggest() {
			return suggest;
		}

		public void setSuggest(String suggest) {
			this.suggest = suggest;
		}

		public String getDatecheck() {
			return datecheck;
		}

		public void setDatecheck(String datecheck) {
			this.datecheck = datecheck;
		}

		public String getAssistant() {
			return assistant;
		}

		public void setAssistant(String assistant) {
			this.assistant = assistant;
		}

		public String getWatchresult() {
			return watchresult;
		}

		public void setWatchresult(String watchresult) {
			this.watchresult = watchresult;
		}

		public String getCreatedate() {
			return createdate;
		}

		public void setCreatedate(String createdate) {
			this.createdate = createdate;
		}

		public String getSpecimen() {
			return specimen;
		}

		public void setSpecimen(String specimen) {
			this.specimen = specimen;
		}

		public String getRoom_ID() {
			return room_ID;
		}

		public void setRoom_ID(String room_ID) {
			this.room_ID = room_ID;
		}

		public String getSend_TYPE() {
			return send_TYPE;
		}

		public void setSend_TYPE(String send_TYPE) {
			this.send_TYPE = send_TYPE;
		}

		public String getAge() {
			return age;
		}

		public void setAge(String age) {
			this.age = age;
		}

		public String getNurse_ID() {
			return nurse_ID;
		}

		public void setNurse_ID(String nurse_ID) {
			this.nurse_ID = nurse_ID;
		}

		public String getDevice() {
			return device;
		}

		public void setDevice(String device) {
			this.device = device;
		}

		public String getDateString() {
			return dateString;
		}

		public void setDateString(String dateString) {
			this.dateString = dateString;
		}

		public String getDoctor_SEND() {
			return doctor_SEND;
		}

		public void setDoctor_SEND(String doctor_SEND) {
			this.doctor_SEND = doctor_SEND;
		}

		private String doctor_SEND;


		private String changes;

		/**
		 * 门诊/体检号
		 */
		private String clinic_NO;
		
		/**
		 * 来源；
		 * 住院，门诊，体检，其他
		 */
		private String patient_AREA;

		public String getChanges() {
			return changes;
		}

		public void setChanges(String changes) {
			this.changes = changes;
		}

		public String getClinic_NO() {
			return clinic_NO;
		}

		public void setClinic_NO(String clinic_NO) {
			this.clinic_NO = clinic_NO;
		}

		public String getPatient_AREA() {
			return patient_AREA;
		}

		public void setPatient_AREA(String patient_AREA) {
			this.patient_AREA = patient_AREA;
		}

		public String getDept() {
			return dept;
		}

		public void setDept(String dept) {
			this.dept = dept;
		}

		/**
		 * 科别
		 */
		private String dept;
		/**
		 * 手机号码
		 */
		private String phone;
		/**
		 * ID
		 */
		private String doctor_ID;
		
		/**
		 * 预约科室（中心）
		 */
		private String zt_NAME;
		/**
		 * 病例号
		 */
		private String operation_NUM;
		/**
		 * 患者ID
		 */
		private String patient_ID;

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getDoctor_ID() {
			return doctor_ID;
		}

		public void setDoctor_ID(String doctor_ID) {
			this.doctor_ID = doctor_ID;
		}

		public String getZt_NAME() {
			return zt_NAME;
		}

		public void setZt_NAME(String zt_NAME) {
			this.zt_NAME = zt_NAME;
		}

		public String getOperation_NUM() {
			return operation_NUM;
		}

		public void setOperation_NUM(String operation_NUM) {
			this.operation_NUM = operation_NUM;
		}

		public String getPatient_ID() {
			return patient_ID;
		}

		public void setPatient_ID(String patient_ID) {
			this.patient_ID = patient_ID;
		}

		public String getInp_NO() {
			return inp_NO;
		}

		public void setInp_NO(String inp_NO) {
			this.inp_NO = inp_NO;
		}

		public String getBed_NO() {
			return bed_NO;
		}

		public void setBed_NO(String bed_NO) {
			this.bed_NO = bed_NO;
		}

		public String getZt() {
			return zt;
		}

		public void setZt(String zt) {
			this.zt = zt;
		}

		/**
		 * 住院号
		 */
		private String inp_NO;
		/**
		 * 床位号
		 */
		private String bed_NO;
		/**
		 * 预约科室（中心）值
		 */
		private String zt;

		private String charge;


		
		/**
		 * 医生
		 */
		private String doctor_NAME;
		/**
		 * 名字
		 */
		private String name_PATIENT;


		private String patient_NO;
		

		/**
		 * 预约项目
		 */
		private String exam_ITEM;

		public String getCharge() {
			return charge;
		}

		public void setCharge(String charge) {
			this.charge = charge;
		}

		public String getDoctor_NAME() {
			return doctor_NAME;
		}

		public void setDoctor_NAME(String doctor_NAME) {
			this.doctor_NAME = doctor_NAME;
		}

		public String getName_PATIENT() {
			return name_PATIENT;
		}

		public void setName_PATIENT(String name_PATIENT) {
			this.name_PATIENT = name_PATIENT;
		}

		public String getPatient_NO() {
			return patient_NO;
		}

		public void setPatient_NO(String patient_NO) {
			this.patient_NO = patient_NO;
		}

		public String getExam_ITEM() {
			return exam_ITEM;
		}

		public void setExam_ITEM(String exam_ITEM) {
			this.exam_ITEM = exam_ITEM;
		}

		public String getDoctor_SEND_NAME() {
			return doctor_SEND_NAME;
		}

		public void setDoctor_SEND_NAME(String doctor_SEND_NAME) {
			this.doctor_SEND_NAME = doctor_SEND_NAME;
		}

		public String getPatient_LOCAL_ID() {
			return patient_LOCAL_ID;
		}

		public void setPatient_LOCAL_ID(String patient_LOCAL_ID) {
			this.patient_LOCAL_ID = patient_LOCAL_ID;
		}

		public String getWarning_CONTAGION4() {
			return warning_CONTAGION4;
		}

		public void setWarning_CONTAGION4(String warning_CONTAGION4) {
			this.warning_CONTAGION4 = warning_CONTAGION4;
		}

		public String getSpecimenresult() {
			return specimenresult;
		}

		public void setSpecimenresult(String specimenresult) {
			this.specimenresult = specimenresult;
		}

		private String doctor_SEND_NAME;
		private String patient_LOCAL_ID;
		private String warning_CONTAGION4;
		private String specimenresult;

		public String getWarning_ALLERGY() {
			return warning_ALLERGY;
		}

		public void setWarning_ALLERGY(String warning_ALLERGY) {
			this.warning_ALLERGY = warning_ALLERGY;
		}

		public String getWarning_MEDICAL() {
			return warning_MEDICAL;
		}

		public void setWarning_MEDICAL(String warning_MEDICAL) {
			this.warning_MEDICAL = warning_MEDICAL;
		}

		/**
		 * 过敏史
		 */
		private String warning_ALLERGY;
		/**
		 * 现病史
		 */
		private String warning_MEDICAL;
		/**
		 * OEntity and ListWatchEntity each keep their own id field; setting one does not touch the
		 * other.
		 */
		private String id;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}


		/**
		 * The wildcard element types leave the contents of these two lists open, so callers must
		 * cast each element. listWatch is the only list here with a declared element type.
		 */
		private List<?> listWatchResult;
		private List<?> picList;
		private List<ListWatchEntity> listWatch;

		public List<?> getListWatchResult() {
			return listWatchResult;
		}

		public void setListWatchResult(List<?> listWatchResult) {
			this.listWatchResult = listWatchResult;
		}

		public List<?> getPicList() {
			return picList;
		}

		public void setPicList(List<?> picList) {
			this.picList = picList;
		}

		public List<ListWatchEntity> getListWatch() {
			return listWatch;
		}

		public void setListWatch(List<ListWatchEntity> listWatch) {
			this.listWatch = listWatch;
		}

		/**
		 * Element type of listWatch. It holds a name/value pair plus string ids, and nothing in
		 * this class checks ws_REPORT_ID or ws_TEMPLET1_ID against an OEntity.
		 */
		public static class ListWatchEntity {

			/**
			 * 病例内容
			 */
			private String name;

			public String getName() {
				return name;
			}

			public void setName(String name) {
				this.name = name;
			}

			public String getWs_REPORT_ID() {
				return ws_REPORT_ID;
			}

			public void setWs_REPORT_ID(String ws_REPORT_ID) {
				this.ws_REPORT_ID = ws_REPORT_ID;
			}

			public String getValue() {
				return value;
			}

			public void setValue(String value) {
				this.value = value;
			}


			public String getWs_TEMPLET1_ID() {
				return ws_TEMPLET1_ID;
			}

			public void setWs_TEMPLET1_ID(String ws_TEMPLET1_ID) {
				this.ws_TEMPLET1_ID = ws_TEMPLET1_ID;
			}

			private String ws_REPORT_ID;
			/**
			 * 子病历的内容
			 */
			private String value;
			private String ws_TEMPLET1_ID;

			public String getId() {
				return id;
			}

			public void setId(String id) {
				this.id = id;
			}
			/**
			 * Declared after its accessors; Java resolves fields regardless of position, so the
			 * getter and setter above read and write this field.
			 */
			private String id;



		}
	}
}
