/*
 * Binds PersonalInfoActivity's fields to views of its layout with ButterKnife, and wires eight of
 * those views so that a click reaches the activity's onViewClicked(View). The constructor looks up
 * each view by id. For a clickable one it keeps the view in a private field of this binding and
 * installs a DebouncingOnClickListener that forwards the clicked view. unbind() reverses both
 * halves: it nulls the activity's fields, then removes each click listener through the kept views.
 * The binding must be created after the layout is in place, and unbind() may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound. It is null after unbind(), and a second call detects that and throws.
     */
    private PersonalInfoActivity target;

    /**
     * Views that were given click listeners, kept here only so unbind() can remove those listeners
     * again.
     */
    private View rlTelClickView;
    private View chooseHospitalClickView;
    private View chooseDepartmentClickView;
    private View chooseJobClickView;
    private View uploadZhiChengCertClickView;
    private View uploadJobCertClickView;
    private View uploadDoctorCertClickView;
    /**
     * The ll_avator view has no activity field, so this is the binding's only handle for detaching
     * its listener.
     */
    private View llAvatorClickView;

    @UiThread
    public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
        // Searches the window's decor view, so setContentView must already have run or the
        // required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
        this.target = target;

        // Throws IllegalStateException if the id is missing or the view is not a TextView. The
        // quoted text names the field in that message.
        target.tvPersonalTel = Utils.findRequiredViewAsType(source, R.id.tv_personal_tel, "field 'tvPersonalTel'", TextView.class);
        View view;
        // For a view that is both a field and a click source, the lookup and the cast are split so
        // one lookup serves both uses. The description covers field and method, so a missing
        // view's error names both.
        view = Utils.findRequiredView(source, R.id.rl_tel, "field 'rlTel' and method 'onViewClicked'");
        // castView throws IllegalStateException if the found view is not a RelativeLayout.
        target.rlTel = Utils.castView(view, R.id.rl_tel, "field 'rlTel'", RelativeLayout.class);
        rlTelClickView = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself after
        // the previous one. The flag is shared by every such listener, so a fast double tap, even
        // across two of these views, reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners call the same method, passing the clicked view, which is the
                // only thing that tells the sources apart.
                target.onViewClicked(p0);
            }
        });
        // Field mIvAvator is bound from id tv_avator and typed CircleImageView, so the layout
        // element with that id must be a CircleImageView or binding throws.
        target.mIvAvator = Utils.findRequiredViewAsType(source, R.id.tv_avator, "field 'mIvAvator'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_hospital, "field 'mTvChooseHospital' and method 'onViewClicked'");
        target.mTvChooseHospital = Utils.castView(view, R.id.tv_choose_hospital, "field 'mTvChooseHospital'", TextView.class);
        chooseHospitalClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_department, "field 'mTvChooseDepartment' and method 'onViewClicked'");
        target.mTvChooseDepartment = Utils.castView(view, R.id.tv_choose_department, "field 'mTvChooseDepartment'", TextView.class);
        chooseDepartmentClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_job, "field 'mTvChooseJob' and method 'onViewClicked'");
        target.mTvChooseJob = Utils.castView(view, R.id.tv_choose_job, "field 'mTvChooseJob'", TextView.class);
        chooseJobClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_zhi_cheng_cert, "field 'mTvUploadZhiChengCert' and method 'onViewClicked'");
        target.mTvUploadZhiChengCert = Utils.castView(view, R.id.tv_upload_zhi_cheng_cert, "field 'mTvUploadZhiChengCert'", TextView.class);
        uploadZhiChengCertClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_job_cert, "field 'mTvUploadJobCert' and method 'onViewClicked'");
        target.mTvUploadJobCert = Utils.castView(view, R.id.tv_upload_job_cert, "field 'mTvUploadJobCert'", TextView.class);
        uploadJobCertClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_doctor_cert, "field 'mTvUploadDoctorCert' and method 'onViewClicked'");
        target.mTvUploadDoctorCert = Utils.castView(view, R.id.tv_upload_doctor_cert, "field 'mTvUploadDoctorCert'", TextView.class);
        uploadDoctorCertClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The remaining fields are display-only bindings with no listener. The id behind
        // mEtInputEmail is spelled et_input_eamil and must match the layout as written.
        target.mEtInputSelfIntroduction = Utils.findRequiredViewAsType(source, R.id.et_input_self_introduction, "field 'mEtInputSelfIntroduction'", EditText.class);
        target.mEtInputIdNumber = Utils.findRequiredViewAsType(source, R.id.et_input_id_number, "field 'mEtInputIdNumber'", EditText.class);
        target.mEtInputGoodAt = Utils.findRequiredViewAsType(source, R.id.et_input_good_at, "field 'mEtInputGoodAt'", EditText.class);
        target.mBtnMineDone = Utils.findRequiredViewAsType(source, R.id.btn_mine_done, "field 'mBtnMineDone'", SuperButton.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_eamil, "field 'mEtInputEmail'", EditText.class);
        target.tvGoodAtWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_at_word_number, "field 'tvGoodAtWordNumber'", TextView.class);
        target.tvSelfIntroductionWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_self_introduction_word_number, "field 'tvSelfIntroductionWordNumber'", TextView.class);
        target.ivFlagHospital = Utils.findRequiredViewAsType(source, R.id.iv_flag_hospital, "field 'ivFlagHospital'", ImageView.class);
        target.ivDepartment = Utils.findRequiredViewAsType(source, R.id.iv_department, "field 'ivDepartment'", ImageView.class);
        target.ivJob = Utils.findRequiredViewAsType(source, R.id.iv_job, "field 'ivJob'", ImageView.class);
        target.ivProfess = Utils.findRequiredViewAsType(source, R.id.iv_profess, "field 'ivProfess'", ImageView.class);
        target.ivYszgz = Utils.findRequiredViewAsType(source, R.id.iv_yszgz, "field 'ivYszgz'", ImageView.class);
        target.ivCard = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'ivCard'", ImageView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.ivZyysz = Utils.findRequiredViewAsType(source, R.id.iv_zyysz, "field 'ivZyysz'", ImageView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
        target.tvZyjs = Utils.findRequiredViewAsType(source, R.id.tv_zyjs, "field 'tvZyjs'", TextView.class);
        target.tvYszgz = Utils.findRequiredViewAsType(source, R.id.tv_yszgz, "field 'tvYszgz'", TextView.class);
        target.tvZyysz = Utils.findRequiredViewAsType(source, R.id.tv_zyysz, "field 'tvZyysz'", TextView.class);
        target.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.tv_phone_num, "field 'tvPhoneNum'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_idCard, "field 'tvIdCard'", TextView.class);
        // ll_avator is bound for clicks only: no activity field receives it, so the description
        // mentions just the method.
        view = Utils.findRequiredView(source, R.id.ll_avator, "method 'onViewClicked'");
        llAvatorClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PersonalInfoActivity target = this.target;
        // Because target is cleared just below, a repeated unbind() throws here before reaching
        // the listener views, which would by then be null.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulls every view field set in the constructor, so later reads in the activity see null
        // instead of a detached view.
        target.tvPersonalTel = null;
        target.rlTel = null;
        target.mIvAvator = null;
        target.mTvChooseHospital = null;
        target.mTvChooseDepartment = null;
        target.mTvChooseJob = null;
        target.mTvUploadZhiChengCert = null;
        target.mTvUploadJobCert = null;
        target.mTvUploadDoctorCert = null;
        target.mEtInputSelfIntroduction = null;
        target.mEtInputIdNumber = null;
        target.mEtInputGoodAt = null;
        target.mBtnMineDone = null;
        target.mScrollView = null;
        target.mEtInputEmail = null;
        target.tvGoodAtWordNumber = null;
        target.tvSelfIntroductionWordNumber = null;
        target.ivFlagHospital = null;
        target.ivDepartment = null;
        target.ivJob = null;
        target.ivProfess = null;
        target.ivYszgz = null;
        target.ivCard = null;
        target.ivPhone = null;
        target.ivZyysz = null;
        target.tvHospital = null;
        target.tvDepartment = null;
        target.tvJob = null;
        target.tvZyjs = null;
        target.tvYszgz = null;
        target.tvZyysz = null;
        target.tvPhoneNum = null;
        target.tvIdCard = null;

        // Removing each listener drops the anonymous class that still captures the activity. Each
        // view is set to null right after, so unbind() holds no view afterwards.
        rlTelClickView.setOnClickListener(null);
        rlTelClickView = null;
        chooseHospitalClickView.setOnClickListener(null);
        chooseHospitalClickView = null;
        chooseDepartmentClickView.setOnClickListener(null);
        chooseDepartmentClickView = null;
        chooseJobClickView.setOnClickListener(null);
        chooseJobClickView = null;
        uploadZhiChengCertClickView.setOnClickListener(null);
        uploadZhiChengCertClickView = null;
        uploadJobCertClickView.setOnClickListener(null);
        uploadJobCertClickView = null;
        uploadDoctorCertClickView.setOnClickListener(null);
        uploadDoctorCertClickView = null;
        llAvatorClickView.setOnClickListener(null);
        llAvatorClickView = null;
    }
}
