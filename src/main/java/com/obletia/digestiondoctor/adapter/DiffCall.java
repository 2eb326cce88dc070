/*
 * DiffUtil first asks for both list sizes. It then calls areItemsTheSame on position pairs, and
 * areContentsTheSame only on pairs that matched. This lets a RecyclerView adapter animate inserts,
 * removals and changes instead of redrawing every row.
 */
package com.obletia.digestiondoctor.adapter;

import android.support.v7.util.DiffUtil;
import android.text.TextUtils;

import com.obletia.digestiondoctor.bean.MoreReportBean;

import java.util.List;

/**
 * 患者多份报告列表新老数据的差异：同一份报告（id 相同）在姓名（睁眼/闭眼）、医生或标签数变化时刷新。
 * 调用方先传新数据，再传适配器里的旧数据。
 */
public class DiffCall extends DiffUtil.Callback {

    private List<MoreReportBean> mNewDatas;
    private List<MoreReportBean> mOldDatas;

    public DiffCall(List<MoreReportBean> newDatas, List<MoreReportBean> oldDatas) {
        this.mNewDatas = newDatas;
        this.mOldDatas = oldDatas;
    }

    @Override
    public int getOldListSize() {
        // A null list counts as empty, so with no old data every new item is reported as inserted.
        return mOldDatas != null ? mOldDatas.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return mNewDatas != null ? mNewDatas.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // TextUtils.equals treats two null ids as equal, so items that lack ids pair up with each
        // other.
        return TextUtils.equals(mOldDatas.get(oldItemPosition).getId(), mNewDatas.get(newItemPosition).getId());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        MoreReportBean oldBean = mOldDatas.get(oldItemPosition);
        MoreReportBean newBean = mNewDatas.get(newItemPosition);
        // Bookmark lists are compared only by size. Changing a bookmark without adding or removing
        // one does not refresh the row.
        return TextUtils.equals(oldBean.getName(), newBean.getName())
                && TextUtils.equals(oldBean.getDoctorName(), newBean.getDoctorName())
                && size(oldBean.getListPatientBookmark()) == size(newBean.getListPatientBookmark());
    }

    /**
     * Returns 0 for null, so a null list and an empty list count the same.
     */
    private static int size(List<?> list) {
        return list == null ? 0 : list.size();
    }
}
