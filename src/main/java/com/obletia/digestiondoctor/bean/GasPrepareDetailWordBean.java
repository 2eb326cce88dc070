/*
 * One text entry of a bowel-preparation record. It links to its preparation record through
 * prepareId and carries a word type, a sort number, content and a dose count.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * 肠道准备文字记录
 */
public class GasPrepareDetailWordBean implements Serializable {
    private String id;
    private String prepareId; //prepare库的id
    private String wordType; //喝药
    private String sortNo;
    private String content;
    /**
     * Because this is an int, an absent value defaults to 0, which cannot be told apart from a
     * real 0.
     */
    private int doseTime; //服药次数 -1/0/1...

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrepareId() {
        return prepareId;
    }

    public void setPrepareId(String prepareId) {
        this.prepareId = prepareId;
    }

    /**
     * wordType and sortNo have setters but no getters, so this class writes them and never reads
     * them back.
     */
    public void setWordType(String wordType) {
        this.wordType = wordType;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDoseTime() {
        return doseTime;
    }

    public void setDoseTime(int doseTime) {
        this.doseTime = doseTime;
    }
}
