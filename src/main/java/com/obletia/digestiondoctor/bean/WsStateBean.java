/*
 * Pairs a report state code with its display name, both strings; QueryCache stores lists of these
 * as JSON.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 报告单状态
 */
public class WsStateBean {
    private String zt; //状态
    private String ztName; //状态名

    public String getZt() {
        return zt;
    }

    public void setZt(String zt) {
        this.zt = zt;
    }

    public String getZtName() {
        return ztName;
    }

    public void setZtName(String ztName) {
        this.ztName = ztName;
    }
}
