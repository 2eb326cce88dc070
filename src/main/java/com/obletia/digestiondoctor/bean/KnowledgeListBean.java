/*
 * One health-knowledge item: title, summary, cover image, article URL, upload type and view count,
 * all as text.
 */
package com.obletia.digestiondoctor.bean;

/**
 * 健康知识
 */
public class KnowledgeListBean {
    private String title;
    private String summary;
    private String image;
    private String articleUrl;
    private String uploadType; //视频/文字/PDF
    /**
     * The view count is a string, so parse it before doing math and handle null.
     */
    private String pageView;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * articleUrl, uploadType and pageView have getters only.
     */
    public String getArticleUrl() {
        return articleUrl;
    }

    public String getUploadType() {
        return uploadType;
    }

    public String getPageView() {
        return pageView;
    }
}
