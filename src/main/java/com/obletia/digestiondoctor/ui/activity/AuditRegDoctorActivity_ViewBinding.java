/*
 * Binds the audit screen's views into AuditRegDoctorActivity's fields and routes clicks on four
 * images to its onViewClicked. The constructor looks up each id under the given root view and
 * assigns the text views and the nav-right image to the activity. It then attaches a debouncing
 * click listener to iv_nav_right, iv_pract_pic, iv_phys_pic and iv_profess_pic, and keeps each of
 * those views in a field of its own. unbind() must be called at most once after construction: it
 * nulls the activity fields and detaches those four listeners.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

/**
 * 审核医生注册
 */
public class AuditRegDoctorActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), so a null value here means the bindings are already cleared.
     */
    private AuditRegDoctorActivity target;

    /**
     * Kept only so unbind() can remove the click listeners; three of these views have no field on
     * the activity, so this object holds the only reference to them.
     */
    private View viewNavRight;
    private View viewPractPic;
    private View viewPhysPic;
    private View viewProfessPic;

    /**
     * Uses the window's decor view as the search root, so the activity's content view must already
     * be set when this runs.
     */
    @UiThread
    public AuditRegDoctorActivity_ViewBinding(AuditRegDoctorActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuditRegDoctorActivity_ViewBinding(final AuditRegDoctorActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is
        // not a TextView; the quoted string names the field in that message.
        target.tvAuditName = Utils.findRequiredViewAsType(source, R.id.tv_audit_name, "field 'tvAuditName'", TextView.class);
        target.tvPatientMail = Utils.findRequiredViewAsType(source, R.id.tv_patient_mail, "field 'tvPatientMail'", TextView.class);
        target.tvHospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'tvHospital'", TextView.class);
        target.tvDepartment = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tvDepartment'", TextView.class);
        target.tvHireTitle = Utils.findRequiredViewAsType(source, R.id.tv_hire_title, "field 'tvHireTitle'", TextView.class);
        target.tvProfessCertifi = Utils.findRequiredViewAsType(source, R.id.tv_profess_certifi, "field 'tvProfessCertifi'", TextView.class);
        target.tvPhysCertifi = Utils.findRequiredViewAsType(source, R.id.tv_phys_certifi, "field 'tvPhysCertifi'", TextView.class);
        target.tvPractCertifi = Utils.findRequiredViewAsType(source, R.id.tv_pract_certifi, "field 'tvPractCertifi'", TextView.class);
        target.tvIdCard = Utils.findRequiredViewAsType(source, R.id.tv_id_card, "field 'tvIdCard'", TextView.class);
        target.tvGoodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'tvGoodAt'", TextView.class);
        // This view is both a field and a click source, so it is found once, cast for the field,
        // and that same instance gets the listener.
        view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'ivNavRight' and method 'onViewClicked'");
        target.ivNavRight = Utils.castView(view, R.id.iv_nav_right, "field 'ivNavRight'", ImageView.class);
        viewNavRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The certificate images only take clicks; the activity tells them apart by id inside
        // onViewClicked.
        view = Utils.findRequiredView(source, R.id.iv_pract_pic, "method 'onViewClicked'");
        viewPractPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_phys_pic, "method 'onViewClicked'");
        viewPhysPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_profess_pic, "method 'onViewClicked'");
        viewProfessPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is read into a local and nulled before the views are cleared, so a second
        // unbind() fails on the null check instead of touching views twice.
        AuditRegDoctorActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAuditName = null;
        target.tvPatientMail = null;
        target.tvHospital = null;
        target.tvDepartment = null;
        target.tvHireTitle = null;
        target.tvProfessCertifi = null;
        target.tvPhysCertifi = null;
        target.tvPractCertifi = null;
        target.tvIdCard = null;
        target.tvGoodAt = null;
        target.ivNavRight = null;

        // Removing the listeners drops the anonymous listener objects, each of which holds a
        // reference to the activity.
        viewNavRight.setOnClickListener(null);
        viewNavRight = null;
        viewPractPic.setOnClickListener(null);
        viewPractPic = null;
        viewPhysPic.setOnClickListener(null);
        viewPhysPic = null;
        viewProfessPic.setOnClickListener(null);
        viewProfessPic = null;
    }
}
