/*
 * Holds one examination report as a flat serializable bean: patient identity, staff, room and
 * device, exam findings, warning flags, dates, bookmark data and a subtotal, mostly as strings.
 * Accessors do no validation, conversion or defaulting beyond a few field initialisers, so nulls
 * and any text pass straight through and callers own all parsing and formatting. Detail rows sit
 * in two lists: listWatch holds ListWatchEntity name/value entries, and listPatientBookmark holds
 * bookmark beans. Several values exist under two or three spellings, such as wsReportId and
 * ws_REPORT_ID, or zt_NAME, zt_name and ztName. Each spelling has its own field, and no method
 * copies between them, so a reader must use the same accessor the writer used.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Java serialization writes every non-transient field, including both lists and their elements.
 * Any object placed in listWatch, picList or listPatientBookmark must itself be Serializable, or
 * writing the bean fails with NotSerializableException.
 */
public class WsReportForAppBean implements Serializable {
    /**
     * The value is fixed at 1, so adding or removing fields does not by itself break
     * deserialization of old streams. Fields missing from the stream come back as their Java
     * defaults, such as null or false, not as the initialisers declared below.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Public and separate from the private ws_REPORT_ID below. setWsReportId("7") leaves
     * getWs_REPORT_ID() unchanged, and anything that maps by field or property name sees two
     * distinct keys.
     */
    public String wsReportId;
    private String id;
    private String patient_NO;
    private String inp_NO;
    private String clinic_NO;
    private String bed_NO;
    private String name_PATIENT;
    private String sex;
    private String age;
    private String doctor_ID;
    private String nurse_ID;
    private String doctor_NAME;
    private String assistant;
    private String device;
    private String room_ID;
    private String charge;
    private String dept;
    private String zt_NAME;
    private String send_TYPE;
    private String zt;
    private String doctor_SEND;
    private String brithday;
    private String phone;
    private String printcount;
    private String operation_NUM;
    /**
     * Public, so it can be written directly as well as through setSelect. The accessor pair
     * isSelect()/setSelect() exposes it as a bean property named select, not isSelect.
     */
    public boolean isSelect;
    /**
     * Public with no accessor, so only direct field access reads or changes it. It starts false
     * for each new instance.
     */
    public boolean isDRAGGING =false;
    /**
     * No initialiser, so getListWatch() returns null until setListWatch is called. Iterate only
     * after a null check.
     */
    private List<ListWatchEntity> listWatch;
    /**
     * The wildcard type lets any List be stored, but code holding it as List<?> can only add null.
     * Elements come back as Object and must be cast by the caller.
     */
    private List<?> picList;
    private String watch;
    private String changes;
    /**
     * Free text; the setter stores whatever string it is given.
     */
    private String datecheck;//术中整体判断

    private String specimen;

    private String specimenresult;//有无活检

    private String suggest;
    private String createdate;
    private String saveMsg;//保存信息
    /**
     * Starts as an empty ArrayList, so the getter is non-null until a setter call passes null. The
     * setter stores the given reference, and the getter returns the live list, so changes through
     * either are shared with the caller.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark=new ArrayList<>();
    private String urease;
    public String examItem;
    /**
     * Initialised non-null, unlike most string fields here, so getWatchresult() on a fresh bean
     * needs no null check. A deserialized bean whose stream lacks this field gets null instead.
     */
    private String watchresult="";

    public String getWs_REPORT_ID() {
        return ws_REPORT_ID;
    }

    public void setWs_REPORT_ID(String ws_REPORT_ID) {
        this.ws_REPORT_ID = ws_REPORT_ID;
    }

    /**
     * Declared after its accessors; Java lets methods refer to fields declared later in the class.
     */
    private String ws_REPORT_ID;//id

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

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getWatchresult() {
        return watchresult;
    }

    public String getWsReportId() {
        return wsReportId;
    }

    public void setWsReportId(String wsReportId) {
        this.wsReportId = wsReportId;
    }

    public void setWatchresult(String watchresult) {
        this.watchresult = watchresult;
    }

    /**
     * Stores into checkDATEString, which is declared further down with the other date and warning
     * strings.
     */
    public void setCheckDATEString(String checkDATEString) {
        this.checkDATEString = checkDATEString;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setSaveMsg(String saveMsg) {
        this.saveMsg = saveMsg;
    }

    public void setUrease(String urease) {
        this.urease = urease;
    }

    public void setWarning_ALLERGY(String warning_ALLERGY) {
        this.warning_ALLERGY = warning_ALLERGY;
    }

    public void setPatient_LOCAL_ID(String patient_LOCAL_ID) {
        this.patient_LOCAL_ID = patient_LOCAL_ID;
    }

    public void setDoctor_SEND_NAME(String doctor_SEND_NAME) {
        this.doctor_SEND_NAME = doctor_SEND_NAME;
    }

    public void setSpecimenresult(String specimenresult) {
        this.specimenresult = specimenresult;
    }

    public void setWarning_CONTAGION4(String warning_CONTAGION4) {
        this.warning_CONTAGION4 = warning_CONTAGION4;
    }

    public void setWarning_MEDICAL(String warning_MEDICAL) {
        this.warning_MEDICAL = warning_MEDICAL;
    }

    public String getAppointDate() {
        return appointDate;
    }

    public void setAppointDate(String appointDate) {
        this.appointDate = appointDate;
    }

    /**
     * Plain text; nothing here parses it or checks that it is a date.
     */
    private String appointDate;

    private String checkDATEString;
    private String createDateString;
    private String startdate;
    private String enddate;
    /**
     * The warning_ fields hold strings exactly as set; the bean gives them no boolean or coded
     * meaning.
     */
    private String warning_ALLERGY;
    private String patient_LOCAL_ID;
    private String doctor_SEND_NAME;
    private String warning_CONTAGION4;
    private String warning_MEDICAL;


    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setExam_ITEM(String exam_ITEM) {
        this.exam_ITEM = exam_ITEM;
    }

    public void setDatecheck(String datecheck) {
        this.datecheck = datecheck;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    // the value is ignored; patient_ID is never assigned
    public void setPatient_ID(String patient_ID) {

    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setExam_CONTENT(String exam_CONTENT) {
        this.exam_CONTENT = exam_CONTENT;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public void setName_PATIENT(String name_PATIENT) {
        this.name_PATIENT = name_PATIENT;
    }

    public void setPatient_AREA(String patient_AREA) {
        this.patient_AREA = patient_AREA;
    }

    public void setZt_NAME(String zt_NAME) {
        this.zt_NAME = zt_NAME;
    }

    public void setRoom_ID(String room_ID) {
        this.room_ID = room_ID;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public void setPatient_FROM(String patient_FROM) {
        this.patient_FROM = patient_FROM;
    }

    public void setDoctor_NAME(String doctor_NAME) {
        this.doctor_NAME = doctor_NAME;
    }

    public void setSend_TYPE(String send_TYPE) {
        this.send_TYPE = send_TYPE;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setDoctor_SEND(String doctor_SEND) {
        this.doctor_SEND = doctor_SEND;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setBed_NO(String bed_NO) {
        this.bed_NO = bed_NO;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDoctor_ID(String doctor_ID) {
        this.doctor_ID = doctor_ID;
    }

    public void setOperation_NUM(String operation_NUM) {
        this.operation_NUM = operation_NUM;
    }

    public void setPatient_NO(String patient_NO) {
        this.patient_NO = patient_NO;
    }

    public void setNurse_ID(String nurse_ID) {
        this.nurse_ID = nurse_ID;
    }

    public void setPrintcount(String printcount) {
        this.printcount = printcount;
    }

    public void setClinic_NO(String clinic_NO) {
        this.clinic_NO = clinic_NO;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setInp_NO(String inp_NO) {
        this.inp_NO = inp_NO;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCheckDATEString() {
        return checkDATEString;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getCreateDateString() {
        return createDateString;
    }

    public String getEnddate() {
        return enddate;
    }

    public String getSaveMsg() {
        return saveMsg;
    }

    public String getUrease() {
        return urease;
    }

    public String getWarning_ALLERGY() {
        return warning_ALLERGY;
    }

    public String getPatient_LOCAL_ID() {
        return patient_LOCAL_ID;
    }

    public String getDoctor_SEND_NAME() {
        return doctor_SEND_NAME;
    }

    public String getSpecimenresult() {
        return specimenresult;
    }

    public String getWarning_CONTAGION4() {
        return warning_CONTAGION4;
    }

    public String getWarning_MEDICAL() {
        return warning_MEDICAL;
    }

    public String getCreatedate() {
        return createdate;
    }

    public String getExam_ITEM() {
        return exam_ITEM;
    }

    public String getDatecheck() {
        return datecheck;
    }

    public String getSpecimen() {
        return specimen;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getPatient_ID() {
        return patient_ID;
    }

    public String getDateString() {
        return dateString;
    }

    public String getExam_CONTENT() {
        return exam_CONTENT;
    }

    public String getDevice() {
        return device;
    }

    public String getAssistant() {
        return assistant;
    }

    public String getName_PATIENT() {
        return name_PATIENT;
    }

    public String getPatient_AREA() {
        return patient_AREA;
    }

    public String getZt_NAME() {
        return zt_NAME;
    }

    public String getRoom_ID() {
        return room_ID;
    }

    public String getChanges() {
        return changes;
    }

    public String getPatient_FROM() {
        return patient_FROM;
    }

    public String getDoctor_NAME() {
        return doctor_NAME;
    }

    public String getSend_TYPE() {
        return send_TYPE;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getDoctor_SEND() {
        return doctor_SEND;
    }

    public String getAge() {
        return age;
    }

    public String getBed_NO() {
        return bed_NO;
    }

    public String getSex() {
        return sex;
    }

    public String getZt() {
        return zt;
    }

    public String getPhone() {
        return phone;
    }

    public String getDoctor_ID() {
        return doctor_ID;
    }

    public String getOperation_NUM() {
        return operation_NUM;
    }

    public String getPatient_NO() {
        return patient_NO;
    }

    public String getNurse_ID() {
        return nurse_ID;
    }

    public String getPrintcount() {
        return printcount;
    }

    public String getClinic_NO() {
        return clinic_NO;
    }

    public String getDept() {
        return dept;
    }

    public String getInp_NO() {
        return inp_NO;
    }

    public String getCharge() {
        return charge;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the stored list itself, not a copy, so adding through the result changes this bean's
     * bookmarks.
     */
    public List<ListPatientBookmarkBean> getListPatientBookmark() {
        return listPatientBookmark;
    }

    public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
        this.listPatientBookmark = listPatientBookmark;
    }

    /**
     * Static nested class, so instances carry no reference to a WsReportForAppBean and can be
     * built and serialized alone. It declares no serialVersionUID, so the runtime computes one
     * from the class structure; changing its fields changes that id and blocks reading older
     * streams.
     */
    public static class ListWatchEntity implements Serializable{
        private String name;
        private String id;
        /**
         * Set independently of the enclosing bean's ws_REPORT_ID; nothing here fills it when an
         * entry is added to listWatch.
         */
        private String ws_REPORT_ID;
        /**
         * One entry pairs name with value; both are free strings with no uniqueness rule, so a
         * list may hold duplicate names.
         */
        private String value;
        private String ws_TEMPLET1_ID;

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

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }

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

    /**
     * bookmarkId, defaultFlag and bookmarkName sit on the report bean itself, separate from the
     * entries in listPatientBookmark.
     */
    private String bookmarkId;
    private String defaultFlag;

    public String getBookmarkName() {
        return bookmarkName;
    }

    public void setBookmarkName(String bookmarkName) {
        this.bookmarkName = bookmarkName;
    }

    private String bookmarkName;//书签名称

    /**
     * BigDecimal keeps exact decimal amounts, but the field has no initialiser, so this returns
     * null until setSubtotal is called. Compare values with compareTo, because equals also
     * compares scale: 1.0 and 1.00 are not equal.
     */
    public BigDecimal getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(BigDecimal subtotal) {
        this.subtotal = subtotal;
    }

    private BigDecimal subtotal;
    private String dateString;
    private String exam_CONTENT;
    private String patient_ID;
    private String patient_AREA;
    private String patient_FROM;
    /**
     * Public and separate from the private doctor_NAME. setDoctor_NAME does not affect
     * getDoctorName().
     */
    public String doctorName;
    /**
     * A third spelling beside zt_NAME and zt_name; each is written only by its own setter.
     */
    public String ztName;
    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getZtName() {
        return ztName;
    }

    public void setZtName(String ztName) {
        this.ztName = ztName;
    }

    /**
     * Public and distinct from name_PATIENT. The report-level name and the patient name are stored
     * and read separately.
     */
    public String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    /**
     * Backs getExam_ITEM/setExam_ITEM; the public examItem field is a different value, reached
     * through getExamItem.
     */
    private String exam_ITEM;
    /**
     * Public and independent of send_TYPE; each spelling is read and written only through its own
     * accessors.
     */
    public String sendType;
    public String getSendType() {
        return sendType;
    }

    public void setSendType(String sendType) {
        this.sendType = sendType;
    }
    public String getExamItem() {
        return examItem;
    }

    public void setExamItem(String examItem) {
        this.examItem = examItem;
    }

    public String getWsPatientId() {
        return wsPatientId;
    }

    public void setWsPatientId(String wsPatientId) {
        this.wsPatientId = wsPatientId;
    }

    /**
     * Public, so it can be changed without setWsPatientId; no other field here is derived from it.
     */
    public String wsPatientId;

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    /**
     * Differs from getZt_NAME only in letter case. Bean introspection turns these into two
     * properties, zt_name and zt_NAME, and each returns its own field.
     */
    public String getZt_name() {
        return zt_name;
    }

    public void setZt_name(String zt_name) {
        this.zt_name = zt_name;
    }

    /**
     * Holds only what setZt_name stores; it is not read by getZt_NAME or getZtName.
     */
    private String zt_name;
}
