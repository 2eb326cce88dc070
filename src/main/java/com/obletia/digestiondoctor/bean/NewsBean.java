package com.obletia.digestiondoctor.bean;

/**
 * 行业资讯：与健康知识同一形状
 */
public class NewsBean extends KnowledgeListBean {
}
