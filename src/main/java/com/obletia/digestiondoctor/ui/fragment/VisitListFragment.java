/*
 * Shows a paged list of a doctor's patient visits in a RecyclerView, inside a SmartRefreshLayout
 * and a MultipleStatusView. When the cId argument contains "门诊", a price row is shown as well, and
 * a dialog lets the doctor post a price. Refresh and load-more both call getDataList, which parses
 * the JSON response, appends rows to mList and pushes them to the SlimAdapter. showEmpty then
 * stops the spinners and picks the content or empty view. onResume reloads page one on every
 * resume after the first. Tapping a row opens a detail, patient-info or preparation screen,
 * depending on its status and type.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.BiBowelPreparationBean;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyDetailBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.CreateModifyOrderInfoActivity;
import com.obletia.digestiondoctor.ui.activity.GastroReadyActivity;
import com.obletia.digestiondoctor.ui.activity.gastroscope.GastroDetailActivity;
import com.obletia.digestiondoctor.ui.activity.reservation.PatientInfoActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.SensitiveInfoUtils;
import com.obletia.digestiondoctor.utils.StringUtils;
import com.obletia.digestiondoctor.utils.T;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.idik.lib.slimadapter.SlimAdapter;
import net.idik.lib.slimadapter.SlimInjector;
import net.idik.lib.slimadapter.viewinjector.IViewInjector;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VisitListFragment extends BaseFragment {
 
    private static final String TAG = "VisitListFragment";
    /**
     * Shared across rows by the cancelled-visit click handler, so extras from an earlier tap stay
     * in it and are sent again with the next cancelled-visit navigation.
     */
    private Bundle bundle = new Bundle();
    @BindView(R.id.rv_common_list)
    RecyclerView rv;
   @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.tv_visit_price)
    SuperTextView tv_price;
    private SlimAdapter adapter;
    /**
     * Backing list for the adapter. It is cleared on refresh and on later resumes, appended to by
     * getDataList, and its size decides between the content view and the empty view.
     */
    private List<Object> mList = new ArrayList<>();
    /**
     * Read from the arguments in initView. Whether it contains "门诊" selects the item layout, the
     * price row and whether fetched rows are kept.
     */
    private String cId = "";
    /**
     * Page to request next. It is reset to 1 on refresh and on resume, and incremented each time a
     * response arrives.
     */
    private int pageNo = 1;
    /**
     * Set in initView so that the first onResume does not load again while autoRefresh is already
     * loading.
     */
    private boolean firstResume;
    private Observable<BaseBean<List<Object>>> apiService;
 
    /**
     * Stores cId under the key TAG, the same key initView reads it back with, so the two must stay
     * in step.
     */
    public static VisitListFragment newInstance(String cId) {
        Bundle args = new Bundle();
        args.putString(TAG, cId);
        VisitListFragment fragment = new VisitListFragment();
        fragment.setArguments(args);
        return fragment;
    }
 
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_list;
    }
 
    @Override
    protected void initView(View view) {
        // getArguments is assumed non-null here, so the fragment has to be built through
        // newInstance.
        cId = getArguments().getString(TAG);

        // The price row and its click-to-edit dialog appear only for the "门诊" list; any other cId
        // hides the row entirely.
        if(cId.contains("门诊")) {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showDialog();
                }
            });
        }else {
            tv_price.setVisibility(View.GONE);
        }
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        rv.setItemAnimator(new DefaultItemAnimator());
        // One item layout is registered, and which one depends on cId. The injector binds views
        // only when cId lacks "门诊".
        adapter = SlimAdapter.create()
                .register(cId.contains("门诊") ?R.layout.item_visit:R.layout.item_see_doctor, new SlimInjector() {
                    @Override
                    public void onInject(Object o, IViewInjector injector) {
                        if(!cId.contains("门诊")){
                            final BiDoctorToPatient patient = (BiDoctorToPatient) o;
                            TextView tv_patientName = injector.findViewById(R.id.tv_patient_name);
                            View lv_take_medication = injector.findViewById(R.id.lv_take_medication);
                            TextView tv_examItem = injector.findViewById(R.id.tv_exam_item);
                            TextView tv_phone = injector.findViewById(R.id.tv_phone);
                            TextView tv_take_medication = injector.findViewById(R.id.tv_take_medication);
                            ImageView img_edit = injector.findViewById(R.id.img_edit);
                            TextView check_time = injector.findViewById(R.id.check_time);
                            TextView tv_state = injector.findViewById(R.id.tv_state);

                            String  patient_name = patient.getUserName();
                            // Names of three or more characters are passed to chineseNameStr;
                            // shorter ones go to chineseName.
                            if (patient_name.length() >=3){
                                tv_patientName.setText(""+SensitiveInfoUtils.chineseNameStr(patient_name));
                            }else{
                                tv_patientName.setText(""+SensitiveInfoUtils.chineseName(patient_name));
                            }
                            final String type = patient.getType();
                            tv_examItem.setText(type);
                            tv_phone.setText(patient.getMobile());
                            check_time.setText(patient.getDate());
                            String statusName = patient.getStatusName();
                            // mutate gives this row's background its own drawable state, so
                            // setColor recolors only this chip and not every view that shares the
                            // same background.
                            GradientDrawable gradientDrawable = (GradientDrawable) tv_examItem.getBackground().mutate();
                            tv_examItem.setVisibility(View.VISIBLE);
                            // The type is matched against four string resources, each with its own
                            // chip color. An empty type makes the chip INVISIBLE, which keeps its
                            // space in the layout, and any other type keeps the existing
                            // background color.
                            if (type.equals(getResources().getString(R.string.str_wu_tong_wei_jing))) {
                                gradientDrawable.setColor(getResources().getColor(R.color.color_4bc2bd));
                            } else if (type.equals(getResources().getString(R.string.str_wu_tong_chang_jing))) {
                                gradientDrawable.setColor(getResources().getColor(R.color.color_eb6877));
                            } else if (type.equals(getResources().getString(R.string.str_pu_tong_wei_jing))) {
                                gradientDrawable.setColor(getResources().getColor(R.color.color_7252e3));
                            } else if (type.equals(getResources().getString(R.string.str_pu_tong_chang_jing))) {
                                gradientDrawable.setColor(getResources().getColor(R.color.color_eb6100));
                            } else if (TextUtils.isEmpty(type)) {
                                tv_examItem.setVisibility(View.INVISIBLE);

                            }

                            // Only the listed status names set a color; any other status leaves
                            // the text color as it was.
                            if (statusName.equals("已确认")) {
                                tv_state.setTextColor(getResources().getColor(R.color.color_0dc0ad));
                            }else if (statusName.equals("已完成")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_32c2ee));
                            }else if (statusName.equals("已归档")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_5aa2d4));
                            }else if (statusName.equals("进行中")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_f7b733));
                            }else if (statusName.equals("已取活检")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_26d5d3));
                            }else if (statusName.equals("待补费")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_ff8256));
                            }else if (statusName.equals("已取消")){
                                tv_state.setTextColor(getResources().getColor(R.color.color_afbad4));
                            }
                            // For types containing "肠", the prepared medicine is looked up by
                            // matching each entry's value against getPrepareMedicineId, and the
                            // matching label is shown. If nothing matches, the medication text is
                            // not changed.
                            if (type.contains("肠")) {

                                ArrayList<DictTypeBean> list = new ArrayList<>();
                                list.add(new DictTypeBean("", 0, "1085109371536719874", "复方聚乙二醇电解质散", false));
                                list.add(new DictTypeBean("", 0, "1095606351814176770", "拉克替醇散", false));

                                for (DictTypeBean bean : list) {
                                    if (bean.getValue().equals(patient.getPrepareMedicineId())) {
                                        tv_take_medication.setText(bean.getLabel());
                                    }
                                }

                                lv_take_medication.setVisibility(View.VISIBLE);

                                tv_state.setText(statusName);

                                // The edit icon shows only when the status name contains "已确认".
                                if (patient.getStatusName().contains("已确认")) {
                                    img_edit.setVisibility(View.VISIBLE);
                                } else {
                                    img_edit.setVisibility(View.GONE);
                                    tv_state.setText(statusName);
                                }
                            } else {

                                lv_take_medication.setVisibility(View.GONE);

                                // For other types, a status containing "待确认" is displayed as
                                // "已确认", with the edit icon and the confirmed color. Any other
                                // status is shown unchanged, without the icon.
                                if (patient.getStatusName().contains("待确认")) {

                                    tv_state.setText("已确认");
                                    img_edit.setVisibility(View.VISIBLE);
                                    tv_state.setTextColor(getResources().getColor(R.color.color_0dc0ad));

                                } else {
                                    img_edit.setVisibility(View.GONE);
                                    tv_state.setText(statusName);

                                }
                            }

                            // The row tap chooses a screen. A cancelled visit opens
                            // GastroDetailActivity with its id and its numeric status. Other
                            // visits whose type contains "肠" go through enterWaitCheck, and the
                            // rest open PatientInfoActivity with the whole patient object.
                            injector.clicked(R.id.ll_item_visit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (patient.getStatusName().contains("已取消")) {
                                        // getStatus is parsed as an int before the detail screen
                                        // opens.
                                        int status = Integer.parseInt(patient.getStatus());
                                        bundle.putString("gastroscopyId", patient.getGastroscopyId());
                                        bundle.putInt("status", status);
                                        bundle.putString("title",getResources().getString(R.string.gastro_detail_title_canceled));
                                        RxActivityTool.skipActivity(mContext, GastroDetailActivity.class, bundle);
                                    } else {
                                        if (type.contains("肠")) {
                                            enterWaitCheck(mContext, patient);
                                        } else {

                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("BI_DOCTOR_TO_PATIENT",
                                                    patient);
                                            RxActivityTool.skipActivity(
                                                    mContext, PatientInfoActivity.class, bundle);

                                        }
                                    }
                                }
                            });

                            // The edit icon opens CreateModifyOrderInfoActivity with the patient
                            // and a fixed title.
                            injector.clicked(R.id.img_edit, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT",
                                            patient);
                                    bundle.putString("title","胃肠镜预约");
                                    RxActivityTool.skipActivity(
                                            mContext, CreateModifyOrderInfoActivity.class, bundle);

                                }
                            });
                        }
                    }
                })
                .attachTo(rv)
                .updateData(mList);
        srl.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
               getDataList();
            }
 
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                //刷新时，把页数初始化到第一页，清空原来的数据
                pageNo = 1;
                mList.clear();
                adapter.notifyDataSetChanged();
                getDataList();
            }
        });
        firstResume = true;
        // autoRefresh fires onRefresh, which performs the first load.
        srl.autoRefresh();
    }
 
    /**
     * Sends the doctorId stored in shared preferences, the literal "10" and pageNo to
     * getDoctorToPatientList, and handles the raw ResponseBody by hand. Every exit path reaches
     * showEmpty so the refresh and load-more spinners stop.
     */
    private void getDataList() {

        RetrofitManager.getRetrofit().create(ApiService.class).getDoctorToPatientList(
                RxSPTool.getString(getActivity(), "doctorId"), "10", "", "" + pageNo, "").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject json = null;
                    JSONArray jsonArray = null;
                    // The page number advances before the body is checked, so it also moves on
                    // when the response turns out to be an error or empty.
                    pageNo++;
                    String type = "";
                    List<Object> list = new ArrayList<>();
                    try {
                        // A missing body ends the request with the empty-or-content check on
                        // whatever mList already holds.
                        if (response.body() == null) {
                            DialogUtils.dismiss();
                            showEmpty();
                            return;
                        }
                        type = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // Any body containing the substring "error" is treated as a failed load.
                    if (type.contains("error")) {
                        DialogUtils.dismiss();
                        showEmpty();
                        return;
                    }
                    // If parsing fails, json stays null. The getJSONArray call then throws a
                    // NullPointerException, which the outer catch turns into showEmpty.
                    try {
                        json = new JSONObject(type);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        jsonArray = json.getJSONArray("data");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        final String jsonArrayStr = jsonArray.toString();
                        // Length 2 or less catches an empty array: "[]" has length 2 and takes the
                        // empty path, while any array holding an object is longer.
                        if (TextUtils.isEmpty(jsonArrayStr) || jsonArrayStr.length()<=2) {
                            DialogUtils.dismiss();
                            showEmpty();
                        } else {
                            // The data array is parsed as BiDoctorToPatient rows. They are
                            // appended to mList only when cId lacks "门诊", matching the only case
                            // the injector binds.
                            list = GsonUtils.parseJsonToList(jsonArrayStr, new TypeToken<List<BiDoctorToPatient>>() {

                            }.getType());
                            if (!cId.contains("门诊")) {
                                mList.addAll(list);
                                adapter.updateData(mList);
                            }
                            showEmpty();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } catch (Exception e){
                    showEmpty();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure( Call<ResponseBody> call,  Throwable t) {
                VisitListFragment.this.showEmpty();
            }
        });

    }
 
    /**
     * Stops both the load-more and the refresh animation, then shows content if mList has any rows
     * and the empty view otherwise. Despite its name, it is also called after a successful load.
     */
    private void showEmpty() {
        srl.finishLoadMore();
        srl.finishRefresh();
        if (mList.size() > 0) {
            msv.showContent();
        } else {
            msv.showEmpty();
        }
    }
 
    @Override
    public void onResume() {
        super.onResume();
        // The first resume follows initView's autoRefresh and is skipped. Every later resume
        // clears the list and reloads page one.
        if (firstResume) {
            firstResume = false;
        } else {
            mList.clear();
            adapter.notifyDataSetChanged();
            pageNo = 1;
            getDataList();
        }
        // The price label shows the stored reservationPrice plus "元" only when hasReservationPrice
        // is "1"; otherwise it is blank.
        if (TextUtils.equals("1",RxSPTool.getString(getActivity(),"hasReservationPrice"))){
            tv_price.setRightString(RxSPTool.getString(getActivity(),"reservationPrice")+"元");
        }else {
            tv_price.setRightString("");
        }
        // Constant.isRefresh is a shared flag. It is consumed here and cleared so the forced
        // refresh runs once.
        if (Constant.isRefresh){
            Constant.isRefresh = false;
            srl.autoRefresh();

        }
    }

    @Override
    protected void initData() {

    }
    /**
     * Builds an input dialog at 75% width that can be cancelled by the back key but not by
     * touching outside.
     */
    private void showDialog() {
        BaseDialog dialog = new BaseDialog(getActivity(),true) {
            @Override
            public View onCreateView() {

                widthScale(0.75f);
                setCancelable(true);
                setCanceledOnTouchOutside(false);
                return View.inflate(getActivity(), R.layout.layout_input_dialog,null);

            }

            @Override
            public void setUiBeforShow() {
                EditText et_input = (EditText)findViewById(R.id.et_input_dialog);
                TextView tv_title = (TextView)findViewById(R.id.tv_input_dialog_title);

                TextView tv_cancel = (TextView)findViewById(R.id.tv_input_dialog_cancel);
                TextView tv_set = (TextView)findViewById(R.id.tv_input_dialog_sure);
                // setEdTwoDecimal is applied to the input before any value is read.
                StringUtils.setEdTwoDecimal(et_input);
                tv_set.setOnClickListener(v->{
                    String etStr = et_input.getText().toString();
                    // Rejects empty input and anything below 0.01, so "0" is refused. Values above
                    // 10000 get the maximum-price message: "10000" passes, "10000.01" does not.
                    // Only values in range reach setPrice, which receives the dialog so it can
                    // close it on success.
                    if (TextUtils.isEmpty(etStr)|| !(Double.parseDouble(etStr)>=0.01)){
                        T.showShort(getActivity(),"请输入金额");
                    }else if (Double.parseDouble(etStr)>10000){
                        T.showShort(getActivity(),"门诊价格最高可设置10000元");
                    }else {
                        setPrice(etStr,this);
                    }
                });
                tv_cancel.setOnClickListener(v->{
                    dismiss();
                });



            }
        };
        dialog.show();


    }
    /**
     * Posts doctorId and the price string while a loading dialog is shown. On success both dialogs
     * close and the label becomes the price plus "元". On failure only the loader closes, so the
     * input dialog stays open for another try.
     */
    private void setPrice(String price,BaseDialog dialog){
        DialogUtils.show(getActivity());
        Map<String,Object> map = new HashMap<>();
        map.put("doctorId",RxSPTool.getString(getActivity(),"doctorId"));
        map.put("reservationPrice",price);
        RetrofitManager.getRetrofit().create(ApiService.class).postPriceSet(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object t) {
                        dialog.dismiss();
                        DialogUtils.dismiss();
                        T.showShort(mContext,"价格设置成功!");
                        tv_price.setRightString(price+"元");
                    }

                    @Override
                    protected void onFailure(String message) {
                        DialogUtils.dismiss();
                    }
                });
    }

    /**
     * Fetches the gastroscopy detail for the visit and parses its getBiBowelGson JSON into a
     * BiBowelPreparationBean. It then either shows have_no_gas_medical or opens
     * GastroReadyActivity with the id, detail, preparation bean, medicine name and patient.
     */
    private void enterWaitCheck(final Context context, final BiDoctorToPatient patient) {
        try {
            RetrofitManager.getRetrofit().create(ApiService.class)
                    .getGastroscopyDetailInfo(patient.getGastroscopyId())
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new RequestCallback<BaseBean<GastroscopyDetailBean>>() {
                        @Override
                        protected void onSuccess(Object t) {
                            try {
                                DialogUtils.dismiss();
                                GastroscopyDetailBean bean = (GastroscopyDetailBean)t;
                                BiBowelPreparationBean preparationBean = new Gson().
                                        fromJson(bean.getBiBowelGson(), BiBowelPreparationBean.class);
                                String medicineId = bean.getMedicineName();
                                // With no medicine name, a type containing "肠" only shows the
                                // have_no_gas_medical message. This is the only type that reaches
                                // this method from the row tap.
                                if (medicineId == null||"".equals(medicineId)) {
                                    if (patient.getType().contains("肠")) {
                                        T.showShort(context, R.string.have_no_gas_medical);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("gastroscopyId", patient.getGastroscopyId());
                                        bundle.putSerializable("bean", bean);
                                        bundle.putSerializable("preparationBean", preparationBean);
                                        bundle.putString("medicineName", medicineId);
                                        bundle.putSerializable("BI_DOCTOR_TO_PATIENT", patient);
                                        RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                    }
                                } else if (patient.getType().contains("肠")) {
                                    if (preparationBean == null) {
                                        T.showShort(context, R.string.have_no_gas_medical);
                                    } else {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("gastroscopyId", patient.getGastroscopyId());
                                        bundle.putSerializable("bean", bean);
                                        bundle.putSerializable("preparationBean", preparationBean);
                                        bundle.putString("medicineName", medicineId);
                                        bundle.putSerializable("BI_DOCTOR_TO_PATIENT", patient);
                                        RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                    }
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("gastroscopyId", patient.getGastroscopyId());
                                    bundle.putSerializable("bean", bean);
                                    bundle.putSerializable("preparationBean", preparationBean);
                                    bundle.putSerializable("BI_DOCTOR_TO_PATIENT", patient);
                                    bundle.putString("medicineName", medicineId);
                                    RxActivityTool.skipActivity(context, GastroReadyActivity.class, bundle);
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        }

                        @Override
                        protected void onFailure(String message) {
                            DialogUtils.dismiss();
                        }
                    });
        } catch (Exception e){
            e.printStackTrace();
        }

    }
}
