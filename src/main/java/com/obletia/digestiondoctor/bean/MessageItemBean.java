/*
 * Holds one consultation's chat history as a list of messages, each with its send time, sender
 * type, content type and either a text or an image value. Only createDate can be changed after
 * construction; the other message fields come from the constructor or are filled by
 * deserialisation.
 */
package com.obletia.digestiondoctor.bean;

import java.util.List;

/**
 * 问诊聊天记录
 */
public class MessageItemBean {
    /**
     * Null until filled; getMessages returns this same list, not a copy.
     */
    private List<MessagesBean> messages;

    public List<MessagesBean> getMessages() {
        return messages;
    }

    public static class MessagesBean {
        private String createDate;
        private String sendUserType; //10 医生 20 患者
        private String contentType; //10 文字 20 图片
        private String contentText;
        private String contentImage;

        public MessagesBean() {
        }

        /**
         * Stores the five values as given, with no checks, so any may be null.
         */
        public MessagesBean(String createDate, String sendUserType, String contentType, String contentText, String contentImage) {
            this.createDate = createDate;
            this.sendUserType = sendUserType;
            this.contentType = contentType;
            this.contentText = contentText;
            this.contentImage = contentImage;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getSendUserType() {
            return sendUserType;
        }

        public String getContentType() {
            return contentType;
        }

        public String getContentText() {
            return contentText;
        }

        public String getContentImage() {
            return contentImage;
        }
    }
}
