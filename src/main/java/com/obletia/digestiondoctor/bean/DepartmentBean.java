/*
 * Holds the id and name of one department.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 科室
 */
public class DepartmentBean {
    private String id;
    private String name;

    /**
     * Returns name unchanged, for use as the text of a picker row.
     */
    public String getPickerViewText() {
        return name;
    }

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
}
