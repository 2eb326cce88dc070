package com.obletia.digestiondoctor.ui.activity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyTypeBean;
import com.obletia.digestiondoctor.bean.ListPatientBookmarkBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.DateUtil;
import com.obletia.digestiondoctor.utils.DateUtils;
import java.util.ArrayList;
import java.util.List;

public class CreateModifyOrderInfoActivity extends BaseActivity {

    @Override
    protected void initListeners() {

        try {
            eatMedicineList.clear();
            checkList.clear();
            checkList.add(new GastroscopyTypeBean("1", "无痛胃镜"));
            checkList.add(new GastroscopyTypeBean("3", "无痛肠镜"));
            checkList.add(new GastroscopyTypeBean("6", "普通胃镜"));
            checkList.add(new GastroscopyTypeBean("7", "普通肠镜"));
            eatMedicineList.add(new DictTypeBean("", 0, "1085109371536719874",
                    "复方聚乙二醇电解质散", false));
            eatMedicineList.add(new DictTypeBean("", 0, "1095606351814176770",
                    "拉克替醇散", false));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getType())) {
                tvCheckItem.setText(biDoctor.getType());
                tvCheckItem.setTextColor(getResources().getColor(R.color.color_202020));
                if (biDoctor.getType().contains("肠")) {
                    lvTakeMedication.setVisibility(View.VISIBLE);
                } else {
                    lvTakeMedication.setVisibility(View.GONE);
                }
                String type = biDoctor.getType();
                if (TextUtils.isEmpty(type) || type.equals("null")) {

                } else {
                    if (type.contains(",")) {
                        String[] strings = type.split(",");
                        for (GastroscopyTypeBean bean : checkList) {
                            if (bean.getName().equals(strings[0])) {
                                bean.setChecked(true);
                            } else if (bean.getName().equals(strings[1])) {
                                bean.setChecked(true);
                            }
                        }

                    } else {
                        for (GastroscopyTypeBean bean : checkList) {
                            if (bean.getName().equals(biDoctor.getType())) {
                                bean.setChecked(true);
                            }
                        }
                    }
                }

                getType("medicine", medicineList, rvLongMed);
            } else {
                tvCheckItem.setText("请选择");
                tvCheckItem.setTextColor(getResources().getColor(R.color.color_959595));
            }


            if (!TextUtils.isEmpty(biDoctor.getPrepareMedicineId())) {
                for (DictTypeBean bean : eatMedicineList) {
                    if (bean.getValue().equals(biDoctor.getPrepareMedicineId())) {
                        tvChooseMedication.setText(bean.getLabel());
                        tvChooseMedication.setTextColor(getResources().getColor(R.color.color_202020));
                        bean.setSelect(true);
                    }
                }
            }


        }

        etYourAllergy.addTextChangedListener(allergyTextWatcher);

        if (biDoctor != null) {
            String date = biDoctor.getDate();
            if (!TextUtils.isEmpty(date)) {
                String[] dateT = date.split(" ");
                tvStateTime.setText(dateT[0]);
                String weekDayOfDateCn = DateUtils.getWeekDayOfDateCn(DateUtil.date2yMdHm(biDoctor.getDate()));
                tvWeekDay.setText(weekDayOfDateCn);
            }
            queryTotal();
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getName())) {
                etNamePatient.setText(biDoctor.getName());
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getType()) && biDoctor.getType().equals("无")) {
                isCheck = true;
                rvCheck.setVisibility(View.VISIBLE);
                mCheckContents.clear();
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isCheck = true;
                showCheckList(checkList, rvCheck);
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isCheck = false;
                rvCheck.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            isCheck = false;
            rvCheck.setVisibility(View.GONE);
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getPrepareMedicineId()) && biDoctor.getPrepareMedicineId().equals("无")) {
                isMedication = true;
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                rvMedication.setVisibility(View.VISIBLE);
                showMedication("eat_medicine", eatMedicineList, rvMedication, true);
            } else {
                isMedication = false;
                rvMedication.setVisibility(View.GONE);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        } else {
            isMedication = false;
            rvMedication.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getMedicine()) && biDoctor.getMedicine().equals("无")) {
                isLongMedication = true;
                rvLongMed.setVisibility(View.VISIBLE);
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                if (medicineList.size() == 0) {
                    getType("medicine", medicineList, rvLongMed);
                } else {
                    showLongMed("medicine", medicineList, rvLongMed, false);
                }
            } else {
                Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                isLongMedication = false;
                rvLongMed.setVisibility(View.GONE);
            }
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
            tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            isLongMedication = false;
            rvLongMed.setVisibility(View.GONE);
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getAge())) {
                etAge.setText(biDoctor.getAge());
            } else {
                etAge.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getMobile())) {
                etPhone.setText(biDoctor.getMobile());
                etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                if (!TextUtils.isEmpty(keywords) && keywords.length() >= 11) {
                    etPhone.setText(keywords);
                    etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
                } else {
                    etPhone.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
                }
            }
            if (!TextUtils.isEmpty(biDoctor.getIdcardNo())) {
                etIdCardNumber.setText(biDoctor.getIdcardNo());
            } else {
                etIdCardNumber.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getAge())) {
                etAge.setText(biDoctor.getAge());
            }
            if (!TextUtils.isEmpty(biDoctor.getHospitalNo())) {
                evHospitalizationId.setText(biDoctor.getHospitalNo());

            } else {
                evHospitalizationId.setText("");
            }
            if (!TextUtils.isEmpty(biDoctor.getCharge())) {

                evCheckMoney.setText(biDoctor.getCharge());
            }
            if (!TextUtils.isEmpty(biDoctor.getAllergyHistory())) {
                etYourAllergy.setText(biDoctor.getAllergyHistory());
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getDate())) {
                tvCheckTime.setText(biDoctor.getDate());
                lvOrderTotal.setVisibility(View.VISIBLE);
                tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                tvCheckTime.setText("请选择");
                tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
            }
        } else {
            tvCheckTime.setText("请选择");
            lvOrderTotal.setVisibility(View.GONE);
            tvCheckTime.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getBirthday())) {
                tvCheckBirthday.setText(biDoctor.getBirthday());
                tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_202020));
            } else {
                tvCheckBirthday.setText("请选择");
                tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
            }
        } else {
            tvCheckBirthday.setText("请选择");
            tvCheckBirthday.setTextColor(ContextCompat.getColor(context, R.color.color_959595));
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getSex())) {
                llCheckPatientSex.setVisibility(View.GONE);
                imgSex.setVisibility(View.VISIBLE);
                if (biDoctor.getSex().equals("男")) {
                    isSex = true;
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                } else {
                    isSex = false;
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                }
            } else {
                llCheckPatientSex.setVisibility(View.VISIBLE);
                imgSex.setVisibility(View.GONE);
            }
        }

        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getHepatitisB())) {
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (biDoctor.getHepatitisB().equals("阴性")) {
                    isHbsag = false;
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHbsag = true;
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getHepatitisC())) {
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (biDoctor.getHepatitisC().equals("阴性")) {
                    isHcv = false;
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHcv = true;
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getHiv())) {
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (biDoctor.getHiv().equals("阴性")) {
                    isHiv = false;
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isHiv = true;
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null) {
            if (!TextUtils.isEmpty(biDoctor.getSyphilis())) {
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (biDoctor.getSyphilis().equals("阴性")) {
                    isTp = false;
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                } else {
                    isTp = true;
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                }
            }
        }
        if (biDoctor != null && biDoctor.getListPatientBookmark().size() != 0) {
            updateBookmarkInfo();
            findViewById(R.id.lv_drag_idle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dragFlowLayout.finishDrag();
                }
            });
        } else {
            if (dragFlowLayout != null) {
                DragFlowLayout.DragItemManager dragItemManager = dragFlowLayout.getDragItemManager();
                int chatCount = dragItemManager.getItemCount();
                if (chatCount != 0) {
                    int i = chatCount;
                    while (i > 0) {
                        if (dragFlowLayout.getDragItemManager().getItemCount() <= 2) {
                            dragItemManager.removeItem(i - 1);
                        } else {
                            dragItemManager.removeItem(i - 2);
                        }
                        i--;
                    }
                    dragItemManager.clearItems();
                }
            }
            lvDragContent.setVisibility(View.GONE);
        }
    }

    @BindView(R.id.drag_fowLayout)
    DragFlowLayout dragFlowLayout;
    @BindView(R.id.lv_drag_content)
    View lvDragContent;
    @BindView(R.id.et_input_check_money)
    EditText evCheckMoney;
    @BindView(R.id.et_input_patient_hospitalization_id)
    EditText evHospitalizationId;
    @BindView(R.id.et_input_patient_name)
    EditText etNamePatient;
    @BindView(R.id.tv_check_patient_birthday)
    TextView tvCheckBirthday;
    @BindView(R.id.et_input_patient_age)
    EditText etAge;
    @BindView(R.id.ll_check_patient_sex)
    LinearLayout llCheckPatientSex;
    @BindView(R.id.img_check_patient_sex)
    ImageView imgSex;
    @BindView(R.id.et_input_patient_phone)
    EditText etPhone;
    @BindView(R.id.et_input_id_card_number)
    EditText etIdCardNumber;
    @BindView(R.id.ll_choosed_hbsag)
    LinearLayout llChoosedHbsag;
    @BindView(R.id.img_choose_hbsag)
    ImageView imgHbsag;
    @BindView(R.id.ll_choose_hcv)
    LinearLayout llChooseHcv;
    @BindView(R.id.img_choose_hcv)
    ImageView imgHcv;
    @BindView(R.id.ll_choose_hiv)
    LinearLayout llChooseHiv;
    @BindView(R.id.img_choose_hiv)
    ImageView imgHiv;
    @BindView(R.id.ll_choose_tp)
    LinearLayout llChooseTp;
    @BindView(R.id.img_choose_tp)
    ImageView imgTp;
    @BindView(R.id.lv_take_medication)
    View lvTakeMedication;
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;
    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    @BindView(R.id.rv_check_list)
    RecyclerView rvCheck;
    @BindView(R.id.rv_medication_list)
    RecyclerView rvMedication;
    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;
    @BindView(R.id.lv_order_total)
    View lvOrderTotal;
    @BindView(R.id.rv_long_med_list)
    RecyclerView rvLongMed;

    @BindView(R.id.tv_state_time)
    TextView tvStateTime;
    @BindView(R.id.tv_week_day)
    TextView tvWeekDay;
    @BindView(R.id.et_input_your_allergy)
    EditText etYourAllergy;
    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;

    private ArrayList<GastroscopyTypeBean> checkList = new ArrayList<>();
    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    private ArrayList<DictTypeBean> eatMedicineList = new ArrayList<>();
    private ArrayList<GastroscopyTypeBean> mCheckContents = new ArrayList<>();
    public BiDoctorToPatient biDoctor;
    private boolean isCheck = false;
    private boolean isMedication = false;
    private boolean isLongMedication = false;
    private boolean isSex = false;
    private boolean isHbsag = false;
    private boolean isHcv = false;
    private boolean isHiv = false;
    private boolean isTp = false;
    private String keywords = ""; // 查询手机号
    List<ListPatientBookmarkBean> patientBookmarkList = new ArrayList<>(); // 患者标签集合

}
