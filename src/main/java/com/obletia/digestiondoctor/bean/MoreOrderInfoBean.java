/*
 * Holds one order's detail record as a mutable, serializable set of fields whose getters and
 * setters only store and return references, with no other logic. Almost every value is text,
 * including ages, counts, dates, ids and status codes, so nothing is parsed, range-checked or
 * format-checked on the way in or out, and callers must convert and validate. Three list fields
 * carry nested records of their own bean types. toString joins the fields into one line for
 * logging. No call order is required: any field can be read before it is set, and it then yields
 * null.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field therefore makes instances serialized earlier fail to deserialize.
 * Serializing also needs each non-null list, and every element in it, to be serializable;
 * otherwise writeObject throws NotSerializableException.
 */
public class MoreOrderInfoBean implements Serializable{


    /**
     * createdate, startdate, enddate, datecheck, dateString, createDateString and pre_CHECK_DATE
     * are separate strings. Setting one never updates another, and none has a date format enforced
     * here.
     */
    private String createdate;
    private String startdate;
    private String operation_NUM;
    private String doctor_ID;
    private String doctor_SEND_NAME;
    private String exam_ITEM;
    private String urease;
    private String patient_NO;
    private String send_TYPE;
    private String id;
    private String patient_LOCAL_ID;
    private String warning_ALLERGY;
    private String watchresult;
    private String enddate;
    private String phone;
    private String patient_ID;
    private String zt;
    private String device;
    private String room_ID;
    /**
     * listWatch is a plain String with no tie to the listWatchResult list. Its content is whatever
     * text was last set.
     */
    private String listWatch;
    private String name_PATIENT;
    private String doctor_SEND;
    private String doctor_NAME;
    private String warning_MEDICAL;
    private String bed_NO;
    private String datecheck;//检查时间
    private String changes;//不适
    private String patient_AREA;
    /**
     * brithday and age are stored separately, and age is never derived from brithday here, so the
     * two can disagree unless callers keep them in step.
     */
    private String brithday;
    private String specimen;//标本
    private String warning_CONTAGION4;
    private String charge;
    private String saveMsg;
    private String assistant;
    private String sex;//性别
    private String zt_name;// 状态名
    private String dateString;
    private String exam_CONTENT;// 适应症
    private String suggest;// 医嘱
    private String dept;// 科室
    private String patient_FROM;
    private String specimenresult; // 标本结果
    private String watch; // 患者反映
    private String clinic_NO;// 门诊号
    private String ws_REPORT_ID;// 报告单id
    /**
     * zt, zt_name and zt_NAME are three distinct fields. zt_name and zt_NAME differ only in letter
     * case and each has its own accessor pair. Neither copies into the other, so a reader must use
     * the one the data source actually filled.
     */
    private String zt_NAME;
    private String inp_NO;// 住院号
    private String nurse_ID;
    private String createDateString;
    private String age;// 年龄
    /**
     * printcount is text, so counting a print means parsing it, adding one and writing back a new
     * string. With a null or non-numeric value, Integer.parseInt throws NumberFormatException.
     */
    private String printcount;
    /**
     * Returns the stored list itself rather than a copy, so changes made through the returned list
     * show up in this bean and in any other holder of that list.
     */
    public List<ListPatientBookmarkBean> getListPatientBookmark() {
        return listPatientBookmark;
    }

    /**
     * Keeps the caller's list reference without copying. Passing null clears it, and later edits
     * by the caller to that list are seen here.
     */
    public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
        this.listPatientBookmark = listPatientBookmark;
    }

    /**
     * Bookmark, watch-result and picture lists each hold their own element type, and toString
     * prints each one through the list's own toString.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark;

    private List<ListWatchResultBean> listWatchResult;
    private List<PictureBean> picList;

    public String getPre_CHECK_DATE() {
        return pre_CHECK_DATE;
    }

    public void setPre_CHECK_DATE(String pre_CHECK_DATE) {
        this.pre_CHECK_DATE = pre_CHECK_DATE;
    }

    /**
     * The field is declared after its accessors, which Java permits. It is the one field that
     * toString leaves out, so its value will not appear in logged output.
     */
    private String pre_CHECK_DATE;

    public String getDateString() {
        return dateString;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    /**
     * Clinic and inpatient numbers are independent: either, both or neither may be set, and
     * nothing here picks one or checks that the other is empty.
     */
    public String getClinic_NO() {
        return clinic_NO;
    }

    public void setClinic_NO(String clinic_NO) {
        this.clinic_NO = clinic_NO;
    }

    public String getInp_NO() {
        return inp_NO;
    }

    public void setInp_NO(String inp_NO) {
        this.inp_NO = inp_NO;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getDatecheck() {
        return datecheck;
    }

    public void setDatecheck(String datecheck) {
        this.datecheck = datecheck;
    }

    public String getChanges() {
        return changes;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public String getWs_REPORT_ID() {
        return ws_REPORT_ID;
    }

    public void setWs_REPORT_ID(String ws_REPORT_ID) {
        this.ws_REPORT_ID = ws_REPORT_ID;
    }

    public String getZt_NAME() {
        return zt_NAME;
    }

    public void setZt_NAME(String zt_NAME) {
        this.zt_NAME = zt_NAME;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getSpecimen() {
        return specimen;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public String getPrintcount() {
        return printcount;
    }

    public void setPrintcount(String printcount) {
        this.printcount = printcount;
    }

    public String getWarning_ALLERGY() {
        return warning_ALLERGY;
    }

    public void setWarning_ALLERGY(String warning_ALLERGY) {
        this.warning_ALLERGY = warning_ALLERGY;
    }

    public String getPatient_ID() {
        return patient_ID;
    }

    public void setPatient_ID(String patient_ID) {
        this.patient_ID = patient_ID;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getWarning_CONTAGION4() {
        return warning_CONTAGION4;
    }

    public void setWarning_CONTAGION4(String warning_CONTAGION4) {
        this.warning_CONTAGION4 = warning_CONTAGION4;
    }

    public String getWarning_MEDICAL() {
        return warning_MEDICAL;
    }

    public void setWarning_MEDICAL(String warning_MEDICAL) {
        this.warning_MEDICAL = warning_MEDICAL;
    }

    public String getOperation_NUM() {
        return operation_NUM;
    }

    public void setOperation_NUM(String operation_NUM) {
        this.operation_NUM = operation_NUM;
    }

    public String getDoctor_ID() {
        return doctor_ID;
    }

    public void setDoctor_ID(String doctor_ID) {
        this.doctor_ID = doctor_ID;
    }

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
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


    public String getBrithday() {
        return brithday;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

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

    public String getExam_ITEM() {
        return exam_ITEM;
    }

    public void setExam_ITEM(String exam_ITEM) {
        this.exam_ITEM = exam_ITEM;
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

    public String getBed_NO() {
        return bed_NO;
    }

    public void setBed_NO(String bed_NO) {
        this.bed_NO = bed_NO;
    }

    public String getDept() {
        return dept;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public String getNurse_ID() {
        return nurse_ID;
    }

    public void setNurse_ID(String nurse_ID) {
        this.nurse_ID = nurse_ID;
    }

    public String getDoctor_SEND_NAME() {
        return doctor_SEND_NAME;
    }

    public void setDoctor_SEND_NAME(String doctor_SEND_NAME) {
        this.doctor_SEND_NAME = doctor_SEND_NAME;
    }

    public String getRoom_ID() {
        return room_ID;
    }

    public void setRoom_ID(String room_ID) {
        this.room_ID = room_ID;
    }

    public String getExam_CONTENT() {
        return exam_CONTENT;
    }

    public void setExam_CONTENT(String exam_CONTENT) {
        this.exam_CONTENT = exam_CONTENT;
    }

    public String getWatchresult() {
        return watchresult;
    }

    public void setWatchresult(String watchresult) {
        this.watchresult = watchresult;
    }

    public String getDoctor_SEND() {
        return doctor_SEND;
    }

    public void setDoctor_SEND(String doctor_SEND) {
        this.doctor_SEND = doctor_SEND;
    }

    public String getPatient_AREA() {
        return patient_AREA;
    }

    public void setPatient_AREA(String patient_AREA) {
        this.patient_AREA = patient_AREA;
    }

    public String getPatient_LOCAL_ID() {
        return patient_LOCAL_ID;
    }

    public void setPatient_LOCAL_ID(String patient_LOCAL_ID) {
        this.patient_LOCAL_ID = patient_LOCAL_ID;
    }

    public String getPatient_FROM() {
        return patient_FROM;
    }

    public void setPatient_FROM(String patient_FROM) {
        this.patient_FROM = patient_FROM;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The getter returns List<?> while the setter takes List<ListWatchResultBean>, so callers see
     * elements as Object and must cast them to ListWatchResultBean before use. The returned list
     * is the same reference that was set.
     */
    public List<?> getListWatchResult() {
        return listWatchResult;
    }

    public void setListWatchResult(List<ListWatchResultBean> listWatchResult) {
        this.listWatchResult = listWatchResult;
    }

    /**
     * Returns the stored picture list itself, so changes made through it affect this bean, and
     * null is returned until a list is set.
     */
    public List<PictureBean> getPicList() {
        return picList;
    }

    /**
     * Keeps the given list reference as is, without copying or filtering out null elements.
     */
    public void setPicList(List<PictureBean> picList) {
        this.picList = picList;
    }

    public String getCreateDateString() {
        return createDateString;
    }

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    /**
     * Builds the text by concatenating the fields in a fixed order. Each string field is wrapped
     * in single quotes, and a null one prints as 'null' inside them. The three lists are printed
     * unquoted through their own toString, so a null list prints bare null and a filled one prints
     * each element's toString. For example, with only id set to 7, the output contains id='7' and
     * createdate='null'.
     */
    @Override
    public String toString() {
        return "MoreOrderInfoBean{" +
                "createdate='" + createdate + '\'' +
                ", startdate='" + startdate + '\'' +
                ", operation_NUM='" + operation_NUM + '\'' +
                ", listWatchResult=" + listWatchResult +
                ", doctor_ID='" + doctor_ID + '\'' +
                ", doctor_SEND_NAME='" + doctor_SEND_NAME + '\'' +
                ", exam_ITEM='" + exam_ITEM + '\'' +
                ", urease='" + urease + '\'' +
                ", patient_NO='" + patient_NO + '\'' +
                ", send_TYPE='" + send_TYPE + '\'' +
                ", id='" + id + '\'' +
                ", patient_LOCAL_ID='" + patient_LOCAL_ID + '\'' +
                ", warning_ALLERGY='" + warning_ALLERGY + '\'' +
                ", watchresult='" + watchresult + '\'' +
                ", enddate='" + enddate + '\'' +
                ", phone='" + phone + '\'' +
                ", picList=" + picList +
                ", patient_ID='" + patient_ID + '\'' +
                ", zt='" + zt + '\'' +
                ", device='" + device + '\'' +
                ", room_ID='" + room_ID + '\'' +
                ", listWatch='" + listWatch + '\'' +
                ", name_PATIENT='" + name_PATIENT + '\'' +
                ", doctor_SEND='" + doctor_SEND + '\'' +
                ", doctor_NAME='" + doctor_NAME + '\'' +
                ", warning_MEDICAL='" + warning_MEDICAL + '\'' +
                ", bed_NO='" + bed_NO + '\'' +
                ", datecheck='" + datecheck + '\'' +
                ", changes='" + changes + '\'' +
                ", patient_AREA='" + patient_AREA + '\'' +
                ", brithday='" + brithday + '\'' +
                ", specimen='" + specimen + '\'' +
                ", warning_CONTAGION4='" + warning_CONTAGION4 + '\'' +
                ", charge='" + charge + '\'' +
                ", saveMsg='" + saveMsg + '\'' +
                ", assistant='" + assistant + '\'' +
                ", sex='" + sex + '\'' +
                ", zt_name='" + zt_name + '\'' +
                ", dateString='" + dateString + '\'' +
                ", exam_CONTENT='" + exam_CONTENT + '\'' +
                ", suggest='" + suggest + '\'' +
                ", dept='" + dept + '\'' +
                ", patient_FROM='" + patient_FROM + '\'' +
                ", specimenresult='" + specimenresult + '\'' +
                ", watch='" + watch + '\'' +
                ", clinic_NO='" + clinic_NO + '\'' +
                ", ws_REPORT_ID='" + ws_REPORT_ID + '\'' +
                ", zt_NAME='" + zt_NAME + '\'' +
                ", inp_NO='" + inp_NO + '\'' +
                ", nurse_ID='" + nurse_ID + '\'' +
                ", createDateString='" + createDateString + '\'' +
                ", age='" + age + '\'' +
                ", printcount='" + printcount + '\'' +
                ", listPatientBookmark=" + listPatientBookmark +
                '}';
    }

    public String getWatch() {
        return watch;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    public String getSuggest() {
        return suggest;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public String getAssistant() {
        return assistant;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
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

    public String getUrease() {
        return urease;
    }

    public void setUrease(String urease) {
        this.urease = urease;
    }

    public String getListWatch() {
        return listWatch;
    }

    public void setListWatch(String listWatch) {
        this.listWatch = listWatch;
    }

    /**
     * specimenresult is independent of specimen; setting a result neither requires a specimen
     * value nor changes it.
     */
    public String getSpecimenresult() {
        return specimenresult;
    }

    public void setSpecimenresult(String specimenresult) {
        this.specimenresult = specimenresult;
    }

    /**
     * startdate and enddate are unrelated strings here. Nothing checks that the start comes before
     * the end or that either one parses as a date.
     */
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
}
