/*
 * Shows follow-up records as a two-level list: each outer row has a title and a nested list of
 * patient reports that can be expanded and collapsed. Each report card shows patient details with
 * names masked or plain, a colored exam tag, and a row of up to five draggable bookmark tags
 * followed by one trailing "更多" or "+" tag. Deleting, reordering or adding tags sends requests
 * through the shared Retrofit ApiService. Adding and updating tags is passed to an optional
 * OnMarkCallBackListener. Tapping a card opens a booking screen, shows a toast or opens the report
 * page, depending on the report's status code.
 */
package com.obletia.digestiondoctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.dialog.widget.base.BaseDialog;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.OrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.WebActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Retrofit;

/**
 * Outer adapter: one row per entry in dataList. Each row keeps its own ChildAdapter inside
 * rcvChild, so nested lists are reused rather than rebuilt on rebind.
 */
public class FollowUpRecordSelectAdapter extends RecyclerView.Adapter<FollowUpRecordSelectAdapter.ViewHolder> {
    public Context mContext;
    /**
     * Each entry supplies a row title and the list of reports for that row; a null list is treated
     * as empty by getItemCount.
     */
    private List<Data> dataList;
    /**
     * One follow flag for the whole adapter, not one per report; each tap on any card's attention
     * icon flips it.
     */
    private boolean isCollect = true;
    /**
     * Bound to the main looper, so the delayed dialog dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds the most recently shown follow dialog. The delayed dismiss acts on whatever this holds
     * when it fires.
     */
    private BaseDialog mDialog;
    private OnMarkCallBackListener mOnMarkCallBackListener;
    /**
     * When false, patient and doctor names pass through SensitiveInfoUtils.chineseNameStr before
     * display.
     */
    private boolean isOpenEye = false;

    public FollowUpRecordSelectAdapter(List<Data> dataList, Context context) {
        this.dataList = dataList;
        mContext = context;
    }

    /**
     * Holds the row title, the expand arrow, the tap area that toggles it, and the nested report
     * list.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvFollowNumber;
        public ImageView img_btn_visit;
        public View lv_btn_visit;
        public RecyclerView rcvChild;

        public ViewHolder(View itemView) {
            super(itemView);
            tvFollowNumber = (TextView) itemView.findViewById(R.id.tv_follow_number);
            img_btn_visit = (ImageView) itemView.findViewById(R.id.img_btn_visit);
            lv_btn_visit = itemView.findViewById(R.id.lv_btn_visit);
            rcvChild = (RecyclerView) itemView.findViewById(R.id.rcv_child);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_follow_result, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        Data data = dataList.get(position);
        holder.tvFollowNumber.setText(data.getTitle());

        // Toggles the nested list between VISIBLE and GONE and swaps the arrow icon to match. The
        // state lives only in the recycled view, not in the data.
        holder.lv_btn_visit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.rcvChild.getVisibility() == View.VISIBLE) {
                    holder.rcvChild.setVisibility(View.GONE);
                    holder.img_btn_visit.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_visit_down));
                } else {
                    holder.rcvChild.setVisibility(View.VISIBLE);
                    holder.img_btn_visit.setImageDrawable(mContext.getResources().getDrawable(R.drawable.btn_visit_up));
                }
            }
        });

        // On first bind the nested RecyclerView gets a layout manager and a new ChildAdapter. On
        // later binds the existing adapter gets the new list and is refreshed, so no second
        // adapter is created for a recycled row.
        ChildAdapter adapter = (ChildAdapter) holder.rcvChild.getAdapter();
        if (adapter == null) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            // Auto-measure lets the nested list size itself to its content inside the outer row.
            layoutManager.setAutoMeasureEnabled(true);
            holder.rcvChild.setLayoutManager(layoutManager);
            ChildAdapter childAdapter = new ChildAdapter(data.getChildBeanList(), position);
            holder.rcvChild.setAdapter(childAdapter);
        } else {
            adapter.setData(data.getChildBeanList());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    /**
     * Inner adapter: one card per report in childList. It uses the outer adapter's context,
     * dialog, flags and listener, which is why it is a non-static inner class.
     */
    public class ChildAdapter extends RecyclerView.Adapter<ChildAdapter.ChildViewHolder> {
        public List<WsReportForAppBean> childList;
        public int parentIndex;

        public ChildAdapter(List<WsReportForAppBean> childList, int parentIndex) {
            this.childList = childList;
            this.parentIndex = parentIndex;
        }

        /**
         * Views are injected by ButterKnife in the constructor, so every id below must exist in
         * item_patient_follow_up_layout.
         */
        public class ChildViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.drag_fowLayout)
            DragFlowLayout mDragflowLayout;
            @BindView(R.id.iv_check)
            ImageView mIvCheck;
            @BindView(R.id.tv_patient_name)
            TextView mTvPatientName;
            @BindView(R.id.tv_doctor_name)
            TextView tvDoctorName;
            @BindView(R.id.tv_microscopic_diagnose)
            TextView tvMicroscopicDiagnose;
            @BindView(R.id.tv_exam_item)
            TextView tvExamItem;
            @BindView(R.id.tv_sex)
            TextView tvSex;
            @BindView(R.id.tv_age)
            TextView tvAge;
            @BindView(R.id.tv_check_time)
            TextView tvCheckTime;
            @BindView(R.id.img_interview_message)
            ImageView imgInterviewMessage;
            @BindView(R.id.img_interview_phone)
            ImageView imgInterviewPhone;
            @BindView(R.id.img_interview_information)
            ImageView imgInterviewInformation;
            @BindView(R.id.img_interview_attention)
            ImageView imgInterviewAttention;

            public ChildViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        @Override
        public ChildViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_patient_follow_up_layout, parent, false);
            return new ChildViewHolder(inflate);
        }

        @Override
        public void onBindViewHolder(final ChildViewHolder holder, final int position) {
            final WsReportForAppBean bean = childList.get(position);
            // The check icon is hidden in this list.
            holder.mIvCheck.setVisibility(View.GONE);
            holder.tvMicroscopicDiagnose.setText("Barrett食管惊吓切除术");
            holder.tvSex.setText(bean.getSex());
            holder.tvAge.setText(bean.getAge());
            // mutate() gives this view its own copy of the background drawable, so setting its
            // color does not recolor other views that share the same resource.
            GradientDrawable myGrad = (GradientDrawable) holder.tvExamItem.getBackground().mutate();
            holder.tvExamItem.setVisibility(View.VISIBLE);
            String exam_ITEM = bean.getExam_ITEM();
            holder.tvExamItem.setText(exam_ITEM);
            // Empty exam text hides the tag but keeps its space (INVISIBLE). Each of the four
            // known exam names gets its own background color. Any other non-empty text leaves the
            // drawable color unchanged.
            if (TextUtils.isEmpty(exam_ITEM)) {
                holder.tvExamItem.setVisibility(View.INVISIBLE);
            } else if (exam_ITEM.equals(mContext.getResources().getString(R.string.str_wu_tong_wei_jing))) {
                myGrad.setColor(mContext.getResources().getColor(R.color.color_4bc2bd));
            } else if (exam_ITEM.equals(mContext.getResources().getString(R.string.str_wu_tong_chang_jing))) {
                myGrad.setColor(mContext.getResources().getColor(R.color.color_eb6877));
            } else if (exam_ITEM.equals(mContext.getResources().getString(R.string.str_pu_tong_wei_jing))) {
                myGrad.setColor(mContext.getResources().getColor(R.color.color_7252e3));
            } else if (exam_ITEM.equals(mContext.getResources().getString(R.string.str_pu_tong_chang_jing))) {
                myGrad.setColor(mContext.getResources().getColor(R.color.color_eb6100));
            } else if (TextUtils.isEmpty(exam_ITEM)) {
                holder.tvExamItem.setVisibility(View.INVISIBLE);
            }
            // Plain names only when isOpenEye is set; otherwise both names are masked.
            if (isOpenEye) {
                holder.mTvPatientName.setText(bean.getName_PATIENT());
                String doctor_NAME = bean.getDoctor_NAME();
                holder.tvDoctorName.setText(doctor_NAME);
            } else {
                String name_PATIENT = bean.getName_PATIENT();
                String doctor_NAME = bean.getDoctor_NAME();
                String namePATIENT = SensitiveInfoUtils.chineseNameStr(name_PATIENT);
                String doctorNAME = SensitiveInfoUtils.chineseNameStr(doctor_NAME);
                holder.mTvPatientName.setText(namePATIENT);
                holder.tvDoctorName.setText(doctorNAME);
            }
            holder.tvCheckTime.setText(bean.getDatecheck());
            // Returning false leaves the long press unconsumed.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // Fresh working copy for this bind. It is trimmed below, while
            // bean.getListPatientBookmark() keeps the full list for the "更多" comparison.
            final List<ListPatientBookmarkBean> listPatientBookmark = new ArrayList<>();
            //删除其中一个选项会触发该动作
            holder.mDragflowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
                @Override
                protected void onDeleteSuccess(DragFlowLayout dragFlowLayout, View view, Object data) {
                    // Runs after the layout has removed the tapped tag (via its iv_close view),
                    // then asks the server to detach that bookmark from this card's patient.
                    ListPatientBookmarkBean bean1 = (ListPatientBookmarkBean) data;
                    bookmarkDeleteSuccess(bean1, bean);
                }
            });
            // Tells DragFlowLayout how to inflate and fill each tag view and how to read a tag's
            // data back from its view.
            holder.mDragflowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
                @Override
                public int getItemLayoutId() {
                    return R.layout.item_drag_flow;
                }

                @Override
                public void onBindData(View itemView, int dragState, final ListPatientBookmarkBean data) {
                    // The tag stores the bean so getData can return it later for this view.
                    itemView.setTag(data);
                    // Marks the report as mid-drag, so the next card tap ends the drag instead of
                    // navigating.
                    if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
                        bean.isDRAGGING = true;
                    }
                    TextView mTv = itemView.findViewById(R.id.tv_lable_name);
                    ImageView mImgCorner = itemView.findViewById(R.id.img_corner);
                    itemView.findViewById(R.id.ll_listitem);
                    View flShow = itemView.findViewById(R.id.fl_show);
                    ImageView ivClose = itemView.findViewById(R.id.iv_close);
                    ImageView ivAdd = itemView.findViewById(R.id.iv_add);
                    // The trailing item is built below with lastItem set; every real bookmark has
                    // it cleared before being added.
                    if (data.isLastItem()) {
                        if (data.getBookmarkName().equals("更多")) {
                            GradientDrawable myGrad = (GradientDrawable) mTv.getBackground().mutate();
                            myGrad.setColor(mContext.getResources().getColor(R.color.color_E6F5FF));
                            mImgCorner.setVisibility(View.GONE);
                            mTv.setText("更多");
                            data.setBookmarkName("更多");
                            mTv.setTextColor(mContext.getResources().getColor(R.color.color_2FA5F8));
                            ivAdd.setVisibility(View.GONE);
                            ivClose.setVisibility(View.GONE);
                            flShow.setVisibility(View.VISIBLE);
                        } else {
                            ivClose.setVisibility(View.VISIBLE);
                            ivAdd.setVisibility(View.VISIBLE);
                            flShow.setVisibility(View.GONE);

                        }
                        // Only the "更多" tag is clickable; the tap hands the card's report to
                        // onUpdateMarkCallBack.
                        if (data.isLastItem() && data.getBookmarkName().toString().equals("更多")) {
                            mTv.setClickable(true);
                            mTv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (mOnMarkCallBackListener != null) {
                                        mOnMarkCallBackListener.onUpdateMarkCallBack(ivAdd, bean);
                                    }
                                }
                            });

                        } else {
                            mTv.setClickable(false);
                        }

                        // The add icon is visible only on the "+" tag. Tapping it loads the
                        // current doctor's bookmarks and passes them, with this tag view and the
                        // report, to onAddMarkCallBack. A failure does nothing, and a cast error
                        // is printed and swallowed.
                        ivAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The doctor id comes from shared preferences under the key
                                // "doctorId".
                                String doctorId = RxSPTool.getString(mContext, "doctorId");
                                String bookmarkId = data.getBookmarkId();
                                Retrofit retrofit = RetrofitManager.getRetrofit();
                                ApiService apiService = retrofit.create(ApiService.class);
                                apiService.findBookmarkByDoctor(doctorId, "")
                                        .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                        .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                            @Override
                                            protected void onSuccess(Object response) {
                                                try {
                                                    List<ListPatientBookmarkBean> result = (List<ListPatientBookmarkBean>) response;
                                                    if (mOnMarkCallBackListener != null) {
                                                        mOnMarkCallBackListener.onAddMarkCallBack(itemView, bean, result);
                                                    }

                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }

                                            }

                                            @Override
                                            protected void onFailure(String ret) {


                                            }
                                        });
                            }
                        });
                    } else {
                        // Regular tags cannot be clicked and never show the add icon. Color and
                        // draggability follow the default flag.
                        mTv.setClickable(false);
                        flShow.setVisibility(View.VISIBLE);
                        ivAdd.setVisibility(View.GONE);
                        GradientDrawable myGrad = (GradientDrawable) mTv.getBackground().mutate();
                        // Default flag "1" named "VIP" is draggable. Any other default-flag "1"
                        // tag shows the corner mark and is pinned (not draggable). Tags without
                        // flag "1" are draggable.
                        if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                            if (data.getBookmarkName().equals("VIP")) {
                                myGrad.setColor(mContext.getResources().getColor(R.color.color_FFCD00));
                                mTv.setTextColor(mContext.getResources().getColor(R.color.write));
                                mImgCorner.setVisibility(View.GONE);
                                data.draggable = true;
                            } else {
                                mTv.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                                myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                                mImgCorner.setVisibility(View.VISIBLE);
                                data.draggable = false;
                            }
                        } else {
                            mTv.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                            myGrad.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                            mImgCorner.setVisibility(View.GONE);
                            data.draggable = true;

                        }
                        mTv.setText(data.getBookmarkName());
                        // The close icon shows only while the layout is out of its idle state, and
                        // only on draggable tags.
                        itemView.findViewById(R.id.iv_close).setVisibility(dragState == DragFlowLayout.DRAG_STATE_IDLE || !data.draggable ? View.INVISIBLE : View.VISIBLE);
                    }
                }

                @NonNull
                @Override
                public ListPatientBookmarkBean getData(View itemView) {
                    // Returns the bean stored by setTag in onBindData.
                    return (ListPatientBookmarkBean) itemView.getTag();
                }
            });

            //初始化itemCount
            DragFlowLayout.DragItemManager dragItemManager = holder.mDragflowLayout.getDragItemManager();
            // Empties a recycled card's tags before refilling. With three tags plus the trailing
            // one (4 items): i=4 removes index 2, i=3 removes index 1, i=2 (2 left) removes index
            // 1, i=1 removes index 0. clearItems then resets whatever remains.
            int itemCount = dragItemManager.getItemCount();
            if (itemCount != 0) {//先前有子view
                for (int i = itemCount; i > 0; i--) {
                    if (holder.mDragflowLayout.getDragItemManager().getItemCount() <= 2) {
                        //如果只有两项，那么只移除第一项，另一项为增加按钮
                        dragItemManager.removeItem(i - 1);
                    } else {
                        dragItemManager.removeItem(i - 2);//移除数据项，但是不应该移除-更多- -+-项
                    }
                }
                dragItemManager.clearItems();
            }

            // Asks the layout to prepare for five items, matching the five-bookmark cap applied
            // below.
            holder.mDragflowLayout.prepareItemsByCount(5);
            // On every drag state change, the current tag order is sent to the server as
            // comma-joined bookmark ids for this patient. Both response and failure are ignored.
            holder.mDragflowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
                @Override
                public void onDragStateChange(DragFlowLayout flowLayout, int state) {
                    List<ListPatientBookmarkBean> dragData = holder.mDragflowLayout.getDragItemManager().getItems();
                    if (dragData.size() != 0) {
                        StringBuffer stringBuffer = new StringBuffer();
                        if (dragData.size() != 0) {
                            for (ListPatientBookmarkBean bookmarkBean : dragData) {
                                // Tags with an empty bookmark id are left out of the order string.
                                if (!TextUtils.isEmpty(bookmarkBean.getBookmarkId())) {
                                    stringBuffer.append(bookmarkBean.getBookmarkId());
                                    stringBuffer.append(",");
                                }
                            }
                            // Drops the trailing comma: ids "a" and "b" give "a,b," and then
                            // "a,b". With no ids the buffer stays empty and an empty string is
                            // sent.
                            if (stringBuffer.toString().contains(",")) {
                                stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                            }
                            //保存标签排序
                            Retrofit retrofit = RetrofitManager.getRetrofit();
                            ApiService apiService = retrofit.create(ApiService.class);
                            apiService.sortPatientBookmark(bean.getPatient_ID(), stringBuffer.toString())
                                    .compose(RxSchedulers.<BaseBean>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object response) {
                                        }

                                        @Override
                                        protected void onFailure(String ret) {
                                        }
                                    });
                        }
                    }
                }
            });

            holder.mDragflowLayout.addViewObserver(new IViewObserver() {
                @Override
                public void onAddView(View view, int index) {

                }

                @Override
                public void onRemoveView(View view, int index) {
                }

                @Override
                public void onRemoveViewEnd(View view, int index) {
                }
            });

            // Caps the copy at five bookmarks by removing from the end. For example, seven
            // bookmarks leave indices 0 to 4.
            listPatientBookmark.addAll(bean.getListPatientBookmark());
            if (listPatientBookmark.size() > 5) {
                for (int i = listPatientBookmark.size() - 1; i > 4; i--) {
                    listPatientBookmark.remove(i);
                }
            }
            // count is how many tags were added. length is the running sum of name lengths.
            int count = 0;
            int length = 0;
            if (listPatientBookmark != null && !listPatientBookmark.equals("null")) {
                if (listPatientBookmark != null && listPatientBookmark.size() != 0) {
                    for (int j = 0; j < listPatientBookmark.size(); j++) {
                        listPatientBookmark.get(j).setLastItem(false);
                        length = length + listPatientBookmark.get(j).getBookmarkName().length();
                        // A tag is added only while the running name length stays at or under 12.
                        // Because length only grows, this adds a prefix: names of lengths 4, 5 and
                        // 4 give running totals 4, 9 and 13, so two tags are added and count is 2.
                        if (length <= 12) {
                            count++;
                            holder.mDragflowLayout.getDragItemManager().addItem(j, listPatientBookmark.get(j));
                        }
                    }
                }
            }
            // Trims the copy to the tags actually added, so its size equals count and is the
            // insert position of the trailing tag.
            if (count < listPatientBookmark.size()) {
                for (int i = listPatientBookmark.size() - 1; i > count - 1; i--) {
                    listPatientBookmark.remove(i);
                }
            }
            ListPatientBookmarkBean lastItem = new ListPatientBookmarkBean();
            // If anything was dropped by the five cap or the length limit, the trailing tag reads
            // "更多"; otherwise it reads "+". Seven bookmarks give "更多", and three short ones give
            // "+".
            if (listPatientBookmark.size() < bean.getListPatientBookmark().size()) {
                lastItem.setBookmarkName("更多");
            } else {
                lastItem.setBookmarkName("+");
            }
            lastItem.setDefaultFlag(0 + "");
            lastItem.setLastItem(true);
            lastItem.setSelected(false);
            lastItem.setSelect(false);
            lastItem.draggable = false;
            // The trailing tag goes after the added tags. It is not draggable, has default flag
            // "0" and is not selected.
            holder.mDragflowLayout.getDragItemManager().addItem(listPatientBookmark.size(), lastItem);

            //发信息
            holder.imgInterviewMessage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "发信息", Toast.LENGTH_SHORT).show();
                }
            });

            //打电话
            holder.imgInterviewPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the dialer with the patient's number prefilled (ACTION_DIAL places no
                    // call by itself).
                    call(bean.getPhone());
                }
            });

            //发消息
            holder.imgInterviewInformation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "发消息", Toast.LENGTH_SHORT).show();
                }
            });

            //关注
            holder.imgInterviewAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the adapter-wide follow flag, shows the matching dialog and icon, then
                    // dismisses the dialog after 1000 ms.
                    if (isCollect) {
                        showCollection("true", "您已关注成功!");
                        isCollect = false;
                        holder.imgInterviewAttention.setBackground(mContext.getResources().getDrawable(R.drawable.btn_interview_attention_pressed));
                    } else {
                        holder.imgInterviewAttention.setBackground(mContext.getResources().getDrawable(R.drawable.btn_interview_attention_normal));
                        showCollection("false", "您已取消关注!");
                        isCollect = true;
                    }
                    // Dismisses whatever mDialog holds after one second on the main thread.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mDialog.dismiss();
                        }
                    }, 1000);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // When a drag was started on this card, the tap only finishes the drag and
                        // clears the flag.
                        if (bean.isDRAGGING) {
                            holder.mDragflowLayout.finishDrag();
                            bean.isDRAGGING = false;
                        } else {
                            // Status 0, -2, -1 or 8 opens the booking-info screen with the report
                            // and patient id. Status 5 shows a toast. Any other status opens the
                            // report page in WebActivity with sharing enabled. A null or
                            // non-numeric status throws NumberFormatException, which is caught, so
                            // the tap does nothing.
                            if (Integer.parseInt(bean.getZt()) == 0 || Integer.parseInt(bean.getZt()) == -2 || Integer.parseInt(bean.getZt()) == -1 || Integer.parseInt(bean.getZt()) == 8) {
                                //预约信息
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("WS_REPORT_FOR_APP", bean);
                                bundle.putString("patientId", bean.getPatient_ID());
                                bundle.putString("title", "预约信息");
                                RxActivityTool.skipActivity(mContext, OrderInfoActivity.class, bundle);
                            } else if (Integer.parseInt(bean.getZt()) == 5) {
                                //检查中
                                Toast.makeText(mContext, "正在检查中，请耐心等待结果", Toast.LENGTH_SHORT).show();
                            } else {
                                //结果
                                String reportPath = "https://db.report.example/print/printReportAppDoctor.html?v=" + bean.getId() + "&viewer=doctor";
                                // The share fields other than title and url are passed empty.
                                Bundle bundle = new Bundle();
                                bundle.putString("title", mContext.getResources().getString(R.string.consult_online_report_title));
                                bundle.putString("url", reportPath);
                                bundle.putBoolean("showShare", true);
                                bundle.putString("contentTitle", "");
                                bundle.putString("content", "");
                                bundle.putString("imageUrl", "");
                                bundle.putSerializable("WS_REPORT_FOR_APP", bean);
                                bundle.putString("patientId", bean.getPatient_ID());
                                RxActivityTool.skipActivity(mContext, WebActivity.class, bundle);
                            }
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }


                }
            });
        }

        @Override
        public int getItemCount() {
            return childList == null ? 0 : childList.size();
        }

        /**
         * Only replaces the list; the caller must call notifyDataSetChanged, as onBindViewHolder
         * does.
         */
        public void setData(List<WsReportForAppBean> childList) {
            this.childList = childList;
        }
    }

    public void clickItem(ViewHolder holder, int position, WsReportForAppBean bean) {

    }

    /**
     * 打电话
     *
     * @param phone
     */
    private void call(final String phone) {
        // The "tel:" URI makes the dialer show this number.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
        // NEW_TASK lets startActivity work when mContext is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 标签删除
     */
    private void bookmarkDeleteSuccess(ListPatientBookmarkBean bookmarkBean, final WsReportForAppBean frombean) {
        // Called after the tag view is already gone. Both outcomes of the request leave the layout
        // as it is.
        String bookmarkId = bookmarkBean.getBookmarkId();
        //调用接口
        Retrofit retrofit = RetrofitManager.getRetrofit();
        ApiService apiService = retrofit.create(ApiService.class);
        apiService.removePatientBookmark(frombean.getPatient_ID(), bookmarkId)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object response) {

                    }

                    @Override
                    protected void onFailure(String ret) {

                    }
                });

    }

    /**
     * 关注成功失败界面
     *
     * @param status
     */
    private void showCollection(String status, String name) {
        // Builds a dialog at three quarters of the width. Both statuses use the same layout:
        // "true" shows the success image and cannot be closed by touching outside, while "false"
        // shows the failure image and can be. Any other status inflates no view.
        mDialog = new BaseDialog(mContext, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                View view = null;
                setCancelable(true);
                switch (status) {
                    case "true":
                        setCanceledOnTouchOutside(false);
                        view = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                    case "false":
                        setCanceledOnTouchOutside(true);
                        view = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                }

                return view;
            }

            @Override
            public void setUiBeforShow() {
                // These ids must exist in dialog_appoint_success. The message text and color are
                // set the same way for both statuses.
                ImageView iv_pic = (ImageView) findViewById(R.id.iv_success_pic);
                TextView tv_name = (TextView) findViewById(R.id.tv_success_name);
                switch (status) {
                    case "true":
                        iv_pic.setBackground(getContext().getResources().getDrawable(R.drawable.img_interview_attention_success));
                        tv_name.setText(name);
                        tv_name.setTextColor(getContext().getResources().getColor(R.color.color_202020));
                        break;
                    case "false":
                        iv_pic.setBackground(getContext().getResources().getDrawable(R.drawable.img_interview_attention_failure));
                        tv_name.setText(name);
                        tv_name.setTextColor(getContext().getResources().getColor(R.color.color_202020));
                        break;
                }

            }
        };

        mDialog.show();
    }

    /**
     * The listener is optional; each call site checks for null, so leaving it unset disables add
     * and update.
     */
    public void setOnMarkCallBackListener(OnMarkCallBackListener onMarkCallBackListener) {
        this.mOnMarkCallBackListener = onMarkCallBackListener;
    }

    /**
     * onAddMarkCallBack receives the "+" tag view, the report and the doctor's bookmark list from
     * the server. onUpdateMarkCallBack receives the add icon view and the report when "更多" is
     * tapped.
     */
    public interface OnMarkCallBackListener {
        void onAddMarkCallBack(View view, WsReportForAppBean frombean, List<ListPatientBookmarkBean> listPatientBookmark);

        void onUpdateMarkCallBack(View view, WsReportForAppBean frombean);
    }
}
