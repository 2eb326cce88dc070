package com.obletia.digestiondoctor.ui.activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxSPTool;
import java.util.ArrayList;
import java.util.List;

public class CreateModifyOrderInfoActivity extends BaseActivity {
    public BiDoctorToPatient biDoctor;
    private  boolean isQueryKey=true;
    @BindView(R.id.lv_drag_content)
    View lvDragContent;

    private List<WsReportForAppBean> list = new ArrayList<WsReportForAppBean>();
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<ListPatientBookmarkBean>();
    private PopupWindow bookMarkContentPop;

    private void updateBookmarkInfo() {
        String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .queryPatientBookmark(biDoctor.getPatientId(),
                        doctorId)
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(final Object data) {
                        try {
                            List<ListPatientBookmarkBean> list1 = (List<ListPatientBookmarkBean>) data;
                            WsReportForAppBean bean = new WsReportForAppBean();
                            bean.setListPatientBookmark(list1);
                            bean.setPatient_ID(biDoctor.getPatientId());
                            initDFLayouData(bean);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFail(String reason) {

                    }
                });
    }

    private void initDFLayouData(final WsReportForAppBean bean) {
        dragFlowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout drag, View view, Object data) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) data;
                String bookmarkId = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removePatientBookmark(biDoctor.getPatientId(), bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {

                            }

                            @Override
                            protected void onFail(String reason) {

                            }
                        });
            }


        });
        dragFlowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int position, final ListPatientBookmarkBean data) {
                itemView.setTag(data);
                final TextView lableName = itemView.findViewById(R.id.tv_lable_name);
                ImageView img = itemView.findViewById(R.id.img_corner);
                View listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView img_close = itemView.findViewById(R.id.iv_close);
                final ImageView add = itemView.findViewById(R.id.iv_add);
                if (data.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    // show the patient's bookmarks in a popup
                    lableName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String doctorId = RxSPTool.getString(context, "doctorId");
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .queryPatientBookmark(biDoctor.getPatientId(), doctorId)
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(final Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                WsReportForAppBean reportBean = new WsReportForAppBean();
                                                reportBean.setListPatientBookmark(list);
                                                reportBean.setPatient_ID(biDoctor.getPatientId());
                                                popBookMarkContentView(add, reportBean);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        protected void onFail(String reason) {

                                        }
                                    });
                        }
                    });
                    //添加
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addBookmarkRequest(add);
                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                    GradientDrawable drawable = (GradientDrawable) lableName.getBackground();
                    if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                        if (data.getBookmarkName().equals("VIP")) {
                            drawable.setColor(getResources().getColor(R.color.color_FFCD00));
                            lableName.setTextColor(getResources().getColor(R.color.write));
                            img.setVisibility(View.GONE);
                            data.draggable = true;
                        } else {
                            lableName.setTextColor(getResources().getColor(R.color.color_FF0000));
                            drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                            img.setVisibility(View.VISIBLE);
                            data.draggable = false;
                        }
                    } else {
                        lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img.setVisibility(View.GONE);
                        data.draggable = true;

                    }
                    lableName.setText(data.getBookmarkName());
                    View iv_close = itemView.findViewById(R.id.iv_close);
                    iv_close.setVisibility(position != 1 && data.draggable ? View.VISIBLE : View.INVISIBLE);
                }

            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }

            manager.clearItems();

        }
        dragFlowLayout.prepareItemsByCount(5);
        dragFlowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragLayout, int state) {
                DragFlowLayout.DragItemManager manager = dragFlowLayout.getDragItemManager();
                List<ListPatientBookmarkBean> items = manager.getItems();
                if (items.size() != 0) {
                    StringBuffer stringBuffer = new StringBuffer();
                    for (ListPatientBookmarkBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            stringBuffer.append(bean.getBookmarkId());
                            stringBuffer.append(",");
                        }
                    }
                    if (stringBuffer.toString().contains(",")) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .sortPatientBookmark(biDoctor.getPatientId(), stringBuffer.toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFail(String reason) {

                                }
                            });
                }
            }
        });
        dragFlowLayout.addViewObserver(new IViewObserver() {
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
        patientBookmarkList = bean.getListPatientBookmark();
        if (patientBookmarkList != null && !patientBookmarkList.equals("null") && patientBookmarkList.size() != 0) {
            lvDragContent.setVisibility(View.VISIBLE);
            for (int i = 0; i < patientBookmarkList.size(); i++) {
                dragFlowLayout.getDragItemManager().addItem(i, patientBookmarkList.get(i));
            }
        } else {
            lvDragContent.setVisibility(View.GONE);
        }
        ListPatientBookmarkBean temp = new ListPatientBookmarkBean();
        temp.setBookmarkName("+");
        temp.setDefaultFlag("0");
        temp.setLastItem(true);
        temp.setSelected(false);
        temp.setSelect(false);
        temp.draggable = false; //最后一个 不能移动
        int count = patientBookmarkList != null ? patientBookmarkList.size() : 0;
        dragFlowLayout.getDragItemManager().addItem(count, temp);
    }


    private void popBookMarkContentView(View v, final WsReportForAppBean bean) {
        View view = View.inflate(context, R.layout.ui_patient_book_mark_pop_view, null);
        view.findViewById(R.id.popFl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bookMarkContentPop.dismiss();
            }
        });
        bookMarkContentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        ColorDrawable dw = new ColorDrawable(0x20000000);
        bookMarkContentPop.setBackgroundDrawable(dw);
        bookMarkContentPop.setFocusable(true);
        bookMarkContentPop.setOutsideTouchable(true);
        bookMarkContentPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final DragFlowLayout layout = view.findViewById(R.id.drag_fowlayout);
        layout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.iv_close) {
            @Override
            protected void onDeleteSuccess(DragFlowLayout drag, View view, Object data) {
                ListPatientBookmarkBean bean1 = (ListPatientBookmarkBean) data;
                String bookmarkId = bean1.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .removePatientBookmark(bean.getPatient_ID(), bookmarkId)
                        .compose(RxSchedulers.<BaseBean>applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object data) {
                                updateBookmarkInfo();
                            }

                            @Override
                            protected void onFail(String reason) {

                            }
                        });
            }


        });
        layout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(final View itemView, int position, final ListPatientBookmarkBean data) {
                itemView.setTag(data);
                final TextView lableName = itemView.findViewById(R.id.tv_lable_name);
                ImageView img = itemView.findViewById(R.id.img_corner);
                View listItem = itemView.findViewById(R.id.ll_listitem);
                View fl_show = itemView.findViewById(R.id.fl_show);
                ImageView img_close = itemView.findViewById(R.id.iv_close);
                final ImageView add = itemView.findViewById(R.id.iv_add);
                if (data.isLastItem()) {
                    add.setVisibility(View.VISIBLE);
                    fl_show.setVisibility(View.GONE);
                    //添加
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            String patientId = bean.getPatient_ID();
                            final String doctorId = RxSPTool.getString(context, "doctorId");
                            String bookmarkId = data.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class)
                                    .findBookmarkByDoctor(doctorId, "")
                                    .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                                    .as(bindAutoDispose())
                                    .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                                        @Override
                                        protected void onSuccess(final Object data) {
                                            try {
                                                List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                                                bookMarkContentPop.dismiss();
                                                popBookMarkView(itemView, bean.getListPatientBookmark(), list);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }

                                        @Override
                                        protected void onFail(String reason) {

                                        }
                                    });


                        }
                    });
                } else {
                    fl_show.setVisibility(View.VISIBLE);
                    add.setVisibility(View.GONE);
                    GradientDrawable drawable = (GradientDrawable) lableName.getBackground();
                    if (!TextUtils.isEmpty(data.getDefaultFlag()) && data.getDefaultFlag().equals("1")) {
                        drawable.setColor(getResources().getColor(R.color.color_FFF6F6));
                        img.setVisibility(View.VISIBLE);
                        data.draggable = false;
                    } else {
                        lableName.setTextColor(getResources().getColor(R.color.color_FF7F02));
                        drawable.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img.setVisibility(View.GONE);
                        data.draggable = true;

                    }
                    lableName.setText(data.getBookmarkName());
                    View iv_close = itemView.findViewById(R.id.iv_close);
                    iv_close.setVisibility(position != 1 && data.draggable ? View.VISIBLE : View.INVISIBLE);
                }

            }

            @Override
            @NonNull
            public ListPatientBookmarkBean getData(View itemView) {
                return (ListPatientBookmarkBean) itemView.getTag();
            }
        });
        DragFlowLayout.DragItemManager manager = layout.getDragItemManager();
        int itemCount = manager.getItemCount();
        if (itemCount != 0) {
            for (int i = itemCount; i > 0; i--) {
                if (layout.getDragItemManager().getItemCount() <= 2) {
                    manager.removeItem(i - 1);
                } else {
                    manager.removeItem(i - 2);
                }
            }

            manager.clearItems();

        }
        layout.prepareItemsByCount(5);
        layout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout dragLayout, int state) {
                List<ListPatientBookmarkBean> items = layout.getDragItemManager().getItems();
                StringBuffer stringBuffer = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean bean : items) {
                        if (!TextUtils.isEmpty(bean.getBookmarkId())) {
                            stringBuffer.append(bean.getBookmarkId());
                            stringBuffer.append(",");

                        }
                    }
                    if (stringBuffer.length() > 0) {
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                    }
                    RetrofitManager.getRetrofit().create(ApiService.class)
                            .sortPatientBookmark(bean.getPatient_ID(), stringBuffer.toString())
                            .compose(RxSchedulers.<BaseBean>applySchedulers())
                            .as(bindAutoDispose())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object data) {

                                }

                                @Override
                                protected void onFail(String reason) {

                                }
                            });
                }
            }
        });
        layout.addViewObserver(new IViewObserver() {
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
        if (bean != null && bean.getListPatientBookmark() != null && !bean.getListPatientBookmark().equals("null") && bean.getListPatientBookmark().size() != 0) {
            for (int i = 0; i < bean.getListPatientBookmark().size(); i++) {
                layout.getDragItemManager().addItem(i, bean.getListPatientBookmark().get(i));
            }
        }
        ListPatientBookmarkBean temp = new ListPatientBookmarkBean();
        temp.setBookmarkName("+");
        temp.setDefaultFlag("0");
        temp.setLastItem(true);
        temp.setSelected(false);
        temp.setSelect(false);
        temp.draggable = false; //最后一个 不能移动
        int count = bean != null && bean.getListPatientBookmark() != null ? bean.getListPatientBookmark().size() : 0;
        layout.getDragItemManager().addItem(count, temp);
    }
    public void addBookmarkRequest(final View v) {
        final String doctorId = RxSPTool.getString(context, "doctorId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .findBookmarkByDoctor(doctorId, "")
                .compose(RxSchedulers.<BaseBean<List<ListPatientBookmarkBean>>>applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<ListPatientBookmarkBean>>>() {
                    @Override
                    protected void onSuccess(final Object data) {
                        try {
                            final List<ListPatientBookmarkBean> list = (List<ListPatientBookmarkBean>) data;
                            if(biDoctor!=null){
                                if(TextUtils.isEmpty(biDoctor.getMobile())){
                                    popBookMarkView(v, biDoctor.getListPatientBookmark(), list);
                                }else {
                                    String  doctorId1 = RxSPTool.getString(context, "doctorId");
                                    RetrofitManager.getRetrofit().create(ApiService.class)
                                            .getPatientExistByMobile(biDoctor.getMobile() ,doctorId1)
                                            .compose(RxSchedulers.<BaseBean<BiDoctorToPatient>>applySchedulers())
                                            .subscribe(new RequestCallback<BaseBean<BiDoctorToPatient>>() {
                                                @Override
                                                protected void onSuccess(Object data1) {
                                                    try {
                                                        isQueryKey=false;
                                                        BiDoctorToPatient patientInfo = (BiDoctorToPatient) data1;
                                                        patientBookmarkList= patientInfo.getListPatientBookmark();
                                                        popBookMarkView(v, patientInfo.getListPatientBookmark(), list);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }

                                                @Override
                                                protected void onFail(String reason) {

                                                }
                                            });
                                }

                            }else {
                                popBookMarkView(v, new ArrayList<ListPatientBookmarkBean>(), list);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    protected void onFail(String reason) {

                    }
                });
    }
}
