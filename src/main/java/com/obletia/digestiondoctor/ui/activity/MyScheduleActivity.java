/*
 * Shows a doctor's weekly schedule as a calendar table and lets the doctor toggle morning or
 * afternoon slots. When the launching title contains "价格", it instead edits the clinic-visit and
 * online-consultation prices. initData picks the mode from the intent extras. initListeners
 * fetches the doctor's profile, caches its fields in shared preferences, and loads the current
 * week. Week paging sends "prev" or "next" along with weekFirstDay, the first date of the week
 * last loaded. A tapped cell is posted through setSchedule, which reloads the week on success, and
 * the checked row and column are kept across reloads so the selection survives.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.MyApplication;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.DoctorScheduleBean;
import com.obletia.digestiondoctor.bean.PersonalInfoBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.huanxin.runtimepermissions.PermissionsManager;
import com.obletia.digestiondoctor.huanxin.runtimepermissions.PermissionsResultAction;
import com.obletia.digestiondoctor.ui.MainActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.CalendarTableView;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 我的排班
 */

public class MyScheduleActivity extends BaseActivity {


    @BindView(R.id.tv_schedule_name)   //排班信息 名字
    SuperTextView tv_Name;
    @BindView(R.id.tv_schedule_prv)  //上一周
    TextView tv_Prv;
    @BindView(R.id.tv_schedule_duration)  //起至日期
    TextView tv_Duration;
    @BindView(R.id.calendar_schedule)
    CalendarTableView tl_calendar;
    @BindView(R.id.et_schedule_price_men)
    EditText et_PriceMen;   //门诊预约价格
    @BindView(R.id.et_schedule_price_wen)
    EditText et_PriceWen;   //专家在线问诊价格
    @BindView(R.id.ll_schedule_price)
    LinearLayout ll_Price;
    @BindView(R.id.btn_schedule_sure)
    SuperButton btn_save;  //确定按钮
    /**
     * In price mode this action-bar view becomes a plain-text cancel button, and clicking it
     * finishes the activity.
     */
    @BindView(R.id.actionbar_plus)
    TextView mActionBarPlus;

    //记录操作数字
    private int operateNums;
    /**
     * Taken from the "title" intent extra; containing "价格" selects price mode, both in initData
     * and in finish().
     */
    private String title = "";
    /**
     * First date of the last schedule response, sent back as the paging anchor; it is empty until
     * the first response arrives.
     */
    private String weekFirstDay = "";
    /**
     * Date of the last tapped cell.
     */
    private String date = "";
    /**
     * Row of the last tapped cell as text ("1" or "2"); it stays empty until a tap, and the
     * selection check after a reload only runs once it is set.
     */
    private String time = "";
    private String mOfficeName="";
    private String mDoctorName="";
    /**
     * Row and 1-based column of the last tapped cell, passed to the calendar as the selected cell;
     * 0 means nothing is selected.
     */
    private int mCheckRow;
    private int mCheckColumn;
    private String mMenPrice="";
    private String mWenPrice="";
    /**
     * Per-day status strings for the first row (am) and second row (pm), in response order.
     */
    private List<String> firstList = new ArrayList<>();
    private List<String> secondList = new ArrayList<>();
    /**
     * Full yyyy-MM-dd dates and their MM/dd header labels, index-aligned with firstList and
     * secondList.
     */
    private List<String> mDateList =new ArrayList<>();
    private List<String> dateList = new ArrayList<>();

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_schedule;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Precondition: the launching intent supplies "title", because it is dereferenced below
        // and in finish().
        title = getIntent().getStringExtra("title");
        initTopTitle(title);
        requestPermissions();
        // Price mode prefills both prices from the values last stored under these keys, which the
        // profile request in initListeners writes. It also shows the price form and save button
        // and hides the name header.
        if (title.contains("价格")){
            et_PriceMen.setText(RxSPTool.getString(this,"reservationPrice"));
            et_PriceWen.setText(RxSPTool.getString(this,"commuPrice"));
            ll_Price.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.VISIBLE);
            tv_Name.setVisibility(View.GONE);
            mActionBarPlus.setVisibility(View.VISIBLE);
            // Removing the background and adding padding makes the view read as a text button.
            mActionBarPlus.setBackgroundResource(0);
            mActionBarPlus.setPadding(20,10,15,10);
            mActionBarPlus.setText("取消");

        }else{
            // Schedule mode: the header shows the doctor and office names passed by the caller.
            mDoctorName = getIntent().getStringExtra("doctorName");
            mOfficeName = getIntent().getStringExtra("officeName");
            tv_Name.setCenterTopString(mDoctorName+"的排班");
            tv_Name.setCenterBottomString(mOfficeName);
        }
    }


    @Override
    protected void initListeners() {
        // Refreshes the profile. On success every field is copied into shared preferences, and
        // then the workstation role query runs with the returned name and hospital id. Failures
        // are ignored.
        RetrofitManager.getRetrofit().create(ApiService.class)
                 .getPersonalInfo(RxSPTool.getString(this,"doctorId"))
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<PersonalInfoBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        PersonalInfoBean personalInfoBean = (PersonalInfoBean) data;
                        RxSPTool.putString(context,"DOCTORNAME",personalInfoBean.getName());
                        RxSPTool.putString(context,"mobile",personalInfoBean.getMobile());
                        RxSPTool.putString(context,"hospitalId",personalInfoBean.getHospitalId());
                        RxSPTool.putString(context,"hospitalName",personalInfoBean.getHospitalName());
                        RxSPTool.putString(context,"officeName",personalInfoBean.getOfficeName());
                        RxSPTool.putString(context,"officeId",personalInfoBean.getOfficeId());
                        RxSPTool.putString(context,"avatar",personalInfoBean.getAvatar());
                        RxSPTool.putString(context,"name",personalInfoBean.getName());
                        RxSPTool.putString(context,"doctorTitle",personalInfoBean.getDoctorTitle());
                        RxSPTool.putString(context,"titleCertImage",personalInfoBean.getTitleCertImage());
                        RxSPTool.putString(context,"professionalCertImage",personalInfoBean.getProfessionalCertImage());
                        RxSPTool.putString(context,"doctorCertImage",personalInfoBean.getDoctorCertImage());
                        RxSPTool.putString(context,"doctorCertNo",personalInfoBean.getDoctorCertNo());
                        RxSPTool.putString(context,"idcardNo",personalInfoBean.getIdcardNo());
                        RxSPTool.putString(context,"doctorDesc",personalInfoBean.getDoctorDesc());
                        RxSPTool.putString(context,"alipayAccount",personalInfoBean.getAlipayAccount());
                        RxSPTool.putString(context,"alipayName",personalInfoBean.getAlipayName());
                        RxSPTool.putString(context,"verifyState",personalInfoBean.getVerifyState());
                        RxSPTool.putString(context,"hasReservationPrice",personalInfoBean.getHasReservationPrice());
                        RxSPTool.putString(context,"reservationPrice",personalInfoBean.getReservationPrice());
                        RxSPTool.putString(context,"hasCommuPrice",personalInfoBean.getHasCommuPrice());
                        RxSPTool.putString(context,"commuPrice",personalInfoBean.getCommuPrice());
                        RxSPTool.putString(context,"hasSchedule",personalInfoBean.getHasSchedule());
                        RxSPTool.putString(context,"email",personalInfoBean.getEmail());

                        // Posted as sticky so that subscribers registering after this point still
                        // receive the latest profile.
                        EventBus.getDefault().postSticky(personalInfoBean);
                        queryDoctorAt(personalInfoBean.getName(),personalInfoBean.getHospitalId());
                    }

                    @Override
                    protected void onFailure(String msg) {

                     }
        });
        // The week load starts without waiting for the profile request. The empty view type is the
        // same one later reloads use, anchored at weekFirstDay, which is still empty on first
        // entry.
        getDoctorSchedule("");

    }

    @OnClick({R.id.tv_schedule_prv, R.id.tv_schedule_next, R.id.btn_schedule_sure,R.id.actionbar_plus})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            // Example: two taps on next give operateNums 2. One prev gives 1 and the link stays
            // visible; a second prev gives 0 and the link hides.
            case R.id.tv_schedule_prv:
                operateNums--;
                if (operateNums==0){
                    tv_Prv.setVisibility(View.GONE);
                }else {
                    tv_Prv.setVisibility(View.VISIBLE);
                }
                getDoctorSchedule("prev");
                break;
            case R.id.tv_schedule_next:
                // Moving forward always makes the previous link visible again.
                tv_Prv.setVisibility(View.VISIBLE);
                operateNums++;
                getDoctorSchedule("next");
                break;
            case R.id.btn_schedule_sure:
                mMenPrice=et_PriceMen.getText().toString();
                mWenPrice=et_PriceWen.getText().toString();
                // Each price must parse to between 0.01 and 10000. Text that is not a number
                // parses to 0 and fails the minimum, and the negated comparison also rejects NaN.
                // For example "abc" and "0.005" fail, "10000" passes, and "10000.5" fails. Each
                // break leaves the switch without posting.
                if (TextUtils.isEmpty(mMenPrice) || !(parsePrice(mMenPrice)>=0.01)){
                    T.showShort(this, "请输入线下门诊预约价格");
                    break;
                }else if (parsePrice(mMenPrice)>10000){
                    T.showShort(this, "门诊价格最高可设置10000元");
                    break;
                }
                if (TextUtils.isEmpty(mWenPrice) || !(parsePrice(mWenPrice)>=0.01)){
                    T.showShort(this, "请输入专家线上问诊价格");
                    break;
                }else if (parsePrice(mWenPrice)>10000){
                    T.showShort(this, "问诊价格最高可设置10000元");
                    break;
                }
                // Both prices are sent as the raw typed text, not as the parsed doubles.
                DialogUtils.show(MyScheduleActivity.this);
                Map<String, Object> map = new HashMap<>();
                map.put("doctorId", RxSPTool.getString(MyScheduleActivity.this, "doctorId"));
                map.put("reservationPrice", mMenPrice);
                map.put("commuPrice", mWenPrice);
                RetrofitManager.getRetrofit().create(ApiService.class)
                        .postPriceSet(map)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object t) {
                                DialogUtils.dismiss();
                                T.showShort(MyScheduleActivity.this.context, "价格设置成功!");
                                RxActivityTool.skipActivityAndFinish(MyScheduleActivity.this.context, MainActivity.class);
                            }

                            @Override
                            protected void onFailure(String msg) {
                                // On failure only the dialog is dismissed, so the form stays open
                                // for another attempt.
                                DialogUtils.dismiss();
                            }
                        });
                break;
            // Cancel in price mode; the overridden finish() also opens the main screen.
            case R.id.actionbar_plus:
                finish();
                break;

        }
    }

    // 获取医生班表
    private void getDoctorSchedule(String viewType) {
        // viewType is "prev", "next", or "" for a reload, always relative to the current
        // weekFirstDay.
        Map<String, Object> map = new HashMap<>();
        map.put("doctorId", RxSPTool.getString(this, "doctorId"));
        map.put("weekFirstDay", weekFirstDay);
        map.put("view", viewType);
        RetrofitManager.getRetrofit().create(ApiService.class)
                .getDoctorSchedule(map)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DoctorScheduleBean>>>() {
                    @Override
                    protected void onSuccess(Object t) {
                        final List<DoctorScheduleBean> scheduleList = (List<DoctorScheduleBean>) t;
                        // All four lists are shared fields rebuilt on every load, so they are
                        // cleared before refilling.
                        mDateList.clear();
                        firstList.clear();
                        secondList.clear();
                        dateList.clear();
                        // Precondition: the response list is non-empty, because its first and last
                        // entries give the new anchor and the displayed range.
                        weekFirstDay = scheduleList.get(0).getDate();
                        tv_Duration.setText(weekFirstDay + " -- " + scheduleList.get(scheduleList.size() - 1).getDate());
                        // fromArray with a single list emits that list once, so onNext runs once
                        // on the main thread, and onComplete then fills the table.
                        Observable.fromArray(scheduleList).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<DoctorScheduleBean>>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(List<DoctorScheduleBean> doctorScheduleBeen) {
                                for (DoctorScheduleBean scheduleBean : doctorScheduleBeen) {
                                    firstList.add(scheduleBean.getAm());
                                    secondList.add(scheduleBean.getPm());
                                    mDateList.add(scheduleBean.getDate());
                                    // Header labels drop the year, converting each yyyy-MM-dd date
                                    // to MM/dd.
                                    dateList.add(new SimpleDateFormat("MM/dd").format(DateUtil.string2Date(scheduleBean.getDate(), "yyyy-MM-dd")));
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // On error onComplete is not reached, so the table keeps its
                                // previous contents.
                                T.showShort(context, "解析错误");
                            }

                            @Override
                            public void onComplete() {
                                tl_calendar.setDateList(dateList);
                                // After a tap, the selection is dropped if that slot now reads "2"
                                // in the refreshed data; otherwise the same row and column stay
                                // selected in the new week. Example: row 2, column 3 is cleared
                                // when secondList.get(2) is "2".
                                if (!TextUtils.isEmpty(time)){
                                    if ((mCheckRow == 1 && TextUtils.equals("2", firstList.get(mCheckColumn - 1))) ||
                                            (mCheckRow == 2 && TextUtils.equals("2", secondList.get(mCheckColumn - 1)))){
                                        mCheckRow=0;
                                        mCheckColumn=0;
                                        date="";
                                    }
                                }
                                //执行改变选中排班项
                                tl_calendar.setRowList(firstList, secondList,mCheckRow,mCheckColumn,date,mDateList);
                                // The listener is reattached on every load so that it captures
                                // this load's scheduleList. Column is 1-based, so column 1 maps to
                                // index 0.
                                tl_calendar.setOnClickListener(new CalendarTableView.OnClickListener() {
                                    @Override
                                    public void onClick(String cellName, int row, int column) {
                                        // The row number becomes the slot sent to the server: "1"
                                        // for the first row, "2" for the second.
                                        time = "" + row;
                                        date = scheduleList.get(column-1).getDate();
                                        mCheckRow=row;
                                        mCheckColumn=column;
                                        setSchedule(date, time,row, column);
                                    }
                                });
                            }

                        });
                    }

                    @Override
                    protected void onFailure(String msg) {
                    }
                });
    }

    /**
     * 设置排班
     *
     * @param date   日期
     * @param time   时段
     * @param row    点击的行
     * @param column 点击的列
     */
    private void setSchedule(final String date, String time, final int row, final int column) {
        // Posts the tapped date and slot. On success the week is reloaded with an empty view type,
        // so weekFirstDay keeps the page, and mCheckRow and mCheckColumn restore the selection.
        DialogUtils.show(MyScheduleActivity.this, "正在修改排班...");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postSetSchedule(RxSPTool.getString(this, "doctorId"), date, time)
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean>() {
                    @Override
                    protected void onSuccess(Object t) {
                        DialogUtils.dismiss();
                        T.showShort(context, "修改成功");
                        getDoctorSchedule("");
                    }

                    @Override
                    protected void onFailure(String msg) {
                        DialogUtils.dismiss();
                    }


                });
    }

    /**
     * In price mode, any path that calls finish(), including cancel, also starts the main screen
     * before this one closes.
     */
    @Override
    public void finish() {
        if (title.contains("价格")){
            RxActivityTool.skipActivity(this,MainActivity.class);
        }
        super.finish();
    }

    /**
     * Returns 0 for text that is not a number, which callers treat as below the 0.01 minimum.
     */
    private static double parsePrice(String price) {
        try {
            return Double.parseDouble(price);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Asks whether the doctor has a workstation role and stores "name_code" under
     * DOCTORPERMISSION. For example, name A with code X stores "A_X". The raw body is parsed step
     * by step, and each early exit dismisses the progress dialog without storing anything.
     */
    private void queryDoctorAt(String doctorName,String doctorHospitalId){
        //查询医生角色
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postDetermineDoctorAtWorkstation(doctorName,doctorHospitalId)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // A missing body or a failure while reading it ends the query here.
                        String string = null;
                        try {
                            if (response.body()!=null){
                                string=response.body().string();
                            }else {
                                DialogUtils.dismiss();
                                return;
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                            DialogUtils.dismiss();
                            return;
                        }
                        JSONObject jsonObjectDic = null;
                        try {
                            jsonObjectDic= new JSONObject(string);
                            // A response whose code field contains "400" is treated as having no
                            // role.
                            if (jsonObjectDic.getString("code").contains("400")){
                                DialogUtils.dismiss();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.dismiss();
                            return;
                        }
                        JSONObject data = null;
                        try {
                            // getString throws when "data" is absent, which lands in the catch; an
                            // empty string also means no role.
                            if (TextUtils.isEmpty(jsonObjectDic.getString("data"))){
                                DialogUtils.dismiss();
                                return;
                            }else {
                                data = jsonObjectDic.getJSONObject("data");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.dismiss();
                            return;
                        }
                        try {
                            // A data object whose text is 10 characters or fewer is treated as
                            // empty. Otherwise the code is read from data.bi.code, and a JSON
                            // error there is only logged.
                            if (data.toString().length()>10){
                                String code = data.getJSONObject("bi").getString("code");
                                RxSPTool.putString(MyApplication.AppContext,"DOCTORPERMISSION",doctorName+"_"+code);
                            }else {
                                DialogUtils.dismiss();
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    // Network failures are ignored and nothing is stored.
                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    @TargetApi(23)
    private void requestPermissions() {
        // Hands the request to PermissionsManager; both result callbacks are empty, so the screen
        // works the same whether permissions are granted or denied.
        PermissionsManager.getInstance().requestAllManifestPermissionsIfNecessary(this,
                new PermissionsResultAction() {
            @Override
            public void onGranted() {

            }
            @Override
            public void onDenied(String permission) {

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        // Forwards the results so that PermissionsManager can complete the request started in
        // requestPermissions.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }
}
