package com.obletia.digestiondoctor.eventbusbean;

/**
 * 页面之间经 RxBus 传递的事件：type 为事件类型（patientName、firstCheckTime、lastCheckTime、
 * bookmark_btn、openEye、closeEye、openMsg、closeMsg、know、showShare、updateDate...），
 * keywords 为附带的值（搜索关键字、日期、标签 ID 等）
 */
public class KeywordsBean {
    /**
     * Both fields are plain strings; keywords carries dates and IDs as text.
     */
    public String type;
    public String keywords;
}
