/*
 * A plain holder that pairs a group title with the reports listed under it, for a grouped list.
 */
package com.obletia.digestiondoctor.adapter;

import com.obletia.digestiondoctor.bean.WsReportForAppBean;

import java.util.List;

/**
 * 随访记录列表的一组：标题和其下的报告
 */
public class Data {
    private String title;
    /**
     * Stays null until setChildBeanList is called, so readers should check it.
     */
    private List<WsReportForAppBean> childBeanList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<WsReportForAppBean> getChildBeanList() {
        return childBeanList;
    }

    public void setChildBeanList(List<WsReportForAppBean> childBeanList) {
        this.childBeanList = childBeanList;
    }
}
