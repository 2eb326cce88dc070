/*
 * Loads one doctor's profile by the "id" extra and fills the detail screen from the response.
 * initListeners shows a loading dialog, requests getOfficeDoctorDetail and dismisses the dialog in
 * both the success and the failure callback. On success it sets the name, office and title,
 * hospital, description, reservation count, star rating and avatar. It then marks each working
 * time slot listed in the visit time string by swapping that slot's image to
 * btn_department_choose. initData only sets an empty title.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.BaseBean;
import com.obletia.digestiondoctor.bean.OfficeDoctorBean;
import com.obletia.digestiondoctor.http.RequestCallback;
import com.obletia.digestiondoctor.http.RetrofitManager;
import com.obletia.digestiondoctor.http.RxSchedulers;
import com.obletia.digestiondoctor.http.apiservice.ApiService;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.DialogUtils;
import com.obletia.digestiondoctor.ui.view.RatingBar;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class DoctorDetailActivity extends BaseActivity {
    @BindView(R.id.iv_doctor_detail_avatar)
    CircleImageView iv_Avatar;
    @BindView(R.id.tv_doctor_detail_name)
    TextView tv_Name;
    @BindView(R.id.tv_doctor_detail_department)
    TextView tv_Department;
    @BindView(R.id.tv_doctor_detail_job)
    TextView tv_Job;
    @BindView(R.id.tv_doctor_detail_hospital)
    TextView tv_Hospital;
    @BindView(R.id.tv_doctor_detail_EfficacyScore)
    TextView tv_EfficacyScore;
    @BindView(R.id.tv_doctor_detail_jingNum)
    TextView tv_JingNum;
    @BindView(R.id.tv_doctor_detail_opNum)
    TextView tv_OpNum;
    @BindView(R.id.tv_doctor_detail_introduction_content)
    TextView tv_IntroductionContent;
    @BindView(R.id.ll_doctor_detail_introduction)
    LinearLayout ll_Introduction;
    /**
     * Fourteen slot images, numbered to match the slot values in the visit time string; only
     * listed slots change their image.
     */
    @BindView(R.id.imgView_doctor_order_worktime_1)
    ImageView iv_Worktime1;
    @BindView(R.id.imgView_doctor_order_worktime_2)
    ImageView iv_Worktime2;
    @BindView(R.id.imgView_doctor_order_worktime_3)
    ImageView iv_Worktime3;
    @BindView(R.id.imgView_doctor_order_worktime_4)
    ImageView iv_Worktime4;
    @BindView(R.id.imgView_doctor_order_worktime_5)
    ImageView iv_Worktime5;
    @BindView(R.id.imgView_doctor_order_worktime_6)
    ImageView iv_Worktime6;
    @BindView(R.id.imgView_doctor_order_worktime_7)
    ImageView iv_Worktime7;
    @BindView(R.id.imgView_doctor_order_worktime_8)
    ImageView iv_Worktime8;
    @BindView(R.id.imgView_doctor_order_worktime_9)
    ImageView iv_Worktime9;
    @BindView(R.id.imgView_doctor_order_worktime_10)
    ImageView iv_Worktime10;
    @BindView(R.id.imgView_doctor_order_worktime_11)
    ImageView iv_Worktime11;
    @BindView(R.id.imgView_doctor_order_worktime_12)
    ImageView iv_Worktime12;
    @BindView(R.id.imgView_doctor_order_worktime_13)
    ImageView iv_Worktime13;
    @BindView(R.id.imgView_doctor_order_worktime_14)
    ImageView iv_Worktime14;
    /**
     * Shows the doctor's score as selected stars.
     */
    @BindView(R.id.rb_rating)
    RatingBar rb_rating;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The title is left empty; the doctor's name appears in tv_Name instead.
        initTopTitle("");

    }

    @Override
    protected void initListeners() {
        // The dialog is shown before the request and dismissed first thing in each callback, so it
        // closes whether the call succeeds or fails.
        DialogUtils.show(this);
        ApiService mApiService = RetrofitManager.getRetrofit().create(ApiService.class);
        // The intent must carry extras with an "id" string, since getExtras() is dereferenced
        // directly.
        mApiService.getOfficeDoctorDetail(getIntent().getExtras().getString("id")).
                compose(RxSchedulers.<BaseBean<OfficeDoctorBean>>applySchedulers())
                .as(this.<BaseBean<OfficeDoctorBean>>bindAutoDispose())
                .subscribe(new RequestCallback<BaseBean<OfficeDoctorBean>>() {
                    @Override
                    protected void onSuccess(Object data) {
                        DialogUtils.dismiss();
                        // The callback passes the payload as Object; it is cast to
                        // OfficeDoctorBean before use.
                        OfficeDoctorBean bean = (OfficeDoctorBean) data;


                        // Office and title share one line, so an office X and a title Y show "X |
                        // Y".
                        tv_Department.setText(bean.getOffice() + " | " + bean.getTitle());
                        tv_Hospital.setText(bean.getHospital());
                        tv_IntroductionContent.setText(bean.getDesc());
                        // A fixed label is placed in front of the reservation count.
                        tv_OpNum.setText("门诊预约数 " + bean.getReservationNum());
                        tv_Name.setText(bean.getName());
                        // A null or empty score shows zero stars; otherwise the text is parsed as
                        // a float, so "4.5" selects 4.5, and non-numeric text throws
                        // NumberFormatException.
                        if(TextUtils.isEmpty(bean.getScore())){
                            rb_rating.setSelectedNumber(0);
                        }else{
                            rb_rating.setSelectedNumber(Float.parseFloat(bean.getScore()));

                        }
                        // The avatar is loaded through ImageLoaderUtil as a circular image into
                        // iv_Avatar.
                        ImageLoaderUtil.LoadCircleImage(DoctorDetailActivity.this
                                , bean.getAvatar(), iv_Avatar);
                        // Comma-separated slot numbers 1..14 mark the doctor's working time slots
                        String visitTime = bean.getVisitTime();
                        // A null or empty visit time leaves all fourteen slot images as they were.
                        if (!TextUtils.isEmpty(visitTime)) {
                            // For "1,3,14" the split gives "1", "3" and "14", so slots 1, 3 and 14
                            // are highlighted and the rest keep their current image.
                            String s[] = visitTime.split(",");
                            for (int i = 0; i < s.length; i++) {
                                // Each part goes through Integer.parseInt, so a part with spaces
                                // such as " 3" throws NumberFormatException. Numbers outside 1 to
                                // 14 match no case and are skipped, and duplicates just set the
                                // same image again.
                                switch (Integer.parseInt(s[i])) {
                                    case 1:
                                        iv_Worktime1.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 2:
                                        iv_Worktime2.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 3:
                                        iv_Worktime3.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 4:
                                        iv_Worktime4.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 5:
                                        iv_Worktime5.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 6:
                                        iv_Worktime6.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 7:
                                        iv_Worktime7.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 8:
                                        iv_Worktime8.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 9:
                                        iv_Worktime9.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 10:
                                        iv_Worktime10.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 11:
                                        iv_Worktime11.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 12:
                                        iv_Worktime12.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 13:
                                        iv_Worktime13.setImageResource(R.drawable.btn_department_choose);
                                        break;
                                    case 14:
                                        iv_Worktime14.setImageResource(R.drawable.btn_department_choose);
                                        break;


                                }
                            }
                        }
                    }

                    @Override
                    protected void onFailure(String failureMsg) {
                        // On failure only the dialog closes; the views keep what they showed
                        // before and no message appears.
                        DialogUtils.dismiss();

                    }
                });


    }
}
