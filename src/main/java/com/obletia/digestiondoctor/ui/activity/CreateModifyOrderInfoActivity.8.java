package com.obletia.digestiondoctor.ui.activity;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import com.heaven7.android.dragflowlayout.ClickToDeleteItemListenerImpl;
import com.heaven7.android.dragflowlayout.DragAdapter;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.heaven7.android.dragflowlayout.IViewObserver;
import com.obletia.digestiondoctor.MyApplication;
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
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CreateModifyOrderInfoActivity extends BaseActivity {
    public BiDoctorToPatient biDoctor;
    private List<WsReportForAppBean> list = new ArrayList<>();
    private PopupWindow bookMarkPop;
    List<ListPatientBookmarkBean> selectedBookmarkList = new ArrayList<>();

    /**
     * 编辑标签
     */
    private void popBookMarkView(View v, List<ListPatientBookmarkBean> selectLable, List<ListPatientBookmarkBean> patientBookmarkList) {
        View view = View.inflate(context, R.layout.ui_add_book_mark_pop_view, null);
        view.findViewById(R.id.iv_cancle_pic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bookMarkPop.dismiss();
            }
        });
        bookMarkPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置弹窗的背景
        ColorDrawable cd = new ColorDrawable(0x20000000);
        bookMarkPop.setBackgroundDrawable(cd);
        //设置弹窗可获取焦点
        bookMarkPop.setFocusable(true);
        //设置点击非屏幕区域时消失
        bookMarkPop.setOutsideTouchable(true);
        bookMarkPop.showAtLocation(v, Gravity.CENTER, 0, 0);
        final Button btn_lable_complete = (Button) view
                .findViewById(R.id.btn_lable_complete);
        final Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
        final EditText et_write_lable = (EditText) view
                .findViewById(R.id.et_write_lable);
        final LinearLayout ll_add_new = (LinearLayout) view.findViewById(R.id.ll_add_new);
        final LinearLayout ll_add_edit = (LinearLayout) view.findViewById(R.id.ll_add_edit);
        ll_add_edit.setVisibility(View.GONE);
        final TextView tv_item = (TextView) view.findViewById(R.id.tv_item);
        final ImageView iv_cancle_pic = (ImageView) view.findViewById(R.id.iv_cancle_pic);
        final DragFlowLayout dragFowLayout = (DragFlowLayout) view.findViewById(R.id.drag_fowLayout);
        dragFowLayout.setOnItemClickListener(new ClickToDeleteItemListenerImpl(R.id.img_corner) {
            @Override
            protected void a(DragFlowLayout parent, View view, Object data) {
                ListPatientBookmarkBean bean = (ListPatientBookmarkBean) data;
                final String bookmarkId = bean.getBookmarkId();
                RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                        .compose(RxSchedulers.applySchedulers())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object bean) {
                            }

                            @Override
                            protected void onFailure(String info) {

                            }
                        });
            }
        });
        dragFowLayout.setDragAdapter(new DragAdapter<ListPatientBookmarkBean>() {
            @Override
            public int getItemLayoutId() {
                return R.layout.item_drag_flow;
            }

            @Override
            public void onBindData(View view, final int i, final ListPatientBookmarkBean bean) {
                view.setTag(bean);
                final TextView tv_lable_name = (TextView) view.findViewById(R.id.tv_lable_name);
                final ImageView img_corner = (ImageView) view.findViewById(R.id.img_corner);
                final View ll_listitem = view.findViewById(R.id.ll_listitem);
                View fl_showview = view.findViewById(R.id.fl_show);
                final ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
                ImageView iv_add_pic = (ImageView) view.findViewById(R.id.iv_add);

                if (bean.isLastItem()) {
                    if (biDoctor != null) {
                        iv_add_pic.setVisibility(View.VISIBLE);
                    } else {
                        iv_add_pic.setVisibility(View.GONE);
                    }
                    fl_showview.setVisibility(View.GONE);
                    iv_add_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            final String bookmarkId = bean.getBookmarkId();
                        }
                    });
                } else {
                    fl_showview.setVisibility(View.VISIBLE);
                    iv_add_pic.setVisibility(View.GONE);
                    int defaultColor = getResources().getColor(R.color.color_FFF6F6);
                    final GradientDrawable gdDefault = (GradientDrawable) tv_lable_name.getBackground();//获取背景
                    //设置默认背景不可移动
                    if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                        gdDefault.setColor(defaultColor);//填充色
                        tv_lable_name.setTextColor(getResources()
                                .getColor(R.color.color_FF0000));
                        img_corner.setVisibility(View.VISIBLE);
                        bean.setDraggable(false);
                        img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                    } else {
                        tv_lable_name.setTextColor(getResources()
                                .getColor(R.color.color_FF7F02));
                        gdDefault.setColor(getResources().getColor(R.color.color_FFF9F1));
                        img_corner.setVisibility(View.GONE);
                        bean.setDraggable(false);
                    }
                    tv_lable_name.setText(bean.getBookmarkName());
                    iv_close.setVisibility(i == 1 || !bean.isDraggable() ? View.INVISIBLE : View.VISIBLE);
                    if (selectLable != null && selectLable.size() != 0) {
                        for (ListPatientBookmarkBean patient : selectLable) {
                            if (bean.getBookmarkId().equals(patient.getBookmarkId())) {
                                bean.setSelect(true);
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF0000));
                                    tv_lable_name.setTextColor(getResources()
                                            .getColor(R.color.write));
                                    img_corner.setVisibility(View.VISIBLE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                } else {
                                    tv_lable_name.setTextColor(getResources()
                                            .getColor(R.color.write));
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF7F02));
                                    img_corner.setVisibility(View.GONE);
                                    img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                }
                                break;
                            }
                        }
                    }
                    tv_lable_name.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            dragFowLayout.beginDrag(); // 开始拖动
                            return true;
                        }
                    });

                    iv_close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                            int count = dragItemManager.getItemCount();
                            List<ListPatientBookmarkBean> items = dragItemManager.getItems();
                            int index = items.indexOf(bean);
                            //移除
                            dragItemManager.removeItem(index);
                            final String bookmarkId = bean.getBookmarkId();
                            RetrofitManager.getRetrofit().create(ApiService.class).removeBookmark(bookmarkId)
                                    .compose(RxSchedulers.applySchedulers())
                                    .subscribe(new RequestCallback<BaseBean>() {
                                        @Override
                                        protected void onSuccess(Object bean) {
                                        }

                                        @Override
                                        protected void onFailure(String info) {

                                        }
                                    });
                        }
                    });
                    tv_lable_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (bean.isSelect()) {
                                tv_lable_name.setTextColor(getResources()
                                        .getColor(R.color.color_FF7F02));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    tv_lable_name.setTextColor(getResources().getColor(R.color.color_FF0000));
                                    gdDefault.setColor(getResources().getColor(R.color.color_FFF6F6));
                                } else {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FFF9F1));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system));
                                bean.setSelect(false);
                            } else {
                                tv_lable_name.setTextColor(getResources()
                                        .getColor(R.color.write));
                                if (!TextUtils.isEmpty(bean.getDefaultFlag()) && bean.getDefaultFlag().equals("1")) {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF0000));//填充色
                                } else {
                                    gdDefault.setColor(getResources().getColor(R.color.color_FF7F02));
                                }
                                img_corner.setImageDrawable(getResources().getDrawable(R.drawable.icon_report_system_pressed));
                                bean.setSelect(true);
                            }
                            selectLable.clear();
                            List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                            for (ListPatientBookmarkBean patien : items) {
                                if (patien.isSelect()) {
                                    selectLable.add(patien);
                                }
                            }
                        }
                    });
                }
            }

            @NonNull
            @Override
            public ListPatientBookmarkBean getData(@NonNull View view) {
                return (ListPatientBookmarkBean) view.getTag();
            }
        });

        DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
        int count = dragItemManager.getItemCount();
        if (count != 0) {
            while (count > 0) {
                if (dragFowLayout.getDragItemManager().getItemCount() <= 2)
                    dragItemManager.removeItem(count - 1);
                else
                    dragItemManager.removeItem(count - 2);
                count--;
            }
            dragItemManager.clearItems();
        }
        dragFowLayout.prepareItemsByCount(10);
        dragFowLayout.setOnDragStateChangeListener(new DragFlowLayout.OnDragStateChangeListener() {
            @Override
            public void onDragStateChange(DragFlowLayout parent, int state) {
            }
        });
        dragFowLayout.addViewObserver(new IViewObserver() {
            @Override
            public void onAddView(View itemView, int position) {

            }

            @Override
            public void onRemoveView(View itemView, int position) {
                List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < items.size(); i++) {
                    sb.append(items.get(i).getBookmarkId());
                    if (i != (items.size() - 1)) sb.append(",");
                }
            }

            @Override
            public void onRemoveViewEnd(View itemView, int position) {

            }
        });

        if (patientBookmarkList == null || patientBookmarkList.equals("null") || patientBookmarkList.size() == 0)
            ;
        else {
            int isAdd = 0;
            for (int i = 0; i < patientBookmarkList.size(); i++) {
                if (patientBookmarkList.get(i).getDefaultFlag().equals("1")) {
                    if (patientBookmarkList.get(i).getBookmarkName().equals("VIP")) {
                        dragFowLayout.getDragItemManager().addItem(isAdd, patientBookmarkList.get(i));
                        isAdd++;
                    }
                } else {
                    dragFowLayout.getDragItemManager().addItem(isAdd, patientBookmarkList.get(i));
                    isAdd++;
                }

            }

        }
        // 点击完成
        btn_lable_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ListPatientBookmarkBean> items = dragFowLayout.getDragItemManager().getItems();
                List<ListPatientBookmarkBean> listDeleteSelect = new ArrayList<>();
                StringBuffer stringBuffer = new StringBuffer();
                if (items.size() != 0) {
                    for (ListPatientBookmarkBean patien : items) {
                        if (!TextUtils.isEmpty(patien.getBookmarkId())) {
                            if (patien.isSelect()) {
                                listDeleteSelect.add(patien);
                                stringBuffer.append(patien.getBookmarkId());
                                stringBuffer.append(",");

                            }
                        }
                    }
                    if (stringBuffer.toString().contains(","))
                        stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                }

                String userId = RxSPTool.getString(context, "doctorId");
                if (biDoctor != null) {
                    if (!TextUtils.isEmpty(biDoctor.getPatientId())) {
                        RetrofitManager.getRetrofit().create(ApiService.class).savePatientBookmark(biDoctor.getPatientId(), stringBuffer.toString(), userId)
                                .compose(RxSchedulers.applySchedulers())
                                .as(CreateModifyOrderInfoActivity.this.<BaseBean>bindAutoDispose())
                                .subscribe(new RequestCallback<BaseBean>() {
                                    @Override
                                    protected void onSuccess(Object obj) {
                                        updateBookmarkInfo();
                                        bookMarkPop.dismiss();
                                    }

                                    @Override
                                    protected void onFailure(String info) {

                                    }
                                });
                    } else {
                        WsReportForAppBean bean = new WsReportForAppBean();
                        bean.setListPatientBookmark(listDeleteSelect);
                        bean.setPatient_ID(biDoctor.getPatientId());
                        initDFLayouData(bean);
                        bookMarkPop.dismiss();
                    }
                } else {
                    Toast.makeText(CreateModifyOrderInfoActivity.this, "没有患者信息", Toast.LENGTH_SHORT).show();
                    bookMarkPop.dismiss();
                }
            }
        });
        // 点击添加
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(et_write_lable.getText().toString())) {
                    tv_item.setText(et_write_lable.getText());
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(true);
                    String userId = RxSPTool.getString(MyApplication.AppContext, "doctorId");
                    RetrofitManager.getRetrofit().create(ApiService.class).saveBookmark(userId, et_write_lable.getText().toString())
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new RequestCallback<BaseBean>() {
                                @Override
                                protected void onSuccess(Object obj) {
                                    Map<String, String> data = (Map<String, String>) obj;
                                    DragFlowLayout.DragItemManager dragItemManager = dragFowLayout.getDragItemManager();
                                    int count = dragItemManager.getItemCount();
                                    ListPatientBookmarkBean bean = new ListPatientBookmarkBean();
                                    bean.setBookmarkName(et_write_lable.getText().toString());
                                    bean.setSelected(false);
                                    bean.setDefaultFlag("0");
                                    bean.setBookmarkId(data.get("bookmarkId"));
                                    dragItemManager.addItem(count, bean);
                                    Toast.makeText(context, "保存成功", Toast.LENGTH_SHORT).show();

                                }

                                @Override
                                protected void onFailure(String info) {

                                }
                            });

                } else {
                    ll_add_new.setVisibility(View.VISIBLE);
                    ll_add_edit.setVisibility(View.GONE);
                    btn_lable_complete.setEnabled(false);
                }
            }

        });
        // 点击进入编辑
        ll_add_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_write_lable.setFocusable(true);
                et_write_lable.setFocusableInTouchMode(true);
                et_write_lable.requestFocus();
                KeyboardUtils.showSoftInput(et_write_lable);
                ll_add_new.setVisibility(View.GONE);
                ll_add_edit.setVisibility(View.VISIBLE);
            }

        });
        view.findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dragFowLayout.finishDrag();
            }
        });
    }

}
