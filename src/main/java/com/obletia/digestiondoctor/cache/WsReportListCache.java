/*
 * Keeps one final list for the whole process; the reference never changes, so callers fill and
 * clear this same list through the getter.
 */
package com.obletia.digestiondoctor.cache;

import com.obletia.digestiondoctor.bean.WsReportForAppBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中缓存的工作站报告列表（随访记录页从这里取），进程结束即丢失
 */
public class WsReportListCache {

    private static final List<WsReportForAppBean> wsReportList = new ArrayList<>();

    /** 缓存的报告列表，没有缓存时为空列表 */
    public static List<WsReportForAppBean> getWsReportList() {
        return wsReportList;
    }
}
