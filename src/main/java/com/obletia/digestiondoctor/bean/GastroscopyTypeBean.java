/*
 * A selectable check item with an id, a name and a checked flag that list code can toggle.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 检查项目
 */
public class GastroscopyTypeBean {
    private String id;
    private String name;
    private boolean checked;

    /**
     * This form leaves checked false.
     */
    public GastroscopyTypeBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Sets checked directly; for example, true shows the item as already selected.
     */
    public GastroscopyTypeBean(String id, String name, boolean checked) {
        this.id = id;
        this.name = name;
        this.checked = checked;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
