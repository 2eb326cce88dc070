/*
 * A hospital with an id, a name and a street address. getPickerViewText returns the name.
 */
package com.obletia.digestiondoctor.bean;

public class HospitalBean {
    private String id;
    private String name;
    private String street; //地址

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

    /**
     * street has only a getter, so it cannot be changed here after the object is built.
     */
    public String getStreet() {
        return street;
    }
}
