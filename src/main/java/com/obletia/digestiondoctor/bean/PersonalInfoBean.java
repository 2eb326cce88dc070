/*
 * Holds a doctor's profile as plain string properties. Each property has a matching getter and
 * setter that do no checks or conversion, so whatever text a caller or deserializer sets comes
 * back unchanged. Values that look numeric, such as prices, ids and the flag codes, all stay
 * strings, so callers compare and parse them themselves. The class is Serializable and keeps no
 * state beyond its fields, and toString builds a one-line dump of most of them.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class PersonalInfoBean implements Serializable {

    /**
     * Builds the text by joining each field as name='value'. A null field prints as 'null' inside
     * the quotes, so an unset mobile shows as mobile='null'. The output leaves out examLoginUrl,
     * settled and awaitVerifyInformation, and adding a new field to the class does not put it here
     * by itself.
     */
    @Override
    public String toString() {
        return "PersonalInfoBean{" +
                "mobile='" + mobile + '\'' +
                ", hospitalId='" + hospitalId + '\'' +
                ", hospitalName='" + hospitalName + '\'' +
                ", officeId='" + officeId + '\'' +
                ", officeName='" + officeName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", name='" + name + '\'' +
                ", doctorTitle='" + doctorTitle + '\'' +
                ", doctorTitleId='" + doctorTitleId + '\'' +
                ", titleCertImage='" + titleCertImage + '\'' +
                ", professionalCertImage='" + professionalCertImage + '\'' +
                ", doctorCertImage='" + doctorCertImage + '\'' +
                ", doctorCertNo='" + doctorCertNo + '\'' +
                ", idcardNo='" + idcardNo + '\'' +
                ", doctorDesc='" + doctorDesc + '\'' +
                ", alipayAccount='" + alipayAccount + '\'' +
                ", alipayName='" + alipayName + '\'' +
                ", summary='" + summary + '\'' +
                ", verifyState='" + verifyState + '\'' +
                ", hasCommuPrice='" + hasCommuPrice + '\'' +
                ", reservationPrice='" + reservationPrice + '\'' +
                ", hasReservationPrice='" + hasReservationPrice + '\'' +
                ", commuPrice='" + commuPrice + '\'' +
                ", email='" + email + '\'' +
                ", hasSchedule='" + hasSchedule + '\'' +
                ", loginName='" + loginName + '\'' +
                ", selfIntroduction='" + selfIntroduction + '\'' +
                '}';
    }

    /**
     * Kept as raw text and returned exactly as set; nothing in this class builds or checks it.
     */
    private String examLoginUrl;
    /**
     * The class stores this code and never reads it. In the coding noted beside it, "0" marks the
     * positive case, which is the reverse of the has* flags below, where "1" means set, so compare
     * each flag against its own coding.
     */
    private String settled;//申请设置相关状态 0-已申请 1-未申请

    public String getExamLoginUrl() {
        return examLoginUrl;
    }

    public void setExamLoginUrl(String examLoginUrl) {
        this.examLoginUrl = examLoginUrl;
    }

    public String getSettled() {
        return settled;
    }

    public void setSettled(String settled) {
        this.settled = settled;
    }

    public String getAwaitVerifyInformation() {
        return awaitVerifyInformation;
    }

    public void setAwaitVerifyInformation(String awaitVerifyInformation) {
        this.awaitVerifyInformation = awaitVerifyInformation;
    }

    /**
     * No default is applied here, so a value that was never set stays null rather than "0".
     */
    private String awaitVerifyInformation;//待审核信息 1-显示 0-不显示
    private String loginName;
    private String selfIntroduction;

    public String getLoginName() {
        return loginName;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public String getSelfIntroduction() {
        return selfIntroduction;
    }

    public void setSelfIntroduction(String selfIntroduction) {
        this.selfIntroduction = selfIntroduction;
    }

    public String getHasSchedule() {
        return hasSchedule;
    }

    public void setHasSchedule(String hasSchedule) {
        this.hasSchedule = hasSchedule;
    }

    /**
     * Like the other flags this is a String, so a check against "1" must use equals, not ==. A
     * null here means the value was never set.
     */
    private String hasSchedule;//是否已设置排班（1设置0未设置）

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    private String email;//邮箱
    private String mobile;//手机号码

    /**
     * Returned verbatim; the class defines no set of allowed states for it.
     */
    private String verifyState;


    public String getVerifyState() {
        return verifyState;
    }

    public void setVerifyState(String verifyState) {
        this.verifyState = verifyState;
    }

    public String getHasCommuPrice() {
        return hasCommuPrice;
    }

    public void setHasCommuPrice(String hasCommuPrice) {
        this.hasCommuPrice = hasCommuPrice;
    }

    public String getReservationPrice() {
        return reservationPrice;
    }

    public void setReservationPrice(String reservationPrice) {
        this.reservationPrice = reservationPrice;
    }

    public String getHasReservationPrice() {
        return hasReservationPrice;
    }

    public void setHasReservationPrice(String hasReservationPrice) {
        this.hasReservationPrice = hasReservationPrice;
    }

    public String getCommuPrice() {
        return commuPrice;
    }

    public void setCommuPrice(String commuPrice) {
        this.commuPrice = commuPrice;
    }

    /**
     * The has* flags and their price fields are separate strings that the class never keeps in
     * step. A price can be present while its flag reads "0", so callers must decide which of the
     * two to rely on.
     */
    private String hasCommuPrice;//	是否已设置图文咨询费用（1设置0未设置）
    /**
     * Stored as text, not a number, so it keeps the exact string that was set; "15.00" stays
     * "15.00", and callers parse it before doing any arithmetic.
     */
    private String reservationPrice;//	预约挂号费用
    private String hasReservationPrice;//	是否已设置预约挂号费用（1设置0未设置）
    private String commuPrice;//	图文咨询费用
    /**
     * Pairs with doctorTitle, one holding the id and the other the display text. Setting one does
     * not update the other, so callers set both together.
     */
    private String doctorTitleId;//职称id
    private String summary;//医生简介

    public String getDoctorTitleId() {
        return doctorTitleId;
    }

    public void setDoctorTitleId(String doctorTitleId) {
        this.doctorTitleId = doctorTitleId;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public void setHospitalId(String hospitalId) {
        this.hospitalId = hospitalId;
    }

    public String getOfficeId() {
        return officeId;
    }

    public void setOfficeId(String officeId) {
        this.officeId = officeId;
    }

    /**
     * Stored separately from hospitalName and officeName. Changing an id does not change the
     * matching name field, so callers keep each id and name pair consistent themselves.
     */
    private String hospitalId;//所属医院
    private String officeId;//所属科室编号

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }


    public String getTitleCertImage() {
        return titleCertImage;
    }

    public void setTitleCertImage(String titleCertImage) {
        this.titleCertImage = titleCertImage;
    }

    public String getProfessionalCertImage() {
        return professionalCertImage;
    }

    public void setProfessionalCertImage(String professionalCertImage) {
        this.professionalCertImage = professionalCertImage;
    }

    public String getDoctorCertImage() {
        return doctorCertImage;
    }

    public void setDoctorCertImage(String doctorCertImage) {
        this.doctorCertImage = doctorCertImage;
    }

    public String getDoctorCertNo() {
        return doctorCertNo;
    }

    public void setDoctorCertNo(String doctorCertNo) {
        this.doctorCertNo = doctorCertNo;
    }

    public String getIdcardNo() {
        return idcardNo;
    }

    public void setIdcardNo(String idcardNo) {
        this.idcardNo = idcardNo;
    }

    public String getDoctorDesc() {
        return doctorDesc;
    }

    public void setDoctorDesc(String doctorDesc) {
        this.doctorDesc = doctorDesc;
    }

    public String getAlipayAccount() {
        return alipayAccount;
    }

    public void setAlipayAccount(String alipayAccount) {
        this.alipayAccount = alipayAccount;
    }

    public String getAlipayName() {
        return alipayName;
    }

    public void setAlipayName(String alipayName) {
        this.alipayName = alipayName;
    }

    /**
     * Like the certificate image fields below, this holds the reference text as given; nothing
     * here loads or validates it.
     */
    private String avatar;//头像
    private String name;//姓名
    private String doctorTitle;
    private String titleCertImage;//职称证图片地址

    public String getHospitalName() {
        return hospitalName;
    }

    public void setHospitalName(String hospitalName) {
        this.hospitalName = hospitalName;
    }

    public String getOfficeName() {
        return officeName;
    }

    public void setOfficeName(String officeName) {
        this.officeName = officeName;
    }

    private String hospitalName;//所属医院名
    private String officeName;//所属科室名
    private String professionalCertImage;//行医证图片地址
    private String doctorCertImage;//医师资格证图片地址
    private String doctorCertNo;//医师证号
    private String idcardNo;//身份证号
    private String doctorDesc;//个人简介
    private String alipayAccount;//支付宝账号
    private String alipayName;//绑定户名

}
