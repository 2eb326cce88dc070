package com.obletia.digestiondoctor.ui.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.calvalia.timepicker.util.BottomDialog;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.bean.MedicineTypeBean;
import com.obletia.digestiondoctor.http.ServerMedicineHandler;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.obletia.digestiondoctor.utils.T;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CreateModifyOrderInfoActivity extends BaseActivity {

    @BindView(R.id.et_input_patient_name)
    EditText etNamePatient;
    @BindView(R.id.et_input_patient_phone)
    EditText etPhone;
    @BindView(R.id.et_input_id_card_number)
    EditText etIdCardNumber;
    @BindView(R.id.et_input_patient_age)
    EditText etAge;
    @BindView(R.id.et_input_patient_hospitalization_id)
    EditText evHospitalizationId;
    @BindView(R.id.et_input_your_allergy)
    EditText etYourAllergy;
    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;
    @BindView(R.id.tv_check_patient_birthday)
    TextView tvCheckBirthday;
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    @BindView(R.id.et_input_check_money)
    EditText evCheckMoney;

    public BiDoctorToPatient biDoctor;
    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    @BindView(R.id.lv_drag_content)
    View lvDragContent;
    private String resultCheckId;
    private String resultCheckName;
    private String resultEatId;
    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    private BottomDialog bottomDialog;
    public String birthday;
    public String time;
    private String resultLongMedName;
    private boolean isSex = false;
    private boolean isHbsag = false;
    private boolean isHcv = false;
    private boolean isHiv = false;
    private boolean isTp = false;
    private String resultLongMedId = "";

    private void confirmRequest() {
        try {
            if (TextUtils.isEmpty(etNamePatient.getText().toString())) {
                T.showDefultToast(context, getResources().getString(R.string.stomach_select_patient_hint));
                return;
            }
            if (TextUtils.isEmpty(etPhone.getText().toString())) {
                T.showDefultToast(context, "请输入手机号");
                return;
            } else if (biDoctor == null) {
                if (TextUtils.isEmpty(resultCheckId)) {
                    T.showDefultToast(context, "请选择您要预约的项目!");
                    return;
                }
            } else {
                if (tvCheckItem.getText().toString().contains("请选择")) {
                    T.showDefultToast(context, "请选择您要预约的项目");
                    return;
                }
                if (TextUtils.isEmpty(tvCheckItem.getText().toString())) {
                    T.showDefultToast(context, "请选择您要预约的项目");
                    return;
                }
            }
            if (checkSelectContent() == 1)
                return;
            else {
                if (biDoctor == null) {
                    if (resultCheckName.contains("肠") && TextUtils.isEmpty(resultEatId)) {
                        T.showDefultToast(context, "选择服用的药物");
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(resultCheckName)) {
                        if (biDoctor.getType().contains("肠")) {
                            if (TextUtils.isEmpty(tvChooseMedication.getText().toString())) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            }
                        } else {
                            resultCheckName = "";
                            resultCheckId = "";
                        }
                    } else {
                        if (resultCheckName.contains("肠")) {
                            if (tvChooseMedication.getText().toString().contains("请选择")) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            } else if (TextUtils.isEmpty(tvChooseMedication.getText().toString())) {
                                T.showDefultToast(context, "选择服用的药物");
                                return;
                            }
                        } else {
                            resultCheckName = "";
                        }
                    }
                }
            }
            if (biDoctor == null) {
                if (TextUtils.isEmpty(time)) {
                    T.showDefultToast(context, "请选择预约时间");
                    return;
                }
            } else {
                String date = biDoctor.getDate();
                if (TextUtils.isEmpty(time)) {
                    if (TextUtils.isEmpty(date)) {
                        T.showDefultToast(context, "请选择预约时间");
                        return;
                    } else {
                        if (!TextUtils.isEmpty(tvCheckTime.getText().toString()) && tvCheckTime.getText().toString().contains("预约")) {
                            T.showDefultToast(context, "请选择预约时间");
                            return;
                        }
                    }
                }
            }
            // Warn about long-term medication matching a known drug type; penicillin and sulfa are stripped first
            if (this.resultLongMedName != null && !"无".equals(this.resultLongMedName)) {
                boolean isAdd = false;
                if (this.medicineList.size() != 0) {
                    String temp = this.resultLongMedName;
                    if (temp.contains("青霉素") || temp.contains("磺胺")) {
                        temp = temp.replace(",", "");
                        if (temp.contains("青霉素")) {
                            temp = temp.replace("青霉素", "");
                        } else {
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                            }
                        }
                    }
                    try {
                        for (DictTypeBean type : medicineList) {
                            if (temp.contains(type.getLabel())) {
                                if (temp.contains("青霉素")) {
                                    temp = temp.replace("青霉素", "");
                                    continue;
                                }
                                if (temp.contains("磺胺")) {
                                    temp = temp.replace("磺胺", "");
                                    continue;
                                }
                                isAdd = true;
                                T.showShort(context, "如您正在服用降压药(如:利血平、降压零 号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (DictTypeBean type : medicineList) {
                        if (temp.contains(type.getLabel())) {
                            if (!isAdd) {
                                isAdd = true;
                                T.showShort(context, "如您正在服用降压药(如:利血平、降压零 号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            }
                            break;
                        }
                    }
                    if (isAdd) {
                        return;
                    }
                } else {
                    List<MedicineTypeBean> dictTypes = ServerMedicineHandler
                            .getInstance(context).getDictTypes();
                    String temp = this.resultLongMedName;
                    if (temp.contains("青霉素") || temp.contains("磺胺")) {
                        temp = temp.replace(",", "");
                        if (temp.contains("青霉素")) {
                            temp = temp.replace("青霉素", "");
                        } else {
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                            }
                        }
                    }
                    for (MedicineTypeBean type : dictTypes) {
                        if (temp.contains(type.getLabel())) {
                            if (temp.contains("青霉素")) {
                                temp = temp.replace("青霉素", "");
                                continue;
                            }
                            if (temp.contains("磺胺")) {
                                temp = temp.replace("磺胺", "");
                                continue;
                            }
                            isAdd = true;
                            T.showShort(context, "如您正在服用降压药(如:利血平、降压零号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            break;
                        }
                    }
                    for (MedicineTypeBean type : dictTypes) {
                        if (temp.contains(type.getLabel())) {
                            isAdd = true;
                            T.showShort(context, "如您正在服用降压药(如:利血平、降压零号等),抗凝药(如:阿司匹林肠溶片、波利维、华法林)相关药物时,请在医生指导下停服药物。");
                            break;
                        }
                    }
                    if (isAdd) {
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String officeId = RxSPTool.getString(context, "officeId");
        String doctorId = RxSPTool.getString(context, "doctorId");
        String sex = isSex ? "1" : "2";
        String Hbsag = isHbsag ? "阳性" : "阴性";
        String Hcv = isHcv ? "阳性" : "阴性";
        String Hiv = isHiv ? "阳性" : "阴性";
        String Tp = isTp ? "阳性" : "阴性";
        String id = "";
        String patientId = "";
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getGastroscopyId())) {
                id = biDoctor.getGastroscopyId();
            }
            if (!TextUtils.isEmpty(biDoctor.getPatientId())) {
                patientId = biDoctor.getPatientId();
            }
        }
        String resultId = "";
        if (TextUtils.isEmpty(resultCheckId)) {
            resultId = biDoctor.getTypeId();
        } else {
            resultId = resultCheckId;
        }
        String result;
        if (TextUtils.isEmpty(birthday)) {
            if (biDoctor == null) {
                result = "";
            } else {
                result = biDoctor.getBirthday();
            }
        } else {
            result = birthday;
        }
        String preparationId = "";
        if (tvCheckItem.getText().toString().contains("肠")) {
            if (TextUtils.isEmpty(resultEatId)) {
                if (biDoctor == null) {
                    preparationId = "";
                } else {
                    preparationId = biDoctor.getPrepareMedicineId();
                }
            } else {
                preparationId = resultEatId;
            }
        }

        DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
        List<ListPatientBookmarkBean> items = new ArrayList<>();
        if (dragFlowLayout.getCallback() != null) {
            items = dragItemManager.getItems();
        }
        StringBuffer sb = new StringBuffer();
        if (items.size() != 0) {
            lvDragContent.setVisibility(View.VISIBLE);
            for (ListPatientBookmarkBean tempLabel : items) {
                if (!TextUtils.isEmpty(tempLabel.getBookmarkId())) {
                    sb.append(tempLabel.getBookmarkId());
                    sb.append(",");
                }
            }
            if (sb.toString().contains(",")) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } else {
            lvDragContent.setVisibility(View.GONE);
        }

        postAppToPatientsOrUpdateInfo(tvCheckTime.getText().toString(), officeId, etNamePatient.getText().toString(), resultId, doctorId,
                etPhone.getText().toString(), preparationId, etIdCardNumber.getText().toString(), sex, result, etAge.getText().toString(),
                evHospitalizationId.getText().toString(), "APP", Hbsag, Hcv, Tp, Hiv, evCheckMoney.getText().toString(),
                etYourAllergy.getText().toString(), resultLongMedId, id, patientId, sb.toString());
    }

    public void showBottomDialog() {
        View view_cancel_appoint = LayoutInflater.from(context).inflate(R.layout.dialog_show_lable, null);
        if (bottomDialog != null && bottomDialog.isShowing()) {
        }
        bottomDialog = new BottomDialog(context, R.style.ActionSheetDialogStyle);
        bottomDialog.setContentView(view_cancel_appoint);
        bottomDialog.show();
    }

    private void showDatePick() {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1990, 0, 1);
        Calendar minDate = Calendar.getInstance();
        minDate.set(1900, 0, 1);
        Calendar maxDate = Calendar.getInstance();
        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                birthday = DateUtil.date2yyMMdd(date);
                tvCheckBirthday.setText(birthday);
                tvCheckBirthday.setTextColor(getResources().getColor(R.color.color_202020));
            }
        }).setCancelText("取消")
                .setSubmitText("确定")
                .setTitleText("选择出生日期")
                .setContentTextSize(18)
                .setBgColor(Color.WHITE)
                .setCancelColor(ContextCompat.getColor(context, R.color.colorMain))
                .setSubmitColor(ContextCompat.getColor(context, R.color.colorMain))
                .setTextColorCenter(ContextCompat.getColor(context, R.color.colorMain))
                .setLineSpacingMultiplier(1.8f)
                .setDate(startDate)
                .setRangDate(minDate, maxDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setTextXOffset(0, 0, 0, 0, 0, 0)
                .isCenterLabel(true)
                .setDividerColor(ContextCompat.getColor(context, R.color.colorMain))
                .isDialog(true)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        pvTime.show();
    }

    public Map groupList(List list) {
        Map map = null;
        int eachQuantity = 10;
        int startPos = 0;
        try {
            int countSize = list.size();
            map = new HashMap();
            List startList = null;
            int keyNum = 0;
            for (startPos = 0; startPos < list.size(); startPos = startPos + eachQuantity) {
                if (startPos + eachQuantity > countSize) {
                    eachQuantity = countSize - startPos;
                }
                startList = list.subList(startPos, startPos + eachQuantity);
                map.put("keyName" + keyNum, startList);
                keyNum++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }
}
