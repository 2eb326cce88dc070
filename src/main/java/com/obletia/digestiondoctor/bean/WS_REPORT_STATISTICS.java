/*
 * Carries one row of examination counts, keyed by a check date string and an exam item string,
 * through plain getters and setters and a toString. The counters are primitive ints, so an unset
 * count reads as 0, while the two key strings start as null.
 */
package com.obletia.digestiondoctor.bean;

import java.io.Serializable;

public class WS_REPORT_STATISTICS implements Serializable {

    /**
     * An explicit serial version stops Java serialization from deriving one from the class shape,
     * so adding a field does not by itself reject earlier serialized copies.
     */
    private static final long serialVersionUID = 1L;

    private int CHAO_SHENG_CHANG_NUM;// 超声肠标本数量

    private int CHAO_SHENG_WEI_NUM;// 超声胃标本数量

    private int NOT_CHECKED_NUM;// 未检查数量

    private int DONE_CHECKED_NUM;// 完成检查数量

    private int VARIOUS_CHECKED_NUM;// 异常检查数量

    private int NOT_ID_CARD_NUM;// 未办身份证患者数量

    private int ID_CARD_NUM;// 已办身份证患者数量

    private String DATECHECK;//检查日期
    private String EXAM_ITEM;//检查项目

    /**
     * Nothing in this class ties ALL_NUM to the other counters; each is set on its own, so the
     * total here need not equal any sum of them.
     */
    private int ALL_NUM;

    public int getCHAO_SHENG_CHANG_NUM() {
        return CHAO_SHENG_CHANG_NUM;
    }

    public void setCHAO_SHENG_CHANG_NUM(int cHAO_SHENG_CHANG_NUM) {
        CHAO_SHENG_CHANG_NUM = cHAO_SHENG_CHANG_NUM;
    }

    public int getCHAO_SHENG_WEI_NUM() {
        return CHAO_SHENG_WEI_NUM;
    }

    public void setCHAO_SHENG_WEI_NUM(int cHAO_SHENG_WEI_NUM) {
        CHAO_SHENG_WEI_NUM = cHAO_SHENG_WEI_NUM;
    }

    public int getNOT_CHECKED_NUM() {
        return NOT_CHECKED_NUM;
    }

    public void setNOT_CHECKED_NUM(int nOT_CHECKED_NUM) {
        NOT_CHECKED_NUM = nOT_CHECKED_NUM;
    }

    public int getDONE_CHECKED_NUM() {
        return DONE_CHECKED_NUM;
    }

    public void setDONE_CHECKED_NUM(int dONE_CHECKED_NUM) {
        DONE_CHECKED_NUM = dONE_CHECKED_NUM;
    }

    public int getVARIOUS_CHECKED_NUM() {
        return VARIOUS_CHECKED_NUM;
    }

    public void setVARIOUS_CHECKED_NUM(int vARIOUS_CHECKED_NUM) {
        VARIOUS_CHECKED_NUM = vARIOUS_CHECKED_NUM;
    }

    public int getNOT_ID_CARD_NUM() {
        return NOT_ID_CARD_NUM;
    }

    public void setNOT_ID_CARD_NUM(int nOT_ID_CARD_NUM) {
        NOT_ID_CARD_NUM = nOT_ID_CARD_NUM;
    }

    public int getID_CARD_NUM() {
        return ID_CARD_NUM;
    }

    public void setID_CARD_NUM(int iD_CARD_NUM) {
        ID_CARD_NUM = iD_CARD_NUM;
    }

    public int getALL_NUM() {
        return ALL_NUM;
    }

    /**
     * Accepts any int, including negatives; no range check is made.
     */
    public void setALL_NUM(int aLL_NUM) {
        ALL_NUM = aLL_NUM;
    }

    public String getDATECHECK() {
        return DATECHECK;
    }

    public void setDATECHECK(String DATECHECK) {
        this.DATECHECK = DATECHECK;
    }

    public String getEXAM_ITEM() {
        return EXAM_ITEM;
    }

    public void setEXAM_ITEM(String EXAM_ITEM) {
        this.EXAM_ITEM = EXAM_ITEM;
    }

    @Override
    public String toString() {
        // Prints the two keys first, quoted, then the counters in an order that differs from
        // declaration order; a null key prints as 'null'.
        return "WS_REPORT_STATISTICS{" +
                "DATECHECK='" + DATECHECK + '\'' +
                ", EXAM_ITEM='" + EXAM_ITEM + '\'' +
                ", NOT_CHECKED_NUM=" + NOT_CHECKED_NUM +
                ", DONE_CHECKED_NUM=" + DONE_CHECKED_NUM +
                ", VARIOUS_CHECKED_NUM=" + VARIOUS_CHECKED_NUM +
                ", NOT_ID_CARD_NUM=" + NOT_ID_CARD_NUM +
                ", ID_CARD_NUM=" + ID_CARD_NUM +
                ", ALL_NUM=" + ALL_NUM +
                ", CHAO_SHENG_CHANG_NUM=" + CHAO_SHENG_CHANG_NUM +
                ", CHAO_SHENG_WEI_NUM=" + CHAO_SHENG_WEI_NUM +
                '}';
    }
}
