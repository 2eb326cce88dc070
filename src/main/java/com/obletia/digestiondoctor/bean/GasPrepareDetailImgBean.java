/*
 * One image record from a bowel-preparation assessment: the image uri, a score and the record
 * time, all as text.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

/**
 * 肠道准备评估图片
 */
public class GasPrepareDetailImgBean implements Serializable {
    /**
     * No setter. score is a string, so parse it before comparing values.
     */
    private String uri;
    private String score;
    private String createTimeStr; //记录时间

    public String getUri() {
        return uri;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getCreateTimeStr() {
        return createTimeStr;
    }

    public void setCreateTimeStr(String createTimeStr) {
        this.createTimeStr = createTimeStr;
    }
}
