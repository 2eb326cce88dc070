/*
 * Lets a doctor set up a group visit with a famous doctor, collect its details and submit them as
 * one request. Picker callbacks and the submit click all write into the shared map, which becomes
 * the request body for postAddFamousRecord. initListeners must run first: it creates the API
 * service that loads the disease and doctor lists, creates the map, and wires the Rx streams that
 * enable the submit button and preview the per-person price. Region data is parsed on a background
 * thread and handed back through mHandler before the region picker can open.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.allen.library.SuperButton;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.obletia.digestiondoctor.Constant;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.DiseaseBean;
import com.obletia.digestiondoctor.bean.JsonBean;
import com.obletia.digestiondoctor.bean.OfficeDoctorBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.activity.famous.ResultActivity;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.ParseCityJsonUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.orhanobut.logger.Logger;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Screen whose views are bound by ButterKnife and whose layout comes from getContentLayoutId;
 * setup happens in the BaseActivity hooks initData and initListeners.
 */
public class StartAppointmentActivity extends BaseActivity {
    @BindView(R.id.tv_start_address)
    TextView tv_Address;
    @BindView(R.id.tv_start_endTime)
    TextView tv_EndTime;
    @BindView(R.id.tv_start_doctor)
    TextView tv_Doctor;
    @BindView(R.id.et_start_num)
    EditText et_Num;
    @BindView(R.id.et_start_about_doctor)
    EditText et_AboutDoctor;
    @BindView(R.id.et_start_about_activity)
    EditText et_AboutActivity;
    @BindView(R.id.btn_start_done)
    SuperButton btn_Done;
    @BindView(R.id.tv_choose_disease)
    TextView tv_disease;
    @BindView(R.id.et_total_price)
    EditText et_total_price;//总费用
    @BindView(R.id.tv_single_price)
    TextView tv_single_price;//单个费用
    @BindView(R.id.tv_visit_start_time)
    TextView tv_visit_start_time;//就诊开始时间
    @BindView(R.id.tv_visit_end_time)
    TextView tv_visit_end_time;//就诊结束时间
    @BindView(R.id.et_input_visit_hospital)
    EditText et_input_visit_hospital;//输入就诊医院

    /**
     * Request body built up over the screen's life; pickers add doctorId, diseases, provinceId,
     * cityId, visitDateFrom, visitDateTo and endTime, and each accepted submit click overwrites
     * the price, count and text fields.
     */
    private Map<String, Object> map;
    private ApiService mApiService;
    private Context context;
    private Bundle bundle = new Bundle();
    /**
     * These three strings are kept only for the order checks in showDatePick; an empty string
     * means that time has not been picked yet.
     */
    private String startTime = "";//就诊开始时间
    private String endTime = "";//就诊结束时间
    private String mingYiEndTime = "";//名医结束时间
    /**
     * Type codes passed to showDatePick; they match the values listed in its javadoc.
     */
    private static final int TIME_START = 1, TIME_END = 2, TIME_YUE_MING_YI = 3;
    //展示省市区
    private ParseCityJsonUtils cityJsonUtils;
    /**
     * The province, city and area lists are index-aligned: cityList.get(i) holds the cities of
     * provinceList.get(i). They stay empty until the first parse finishes.
     */
    private ArrayList<JsonBean> provinceList = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityListBean>> cityList
            = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> areaList = new ArrayList<>();
    /**
     * Started at most once, by getCityData, which only creates it while the field is null.
     */
    private Thread thread;
    private List<String> subNames = new ArrayList<>();
    private List<DiseaseBean> diseaseNames = new ArrayList<>();

    /**
     * Kept in step with diseaseNames, one inner list per disease. getDieaseList adds a placeholder
     * entry so that no inner list is empty.
     */
    private List<List<DiseaseBean.SubListBean>> diseaseSubList = new ArrayList<>();

    private List<OfficeDoctorBean> doctorBeanList = new ArrayList<>();
    /**
     * Receives the titles list as a single element each time the doctor list loads.
     */
    private List<List<String>> doctorTitles = new ArrayList<>();//名医
    private List<String> titles = new ArrayList<>();

    private int pageNo = 1;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_start_appointment;
    }

    /**
     * Created during construction on the main thread, so handleMessage runs there and may touch
     * views and the picker lists.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The lists must be filled before showCityDialog passes them to the picker.
                    // Message 1 is sent only once the background parse has built cityJsonUtils.
                    provinceList.addAll(cityJsonUtils.getOptions1Items());
                    cityList.addAll(cityJsonUtils.getOptions2Items());
                    areaList.addAll(cityJsonUtils.getOptions3Items());
                    showCityDialog();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Kept for the toasts and the picker colour lookups inside the anonymous listeners and
        // lambdas below.
        context = this;
        initTopTitle(getResources().getString(R.string.str_fa_qi));
    }

    @SuppressLint("CheckResult")
    @Override
    protected void initListeners() {
        // Must be assigned before the two loaders on the next lines, since both call mApiService.
        mApiService = RetrofitManager.getRetrofit().create(ApiService.class);
        getDieaseList();
        getFamousDoctorList();
        map = new HashMap<>();
        // The creating doctor's id is read from shared preferences and stays in the map for every
        // submit.
        map.put("createDoctorId", RxSPTool.getString(this, "doctorId"));

        // RxBinding's textChanges emits the current text as soon as it is subscribed, so each
        // combineLatest below yields a value straight away rather than waiting for the first edit.
        Observable<CharSequence> diseaseO = RxTextView.textChanges(tv_disease);
        Observable<CharSequence> doctorO = RxTextView.textChanges(tv_Doctor);
        Observable<CharSequence> addressO = RxTextView.textChanges(tv_Address);
        Observable<CharSequence> startTimeO = RxTextView.textChanges(tv_visit_start_time);
        Observable<CharSequence> endTimeO = RxTextView.textChanges(tv_EndTime);
        Observable<CharSequence> numO = RxTextView.textChanges(et_Num);
        Observable<CharSequence> totalPriceO = RxTextView.textChanges(et_total_price);
        Observable<CharSequence> aboutDO = RxTextView.textChanges(et_AboutDoctor);
        Observable<CharSequence> aboutAO = RxTextView.textChanges(et_AboutActivity);

        // The button is enabled only when all nine conditions hold. Picker fields count as set
        // once their text differs from the initial prompt text. Disease is judged by the map key
        // instead of its text, and the deadline is watched through tv_EndTime.
        Observable.combineLatest(
                addressO,
                doctorO,
                diseaseO,
                startTimeO,
                endTimeO,
                numO,
                totalPriceO,
                aboutDO,
                aboutAO,
                (addressCs, doctor, diseaseCs, startTimeCs, endTimeCs, numCs, totalPriceCs, aboutDCs, aboutACs) -> !TextUtils.equals("请选择", addressCs) &&
                        !TextUtils.equals("请选择", doctor) &&
                        map.containsKey("diseases") &&
                        !TextUtils.equals("请选择开始时间", startTimeCs) &&
                        !TextUtils.equals("请选择结束时间", endTimeCs) &&
                        !TextUtils.isEmpty(numCs) &&
                        !TextUtils.isEmpty(totalPriceCs) &&
                        !TextUtils.isEmpty(aboutDCs) &&
                        !TextUtils.isEmpty(aboutACs))
                .subscribe(aBoolean -> btn_Done.setEnabled(aBoolean));


        // Live per-person price preview. For example, total 100 and count 3 give 33.333…, which
        // SplitAndRound turns into 33.33. Text that fails to parse leaves the result at 0.
        Observable.combineLatest(
                totalPriceO,
                numO, (totalPriceCs, numCs) -> {
                    double single = 0;
                    if (!TextUtils.isEmpty(totalPriceCs) && !TextUtils.isEmpty(numCs)) {
                        try {
                            double totalPrice = Double.parseDouble(totalPriceCs.toString());
                            int num = Integer.parseInt(numCs.toString());

                            double single1 = totalPrice / num;
                            single = SplitAndRound(single1, 2);
                        } catch (NumberFormatException e) {
                            single = 0;
                        }
                    }
                    return single;
                }
        ).subscribe(aDouble -> {
            // A zero result, from missing or unparsable input or a total of 0, hides the label
            // instead of showing a zero price.
            if (aDouble != 0) {
                tv_single_price.setVisibility(View.VISIBLE);
                tv_single_price.setText(Html.fromHtml(String.format(getResources().getString(R.string.str_single_price), "￥ " + aDouble)));
            } else {
                tv_single_price.setVisibility(View.GONE);
            }

        });


        // throttleFirst lets through only the first click in each one-second window, so a double
        // tap sends one request.
        RxView.clicks(btn_Done).throttleFirst(1, TimeUnit.SECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .filter(o -> {
                    double totalPrice;
                    int maxPatientNum;
                    try {
                        totalPrice = Double.parseDouble(et_total_price.getText().toString().trim());
                        maxPatientNum = Integer.parseInt(et_Num.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        Toast.makeText(context, "请填写人数和费用", Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    String aboutDoctor = et_AboutDoctor.getText().toString().trim();
                    String aboutActivity = et_AboutActivity.getText().toString().trim();
                    String visitHospitalS = et_input_visit_hospital.getText().toString().trim();
                    // Same rounding as the preview, so the sent unit price matches what the user
                    // saw; for example, 250 over 4 gives 62.5.
                    double unitPrice = totalPrice / maxPatientNum;
                    double single = SplitAndRound(unitPrice, 2);
                    map.put("totalPrice", totalPrice);
                    map.put("unitPrice", single);
                    map.put("maxPatientNum", maxPatientNum);
                    map.put("visitHospital", visitHospitalS);
                    map.put("groupDesc", aboutActivity);
                    map.put("doctorDesc", aboutDoctor);
                    return true;
                })
                .subscribe(o -> RetrofitManager.getRetrofit().create(ApiService.class)
                        .postAddFamousRecord(map)
                        .compose(RxSchedulers.applySchedulers())
                        .as(bindAutoDispose())
                        .subscribe(new RequestCallback<BaseBean>() {
                            @Override
                            protected void onSuccess(Object o) {
                                Constant.is_success = true;
                                bundle.putString("title", getResources().getString(R.string.str_wait));
                                bundle.putString("isSuccess", "1");
                                bundle.putString("tips", "提交成功,等待名医确认!");
                                bundle.putString("TAG", "名医");
                                RxActivityTool.skipActivityAndFinish(context, ResultActivity.class, bundle);
                            }

                            @Override
                            protected void onFailure(String errorMsg) {

                            }
                        }));

    }

    /**
     * Scales by 10^newScale, rounds to the nearest long with Math.round and scales back. For
     * example, 33.3333 with scale 2 becomes 3333.33, then 3333, then 33.33. Exact halves round
     * toward positive infinity.
     */
    public double SplitAndRound(double num, int newScale) {
        double s = Math.round(num * Math.pow(10, newScale)) / Math.pow(10, newScale);
        return s;
    }

    @OnClick({R.id.tv_start_endTime, R.id.tv_choose_disease, R.id.tv_start_doctor, R.id.tv_start_address,
            R.id.tv_visit_start_time, R.id.tv_visit_end_time, 2131690338})
    public void onViewClicked(View view) {
        // Each picker branch also hides the soft keyboard so it does not cover the bottom-anchored
        // dialogs.
        switch (view.getId()) {
            case R.id.tv_start_endTime:
                showDatePick(TIME_YUE_MING_YI);
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_choose_disease:
                showDiseaseDialog();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_start_doctor:
                showFamousDialog();
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_start_address:
                // On the first tap the lists are empty, so parsing starts and the handler opens
                // the picker when it is done. Later taps open the picker directly.
                if (provinceList.size() < 1) {
                    getCityData();
                } else {
                    showCityDialog();
                    KeyboardUtils.hideSoftInput(this);
                }

                break;
            case R.id.tv_visit_start_time:
                showDatePick(TIME_START);
                KeyboardUtils.hideSoftInput(this);
                break;
            case R.id.tv_visit_end_time:
                showDatePick(TIME_END);
                KeyboardUtils.hideSoftInput(this);
                break;

            default:
                break;
        }
    }

    /**
     * Single-column picker built fresh on each tap from doctorBeanList. If the list has not loaded
     * yet, the picker is empty and a selection is ignored.
     */
    private void showFamousDialog() {
        //条件选择器
        OptionsPickerView doctorPV = new OptionsPickerBuilder(StartAppointmentActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                if (doctorBeanList.isEmpty()) {
                    return;
                }
                String doctorName = doctorBeanList.get(options1).getPickerViewText();
                String doctorID = doctorBeanList.get(options1).getId();
                Logger.e("doctorID:" + doctorID);
                // The id is stored before setText. The text change then re-runs the enable check,
                // which must see the new selection.
                map.put("doctorId", doctorID);
                tv_Doctor.setText(doctorName);

            }
        })
                .setTitleText("名医选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();
        doctorPV.setPicker(doctorBeanList);
        doctorPV.show();
    }

    /**
     * Two-level picker over diseaseNames and diseaseSubList. Only the chosen second-level id is
     * sent as diseases. For a disease with no sub-items, the placeholder entry carries the
     * parent's id, so the parent's id is sent and the label is the name plus a trailing space.
     */
    private void showDiseaseDialog() {
        //条件选择器
        OptionsPickerView pvOptions = new OptionsPickerBuilder(StartAppointmentActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1 = "";
                String opt2 = "";
                String id = "";
                if (diseaseNames.isEmpty()) {
                    return;
                }
                opt1 = diseaseNames.get(options1).getPickerViewText();

                // Because getDieaseList always adds a non-empty inner list, this check normally
                // falls through to the else branch.
                if (diseaseSubList.get(options1) == null || diseaseSubList.get(options1).size() == 0) {

                } else {
                    opt2 = diseaseSubList.get(options1).get(option2).getPickerViewText();
                    id = diseaseSubList.get(options1).get(option2).getId();
                }
                Logger.e("opt1:" + opt1 + "--opt2:" + opt2 + "  id:" + id);
                // Putting the key before setText matters: the text change triggers the enable
                // check, and that check tests map.containsKey("diseases") rather than the label.
                map.put("diseases", id);
                tv_disease.setText(opt1 + " " + opt2);

            }
        })
                .setTitleText("疾病选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();
        pvOptions.setPicker(diseaseNames, diseaseSubList);
        pvOptions.show();
    }

    /**
     * Appends one diseaseNames entry and one diseaseSubList entry per disease, so a picker index
     * in one list points at the matching entry in the other.
     */
    private void getDieaseList() {
        mApiService.getDiseaseAll()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<DiseaseBean>>>() {

                    @Override
                    protected void onSuccess(Object o) {
                        List<DiseaseBean> list = (List<DiseaseBean>) o;
                        for (DiseaseBean dbb : list) {
                            diseaseNames.add(dbb);
                            List<DiseaseBean.SubListBean> subs = dbb.getSubList();

                            for (DiseaseBean.SubListBean subListBean : subs) {
                                subNames.add(subListBean.getName());
                            }
                            // Diseases without sub-items get a one-element list with an empty name
                            // and the parent's id. This keeps the second picker column and the id
                            // lookup working.
                            if (dbb.getSubList().size() == 0) {
                                List<DiseaseBean.SubListBean> childList = new ArrayList<>();
                                DiseaseBean.SubListBean subListBean = new DiseaseBean.SubListBean();
                                subListBean.setId(dbb.getId());
                                subListBean.setName("");
                                childList.add(subListBean);
                                diseaseSubList.add(childList);
                            } else {
                                diseaseSubList.add(dbb.getSubList());
                            }

                        }
                    }

                    @Override
                    protected void onFailure(String errorMsg) {

                    }
                });
    }

    private void getFamousDoctorList() {
        mApiService.getFamousList()
                .compose(RxSchedulers.applySchedulers())
                .as(bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<List<OfficeDoctorBean>>>() {

                    @Override
                    protected void onSuccess(Object o) {

                        // The payload is cast to a list of doctors. Its order is the order shown
                        // in the doctor picker.
                        List<OfficeDoctorBean> officeDoctorBeans = (List<OfficeDoctorBean>) o;
                        doctorBeanList.addAll(officeDoctorBeans);
                        for (OfficeDoctorBean bean : officeDoctorBeans) {
                            titles.add(bean.getName());

                        }
                        doctorTitles.add(titles);

                    }

                    @Override
                    protected void onFailure(String errorMsg) {
                    }
                });
    }

    /**
     * @param type 1:就诊开始时间 2:就诊结束时间 3:截止时间
     */
    private void showDatePick(int type) {
        // 控制时间范围
        Calendar calendar = Calendar.getInstance();
        // Sets the picker's initial selection to the current date and hour.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        // The selectable range runs from now to the same day one year later. The picker shows only
        // year, month, day and hour columns.
        endDate.set(endDate.get(Calendar.YEAR) + 1, endDate.get(Calendar.MONTH),
                endDate.get(Calendar.DAY_OF_MONTH));

        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(this, (date, v) -> {
            // Label text is the date down to the hour plus an hour suffix. The stored comparison
            // strings use DateUtil's full timestamp format instead.
            String s = DateUtil.date2yMdH(date) + "时";

            switch (type) {
                case TIME_START:
                    startTime = DateUtil.date2yMdHms(date);
                    if (!TextUtils.isEmpty(endTime)) {
                        // A compare_date result of 1 is treated as the start being after the end,
                        // and the pick is rejected with a toast.
                        if (DateUtil.compare_date(startTime, endTime) == 1) {
                            Toast.makeText(context, "就诊开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(mingYiEndTime)) {
                        // Anything other than 1 rejects the pick, so the deadline must be strictly
                        // before the visit start; equal times are rejected too.
                        if (DateUtil.compare_date(startTime, mingYiEndTime) != 1) {
                            Toast.makeText(context, "截止时间不能晚于就诊开始时间！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // The map gets only the date, in DateUtil.date2yyyyMMdd's format, while the
                    // label keeps the hour.
                    map.put("visitDateFrom", DateUtil.date2yyyyMMdd(date));
                    tv_visit_start_time.setText(s);
                    break;

                case TIME_END:
                    endTime = DateUtil.date2yMdHms(date);
                    if (!TextUtils.isEmpty(startTime)) {
                        if (DateUtil.compare_date(startTime, endTime) == 1) {
                            Toast.makeText(context, "就诊开始时间不能大于结束时间！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Only runs when the visit end is not before a start that has already been
                    // chosen. Like the start, the map gets just the date.
                    map.put("visitDateTo", DateUtil.date2yyyyMMdd(date));
                    tv_visit_end_time.setText(s);
                    break;

                case TIME_YUE_MING_YI:
                    // The deadline is checked against a visit start only if one has been picked.
                    // Picking the deadline first skips this check, and the start branch then
                    // applies the same rule.
                    mingYiEndTime = DateUtil.date2yMdHms(date);
                    if (!TextUtils.isEmpty(startTime)) {
                        if (DateUtil.compare_date(startTime, mingYiEndTime) != 1) {
                            Toast.makeText(context, "截止时间不能晚于就诊开始时间！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }

                    // Unlike the visit dates, the deadline is sent as a full timestamp.
                    map.put("endTime",  DateUtil.date2yMdHms(date));
                    tv_EndTime.setText(s);
                    break;
                default:

                    break;
            }

        }).setCancelText("取消").setSubmitText("确定")
                .setTitleText("选择预约时间")
                .setContentTextSize(18).setBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setDate(calendar)
                .setRangDate(startDate, endDate)
                .setType(new boolean[]{true, true, true, true, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0).isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain)).isDialog(true)
                .build();
        // In dialog mode, the container is made full-width and the window is anchored to the
        // bottom with a slide animation.
        Dialog mDialog = pvTime.getDialog();

        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    /**
     * 获取城市数据
     */
    private void getCityData() {
        // Starts the parse only once per activity instance; repeated taps while it runs start
        // nothing new.
        if (thread == null) {
            thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // The JSON is parsed off the main thread. The result is handed to mHandler so
                    // the lists are filled and the dialog is shown on the main thread.
                    cityJsonUtils = new ParseCityJsonUtils(context);
                    mHandler.sendEmptyMessage(1);
                }
            });
            thread.start();
        }
    }

    //展示城市选择
    private void showCityDialog() {
        // Shows provinces and cities only, although areaList is also loaded. The selected province
        // and city ids go into the map, and the label is built from both names.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(StartAppointmentActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String opt1 = provinceList.get(options1).getPickerViewText();
                String city = cityList.get(options1).get(option2).getName();
                String country = opt1 + " " +
                        city;
                String provinceId = provinceList.get(options1).getId();
                String cityId = cityList.get(options1).get(option2).getId();
                map.put("provinceId", provinceId);
                map.put("cityId", cityId);
                Logger.e("provinceId:" + provinceId + "-- cityId:" + cityId);
                tv_Address.setText(country);
            }
        })
                .setTitleText("城市选择")
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setContentTextSize(18)
                .build();

        pvOptions.setPicker(provinceList, cityList);
        pvOptions.show();
    }

    @Override
    protected void onDestroy() {
        // Removes pending messages so a parse that finishes after destruction cannot open the
        // picker on a dead activity.
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
