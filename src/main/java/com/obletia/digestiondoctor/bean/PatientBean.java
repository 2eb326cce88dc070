/*
 * Carries one patient's record: basic data, a tag, the disease description with image and report
 * lists, a status code with its display name, and linked gastroscopy and treatment ids. It
 * implements Serializable, so the lists assigned to it must be serialisable lists for a whole
 * record to be written out.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.List;

public class PatientBean implements Serializable {
    private String id;
    private String name;
    private String sex;
    private String age;
    private String avatar;
    private String tag;
    private String diseaseDesc;
    /**
     * Both lists are returned as stored, not copied, so changes through a getter change this
     * record.
     */
    private List<String> diseaseImage;
    private List<String> report;
    /**
     * status holds the code and statusName its display text; they are set separately and nothing
     * here keeps them in step.
     */
    private String status;
    private String statusName;
    private String gastroscopyId;
    /**
     * treatmentId has only a getter, so it can only be filled by deserialisation.
     */
    private String treatmentId;

    /**
     * Public view flag outside the getter/setter scheme; it is not transient, so Java
     * serialisation carries it along with the data.
     */
    public boolean isSelect;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getDiseaseDesc() {
        return diseaseDesc;
    }

    public void setDiseaseDesc(String diseaseDesc) {
        this.diseaseDesc = diseaseDesc;
    }

    public List<String> getDiseaseImage() {
        return diseaseImage;
    }

    public void setDiseaseImage(List<String> diseaseImage) {
        this.diseaseImage = diseaseImage;
    }

    public List<String> getReport() {
        return report;
    }

    public void setReport(List<String> report) {
        this.report = report;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getGastroscopyId() {
        return gastroscopyId;
    }

    public void setGastroscopyId(String gastroscopyId) {
        this.gastroscopyId = gastroscopyId;
    }

    public String getTreatmentId() {
        return treatmentId;
    }
}
