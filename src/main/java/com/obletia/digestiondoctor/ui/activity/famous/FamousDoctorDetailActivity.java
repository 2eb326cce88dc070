/*
 * Shows one doctor visit record that arrives through the launching intent under the "famousDoctor"
 * key. initData casts that extra to FamousDoctorDetailBean and copies its place, visit dates,
 * hospital, group description, doctor profile and avatar into the bound views; no listeners are
 * registered.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.bean.FamousDoctorDetailBean;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.utils.ImageLoaderUtil;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 名医详情
 */
public class FamousDoctorDetailActivity extends BaseActivity {

    @BindView(R.id.tv_fdd_top)
    SuperTextView tv_Top;
    @BindView(R.id.iv_fdd_top)
    CircleImageView iv_Top;
    @BindView(R.id.tv_fdd_hospital)
    TextView tv_Hospital;
    @BindView(R.id.tv_fdd_Profile)
    TextView tv_Profile;
    @BindView(R.id.tv_fdd_intro)
    TextView tv_Intro;
    private FamousDoctorDetailBean mFamousDoctorDetailBean;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_famous_doctor_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle("");
        mFamousDoctorDetailBean = (FamousDoctorDetailBean) getIntent().getSerializableExtra("famousDoctor");
        // The end date loses its first five characters before it is shown; a ten-character value
        // keeps only its last five. An empty value skips the trim and is joined as it is.
        String abandon = mFamousDoctorDetailBean.getVisitDateTo();
        if (!TextUtils.isEmpty(abandon)) {
            abandon = mFamousDoctorDetailBean.getVisitDateTo().substring(5, mFamousDoctorDetailBean.getVisitDateTo().length());
        }
        // Each SuperTextView setter returns the view, so one chain fills the place, the "from~to"
        // range and the doctor name.
        tv_Top.setLeftBottomString(mFamousDoctorDetailBean.getVisitPlace())
                .setRightBottomString(mFamousDoctorDetailBean.getVisitDateFrom() + "~" + abandon)
                .setCenterBottomString(mFamousDoctorDetailBean.getFamousDoctor().getName());
        tv_Hospital.setText(mFamousDoctorDetailBean.getVisitHospital());
        tv_Intro.setText(mFamousDoctorDetailBean.getGroupDesc());
        tv_Profile.setText(mFamousDoctorDetailBean.getFamousDoctor().getDoctorDesc());
        // The avatar is drawn into the circular view through ImageLoaderUtil.
        ImageLoaderUtil.LoadCircleImage(this, mFamousDoctorDetailBean.getFamousDoctor().getAvatar(), iv_Top);
    }

    @Override
    protected void initListeners() {

    }
}
