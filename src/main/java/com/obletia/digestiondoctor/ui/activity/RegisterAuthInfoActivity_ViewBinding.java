/*
 * Connects a RegisterAuthInfoActivity's twelve view fields to views in its layout under Butter
 * Knife's Unbinder contract. Clicks on seven of these views go to the activity's single
 * onViewClicked method. The constructor looks up each view by resource id under a source view,
 * casts it into the matching target field and, for the clickable ones, keeps the view and attaches
 * a debouncing listener. unbind() reverses this exactly once: it nulls every target field, then
 * detaches and drops each kept listener view.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class RegisterAuthInfoActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the single allowed unbind() call.
     */
    private RegisterAuthInfoActivity target;

    /**
     * One field per clickable view: the commit button plus six text views used as pickers and
     * upload triggers. They are held here so that unbind() can detach their listeners after the
     * target's own fields are already null.
     */
    private View viewBtnNextStepCommit;
    private View viewTvChooseHospital;
    private View viewTvChooseDepartment;
    private View viewTvChooseJob;
    private View viewTvUploadZhiChengCert;
    private View viewTvUploadJobCert;
    private View viewTvUploadDoctorCert;

    @UiThread
    public RegisterAuthInfoActivity_ViewBinding(RegisterAuthInfoActivity target) {
        // When no source view is given, the window's decor view is searched, so all ids below must
        // be present in the activity's full view tree.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RegisterAuthInfoActivity_ViewBinding(final RegisterAuthInfoActivity target, View source) {
        this.target = target;

        View view;
        // A missing id or a view of the wrong class makes the lookup or cast throw
        // IllegalStateException, with the quoted description in the message, so layout mismatches
        // surface when the screen is bound.
        view = Utils.findRequiredView(source, R.id.btn_next_step_commit, "field 'mBtnNextStepCommit' and method 'onViewClicked'");
        target.mBtnNextStepCommit = Utils.castView(view, R.id.btn_next_step_commit, "field 'mBtnNextStepCommit'", Button.class);
        viewBtnNextStepCommit = view;
        // Every clickable view gets its own DebouncingOnClickListener, which suppresses rapid
        // repeated taps. Each listener forwards the clicked view to the same onViewClicked, so
        // that method must branch on the view itself.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Plain input fields are only looked up and cast; they receive no listener, so unbind()
        // only nulls them.
        target.mEtInputYourName = Utils.findRequiredViewAsType(source, R.id.et_input_your_name, "field 'mEtInputYourName'", EditText.class);
        target.mEtInputIdNumber = Utils.findRequiredViewAsType(source, R.id.et_input_id_number, "field 'mEtInputIdNumber'", EditText.class);
        // The lookup uses the layout id exactly as written here, so it must stay in step with the
        // layout even though it differs from the field name.
        target.mEtInputEmail = Utils.findRequiredViewAsType(source, R.id.et_input_eamil, "field 'mEtInputEmail'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_choose_hospital, "field 'mTvChooseHospital' and method 'onViewClicked'");
        target.mTvChooseHospital = Utils.castView(view, R.id.tv_choose_hospital, "field 'mTvChooseHospital'", TextView.class);
        viewTvChooseHospital = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_department, "field 'mTvChooseDepartment' and method 'onViewClicked'");
        target.mTvChooseDepartment = Utils.castView(view, R.id.tv_choose_department, "field 'mTvChooseDepartment'", TextView.class);
        viewTvChooseDepartment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_choose_job, "field 'mTvChooseJob' and method 'onViewClicked'");
        target.mTvChooseJob = Utils.castView(view, R.id.tv_choose_job, "field 'mTvChooseJob'", TextView.class);
        viewTvChooseJob = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_zhi_cheng_cert, "field 'mTvUploadZhiChengCert' and method 'onViewClicked'");
        target.mTvUploadZhiChengCert = Utils.castView(view, R.id.tv_upload_zhi_cheng_cert, "field 'mTvUploadZhiChengCert'", TextView.class);
        viewTvUploadZhiChengCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_job_cert, "field 'mTvUploadJobCert' and method 'onViewClicked'");
        target.mTvUploadJobCert = Utils.castView(view, R.id.tv_upload_job_cert, "field 'mTvUploadJobCert'", TextView.class);
        viewTvUploadJobCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_upload_doctor_cert, "field 'mTvUploadDoctorCert' and method 'onViewClicked'");
        target.mTvUploadDoctorCert = Utils.castView(view, R.id.tv_upload_doctor_cert, "field 'mTvUploadDoctorCert'", TextView.class);
        viewTvUploadDoctorCert = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The last two views are text-only fields with no click handling; unbind() clears them
        // along with the rest.
        target.mEtGoodAt = Utils.findRequiredViewAsType(source, R.id.et_input_good_at, "field 'mEtGoodAt'", EditText.class);
        target.tvGoodAtWordNumber = Utils.findRequiredViewAsType(source, R.id.tv_good_at_word_number, "field 'tvGoodAtWordNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RegisterAuthInfoActivity target = this.target;
        // The target is nulled before any field is cleared, so a second call throws instead of
        // running the clearing steps again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // All twelve target fields are cleared, including the seven clickable ones, whose listener
        // views are still held in this object's fields.
        target.mBtnNextStepCommit = null;
        target.mEtInputYourName = null;
        target.mEtInputIdNumber = null;
        target.mEtInputEmail = null;
        target.mTvChooseHospital = null;
        target.mTvChooseDepartment = null;
        target.mTvChooseJob = null;
        target.mTvUploadZhiChengCert = null;
        target.mTvUploadJobCert = null;
        target.mTvUploadDoctorCert = null;
        target.mEtGoodAt = null;
        target.tvGoodAtWordNumber = null;

        // Each listener is detached before its reference is dropped, so no view keeps calling back
        // into the unbound activity.
        viewBtnNextStepCommit.setOnClickListener(null);
        viewBtnNextStepCommit = null;
        viewTvChooseHospital.setOnClickListener(null);
        viewTvChooseHospital = null;
        viewTvChooseDepartment.setOnClickListener(null);
        viewTvChooseDepartment = null;
        viewTvChooseJob.setOnClickListener(null);
        viewTvChooseJob = null;
        viewTvUploadZhiChengCert.setOnClickListener(null);
        viewTvUploadZhiChengCert = null;
        viewTvUploadJobCert.setOnClickListener(null);
        viewTvUploadJobCert = null;
        viewTvUploadDoctorCert.setOnClickListener(null);
        viewTvUploadDoctorCert = null;
    }
}
