/*
 * Shows one parent row per BeanDoctorDetail with its subtotal, either plain or masked with stars
 * according to isOpenEye, and inside each row a nested list of WsReportForAppBean entries drawn by
 * ChildAdapter. On the first bind of a holder the nested list gets its own layout manager and
 * adapter. Later binds diff the old and new detail lists, swap the data and rebind every child
 * row. Child rows forward name clicks to the registered listener and open a popup holding the full
 * diagnosis text when the diagnosis area is tapped.
 */
package com.obletia.digestiondoctor.adapter;

import android.content.Context;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvalia.timepicker.util.BottomDialog;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BeanDoctorDetail;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.zyyoona7.popup.BasePopup;
import com.zyyoona7.popup.EasyPopup;

import java.math.BigDecimal;
import java.util.List;

/**
 * 嵌套RecyclerView的父列表适配器，子列表由ChildAdapter显示
 */

public class NestedRcvAdapter extends RecyclerView.Adapter<NestedRcvAdapter.ViewHolder> {

    /**
     * Declared as Object, but onBindViewHolder casts every element to BeanDoctorDetail, so any
     * other type throws ClassCastException.
     */
    public List<Object> dataList;//父数据源列表
    /**
     * Set only by smoothMoveToPosition, when the target lies below the last visible row.
     */
    private int mToPosition;//跳转到指定的位置
    private boolean mShouldScroll;//判断是否要滑动位置
    public Context mContext;
    /**
     * When false, subtotals are shown as stars rather than the actual amount.
     */
    public boolean isOpenEye = false;
    private BottomDialog bottomDialog;
    /**
     * May be null; child rows check it at click time, so a listener set after binding still
     * receives clicks.
     */
    private OnItemClickListener mOnItemClickListener;//定义监听器引用

    public NestedRcvAdapter(List<Object> dataList, Context context) {
        this.dataList = dataList;
        this.mContext = context;
    }

    /**
     * @param dataList 列表数据
     * @param isOpen   代表眼睛（true是睁开，false代表闭眼），true显示真实值，false就变成了*****
     */
    public void updateData(List<Object> dataList, boolean isOpen) {
        // Only swaps the list and flag; the caller must notify the adapter for the rows to redraw.
        this.dataList = dataList;
        this.isOpenEye = isOpen;
    }

    /**
     * 创建父列表ViewHolder，从item_parent里获取到父列表控件
     */
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_parent, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        //初始化父Item里的总价，子Item用内嵌的列表显示
        BeanDoctorDetail beanDoctorDetail = (BeanDoctorDetail) dataList.get(position);
        BigDecimal subtotal = beanDoctorDetail.getSubtotal();
        if (subtotal != null) {
            if (!subtotal.toString().equals("null")) {
                holder.tvTotalPrice.setText(subtotal + "");
            } else {
                holder.tvTotalPrice.setText("0.00");
            }
        } else {
            holder.tvTotalPrice.setText("0.00");
        }

        // Overwrites the text chosen by the null checks above, and the branch below overwrites it
        // again, so what is shown depends only on isOpenEye.
        holder.tvTotalPrice.setText(subtotal + "");
        if (isOpenEye) {
            holder.tvTotalPrice.setText(subtotal + "");
        } else {
            // Passes "0.00" in place of a null subtotal so the masking call always gets a string.
            String s = SensitiveInfoUtils.allStars(subtotal == null ? "0.00" : subtotal.toString());
            holder.tvTotalPrice.setText(s);
        }
        //子项列表初始化
        ChildAdapter childAdapter = (ChildAdapter) holder.rcvChild.getAdapter();
        // No child adapter means this holder is being bound for the first time; recycled holders
        // keep their layout manager and adapter and take the update branch.
        if (childAdapter == null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
            // Auto-measure lets the nested list size itself to its content inside the parent row.
            linearLayoutManager.setAutoMeasureEnabled(true);
            holder.rcvChild.setLayoutManager(linearLayoutManager);
            // parentIndex is set only here, so it keeps the first bound position even after the
            // holder is reused for another parent row.
            ChildAdapter childAdapter1 = new ChildAdapter(beanDoctorDetail.getDetaillist(), position);
            holder.rcvChild.setAdapter(childAdapter1);

        } else {
            //更新子列表数据
            DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallBack(childAdapter.childList, beanDoctorDetail.getDetaillist()), true);
            diffResult.dispatchUpdatesTo(childAdapter);
            childAdapter.setData(beanDoctorDetail.getDetaillist());
            // Every row index of the new list is then marked changed, so all child rows rebind
            // even where the diff found no change.
            for (int i = 0; i < childAdapter.childList.size(); i++) {
                childAdapter.notifyItemChanged(i);
            }
        }
    }

    /**
     * Treats two entries as the same item, and as unchanged, whenever their bookmark lists have
     * equal size; no other field is compared.
     */
    public class DiffCallBack extends DiffUtil.Callback {
        private List<WsReportForAppBean> mOldDatas, mNewDatas;

        public DiffCallBack(List<WsReportForAppBean> oldDatas, List<WsReportForAppBean> newDatas) {
            this.mOldDatas = oldDatas;
            this.mNewDatas = newDatas;
        }

        //老数据集size
        @Override
        public int getOldListSize() {
            // A null list counts as zero items, so diffing from or to a null list reports pure
            // insertion or removal.
            return mOldDatas != null ? mOldDatas.size() : 0;
        }

        //新数据集size
        @Override
        public int getNewListSize() {
            return mNewDatas != null ? mNewDatas.size() : 0;
        }

        //用户判断新旧两个集合中的数是否是同一个数
        @Override
        public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
            // Example: an old entry with 2 bookmarks and a new one with 2 match; if the new one
            // has 3, the diff reports that position as removed and inserted.
            return mOldDatas.get(oldItemPosition).getListPatientBookmark().size() == mNewDatas.get(newItemPosition).getListPatientBookmark().size();
        }

        //用于判断两个数据是否有变化
        @Override
        public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
            WsReportForAppBean oldData = mOldDatas.get(oldItemPosition);
            WsReportForAppBean newData = mNewDatas.get(newItemPosition);
            return oldData.getListPatientBookmark().size() == newData.getListPatientBookmark().size();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Inner class, so it reads the outer mContext and mOnItemClickListener directly.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        public List<WsReportForAppBean> childList;
        public int parentIndex;

        public ChildAdapter(List<WsReportForAppBean> childList, int parentIndex) {
            this.childList = childList;
            this.parentIndex = parentIndex;
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_workload_statistics, parent, false);
            return new ChildViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final ChildViewHolder childViewHolder, int position) {
            //初始化子Item的各项数据
            final WsReportForAppBean wsReportForAppBean = childList.get(position);
            // watchresult holds the patient name here; the diagnosis text comes from
            // getWatchresult further down.
            String watchresult = wsReportForAppBean.getName_PATIENT();
            childViewHolder.tvHospitalId.setText(wsReportForAppBean.getInp_NO());
            String doctor_name = wsReportForAppBean.getDoctor_NAME();
            String cost = wsReportForAppBean.getCharge();
            childViewHolder.tvDoctorName.setText(doctor_name);
            childViewHolder.tvNamePatient.setText(watchresult);
            childViewHolder.tvCost.setText(cost);
            childViewHolder.tvDiagnosis.setText(wsReportForAppBean.getWatchresult());

            // The mark image shows only when send type is non-empty and contains "军"; INVISIBLE
            // keeps its space, so the row layout does not shift between rows.
            if (!TextUtils.isEmpty(wsReportForAppBean.getSend_TYPE()) && wsReportForAppBean.getSend_TYPE().contains("军")) {
                childViewHolder.imgNamePatient.setVisibility(View.VISIBLE);
            } else {
                childViewHolder.imgNamePatient.setVisibility(View.INVISIBLE);
            }

            // Both listeners are set again on every bind so they capture the bean of the row now
            // shown, not of an earlier recycled one.
            childViewHolder.tvNamePatient.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onNamePatientClcikCall(v, wsReportForAppBean);
                    }
                }
            });
            childViewHolder.lvDiagnosis.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showPopupWidow(childViewHolder.tvDiagnosis, wsReportForAppBean.getWatchresult());
                }
            });

        }

        /**
         * 弹出窗中显示诊断信息的控件
         */
        TextView tvPopDiagnosisInfo;

        /**
         * Builds a dimmed popup from layout_any that reacts to outside touches, shifts it left
         * once its real size is known, shows it at the anchor and then writes the content into it.
         */
        private void showPopupWidow(View view, String content) {
            EasyPopup easyPopup = EasyPopup.create()
                    //加载布局
                    .setContentView(mContext, R.layout.layout_any)
                    //设置背景是否变暗
                    .setBackgroundDimEnable(true)
                    //如果开启背景变暗，设置背景变暗的程度
                    .setDimValue(0.4f)
                    //设置PopupWindow之外的View点击是否响应
                    .setFocusAndOutsideEnable(true)
                    .apply();

            easyPopup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
                @Override
                public void onRealWHAlready(BasePopup basePopup, int width, int height, int px, int py) {
                    // The offset is applied in the size callback, after the popup has been
                    // measured.
                    easyPopup.setOffsetX(-170);
                }
            });
            easyPopup.showAtAnchorView(view, 1, 2);
            tvPopDiagnosisInfo = (TextView) easyPopup.findViewById(R.id.tv_pop_diagnosis_info);
            tvPopDiagnosisInfo.setText(content);
        }

        /**
         * PopupWindow 弹出窗
         */
        private void showLablePopupWidow(View view, String content) {
            // Same steps as showPopupWidow but with layout_lable, a larger left offset and a
            // different anchor position; it also repoints tvPopDiagnosisInfo to its own text view.
            EasyPopup easyPopup = EasyPopup.create()
                    //加载布局
                    .setContentView(mContext, R.layout.layout_lable)
                    //设置背景是否变暗
                    .setBackgroundDimEnable(true)
                    //如果开启背景变暗，设置背景变暗的程度
                    .setDimValue(0.4f)
                    //设置PopupWindow之外的View点击是否响应
                    .setFocusAndOutsideEnable(true)
                    .apply();

            easyPopup.setOnRealWHAlreadyListener(new BasePopup.OnRealWHAlreadyListener() {
                @Override
                public void onRealWHAlready(BasePopup basePopup, int width, int height, int px, int py) {
                    easyPopup.setOffsetX(-750);
                }
            });
            easyPopup.showAtAnchorView(view, 1, 3);
            tvPopDiagnosisInfo = (TextView) easyPopup.findViewById(R.id.tv_pop_diagnosis_info);
            tvPopDiagnosisInfo.setText(content);
        }

        public void showBottomDialog() {
            View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_show_lable, null);

            if (bottomDialog != null && bottomDialog.isShowing()) {

            }
            // A new dialog is created on every call and stored in bottomDialog, replacing the
            // earlier reference.
            bottomDialog = new BottomDialog(mContext,R.style.ActionSheetDialogStyle);
            bottomDialog.setContentView(view);
            bottomDialog.show();
        }


        // 计算了可用宽度，但目前直接返回原始文本
        private String autoSplitText(final TextView tv) {
            final String rawText = tv.getText().toString(); //原始文本
            tv.getPaint();
            final int tvWidth = tv.getWidth() - tv.getPaddingLeft() - tv.getPaddingRight(); //控件可用宽度
            return rawText;
        }

        @Override
        public int getItemCount() {
            // A null child list yields zero rows, so a parent without details shows an empty
            // nested list.
            return childList == null ? 0 : childList.size();
        }

        /**
         * Swaps the reference without notifying; onBindViewHolder issues the change notifications
         * itself.
         */
        public void setData(List<WsReportForAppBean> list) {
            this.childList = list;
        }

        public class ChildViewHolder extends RecyclerView.ViewHolder {

            TextView tvNamePatient;
            ImageView imgNamePatient;
            TextView tvHospitalId;
            TextView tvDoctorName;
            TextView tvCost;
            TextView tvDiagnosis;
            public View lvDiagnosis;
            public View mContentView;

            public ChildViewHolder(View itemView) {
                super(itemView);
                tvNamePatient = (TextView) itemView.findViewById(R.id.tv_name_patient);
                imgNamePatient = (ImageView) itemView.findViewById(R.id.img_name_patient);//军
                tvHospitalId = (TextView) itemView.findViewById(R.id.tv_hospital_id);
                tvDoctorName = (TextView) itemView.findViewById(R.id.tv_doctor_name);
                tvCost = (TextView) itemView.findViewById(R.id.tv_cost);
                tvDiagnosis = (TextView) itemView.findViewById(R.id.tv_diagnosis);
                lvDiagnosis = itemView.findViewById(R.id.lv_diagnosis);
                mContentView = itemView;
            }
        }


        private class OnTvGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

            @Override
            public void onGlobalLayout() {
                // Removing itself first makes it run once; otherwise the setText below could
                // trigger another layout pass and call it again.
                tvPopDiagnosisInfo.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                final String newText = autoSplitText(tvPopDiagnosisInfo);
                if (!TextUtils.isEmpty(newText)) {
                    tvPopDiagnosisInfo.setText(newText);
                }
            }
        }
    }

    /**
     * Static holder for a parent row: the total price text and the nested RecyclerView whose
     * adapter is kept between binds.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvTotalPrice;
        public RecyclerView rcvChild;

        public ViewHolder(View itemView) {
            super(itemView);
            tvTotalPrice = (TextView) itemView.findViewById(R.id.tv_total_price);
            rcvChild = (RecyclerView) itemView.findViewById(R.id.rcv_child);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    //自定义Item单击接口，因为自己定义的嵌套RecyclerView
    public interface OnItemClickListener {
        void onNamePatientClcikCall(View v, WsReportForAppBean item);
    }

    /**
     * Picks a scroll by where the target lies against the visible rows. Example: rows 10 to 15
     * visible and target 12 gives movePosition 2, and the list scrolls by that child's top so row
     * 12 reaches the top. Target 20 uses smoothScrollToPosition and records mToPosition and
     * mShouldScroll for a later step.
     */
    private void smoothMoveToPosition(RecyclerView recyclerView, final int position) {
        // 第一个可见位置
        int firstItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = recyclerView.getChildLayoutPosition(recyclerView.getChildAt(recyclerView.getChildCount() - 1));

        if (position < firstItem) {
            // 第一种可能:跳转位置在第一个可见位置之前
            recyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 第二种可能:跳转位置在第一个可见位置之后
            int movePosition = position - firstItem;
            // Guards getChildAt against an index outside the attached children.
            if (movePosition >= 0 && movePosition < recyclerView.getChildCount()) {
                int top = recyclerView.getChildAt(movePosition).getTop();
                recyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 第三种可能:跳转位置在最后可见项之后
            recyclerView.smoothScrollToPosition(position);
            mToPosition = position;
            mShouldScroll = true;
        }
    }

}
