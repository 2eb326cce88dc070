/*
 * Holds a single label string naming one medicine type.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 长期服用的药物类型
 */
public class MedicineTypeBean {
    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
