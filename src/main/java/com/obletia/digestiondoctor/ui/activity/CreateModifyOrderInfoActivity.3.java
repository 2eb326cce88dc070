package com.obletia.digestiondoctor.ui.activity;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BiDoctorToPatient;
import com.obletia.digestiondoctor.bean.DictTypeBean;
import com.obletia.digestiondoctor.bean.GastroscopyTypeBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.tbruyelle.rxpermissions2.RxPermissions;
import java.util.ArrayList;
import java.util.Calendar;

public class CreateModifyOrderInfoActivity extends BaseActivity {

    public BiDoctorToPatient biDoctor;

    @BindView(R.id.img_check_patient_sex)
    ImageView imgSex;
    @BindView(R.id.ll_check_patient_sex)
    LinearLayout llCheckPatientSex;

    @BindView(R.id.img_choose_hiv)
    ImageView imgHiv;
    @BindView(R.id.img_choose_hbsag)
    ImageView imgHbsag;
    @BindView(R.id.img_choose_hcv)
    ImageView imgHcv;
    @BindView(R.id.img_choose_tp)
    ImageView imgTp;

    @BindView(R.id.ll_choose_hiv)
    LinearLayout llChooseHiv;
    @BindView(R.id.ll_choose_hcv)
    LinearLayout llChooseHcv;
    @BindView(R.id.ll_choose_tp)
    LinearLayout llChooseTp;
    @BindView(R.id.ll_choosed_hbsag)
    LinearLayout llChoosedHbsag;

    @BindView(R.id.rv_long_med_list)
    RecyclerView rvLongMed;

    @BindView(R.id.tv_long_term_medication)
    TextView tvLongTermMedication;

    @BindView(R.id.lv_option_pack_up)
    View lvOptionPackUp;
    @BindView(R.id.tv_option_pack_up)
    TextView tvOptionPackUp;

    @BindView(R.id.tv_check_item)
    TextView tvCheckItem;
    @BindView(R.id.rv_check_list)
    RecyclerView rvCheck;

    @BindView(R.id.rv_medication_list)
    RecyclerView rvMedication;
    @BindView(R.id.tv_choose_medication)
    TextView tvChooseMedication;

    private RxPermissions mRxPermissions;

    private ArrayList<GastroscopyTypeBean> checkList = new ArrayList<>();
    private ArrayList<DictTypeBean> medicineList = new ArrayList<>();
    private  ArrayList<DictTypeBean>eatMedicineList = new ArrayList<>();
    private ArrayList<GastroscopyTypeBean> mCheckContents = new ArrayList<>();
    private boolean isCheck = false;
    private boolean isPackUp = false;
    private boolean isMedication = false;
    private boolean isLongMedication = false;
    private boolean isSex = false;
    private boolean isHbsag = false;
    private boolean isHcv = false;
    private boolean isHiv = false;
    private boolean isTp = false;

    @OnClick({2131690865, 2131689772, 2131689780, 2131689782, 2131689806, 2131689797, 2131689802, 2131689792,
            2131689814, 2131689770, 2131689766, 2131689776, 2131689820, 2131689785, 2131689784, 2131689783, 2131689793,
            2131689803, 2131689798, 2131689807, 2131689794, 2131689795, 2131689804, 2131689805, 2131689799, 2131689800,
            2131689808, 2131689809, 2131689817})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.iv_nav_right:

                mRxPermissions.request(Manifest.permission.CAMERA)
                        .subscribe(aBoolean -> {
                            if (aBoolean) {
                                // 已经同意权限
                                RxActivityTool.skipActivity(this, ZxingSacnActivity.class);
                            }
                        });
                break;
            case R.id.btn_complete:
                getStatus();
                break;
            case R.id.tv_add:
                addBookmarkRequest(findViewById(R.id.tv_add));
                break;
            case R.id.ll_order_time: //预约时间
                showDatePick(Calendar.getInstance());

                break;

            case R.id.tv_long_term_medication:
                if (isLongMedication) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isLongMedication = false;
                    rvLongMed.setVisibility(View.GONE);

                } else {

                    String longMed = tvLongTermMedication.getText().toString();
                    if (biDoctor != null) {

                        for (DictTypeBean lm : medicineList) {
                            lm.setSelect(false);
                        }

                        if (!TextUtils.isEmpty(longMed) && !longMed.equals("null")) {
                            if (longMed.contains(",")) {
                                String[] med = longMed.split(",");
                                for (DictTypeBean bean : medicineList) {
                                    if (bean.getLabel().equals(med[0])) {
                                        bean.setSelect(true);
                                    } else if (bean.getLabel().equals(med[1])) {
                                        bean.setSelect(true);
                                    }
                                }
                            } else {
                                for (DictTypeBean bean : medicineList) {
                                    if (bean.getLabel().equals(longMed)) {
                                        tvLongTermMedication.setText(bean.getLabel());
                                        tvLongTermMedication.setTextColor(getResources().getColor(R.color.color_202020));
                                        bean.setSelect(true);
                                    }
                                }
                            }
                        }

                    }

                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvLongTermMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isLongMedication = true;
                    rvLongMed.setVisibility(View.VISIBLE);
                    if (medicineList.size() == 0) {
                        getType("medicine", medicineList, rvLongMed);
                    } else {
                        showLongMed("medicine", medicineList, rvLongMed, false);
                    }

                }
                break;
            case R.id.img_choose_hiv_positive:
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                }
                break;
            case R.id.img_choosed_hbsag_positive:
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                }
                break;
            case R.id.img_choose_hcv_positive:
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                }
                break;
            case R.id.img_choose_tp_positive:
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                }
                break;
            case R.id.img_choose_hiv:

                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                }
                break;
            case R.id.img_choose_hbsag:
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                }
                break;
            case R.id.img_choose_hcv:
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                }
                break;
            case R.id.img_choose_tp:
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                }
                break;
            case R.id.img_choosed_hbsag_feminine:
                llChoosedHbsag.setVisibility(View.GONE);
                imgHbsag.setVisibility(View.VISIBLE);
                if (isHbsag) {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHbsag = true;
                } else {
                    imgHbsag.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHbsag = false;
                }
                break;
            case R.id.img_choose_hiv_feminine:
                llChooseHiv.setVisibility(View.GONE);
                imgHiv.setVisibility(View.VISIBLE);
                if (isHiv) {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHiv = true;
                } else {
                    imgHiv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHiv = false;
                }
                break;
            case R.id.img_choose_hcv_feminine:
                llChooseHcv.setVisibility(View.GONE);
                imgHcv.setVisibility(View.VISIBLE);
                if (isHcv) {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isHcv = true;
                } else {
                    imgHcv.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isHcv = false;
                }
                break;
            case R.id.img_choose_tp_feminine:
                llChooseTp.setVisibility(View.GONE);
                imgTp.setVisibility(View.VISIBLE);
                if (isTp) {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_positive));
                    isTp = true;
                } else {
                    imgTp.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_negative));
                    isTp = false;
                }
                break;
            case R.id.tv_choose_medication:
                if (isMedication) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isMedication = false;
                    rvMedication.setVisibility(View.GONE);
                } else {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvChooseMedication.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isMedication = true;
                    rvMedication.setVisibility(View.VISIBLE);
                    showMedication("eat_medicine", eatMedicineList, rvMedication, true);
                }
                break;
            case R.id.img_defalt_man:
                imgSex.setVisibility(View.VISIBLE);
                llCheckPatientSex.setVisibility(View.GONE);
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                }
                break;

            case R.id.img_defalt_woman:
                imgSex.setVisibility(View.VISIBLE);
                llCheckPatientSex.setVisibility(View.GONE);
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                }

                break;
            case R.id.img_check_patient_sex:
                if (isSex) {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_girl));
                    isSex = false;
                } else {
                    imgSex.setImageDrawable(getResources().getDrawable(R.drawable.btn_reserve_man));
                    isSex = true;
                }
                break;
            case R.id.tv_check_item:
                if (isCheck) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_down);
                    tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isCheck = false;
                    rvCheck.setVisibility(View.GONE);

                } else {

                    String check = tvCheckItem.getText().toString();
                    if (biDoctor != null) {
                        for (GastroscopyTypeBean bean : checkList) {
                            bean.setChecked(false);
                        }
                    }

                    if (!TextUtils.isEmpty(check) && !check.equals("null")) {
                        if (check.contains(",")) {
                            String[] time = check.split(",");
                            for (GastroscopyTypeBean bean : checkList) {
                                if (bean.getName().equals(time[0])) {
                                    bean.setChecked(true);
                                } else if (bean.getName().equals(time[1])) {
                                    bean.setChecked(true);
                                }
                            }
                        } else {
                            for (GastroscopyTypeBean bean : checkList) {
                                if (bean.getName().equals(check)) {
                                    bean.setChecked(true);
                                } else {
                                    bean.setChecked(false);
                                }

                            }
                        }
                    }

                    mCheckContents.clear();
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_intestinal_up);
                    tvCheckItem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isCheck = true;
                    rvCheck.setVisibility(View.VISIBLE);

                    showCheckList(checkList, rvCheck);

                }

                break;
            case R.id.tv_option_pack_up:
                if (isPackUp) {
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_visit_down);
                    tvOptionPackUp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    tvOptionPackUp.setText("展开");
                    lvOptionPackUp.setVisibility(View.GONE);
                    isPackUp = false;
                } else {
                    tvOptionPackUp.setText("收起");
                    Drawable drawable = getResources().getDrawable(R.drawable.btn_visit_up);
                    tvOptionPackUp.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                    isPackUp = true;
                    lvOptionPackUp.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.rv_birthday:
                showDatePick();
                break;
            default:
                break;
        }

    }
}
