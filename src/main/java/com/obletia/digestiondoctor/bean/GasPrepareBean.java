/*
 * Holds one pre-gastroscopy preparation record for a patient: identifiers, creation time, who
 * carried it out and who inspected it, its state, and the detail data in two forms, as four String
 * fields and as typed word, mental and image objects. All members are plain fields with getters
 * and setters that store and return values as given, so every field is null until set.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 *
 * 胃镜术前准备
 */
public class GasPrepareBean implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class structure, and adding
     * or changing members can make earlier serialized instances fail to deserialize.
     */
    private String id;
    private Date createTime;
    /**
     * The four ...Gson strings and the typed fields word, mental and detailImg are stored
     * independently; nothing in this class converts one into the other, so a caller setting one
     * form must keep the other consistent.
     */
    private String gasPrepareDetailGson;//多选项gson
    private String gasPrepareDetailWordGson;//文字描述gson
    private String gasPrepareDetailImgGson;//图片gson
    private String gasPrepareDetailMentalGson;//心理评估gson

    /**
     * Serializing this bean also serializes these objects, so their classes must implement
     * Serializable; GasPrepareDetailMentalBean does, and the list elements must as well.
     */
    private List<GasPrepareDetailWordBean> word;
    private GasPrepareDetailMentalBean mental;
    private List<GasPrepareDetailImgBean> detailImg;
    private String patientid;
    private String gastroscopyId; //手术id
    /**
     * createTimeStr is not derived from createTime; each holds only what its own setter was given.
     */
    private String createTimeStr; //时间
    private String medicalName; //执行方
    private String inspectionName; //检查者
    private String inspectionState; //检查状态

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getGasPrepareDetailGson() {
        return gasPrepareDetailGson;
    }

    public void setGasPrepareDetailGson(String gasPrepareDetailGson) {
        this.gasPrepareDetailGson = gasPrepareDetailGson;
    }

    public String getGasPrepareDetailWordGson() {
        return gasPrepareDetailWordGson;
    }

    public void setGasPrepareDetailWordGson(String gasPrepareDetailWordGson) {
        this.gasPrepareDetailWordGson = gasPrepareDetailWordGson;
    }

    public String getGasPrepareDetailImgGson() {
        return gasPrepareDetailImgGson;
    }

    public void setGasPrepareDetailImgGson(String gasPrepareDetailImgGson) {
        this.gasPrepareDetailImgGson = gasPrepareDetailImgGson;
    }

    public String getGasPrepareDetailMentalGson() {
        return gasPrepareDetailMentalGson;
    }

    public void setGasPrepareDetailMentalGson(String gasPrepareDetailMentalGson) {
        this.gasPrepareDetailMentalGson = gasPrepareDetailMentalGson;
    }

    public List<GasPrepareDetailWordBean> getWord() {
        return word;
    }

    public void setWord(List<GasPrepareDetailWordBean> word) {
        this.word = word;
    }

    public GasPrepareDetailMentalBean getMental() {
        return mental;
    }

    public void setMental(GasPrepareDetailMentalBean mental) {
        this.mental = mental;
    }

    public List<GasPrepareDetailImgBean> getDetailImg() {
        return detailImg;
    }

    public void setDetailImg(List<GasPrepareDetailImgBean> detailImg) {
        this.detailImg = detailImg;
    }

    public String getPatientid() {
        return patientid;
    }

    public void setPatientid(String patientid) {
        this.patientid = patientid;
    }

    public String getGastroscopyId() {
        return gastroscopyId;
    }

    public void setGastroscopyId(String gastroscopyId) {
        this.gastroscopyId = gastroscopyId;
    }

    public String getMedicalName() {
        return medicalName;
    }

    public void setMedicalName(String medicalName) {
        this.medicalName = medicalName;
    }

    public String getInspectionName() {
        return inspectionName;
    }

    public void setInspectionName(String inspectionName) {
        this.inspectionName = inspectionName;
    }

    public String getInspectionState() {
        return inspectionState;
    }

    public void setInspectionState(String inspectionState) {
        this.inspectionState = inspectionState;
    }
}
