/*
 * Binds each patient of a follow-up list into a RecyclerView row that shows demographics, exam
 * date, masked or full names, a row of draggable bookmark tags and a set of action icons. Each row
 * reads its patient from mPatientBeanList by position and finds the patient's report in
 * WsReportListCache through reportOf. Selection is kept in favorList as row positions: binding
 * reads it, and clickItem changes it when editMode is not MODE_CHECK. Tag edits call ApiService
 * directly: deleting a tag removes the bookmark, dragging resends the order, and the trailing add
 * or more tag passes work to the OnMarkCallBackListener. Only setEditMode calls
 * notifyDataSetChanged, so callers of updateData or updateEyeData must refresh the view
 * themselves.
 */
package com.obletia.digestiondoctor.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.obletia.digestiondoctor.bean.PatientDataOfDept;
import com.obletia.digestiondoctor.cache.WsReportListCache;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.FollowUpInfoActivity;
import com.obletia.digestiondoctor.utils.QuickReplyUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访 报告库 适配器
 */
public class FollowUpSelectAdapter extends RecyclerView.Adapter<FollowUpSelectAdapter.ViewHolder> {

    /**
     * 1.正式数据
     */
    private List<PatientDataOfDept> mPatientBeanList;
    /**
     * Used for resources, dialogs, toasts and starting the detail screen.
     */
    private Context mContext;
    /**
     * Any value other than MODE_CHECK (0) counts as edit mode: binding shows the check icon, and a
     * row tap toggles selection instead of opening details.
     */
    int editMode = MODE_CHECK;           //编辑模式
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnItemclickListener mOnItemClickListener;
    private static final int MODE_CHECK = 0;
    private List<PatientDataOfDept> mEyeList = new ArrayList<>();
    /**
     * Holds row positions, not patient objects, and is matched against the Integer tag set on each
     * row's check icon, so entries stay tied to positions rather than to patients.
     */
    private List<Integer> favorList = new ArrayList<Integer>();
    /**
     * A single flag for the whole adapter, flipped by every attention tap in any row; while it is
     * true, the next tap shows the followed dialog.
     */
    private boolean isCollect = true;// 关注
    /**
     * Holds the most recently shown dialog; the delayed dismiss in the attention handler acts on
     * whatever this field refers to when it runs.
     */
    private BaseDialog mDialog;
    /**
     * Bound to the main looper so the delayed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OnMarkCallBackListener mOnMarkCallBackListener;
    private PopupWindow bookMarkPop;
    /**
     * When true, rows show full patient and doctor names; otherwise both are masked through
     * SensitiveInfoUtils.
     */
    private boolean isOpenEye = false;

    public FollowUpSelectAdapter(Context contex, List<PatientDataOfDept> patientBeanList) {
        mContext = contex;
        mPatientBeanList = patientBeanList;
    }

    /**
     * Replaces the list. When isSelect is true, it appends every position from 0 to size-1 to
     * favorList; when false, it clears all selection. Neither branch refreshes the view.
     */
    public void updateData(List<PatientDataOfDept> patientBeanList, boolean isSelect) {
        mPatientBeanList = patientBeanList;
        if (isSelect) {
            for (int i = 0; i < mPatientBeanList.size(); i++) {
                favorList.add(i);
            }
        } else {
            favorList.clear();
        }
    }

    /**
     * Returns the same list object the adapter reads from.
     */
    public List<PatientDataOfDept> getPatientList() {
        return mPatientBeanList;
    }

    /**
     * Swaps the list and the name-visibility switch together; the caller must refresh the view.
     */
    public void updateEyeData(List<PatientDataOfDept> patientBeanList, boolean isOpenEye) {
        mPatientBeanList = patientBeanList;
        this.isOpenEye = isOpenEye;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false for attachToRoot lets RecyclerView attach the row itself while still
        // applying the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_patient_follow_up_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return mPatientBeanList.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The position tag is the key that favorList and clickItem use to tell whether this row is
        // selected.
        holder.mIvCheck.setTag(new Integer(position));
        final PatientDataOfDept patientBean = mPatientBeanList.get(position);
        holder.tvMicroscopicDiagnose.setText("Barrett食管惊吓切除术");
        holder.tvSex.setText(patientBean.getSex());
        holder.tvAge.setText(patientBean.getAge());

        // mutate gives this row its own drawable state, so setting its color does not recolor
        // other views that share the same background.
        GradientDrawable background = (GradientDrawable) holder.tvExamItem.getBackground().mutate();
        holder.tvExamItem.setVisibility(View.VISIBLE);
        holder.tvExamItem.setText("");
        if ("".equals(mContext.getResources().getString(R.string.str_wu_tong_wei_jing))) {
            background.setColor(mContext.getResources().getColor(R.color.color_4bc2bd));
        } else if ("".equals(mContext.getResources().getString(R.string.str_wu_tong_chang_jing))) {
            background.setColor(mContext.getResources().getColor(R.color.color_eb6877));
        } else if ("".equals(mContext.getResources().getString(R.string.str_pu_tong_wei_jing))) {
            background.setColor(mContext.getResources().getColor(R.color.color_7252e3));
        } else if ("".equals(mContext.getResources().getString(R.string.str_pu_tong_chang_jing))) {
            background.setColor(mContext.getResources().getColor(R.color.color_eb6100));
        } else if (TextUtils.isEmpty("")) {
            holder.tvExamItem.setVisibility(View.INVISIBLE);
        }
        // The doctor name comes from reportOf, which falls back to a bean built from the patient
        // when no cached report matches.
        if (isOpenEye) {
            holder.mTvPatientName.setText(patientBean.getPatientname());
            String docName = reportOf(patientBean).getDoctor_NAME();
            holder.tvDoctorName.setText(docName);
        } else {
            String firstName = SensitiveInfoUtils.chineseNameStr(patientBean.getPatientname());
            String docFirstName = SensitiveInfoUtils.chineseNameStr(reportOf(patientBean).getDoctor_NAME());
            holder.mTvPatientName.setText(firstName);
            holder.tvDoctorName.setText(docFirstName);
        }
        holder.tvCheckTime.setText(patientBean.getDatecheck());

        /******************************/
        if (favorList.contains(holder.mIvCheck.getTag())) {
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose);
        } else {
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose_normal);
        }

        // In check mode the selection icon is GONE, so it takes no space in the row.
        if (editMode == MODE_CHECK) {
            holder.mIvCheck.setVisibility(View.GONE);
        } else {
            holder.mIvCheck.setVisibility(View.VISIBLE);
        }
        // item长按事件监听
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (mOnItemLongClickListener != null) {
                    mOnItemLongClickListener.OnItemLongClickListener();
                }
                // Returning false leaves the long press unconsumed, so the view's normal click
                // handling can still run when the finger lifts.
                return false;
            }
        });
        /***********************************************/
        final List<ListPatientBookmarkBean> bookmarkList = new ArrayList<>();
        /***********************************************/
        holder.mDragflowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout parent, View view, Object data) {
                bookmarkDeleteSuccess((ListPatientBookmarkBean) data, patientBean);
            }
        });
        holder.mDragflowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {

            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View dragView, int dragState, final ListPatientBookmarkBean bean) {
                dragView.setTag(bean);
                // 2: 拖拽状态
                if (dragState == DragFlowLayout.DRAG_STATE_DRAGGING) {
                    patientBean.isDRAGGING = true;
                }
                final TextView tv_lable_name = (TextView) dragView.findViewById(R.id.tv_lable_name);
                ImageView img_corner = (ImageView) dragView.findViewById(R.id.img_corner);//右上角小图标
                dragView.findViewById(R.id.ll_listitem);
                View fl_show = dragView.findViewById(R.id.fl_show);
                final ImageView iv_close = (ImageView) dragView.findViewById(R.id.iv_close); //删除按钮
                final ImageView iv_add = (ImageView) dragView.findViewById(R.id.iv_add);//添加按钮
                GradientDrawable background;
                // The last item is the trailing tag that onBindViewHolder appends: it is named 更多
                // when some tags were hidden, otherwise +.
                if (bean.isLastItem()) {
                    if (bean.getBookmarkName().equals("更多")) {
                        background = (GradientDrawable) tv_lable_name.getBackground().mutate();
                        background.setColor(mContext.getResources().getColor(R.color.color_E6F5FF));
                        img_corner.setVisibility(View.GONE);
                        tv_lable_name.setText("更多");
                        bean.setBookmarkName("更多");
                        tv_lable_name.setTextColor(mContext.getResources().getColor(R.color.color_2FA5F8));
                        iv_add.setVisibility(View.GONE);
                        iv_close.setVisibility(View.GONE);
                        fl_show.setVisibility(View.VISIBLE);
                    } else {
                        // For the + tag, both the close and add icons show and the label frame is
                        // hidden.
                        iv_close.setVisibility(View.VISIBLE);
                        iv_add.setVisibility(View.VISIBLE);
                        fl_show.setVisibility(View.GONE);
                    }
                    // Only the 更多 tag's label is clickable; tapping it passes the add icon and the
                    // patient to onUpdateMarkCallBack.
                    if (bean.isLastItem() && bean.getBookmarkName().toString().equals("更多")) {
                        tv_lable_name.setClickable(true);
                        tv_lable_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (mOnMarkCallBackListener != null) {
                                    mOnMarkCallBackListener.onUpdateMarkCallBack(iv_add, patientBean);
                                }
                            }
                        });
                    } else {
                        tv_lable_name.setClickable(false);
                    }
                    iv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The doctor id is read from shared preferences under the key
                            // doctorId. The request lists that doctor's bookmarks with an empty
                            // second argument, and the result goes to onAddMarkCallBack together
                            // with this tag's view.
                            String doctorId = RxSPTool.getString(mContext, "doctorId");
                            bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(Object data) {
                                            // The cast is unchecked; any exception from it or from
                                            // the listener is caught and printed so the click does
                                            // not crash the row.
                                            try {
                                                List<ListPatientBookmarkBean> datas = (List<ListPatientBookmarkBean>) data;
                                                if (mOnMarkCallBackListener != null) {
                                                    mOnMarkCallBackListener.onAddMarkCallBack(dragView, patientBean, datas);
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        // A failed request does nothing, and no callback is made.
                                        @Override
                                        protected void onFailure(String msg) {
                                        }
                                    });
                        }
                    });
                } else {
                    // Ordinary tags: the label is not clickable, the add icon is hidden and the
                    // frame shows.
                    tv_lable_name.setClickable(false);
                    fl_show.setVisibility(View.VISIBLE);
                    iv_add.setVisibility(View.GONE);
                    background = (GradientDrawable) tv_lable_name.getBackground().mutate();
                    // There are three styles. A tag with default flag 1 named VIP is yellow with
                    // white text and draggable. Other tags with default flag 1 have red text on
                    // pale red, show the corner badge and are not draggable. All other tags are
                    // orange and draggable.
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        if (bean.getBookmarkName().equals("VIP")) {
                            background.setColor(mContext.getResources().getColor(R.color.color_FFCD00));
                            tv_lable_name.setTextColor(mContext.getResources().getColor(R.color.write));
                            img_corner.setVisibility(View.GONE);
                            bean.draggable = true;
                        } else {
                            tv_lable_name.setTextColor(mContext.getResources().getColor(R.color.color_FF0000));
                            background.setColor(mContext.getResources().getColor(R.color.color_FFF6F6));
                            img_corner.setVisibility(View.VISIBLE);
                            bean.draggable = false;
                        }
                    } else {
                        tv_lable_name.setTextColor(mContext.getResources().getColor(R.color.color_FF7F02));
                        background.setColor(mContext.getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.draggable = true;
                    }
                    tv_lable_name.setText(bean.getBookmarkName());
                    // The close icon shows only while the layout is not idle and the tag is
                    // draggable; INVISIBLE keeps its space so tags do not shift.
                    dragView.findViewById(R.id.iv_close).setVisibility(dragState != DragFlowLayout.DRAG_STATE_IDLE && bean.draggable ? View.VISIBLE : View.INVISIBLE);
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(View dragView) {
                // Reads back the bean stored as the view's tag at the top of onBindData, which is
                // how the layout maps a view to its data.
                return (ListPatientBookmarkBean) dragView.getTag();
            }
        });
        // A recycled holder still carries the previous patient's tags, so they are removed before
        // this patient's are added; clearItems at the end leaves the manager empty whatever the
        // loop removed.
        final DragFlowLayout.DragItemManager dragItemManager = holder.mDragflowLayout.getDragItemManager();
        int count = dragItemManager.getItemCount();
        if (count != 0) {
            for (int j = 1 + count - 1; j > 0; j--) {
                if (holder.mDragflowLayout.getDragItemManager().getItemCount() <= 2)
                    dragItemManager.removeItem(j - 1);
                else
                    dragItemManager.removeItem(j - 1 - 1);
            }
            dragItemManager.clearItems();
        }
        // Matches the cap of five tags applied below.
        holder.mDragflowLayout.prepareItemsByCount(5);
        // state change  //add delete ..
        holder.mDragflowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout parent, int type) {
                // On any drag state change, the current tag order is sent to the server as
                // comma-joined bookmark ids, skipping tags whose id is empty. Example: ids a,
                // (empty), c build "a,c,", and cutting the trailing comma gives "a,c".
                List<ListPatientBookmarkBean> list = holder.mDragflowLayout.getDragItemManager().getItems();
                if (list.size() == 0) {
                    return;
                }
                StringBuffer buffer = new StringBuffer();
                if (list.size() != 0) {
                    for (ListPatientBookmarkBean data : list) {
                        if (!TextUtils.isEmpty(data.getBookmarkId())) {
                            buffer.append(data.getBookmarkId());
                            buffer.append(",");
                        }
                    }

                    // The cut only happens when something was appended; with no ids, the buffer
                    // stays empty and an empty string is sent.
                    if (buffer.toString().contains(",")) {
                        buffer.deleteCharAt(buffer.length() - 1);
                    }
                    // Both the result and any failure of the sort request are ignored.
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .sortPatientBookmark(patientBean.getId(), buffer.toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {
                                }

                                @Override
                                protected void onFailure(String msg) {
                                }
                            });
                }
            }
        });
        // view add delete listener.
        holder.mDragflowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View view, int i) {
            }

            @Override
            public void onRemoveView(View view, int i) {

            }

            @Override
            public void onRemoveViewEnd(View view, int i) {

            }
        });
        /***********************************************/
        bookmarkList.addAll(patientBean.getListPatientBookmark());
        // Keeps at most the first five bookmarks, removing from the end so the indexes of earlier
        // items stay valid.
        if (bookmarkList.size() > 5) {
            for (int i = bookmarkList.size() - 1; i > 4; i--) {
                bookmarkList.remove(i);
            }
        }
        // 显示的标签数量,标签名总长度不超过12
        int addedCount = 0;
        // Each tag's name length is added to a running total, and the tag is shown only while the
        // total is at most 12. Because the total only grows, the shown tags always form a leading
        // run. Example: lengths 3, 3, 5 and 2 give totals 3, 6, 11 and 13, so the first three show
        // and addedCount is 3.
        if (!"null".equals(bookmarkList) && null != bookmarkList && bookmarkList.size() != 0) {
            int chatCont = 0;
            for (int i = 0; i < bookmarkList.size(); i++) {
                // Clears the last-item flag so onBindData styles these as ordinary tags.
                bookmarkList.get(i).setLastItem(false);
                chatCont += bookmarkList.get(i).getBookmarkName().length();
                if (chatCont <= 12) {
                    addedCount++;
                    holder.mDragflowLayout.getDragItemManager().addItem(i, bookmarkList.get(i));
                }
            }
        }
        // Drops the tags that did not fit, so bookmarkList.size() equals the number shown.
        if (bookmarkList.size() > addedCount) {
            for (int i = bookmarkList.size() - 1; i > addedCount - 1; i--) {
                bookmarkList.remove(i);
            }
        }

        ListPatientBookmarkBean moreMark = new ListPatientBookmarkBean();

        // Uses 更多 when fewer tags are shown than the patient has (3 of 4 in the example above),
        // and + otherwise.
        if (bookmarkList.size() < patientBean.getListPatientBookmark().size()) {
            moreMark.setBookmarkName("更多");
        } else {
            moreMark.setBookmarkName("+");
        }
        moreMark.setDefaultFlag("0");
        moreMark.setLastItem(true);
        moreMark.setSelected(false);
        moreMark.setSelect(false);
        moreMark.draggable = false;
        // Added right after the shown tags so it is always last; it is flagged as the last item
        // and cannot be dragged.
        holder.mDragflowLayout.getDragItemManager().addItem(bookmarkList.size(), moreMark);
        /***********************************************/
        holder.imgInterviewMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The message icon opens the quick-send view.
                QuickReplyUtil.getInstance(mContext).showSendMsg();
            }
        });
        holder.imgInterviewPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        holder.imgInterviewInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The information icon opens the quick-reply view and shows a short toast.
                QuickReplyUtil.getInstance(mContext).showQuickReply();
                Toast.makeText(mContext, "发消息", Toast.LENGTH_SHORT).show();
            }
        });
        holder.imgInterviewAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the followed or cancelled dialog, swaps the icon's background, and flips
                // the shared flag for the next tap.
                if (isCollect == true) {
                    showCollection("true", "您已关注成功!");
                    isCollect = false;
                    holder.imgInterviewAttention.setBackground(mContext.getResources().getDrawable(R.drawable.btn_interview_attention_pressed));
                } else {
                    holder.imgInterviewAttention.setBackground(mContext.getResources().getDrawable(R.drawable.btn_interview_attention_normal));
                    showCollection("false", "您已取消关注!");
                    isCollect = true;
                }
                // Dismisses after one second through the main-thread handler, acting on mDialog as
                // it stands at that moment.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                }, 1000);
            }
        });
        /*************************************************/
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (editMode == MODE_CHECK) {
                    try {
                        // While a drag is active, the tap ends it and clears the flag, so it does
                        // not also open details.
                        if (patientBean.isDRAGGING) {
                            /*********当处于移动状态时消费点击事件*********/
                            holder.mDragflowLayout.finishDrag();
                            patientBean.isDRAGGING = false;

                        } else {
                            // The details screen gets the patient name as its title and the
                            // matching report, or reportOf's fallback, under WS_REPORT_FOR_APP.
                            Bundle bundle = new Bundle();
                            bundle.putString("title", patientBean.getPatientname());
                            bundle.putSerializable("WS_REPORT_FOR_APP", reportOf(patientBean));
                            RxActivityTool.skipActivity(mContext, FollowUpInfoActivity.class, bundle);
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    } catch (Resources.NotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    // In edit mode a tap toggles this row's selection.
                    clickItem(holder, position, patientBean);
                }
            }
        });
    }

    /** 患者在随访列表里的报告（WsReportListCache），没有时只带患者 id 和姓名 */
    private WsReportForAppBean reportOf(PatientDataOfDept patient) {
        // Scans the cached report list in order and returns the first report whose patient id
        // equals this patient's id; a null patient id never matches, so it goes to the fallback.
        for (WsReportForAppBean report : WsReportListCache.getWsReportList()) {
            if (patient.getId() != null && patient.getId().equals(report.getPatient_ID())) {
                return report;
            }
        }
        WsReportForAppBean report = new WsReportForAppBean();
        report.setPatient_ID(patient.getId());
        report.setName_PATIENT(patient.getPatientname());
        // Besides the id and name, the fallback also carries the patient's bookmark list.
        report.setListPatientBookmark(patient.getListPatientBookmark());
        return report;
    }

    /**
     * 外部 RecycleView 调用编辑
     *
     * @param holder
     * @param position
     */
    public void clickItem(ViewHolder holder, int position, PatientDataOfDept patientDataOfDept) {
        // Toggles this row's position in favorList. remove is given an Integer object, so
        // List.remove(Object) drops that value rather than the element at that index: with
        // favorList [2, 5] and position 5, the result is [2].
        if (!favorList.contains(holder.mIvCheck.getTag())) {
            favorList.add(new Integer(position));
        } else if (favorList.contains(holder.mIvCheck.getTag())) {
            favorList.remove(new Integer(position));
        }
        // After the toggle, the icon, the patient's isSelect flag and the listener all reflect the
        // new membership; the listener gets the bean from mPatientBeanList at this position.
        if (favorList.contains(holder.mIvCheck.getTag())) {
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose);
            patientDataOfDept.isSelect = true;
            if (mOnItemClickListener != null)
                mOnItemClickListener.itemOnEditStatusListener(position, mPatientBeanList.get(position), patientDataOfDept.isSelect);
        } else {
            patientDataOfDept.isSelect = false;
            if (mOnItemClickListener != null)
                mOnItemClickListener.itemOnEditStatusListener(position, mPatientBeanList.get(position), patientDataOfDept.isSelect);
            holder.mIvCheck.setImageResource(R.drawable.btn_patient_choose_normal);
        }
    }

    /**
     * 长按事件接口
     */
    public interface OnItemLongClickListener {
        void OnItemLongClickListener();
    }

    public void setOnLongItemClickListener(OnItemLongClickListener onLongItemClickListener) {
        mOnItemLongClickListener = onLongItemClickListener;
    }

    /**
     * 点击事件接口
     */
    public interface OnItemclickListener {
        /**
         * Called from clickItem each time a row's selection changes in edit mode, with the new
         * selected state.
         */
        void itemOnEditStatusListener(int position, PatientDataOfDept patientBean, boolean isSelect);

        void itemOnUnEditStatusListener(int position, PatientDataOfDept patientBean);
    }

    public void setOnCheckItemClickListener(OnItemclickListener i) {
        mOnItemClickListener = i;
    }

    /**
     * 编辑
     */
    public void setEditMode(int mode) {
        // Stores the mode and rebinds every row, so check icons and click behaviour switch at
        // once.
        editMode = mode;
        notifyDataSetChanged();
    }

    /*****************************************************************************/
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_check)
        ImageView mIvCheck;
        @BindView(R.id.tv_patient_name)
        TextView mTvPatientName;
        @BindView(R.id.tv_microscopic_diagnose)
        TextView tvMicroscopicDiagnose;
        @BindView(R.id.tv_exam_item)
        TextView tvExamItem;
        @BindView(R.id.tv_check_time)
        TextView tvCheckTime;
        @BindView(R.id.tv_doctor_name)
        TextView tvDoctorName;
        @BindView(R.id.tv_sex)
        TextView tvSex;
        @BindView(R.id.tv_age)
        TextView tvAge;
        @BindView(R.id.drag_fowLayout)
        DragFlowLayout mDragflowLayout;//标签DragFlowLayout
        @BindView(R.id.img_interview_message)
        ImageView imgInterviewMessage;
        @BindView(R.id.img_interview_phone)
        ImageView imgInterviewPhone;
        @BindView(R.id.img_interview_information)
        ImageView imgInterviewInformation;
        @BindView(R.id.img_interview_attention)
        ImageView imgInterviewAttention;


        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from the inflated row; they stay null until this runs.
            ButterKnife.bind(this, view);
        }
    }

    //删除标签
    private void bookmarkDeleteSuccess(ListPatientBookmarkBean datum, PatientDataOfDept patientBean) {
        // patientID here holds the bookmark's id; the request removes that bookmark from the
        // patient, and its result is ignored.
        String patientID = datum.getBookmarkId();
        RetrofitManager.getRetrofit().create(ApiService.class)
                .removePatientBookmark(patientBean.getId(), patientID)
                .compose(RxSchedulers.<BaseBean>applySchedulers())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object data) {
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    public interface OnMarkCallBackListener {
        /**
         * Receives the tag view that was tapped, the patient, and the doctor's bookmark list
         * fetched by the add icon.
         */
        void onAddMarkCallBack(View clkView, final PatientDataOfDept patientBean, List<ListPatientBookmarkBean> list);

        void onUpdateMarkCallBack(View clkView, final PatientDataOfDept patient);
    }

    public void setOnMarkCallBackListener(OnMarkCallBackListener onMarkCallBackListener) {
        mOnMarkCallBackListener = onMarkCallBackListener;
    }

    /**
     * 提醒随访结果
     *
     * @param message
     */
    private void showDialog(final boolean isSuccess, final String message) {
        // The dialog takes 75% of the screen width and can be cancelled by back or by touching
        // outside.
        mDialog = new BaseDialog(mContext, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(true);

                return View.inflate(mContext, R.layout.dialog_follow_state, null);
            }

            @Override
            public void setUiBeforShow() {
                TextView tv_fu_info = (TextView) findViewById(R.id.tv_fu_info);
                ImageView iv_state_pic = (ImageView) findViewById(R.id.iv_state_pic);
                // Only the image differs between success and failure; the message is shown as
                // given.
                if (isSuccess) {
                    iv_state_pic.setImageResource(R.drawable.img_interview_attention_success);
                    tv_fu_info.setText(message);
                } else {
                    iv_state_pic.setImageResource(R.drawable.img_interview_attention_failure);
                    tv_fu_info.setText(message);
                }
            }
        };
        mDialog.show();
    }

    /**
     * 关注|取消关注成功状态
     */
    private void showCollection(final String status, final String message) {

        mDialog = new BaseDialog(mContext, true) {
            @Override
            public View onCreateView() {
                widthScale(0.75f);
                setCancelable(true);
                View inflate = null;
                // Both statuses inflate the same layout; only outside-touch cancelling differs:
                // the followed dialog cannot be dismissed by touching outside, while the cancelled
                // one can.
                switch (status) {
                    case "true":
                        setCanceledOnTouchOutside(false);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                    case "false":
                        setCanceledOnTouchOutside(true);
                        inflate = View.inflate(mContext, R.layout.dialog_appoint_success, null);
                        break;
                }
                return inflate;
            }

            @Override
            public void setUiBeforShow() {
                ImageView iv_success_pic = (ImageView) findViewById(R.id.iv_success_pic);
                TextView tv_success_name = (TextView) findViewById(R.id.tv_success_name);
                // Picks the success or failure image to match the status; the text color is the
                // same for both.
                switch (status) {
                    case "true":
                        iv_success_pic.setBackground(getContext().getResources().getDrawable(R.drawable.img_interview_attention_success));
                        tv_success_name.setText(message);
                        tv_success_name.setTextColor(getContext().getResources().getColor(R.color.color_202020));
                        break;
                    case "false":
                        iv_success_pic.setBackground(getContext().getResources().getDrawable(R.drawable.img_interview_attention_failure));
                        tv_success_name.setText(message);
                        tv_success_name.setTextColor(getContext().getResources().getColor(R.color.color_202020));
                        break;
                }
            }
        };
        // mDialog is replaced before showing, so the delayed dismiss scheduled by the attention
        // tap closes this dialog.
        mDialog.show();
    }
}
