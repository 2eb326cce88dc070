package com.obletia.digestiondoctor.ui.activity;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.flyco.dialog.widget.base.BaseDialog;
import com.google.gson.reflect.TypeToken;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.WS_REPORT_STATISTICS;
import com.obletia.digestiondoctor.bean.WsReportForAppBean;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.DateUtils;
import com.obletia.digestiondoctor.utils.GsonUtils;
import com.obletia.digestiondoctor.utils.RxSPTool;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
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
 * 创建预约单
 */
public class CreateModifyOrderInfoActivity extends BaseActivity {

    public List groupList(Map map, int num) {
        return (List) map.get("keyName" + num);
    }

    @BindView(R.id.tv_ordinary_stomach_value)
    TextView tvOrdinaryStomachValue;
    @BindView(R.id.tv_ordinary_intestines_value)
    TextView tvOrdinaryIntestinesValue;
    @BindView(R.id.tv_painless_stomach_value)
    TextView tvPainlessStomachValue;
    @BindView(R.id.tv_painless_intestines_value)
    TextView tvPainlessIntestinesValue;
    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    @BindView(R.id.tv_week_day)
    TextView tvWeekDay;
    @BindView(R.id.tv_total_number)
    TextView tvTotalNumber;
    private Handler handler = new Handler(Looper.getMainLooper());
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    public String time;
    public BiDoctorToPatient biDoctor;
    private String zXingSacn;
    @BindView(R.id.lv_order_total)
    View lvOrderTotal;
    private List<WsReportForAppBean> list = new ArrayList<>();

    private void showDatePick(Calendar calendar) {

        Calendar selectedDate;
        if (calendar != null) {
            selectedDate = calendar;
        } else {
            selectedDate = Calendar.getInstance();
        }

        Calendar startDate = null;
        Calendar endDate = null;

        try {
            selectedDate.set(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH), selectedDate.get(Calendar.HOUR_OF_DAY), selectedDate.get(Calendar.MINUTE));

            startDate = Calendar.getInstance();
            startDate.set(startDate.get(Calendar.YEAR), startDate.get(Calendar.MONTH), startDate.get(Calendar.DAY_OF_MONTH), startDate.get(Calendar.HOUR_OF_DAY), startDate.get(Calendar.MINUTE));

            endDate = Calendar.getInstance();
            endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH), endDate.get(Calendar.DAY_OF_MONTH));
        } catch (Exception e) {
            e.printStackTrace();
        }

        //時間選擇器
        TimePickerView pvTime = null;
        try {
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    Calendar instance = Calendar.getInstance();
                    String date1 = DateUtil.date2yyyyMMdd(new Date());
                    String datee = DateUtil.date2yMdH(date);
                    int i = Integer.parseInt(datee.substring(datee.length() - 2, datee.length()));
                    int i1 = instance.get(Calendar.HOUR_OF_DAY);
                    time = DateUtil.date2yMdHm(date);
                    int i2 = time.lastIndexOf(":");
                    String substring = time.substring(0, i2);
                    if(TextUtils.equals(date1,DateUtil.date2yyyyMMdd(date))){

                        if (i1 >= 9 && i1 <= 12 && i <= i1) {
                            time = "";
                            tvCheckTime.setText("上午已不能预约");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        } else if (i > 12) {
                            time = "";
                            tvCheckTime.setText("请预约下一个工作日");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        } else if (i <= i1 && i1 > 12) {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        } else {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        }
                    }else {
                        if (i1 >= 9 && i1 <= 12 && i <= i1) {
                            time = "";
                            tvCheckTime.setText("上午已不能预约");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        } else if (i > 12) {
                            time = "";
                            tvCheckTime.setText("请预约下一个工作日");
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.colorRed));
                        }else {
                            time = substring + ":00:00";
                            tvCheckTime.setText(time);
                            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                        }
                    }
                    tvStateTime.setText(DateUtil.date2yyMMdd(date));
                    instance.setTime(date);
                    String weekDay = DateUtils.getWeekDayOfDateCn(instance.getTime());
                    tvWeekDay.setText(weekDay);
                    lvOrderTotal.setVisibility(View.VISIBLE);
                    queryTotal();

                }
            }).setCancelText("取消")
                    .setSubmitText("确定")
                    .setTitleText("选择预约时间")
                    .setContentTextSize(18)
                    .setBgColor(Color.WHITE)
                    .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                    .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                    .setLineSpacingMultiplier(1.8f)
                    .setDate(selectedDate)
                    .setLunarCalendar(false)// 是否支持阴历
                    .setRangDate(startDate, endDate)
                    .setType(new boolean[]{true, true, true, true, false, false})
                    .setLabel("年", "月", "日", "时", "分", "秒")
                    .setTextXOffset(0, 0, 0, 0, 0, 0)
                    .isCenterLabel(true)
                    .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                    .isDialog(true)
                    .build();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        try {
            Dialog mDialog = pvTime.getDialog();
            if (mDialog != null) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                params.leftMargin = 0;
                params.rightMargin = 0;

                pvTime.getDialogContainerLayout().setLayoutParams(params);
                Window dialogWindow = mDialog.getWindow();
                if (dialogWindow != null) {
                    dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                    dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                }
            }
            pvTime.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
        handler.removeCallbacks(null);
        handler.removeCallbacksAndMessages(null);

    }

    /**
     * 查询统计的预约数量
     */
    private void queryTotal() {

        String doctorId = RxSPTool.getString(context, "doctorId");
        String hospitalId = RxSPTool.getString(context, "hospitalId");
        RetrofitManager.getRetrofit().create(ApiService.class)
                .postDoctorAppInformationSecond(tvStateTime.getText().toString(), hospitalId, doctorId).
                enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String string = null;
                        JSONObject dataObj = null;
                        try {
                            if (response.body() == null) {
                                DialogUtils.dismiss();
                                return;
                            }
                            string = response.body().string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                        if (string.contains("error")) {
                            DialogUtils.dismiss();
                        } else {
                            JSONObject resultObj = null;
                            try {
                                resultObj = new JSONObject(string);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            try {
                                if (TextUtils.isEmpty(resultObj.getString("data"))) {
                                    DialogUtils.dismiss();
                                    return;
                                } else {
                                    try {
                                        dataObj = resultObj.getJSONObject("data");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            List<WsReportForAppBean> list = new ArrayList<>();
                            try {
                                String da = (String) dataObj.get("data");
                                if (!TextUtils.isEmpty(da)) {
                                    if (da.length() > 2) {
                                        List<WS_REPORT_STATISTICS> bus = GsonUtils.parseJsonToList(da, new TypeToken<List<WS_REPORT_STATISTICS>>() {
                                        }.getType());

                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans1 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans2 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans3 = new ArrayList<>();
                                        List<WS_REPORT_STATISTICS> WsReportForAppBeans4 = new ArrayList<>();

                                        if (bus.size() != 0) {
                                            for (WS_REPORT_STATISTICS bean : bus) {

                                                if (bean.getEXAM_ITEM().equals("无痛胃镜")) {
                                                    WsReportForAppBeans1.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("无痛肠镜")) {
                                                    WsReportForAppBeans2.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("普通胃镜")) {
                                                    WsReportForAppBeans3.add(bean);
                                                } else if (bean.getEXAM_ITEM().equals("普通肠镜")) {
                                                    WsReportForAppBeans4.add(bean);
                                                }
                                            }
                                        }
                                        //无痛胃镜
                                        tvPainlessStomachValue.setText("0");
                                        //无痛肠镜
                                        tvPainlessIntestinesValue.setText("0");
                                        //普通胃镜
                                        tvOrdinaryStomachValue.setText("0");
                                        //普通肠镜
                                        tvOrdinaryIntestinesValue.setText("0");

                                        tvTotalNumber.setText("0");
                                        if (WsReportForAppBeans1.size() != 0) {
                                            //无痛胃镜
                                            tvPainlessStomachValue.setText(WsReportForAppBeans1.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans1.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans2.size() != 0) {
                                            //无痛肠镜
                                            tvPainlessIntestinesValue.setText(WsReportForAppBeans2.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans2.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans3.size() != 0) {
                                            //普通胃镜
                                            tvOrdinaryStomachValue.setText(WsReportForAppBeans3.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans3.get(0).getALL_NUM() + "");
                                        }
                                        if (WsReportForAppBeans4.size() != 0) {
                                            //普通肠镜
                                            tvOrdinaryIntestinesValue.setText(WsReportForAppBeans4.get(0).getVARIOUS_CHECKED_NUM() + "");
                                            //所有
                                            tvTotalNumber.setText(WsReportForAppBeans4.get(0).getALL_NUM() + "");
                                        }
                                    } else {
                                        DialogUtils.dismiss();
                                    }
                                } else {
                                    DialogUtils.dismiss();
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {

                    }
                });
    }

    private BaseDialog mDialog;

    /**
     * 预约确认
     */
    private void postAppToPatientsOrUpdateInfo(String ZXING_QR_CODE, String APP_CHECK_STATE, String APP_CHECK_USER_NAME, String APP_USER_GENDER, String APP_USER_BIRTH, String APP_PHONE_NUM, String APP_ID_CARD,
                                               String APP_CHECK_ITEM, String CHECK_HOSPITAL_ID, String APP_APPOINTMENT_DOCTOR_ID, String REL_USER_ID, String IS_NO_STOMACH, String STOMACH_IS_SHAM,
                                               String IS_NO_INTESTINE, String INTESTINE_IS_SHAM, String BIOPSIES_TYPE, String APP_MARK, String IS_SLIDE, String SLIDE_TYPE, String APP_CHECK_TIME, String biDoctorNO, String GASTROSCOPY_ID, String APPOINTMENT_NO) {
        Call<ResponseBody> call = null;
        if (biDoctor == null || !TextUtils.isEmpty(zXingSacn)) {
            call = RetrofitManager.getRetrofit().create(ApiService.class)
                    .postAppToPatients(ZXING_QR_CODE, APP_CHECK_STATE, APP_CHECK_USER_NAME, APP_USER_GENDER, APP_USER_BIRTH, APP_PHONE_NUM, APP_ID_CARD, APP_CHECK_ITEM, CHECK_HOSPITAL_ID, APP_APPOINTMENT_DOCTOR_ID, REL_USER_ID, IS_NO_STOMACH, STOMACH_IS_SHAM, IS_NO_INTESTINE,
                            INTESTINE_IS_SHAM, BIOPSIES_TYPE, APP_MARK, IS_SLIDE, SLIDE_TYPE, APP_CHECK_TIME, APPOINTMENT_NO);
        } else {
            String gastroscopyId;
            String patientId;
            if (biDoctor != null) {
                gastroscopyId = biDoctor.getGastroscopyId();
                patientId = biDoctor.getPatientId();
            } else {
                patientId = GASTROSCOPY_ID;
                gastroscopyId = biDoctorNO;
            }
            call = RetrofitManager.getRetrofit().create(ApiService.class)
                    .postUpdateInformation(ZXING_QR_CODE, APP_CHECK_STATE, APP_CHECK_USER_NAME, !TextUtils.isEmpty(APP_USER_GENDER) ? APP_USER_GENDER : "", APP_USER_BIRTH, APP_PHONE_NUM, APP_ID_CARD, APP_CHECK_ITEM, CHECK_HOSPITAL_ID, APP_APPOINTMENT_DOCTOR_ID, REL_USER_ID, IS_NO_STOMACH, STOMACH_IS_SHAM, IS_NO_INTESTINE,
                            INTESTINE_IS_SHAM, BIOPSIES_TYPE, APP_MARK, IS_SLIDE, SLIDE_TYPE, APP_CHECK_TIME, gastroscopyId, patientId, APPOINTMENT_NO);
        }

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                try {
                    if (response.body() == null) {
                        DialogUtils.dismiss();
                        return;
                    }
                    string = response.body().string();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                JSONObject jsonObject1 = null;
                try {
                    jsonObject1 = new JSONObject(string);
                    String code = jsonObject1.getString("code");
                    if (code.contains("400")) {
                        flag = "fail";
                        if (biDoctor != null) {
                            showDialog(flag, "修改失败");
                        } else {
                            showDialog(flag, "预约失败");
                        }
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mDialog.dismiss();
                            }
                        }, 1000);

                        return;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                flag = "success";
                if (TextUtils.isEmpty(zXingSacn)) {
                    if (biDoctor != null) {
                        showDialog(flag, "修改成功");
                    } else {
                        showDialog(flag, "预约成功");
                    }
                } else {
                    showDialog(flag, "预约成功");
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                        finish();
                        EventBus.getDefault().postSticky("JumpBiDoctor");
                    }
                }, 600);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                flag = "fail";
                if (TextUtils.isEmpty(zXingSacn)) {
                    if (biDoctor == null) {
                        showDialog(flag, "预约失败");
                    } else {
                        showDialog(flag, "修改失败");
                    }
                } else {
                    showDialog(flag, "预约失败");
                }
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mDialog.dismiss();
                    }
                }, 1000);
            }
        });
    }

    private String flag;
}
