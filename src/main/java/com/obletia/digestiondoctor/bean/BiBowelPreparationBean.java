/*
 * Holds the text of a staged medication plan as plain String fields with matching accessors, and
 * implements Serializable. Each of the first four stages has a medicine string, a start date and
 * an end date, and its dose is kept in a separate dose group further down. The fifth stage has
 * only a date range and fiveDoseStr. No field is parsed or validated, so dates and doses are
 * stored exactly as given, and null is accepted anywhere. No serialVersionUID is declared, so Java
 * serialization derives one from the class structure. Adding, removing or renaming members changes
 * that value and stops older serialized forms from loading.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class BiBowelPreparationBean implements Serializable {
    /**
     * First stage: the medicine string and its date range; its dose is firstDoseStr.
     */
    private String eatFirstMedicineStr;
    private String startDateOneStr;
    private String endDateOneStr;
    /**
     * Second stage, laid out like the first; its dose is secondDoseStr.
     */
    private String eatSecondMedicineStr;
    private String startDateTwoStr;
    private String endDateTwoStr;
    /**
     * Third stage; its dose is threeDoseStr.
     */
    private String eatThreeMedicineStr;
    private String startDateThreeStr;
    private String endDateThreeStr;
    /**
     * Fourth stage; its dose is fourDoseStr.
     */
    private String eatFourMedicineStr;
    private String startDateFourStr;
    private String endDateFourStr;
    /**
     * Fifth stage: a date range and fiveDoseStr, with no medicine string of its own.
     */
    private String startDateFiveStr;
    private String endDateFiveStr;
    private String fiveDoseStr;
    /**
     * Two free-standing values that belong to no numbered stage.
     */
    private String lastTimeMedicineStr;
    private String ultimateCheckStr;
    /**
     * Doses for stages one to four, matched to the stage groups above by ordinal in the name.
     */
    private String firstDoseStr;
    private String secondDoseStr;
    private String threeDoseStr;
    private String fourDoseStr;
    /**
     * Record timestamps kept as text, with no format enforced by this class.
     */
    private String createDateStr;
    private String updateDateStr;

    /**
     * Every getter returns the stored reference and every setter stores its argument unchanged,
     * with no checks.
     */
    public String getEatFirstMedicineStr() {
        return eatFirstMedicineStr;
    }

    public void setEatFirstMedicineStr(String eatFirstMedicineStr) {
        this.eatFirstMedicineStr = eatFirstMedicineStr;
    }

    public String getStartDateOneStr() {
        return startDateOneStr;
    }

    public void setStartDateOneStr(String startDateOneStr) {
        this.startDateOneStr = startDateOneStr;
    }

    public String getEndDateOneStr() {
        return endDateOneStr;
    }

    public void setEndDateOneStr(String endDateOneStr) {
        this.endDateOneStr = endDateOneStr;
    }

    public String getEatSecondMedicineStr() {
        return eatSecondMedicineStr;
    }

    public void setEatSecondMedicineStr(String eatSecondMedicineStr) {
        this.eatSecondMedicineStr = eatSecondMedicineStr;
    }

    public String getStartDateTwoStr() {
        return startDateTwoStr;
    }

    public void setStartDateTwoStr(String startDateTwoStr) {
        this.startDateTwoStr = startDateTwoStr;
    }

    public String getEndDateTwoStr() {
        return endDateTwoStr;
    }

    public void setEndDateTwoStr(String endDateTwoStr) {
        this.endDateTwoStr = endDateTwoStr;
    }

    public String getEatThreeMedicineStr() {
        return eatThreeMedicineStr;
    }

    public void setEatThreeMedicineStr(String eatThreeMedicineStr) {
        this.eatThreeMedicineStr = eatThreeMedicineStr;
    }

    public String getStartDateThreeStr() {
        return startDateThreeStr;
    }

    public void setStartDateThreeStr(String startDateThreeStr) {
        this.startDateThreeStr = startDateThreeStr;
    }

    public String getEndDateThreeStr() {
        return endDateThreeStr;
    }

    public void setEndDateThreeStr(String endDateThreeStr) {
        this.endDateThreeStr = endDateThreeStr;
    }

    public String getEatFourMedicineStr() {
        return eatFourMedicineStr;
    }

    public void setEatFourMedicineStr(String eatFourMedicineStr) {
        this.eatFourMedicineStr = eatFourMedicineStr;
    }

    public String getStartDateFourStr() {
        return startDateFourStr;
    }

    public void setStartDateFourStr(String startDateFourStr) {
        this.startDateFourStr = startDateFourStr;
    }

    public String getEndDateFourStr() {
        return endDateFourStr;
    }

    public void setEndDateFourStr(String endDateFourStr) {
        this.endDateFourStr = endDateFourStr;
    }

    public String getStartDateFiveStr() {
        return startDateFiveStr;
    }

    public void setStartDateFiveStr(String startDateFiveStr) {
        this.startDateFiveStr = startDateFiveStr;
    }

    public String getEndDateFiveStr() {
        return endDateFiveStr;
    }

    public void setEndDateFiveStr(String endDateFiveStr) {
        this.endDateFiveStr = endDateFiveStr;
    }

    public String getFiveDoseStr() {
        return fiveDoseStr;
    }

    public void setFiveDoseStr(String fiveDoseStr) {
        this.fiveDoseStr = fiveDoseStr;
    }

    /**
     * lastTimeMedicineStr and ultimateCheckStr are set independently of any stage, so nothing ties
     * them to the stage dates.
     */
    public String getLastTimeMedicineStr() {
        return lastTimeMedicineStr;
    }

    public void setLastTimeMedicineStr(String lastTimeMedicineStr) {
        this.lastTimeMedicineStr = lastTimeMedicineStr;
    }

    public String getUltimateCheckStr() {
        return ultimateCheckStr;
    }

    public void setUltimateCheckStr(String ultimateCheckStr) {
        this.ultimateCheckStr = ultimateCheckStr;
    }

    /**
     * Changing a dose here does not touch the matching stage's medicine or date fields; callers
     * must keep them consistent.
     */
    public String getFirstDoseStr() {
        return firstDoseStr;
    }

    public void setFirstDoseStr(String firstDoseStr) {
        this.firstDoseStr = firstDoseStr;
    }

    public String getSecondDoseStr() {
        return secondDoseStr;
    }

    public void setSecondDoseStr(String secondDoseStr) {
        this.secondDoseStr = secondDoseStr;
    }

    public String getThreeDoseStr() {
        return threeDoseStr;
    }

    public void setThreeDoseStr(String threeDoseStr) {
        this.threeDoseStr = threeDoseStr;
    }

    public String getFourDoseStr() {
        return fourDoseStr;
    }

    public void setFourDoseStr(String fourDoseStr) {
        this.fourDoseStr = fourDoseStr;
    }

    /**
     * createDateStr and updateDateStr are not set automatically; callers fill them in.
     */
    public String getCreateDateStr() {
        return createDateStr;
    }

    public void setCreateDateStr(String createDateStr) {
        this.createDateStr = createDateStr;
    }

    public String getUpdateDateStr() {
        return updateDateStr;
    }

    public void setUpdateDateStr(String updateDateStr) {
        this.updateDateStr = updateDateStr;
    }
}
