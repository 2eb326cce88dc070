/*
 * Holds one dictionary entry: its type, sort order, stored value, display label, and a select flag
 * for marking chosen entries.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 字典项 (dict/{type})
 */
public class DictTypeBean {
    private String type;
    /**
     * sort has no getter or setter. Only the five-argument constructor sets it in this class, and
     * nothing in this class reads it.
     */
    private int sort;
    private String value;
    private String label;
    private boolean select;

    /**
     * No-argument constructor. All fields start as null, 0 or false.
     */
    public DictTypeBean() {
    }

    public DictTypeBean(String type, int sort, String value, String label, boolean select) {
        this.type = type;
        this.sort = sort;
        this.value = value;
        this.label = label;
        this.select = select;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
