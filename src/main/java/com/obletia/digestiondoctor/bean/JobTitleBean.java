/*
 * A dictionary entry for a doctor's title: value is the stored code, and label is the text that
 * getPickerViewText returns.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 医生职称 (字典 dict/{type})
 */
public class JobTitleBean {
    private String value;
    private String label;

    public String getPickerViewText() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
