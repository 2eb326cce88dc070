/*
 * Holds a set of per-type totals, each kept as a String behind a getter and setter. Nothing here
 * adds the parts up or parses them. allSum stays whatever the caller stored, even after a part
 * changes. Numeric work needs parsing, e.g. Integer.parseInt(getAponiaW()), which throws on null
 * or non-numeric text.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * desc:出诊选择统计集合
 */
public class DailyTotalBean implements Serializable {
    //id:无痛胃（表格左下角）：普通胃（表格左下角）：无痛肠：普通肠（表格左下角）
    private String id;
    //无痛胃，普通胃拼接 无痛胃：普通胃
    private String allSum;
    //无痛胃
    private String aponiaW;
    //普通胃
    private String commonW;
    //无痛肠
    private String aponiaC;
    //普通肠
    private String commonC;
    //超声胃
    private String chaoshengW;
    //超声肠
    private String chaoshengc;

    public String getChaoshengW() {
        return chaoshengW;
    }

    public void setChaoshengW(String chaoshengW) {
        this.chaoshengW = chaoshengW;
    }

    /**
     * The accessor keeps the field's lowercase c, so the bean property is chaoshengc, while its
     * sibling's property is chaoshengW.
     */
    public String getChaoshengc() {
        return chaoshengc;
    }

    public void setChaoshengc(String chaoshengc) {
        this.chaoshengc = chaoshengc;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAllSum() {
        return allSum;
    }

    public void setAllSum(String allSum) {
        this.allSum = allSum;
    }

    public String getAponiaW() {
        return aponiaW;
    }

    public void setAponiaW(String aponiaW) {
        this.aponiaW = aponiaW;
    }

    public String getCommonW() {
        return commonW;
    }

    public void setCommonW(String commonW) {
        this.commonW = commonW;
    }

    public String getAponiaC() {
        return aponiaC;
    }

    public void setAponiaC(String aponiaC) {
        this.aponiaC = aponiaC;
    }

    public String getCommonC() {
        return commonC;
    }

    public void setCommonC(String commonC) {
        this.commonC = commonC;
    }
}
