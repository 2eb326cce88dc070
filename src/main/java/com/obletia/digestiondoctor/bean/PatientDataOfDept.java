/*
 * Represents a followed-up patient of a department, with check date and bookmark list, plus two
 * view flags. fromReports builds one patient per report by copying id, name, sex, age, check date
 * and bookmarks, keeping the reports' order.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 科室随访患者
 */
public class PatientDataOfDept implements Serializable {
    private String id;
    private String patientname;
    private String sex;
    private String age;
    private String datecheck; //检查时间
    private List<ListPatientBookmarkBean> listPatientBookmark;

    /**
     * Public view flags; neither is transient, so both are serialised, and fromReports leaves both
     * false.
     */
    public boolean isSelect;
    public boolean isDRAGGING;

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPatientname() {
        return patientname;
    }

    public void setPatientname(String patientname) {
        this.patientname = patientname;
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

    public String getDatecheck() {
        return datecheck;
    }

    public void setDatecheck(String datecheck) {
        this.datecheck = datecheck;
    }

    public List<ListPatientBookmarkBean> getListPatientBookmark() {
        return listPatientBookmark;
    }

    public void setListPatientBookmark(List<ListPatientBookmarkBean> listPatientBookmark) {
        this.listPatientBookmark = listPatientBookmark;
    }

    /** the patients of reports (medicalRecord/listreport answers WsReportForAppBean) */
    public static List<PatientDataOfDept> fromReports(List<WsReportForAppBean> reports) {
        // An empty list gives an empty result; a null list, or a null element, throws
        // NullPointerException in the loop.
        List<PatientDataOfDept> patients = new ArrayList<>();
        for (WsReportForAppBean report : reports) {
            PatientDataOfDept patient = new PatientDataOfDept();
            patient.setId(report.getPatient_ID());
            patient.setPatientname(report.getName_PATIENT());
            patient.setSex(report.getSex());
            patient.setAge(report.getAge());
            patient.setDatecheck(report.getDatecheck());
            // The patient keeps whatever list the report's getter returns; no copy is made here.
            patient.setListPatientBookmark(report.getListPatientBookmark());
            patients.add(patient);
        }
        return patients;
    }
}
