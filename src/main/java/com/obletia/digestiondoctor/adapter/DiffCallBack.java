/*
 * A DiffUtil callback for WsReportForAppBean lists. DiffUtil asks for both sizes, matches rows by
 * id, and only for matched rows checks patient name, doctor name and bookmark count to decide
 * whether the row redraws.
 */
package com.obletia.digestiondoctor.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.obletia.digestiondoctor.bean.WsReportForAppBean;

import java.util.List;

/**
 * 工作站报告列表新老数据的差异：同一份报告（id 相同）在姓名（睁眼/闭眼）、医生或标签数变化时刷新。
 * 调用方先传新数据，再传适配器里的旧数据。
 */
public class DiffCallBack extends DiffUtil.Callback {

    private List<WsReportForAppBean> mNewDatas;
    private List<WsReportForAppBean> mOldDatas;

    public DiffCallBack(List<WsReportForAppBean> newDatas, List<WsReportForAppBean> oldDatas) {
        this.mNewDatas = newDatas;
        this.mOldDatas = oldDatas;
    }

    @Override
    public int getOldListSize() {
        // A null old list counts as empty, so every item in the new list is reported as inserted.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null ids as equal, so reports without ids are treated as the
        // same item.
        return TextUtils.equals(mOldDatas.get(oldItemPosition).getId(), mNewDatas.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        WsReportForAppBean oldBean = mOldDatas.get(oldItemPosition);
        WsReportForAppBean newBean = mNewDatas.get(newItemPosition);
        // Bookmarks are compared only by how many there are. An edit that keeps the count
        // unchanged does not refresh the row.
        return TextUtils.equals(oldBean.getName_PATIENT(), newBean.getName_PATIENT())
                && TextUtils.equals(oldBean.getDoctor_NAME(), newBean.getDoctor_NAME())
                && size(oldBean.getListPatientBookmark()) == size(newBean.getListPatientBookmark());
    }

    /**
     * Returns 0 for null, so a null list and an empty list compare as equal.
     */
    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
