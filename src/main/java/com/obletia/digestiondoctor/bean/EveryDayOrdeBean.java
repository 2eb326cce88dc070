/*
 * Holds one record made of several dozen fields, almost all Strings, each reached through a plain
 * getter and setter, with field declarations and accessors interleaved rather than grouped.
 * Nothing here converts, validates or links fields, so coded values stay text and must be compared
 * as text, e.g. "1".equals(getSex()) rather than a numeric test. Several field pairs look alike
 * but are independent: sendType and send_TYPE, examItem and exam_ITEM, ztName and zt_name,
 * createDateString and createdate, name and name_PATIENT. Setting one never updates the other, so
 * code that reads a value must use the same field that was written.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EveryDayOrdeBean implements Serializable {

    /**
     * A fixed serialVersionUID means changing the field set does not by itself make existing
     * serialized data unreadable; fields missing from the stream are left null, including
     * listPatientBookmark, because field initializers do not run during deserialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * 出诊ID
     */
    private String id;
    /**
     * 出诊电话
     */
    private String phone;
    /**
     * 出诊类型 0电话 1微信 2微诊所
     */
    private String sendType;

    //出诊时间
    private String dateString;

    //年龄
    private String age;

    //拼接的是什么专科
    private String dept;

    private String examItem;

    /**
     * The birthday and the age above are separate strings; nothing derives one from the other, so
     * either can be set alone and they can disagree.
     */
    private String brithday;
    //上次跟医师预约了 文档是说 上次出诊时间
    private String createDateString;
    //智能出诊 病人ID
    private String wsPatientId;
    //WS_PATIENT_EXAM表状态（完成情况）
    private String ztName;

    /**
     * Starts as an empty ArrayList, so a freshly constructed bean returns an empty list rather
     * than null. When the list holds elements, each must itself be Serializable or writing this
     * bean out throws NotSerializableException.
     */
    private List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();

    /**
     * Refers to name, which is declared further down; Java lets methods use fields declared later
     * in the class body.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    //名字
    private String name;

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

    public String getZtName() {
        return ztName;
    }

    public void setZtName(String ztName) {
        this.ztName = ztName;
    }

    public String getWsPatientId() {
        return wsPatientId;
    }

    public void setWsPatientId(String wsPatientId) {
        this.wsPatientId = wsPatientId;
    }

    //状态值
    private Integer zt;

    private String zt_name;

    /**
     * The start and end dates are plain strings, with no check of format or that the end follows
     * the start.
     */
    private String startdate;

    private String enddate;

    /**
     * Setters are grouped from here and getters further down, so a new field needs its declaration
     * plus an entry in each group to become a bean property.
     */
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setCreateDateString(String createDateString) {
        this.createDateString = createDateString;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setZt_name(String zt_name) {
        this.zt_name = zt_name;
    }

    /**
     * The id is a free string; nothing here enforces uniqueness or a non-null value.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setCharge(String charge) {
        this.charge = charge;
    }

    public void setDoctor_NAME(String doctor_NAME) {
        this.doctor_NAME = doctor_NAME;
    }

    public void setPatient_ID(String patient_ID) {
        this.patient_ID = patient_ID;
    }

    public void setWatchresult(String watchresult) {
        this.watchresult = watchresult;
    }

    public void setZt(Integer zt) {
        this.zt = zt;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public void setExam_ITEM(String exam_ITEM) {
        this.exam_ITEM = exam_ITEM;
    }

    public void setDatecheck(String datecheck) {
        this.datecheck = datecheck;
    }

    public void setExam_CONTENT(String exam_CONTENT) {
        this.exam_CONTENT = exam_CONTENT;
    }

    public void setSpecimen(String specimen) {
        this.specimen = specimen;
    }

    public void setSuggest(String suggest) {
        this.suggest = suggest;
    }

    public void setName_PATIENT(String name_PATIENT) {
        this.name_PATIENT = name_PATIENT;
    }

    public void setInp_NO(String inp_NO) {
        this.inp_NO = inp_NO;
    }

    public void setAssistant(String assistant) {
        this.assistant = assistant;
    }

    public void setDoctor_SEND(String doctor_SEND) {
        this.doctor_SEND = doctor_SEND;
    }

    public void setPatient_NO(String patient_NO) {
        this.patient_NO = patient_NO;
    }

    public void setClinic_NO(String clinic_NO) {
        this.clinic_NO = clinic_NO;
    }

    public void setBed_NO(String bed_NO) {
        this.bed_NO = bed_NO;
    }

    /**
     * Stores the code as given; no check limits it to the listed values, so any string, including
     * null, is kept.
     */
    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setPatient_FROM(String patient_FROM) {
        this.patient_FROM = patient_FROM;
    }

    public void setSend_TYPE(String send_TYPE) {
        this.send_TYPE = send_TYPE;
    }

    public void setRoom_ID(String room_ID) {
        this.room_ID = room_ID;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPrintcount(String printcount) {
        this.printcount = printcount;
    }

    public void setPatient_AREA(String patient_AREA) {
        this.patient_AREA = patient_AREA;
    }

    public void setDateString(String dateString) {
        this.dateString = dateString;
    }

    public void setDoctor_ID(String doctor_ID) {
        this.doctor_ID = doctor_ID;
    }

    public void setChanges(String changes) {
        this.changes = changes;
    }

    public void setNurse_ID(String nurse_ID) {
        this.nurse_ID = nurse_ID;
    }

    public void setBrithday(String brithday) {
        this.brithday = brithday;
    }

    public void setDept(String dept) {
        this.dept = dept;
    }

    public void setOperation_NUM(String operation_NUM) {
        this.operation_NUM = operation_NUM;
    }

    public void setWatch(String watch) {
        this.watch = watch;
    }

    public void setSpecimenresult(String specimenresult) {
        this.specimenresult = specimenresult;
    }

    public void setPatient_LOCAL_ID(String patient_LOCAL_ID) {
        this.patient_LOCAL_ID = patient_LOCAL_ID;
    }

    public void setDoctor_SEND_NAME(String doctor_SEND_NAME) {
        this.doctor_SEND_NAME = doctor_SEND_NAME;
    }

    /**
     * Like the other two warning setters, this accepts any string, not only the two listed codes,
     * and the specimen setter behaves the same way.
     */
    public void setWarning_CONTAGION4(String warning_CONTAGION4) {
        this.warning_CONTAGION4 = warning_CONTAGION4;
    }

    public void setWarning_MEDICAL(String warning_MEDICAL) {
        this.warning_MEDICAL = warning_MEDICAL;
    }

    public void setWarning_ALLERGY(String warning_ALLERGY) {
        this.warning_ALLERGY = warning_ALLERGY;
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

    public String getZt_name() {
        return zt_name;
    }

    public String getId() {
        return id;
    }

    public String getCharge() {
        return charge;
    }

    public String getDoctor_NAME() {
        return doctor_NAME;
    }

    public String getPatient_ID() {
        return patient_ID;
    }

    public String getWatchresult() {
        return watchresult;
    }

    /**
     * Returns a boxed Integer that stays null until set, so assigning the result to an int throws
     * NullPointerException in that case.
     */
    public Integer getZt() {
        return zt;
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

    public String getExam_CONTENT() {
        return exam_CONTENT;
    }

    public String getSpecimen() {
        return specimen;
    }

    public String getSuggest() {
        return suggest;
    }

    public String getName_PATIENT() {
        return name_PATIENT;
    }

    public String getInp_NO() {
        return inp_NO;
    }

    public String getAssistant() {
        return assistant;
    }

    public String getDoctor_SEND() {
        return doctor_SEND;
    }

    public String getPatient_NO() {
        return patient_NO;
    }

    public String getClinic_NO() {
        return clinic_NO;
    }

    public String getBed_NO() {
        return bed_NO;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getPatient_FROM() {
        return patient_FROM;
    }

    public String getSend_TYPE() {
        return send_TYPE;
    }

    public String getRoom_ID() {
        return room_ID;
    }

    public String getDevice() {
        return device;
    }

    public String getPhone() {
        return phone;
    }

    public String getPrintcount() {
        return printcount;
    }

    public String getPatient_AREA() {
        return patient_AREA;
    }

    public String getDateString() {
        return dateString;
    }

    public String getDoctor_ID() {
        return doctor_ID;
    }

    public String getChanges() {
        return changes;
    }

    public String getNurse_ID() {
        return nurse_ID;
    }

    public String getBrithday() {
        return brithday;
    }

    public String getDept() {
        return dept;
    }

    public String getOperation_NUM() {
        return operation_NUM;
    }

    public String getWatch() {
        return watch;
    }

    public String getSpecimenresult() {
        return specimenresult;
    }

    public String getPatient_LOCAL_ID() {
        return patient_LOCAL_ID;
    }

    public String getDoctor_SEND_NAME() {
        return doctor_SEND_NAME;
    }

    public String getWarning_CONTAGION4() {
        return warning_CONTAGION4;
    }

    public String getWarning_MEDICAL() {
        return warning_MEDICAL;
    }

    public String getWarning_ALLERGY() {
        return warning_ALLERGY;
    }

    /**
     * The fields from here on are declared after the accessors that use them; declaration order
     * does not affect behaviour.
     */
    private String charge;
    //医师名字
    private String doctor_NAME;
    //病人ID
    private String patient_ID;
    //诊断检查，诊断结果
    private String watchresult;
    private String createdate;
    //检查类型
    private String exam_ITEM;
    //接诊时间
    private String datecheck;
    //检查内容 胃镜或结肠镜
    private String exam_CONTENT;
    //活动组织检查；0：无 1：有
    private String specimen;
    //建议
    private String suggest;
    //病人名字
    private String name_PATIENT;
    //住院号
    private String inp_NO;
    //助理
    private String assistant;
    //出诊医生ID
    private String doctor_SEND;
    //医生ID
    private String doctor_ID;
    //门诊号
    private String patient_NO;
    //病人门诊就诊号ID

    private String clinic_NO;

    //病人床位号ID
    private String bed_NO;
    //性别 0:未知1:男 2:女
    private String sex;

    //病人来源: 未知;1：微信；2：微诊所；3 后台转同步
    private String patient_FROM;
    //出诊来源 一、出诊控制台：1:扣费出诊(已排期） 2:扣费出诊（未排期） 3:扣费追加 9:器械出诊
    //二、智能出诊：1:智能出诊
    //三、接诊控制台：1:接诊跟进

    private String send_TYPE;
    //房间ID
    private String room_ID;
    //设备类型:未知；1：windows；2：PUSH服务；3：housekeeper
    private String device;
    //打印次数
    private String printcount;
    //病床地址:可变
    private String patient_AREA;
    private String changes;
    //护士id
    private String nurse_ID;

    //操作情况
    private String operation_NUM;
    //申请人
    private String doctor_SEND_NAME;
    //标签预警提示 填充耐酸标志、黄色标志、红色标志 0:否 1:是
    private String warning_CONTAGION4;
    //标签预警提示 填充溶血、脂血、黄疸标志0:否 1:是
    private String warning_MEDICAL;
    //标签预警提示 填充过敏标志 0:否 1:是
    private String warning_ALLERGY;
    /**
     * These three fields carry no description; like the rest, they hold whatever string was set
     * and are null by default.
     */
    private String patient_LOCAL_ID;
    private String specimenresult;
    private String watch;

    /**
     * Returns the held list itself, so adding bookmarks through the result changes this bean;
     * after deserializing data without this field it returns null, not an empty list.
     */
    public List<ListPatientBookmarkBean> getListPatientBookmark() {
        return listPatientBookmark;
    }

    /**
     * Replaces the list with the caller's reference, dropping the initial empty ArrayList; passing
     * null makes the getter return null from then on.
     */
    public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
        this.listPatientBookmark = listPatientBookmark;
    }
}
