/*
 * A response holder whose fields are all strings and are read through getters. balance is the only
 * field with a setter.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 首页统计、支付宝绑定状态等共用的返回数据
 */
public class CommonBean {
    /**
     * Amounts and counts arrive as text, so callers parse them and must handle null.
     */
    private String balance;
    private String yesterdayVisit;
    private String replyRate;
    private String totalPatient;
    private String totalGroup;
    private String isBound; //支付宝绑定 1=已绑定

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getYesterdayVisit() {
        return yesterdayVisit;
    }

    public String getReplyRate() {
        return replyRate;
    }

    public String getTotalPatient() {
        return totalPatient;
    }

    public String getTotalGroup() {
        return totalGroup;
    }

    /**
     * Returns the raw string. Comparing it with "1" is left to the caller, and the value can be
     * null when the field is absent.
     */
    public String getIsBound() {
        return isBound;
    }
}
