/*
 * Binds a PatientInfoActivity's view fields to the views with matching ids under a layout root,
 * and sends clicks on four of them (the modify, reserve and cancel buttons and the
 * preparation-guide image) to the activity's single onViewClicked handler. The constructor does
 * every lookup and attaches every listener. unbind reverses that work: it nulls the activity's
 * view fields and detaches the listeners, using the click views this object keeps. unbind may run
 * only once per binding.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.heaven7.android.dragflowlayout.DragFlowLayout;
import com.obletia.digestiondoctor.R;

public class PatientInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can reach the activity's fields. unbind sets it to null, which marks the
     * bindings as cleared.
     */
    private PatientInfoActivity target;

    /**
     * These four views are kept only so unbind can detach their listeners. Each anonymous listener
     * captures the activity, so a listener left attached keeps a reference to it.
     */
    private View modifyButtonClickView;
    private View reserButtonClickView;
    private View cancelButtonClickView;
    private View guideClickView;

    @UiThread
    public PatientInfoActivity_ViewBinding(PatientInfoActivity target) {
        // Searches from the window's decor view, so ids are found anywhere in the activity's
        // window. The content view must already be set, or every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PatientInfoActivity_ViewBinding(final PatientInfoActivity target, View source) {
        this.target = target;

        View view;
        // If the id is absent or the view has the wrong type, this throws IllegalStateException.
        // The quoted text appears only in that message.
        target.tvPatientName = Utils.findRequiredViewAsType(source, R.id.tv_patient_name, "field 'tvPatientName'", TextView.class);
        target.tvPatientPhone = Utils.findRequiredViewAsType(source, R.id.tv_patient_phone, "field 'tvPatientPhone'", TextView.class);
        target.tvPatientCheckItem = Utils.findRequiredViewAsType(source, R.id.tv_patient_check_item, "field 'tvPatientCheckItem'", TextView.class);
        target.tvPatientTakeMedicine = Utils.findRequiredViewAsType(source, R.id.tv_patient_take_medicine, "field 'tvPatientTakeMedicine'", TextView.class);
        target.tvPatientCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_patient_check_time, "field 'tvPatientCheckTime'", TextView.class);
        target.tvCause = Utils.findRequiredViewAsType(source, R.id.tv_cause, "field 'tvCause'", TextView.class);
        // Bound as a plain View with no cast, so any view type under this id is accepted.
        target.lvModify = Utils.findRequiredView(source, R.id.lv_modify, "field 'lvModify'");
        // `view` is reused for each clickable view. Each one is found once, cast into its field,
        // remembered for unbind, and then given a listener.
        view = Utils.findRequiredView(source, R.id.btn_modify, "field 'btnModify' and method 'onViewClicked'");
        target.btnModify = Utils.castView(view, R.id.btn_modify, "field 'btnModify'", SuperButton.class);
        modifyButtonClickView = view;
        // The debouncing listener ignores a second click that arrives before its posted reset
        // runs. For example, a fast double tap on modify calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                // All four listeners forward to the same handler with the clicked view, so the
                // activity must branch on that view's id.
                target.onViewClicked(clickedView);
            }
        });
        target.lvCancel = Utils.findRequiredView(source, R.id.lv_cancel, "field 'lvCancel'");
        target.lvReser = Utils.findRequiredView(source, R.id.lv_reser, "field 'lvReser'");
        view = Utils.findRequiredView(source, R.id.btn_reser, "field 'btnreser' and method 'onViewClicked'");
        target.btnreser = Utils.castView(view, R.id.btn_reser, "field 'btnreser'", SuperButton.class);
        reserButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", SuperButton.class);
        cancelButtonClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // An ImageView rather than a button, but it is clickable in the same way through the
        // shared handler.
        view = Utils.findRequiredView(source, R.id.st_prapare_guide, "field 'stPrapareGuide' and method 'onViewClicked'");
        target.stPrapareGuide = Utils.castView(view, R.id.st_prapare_guide, "field 'stPrapareGuide'", ImageView.class);
        guideClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The remaining views are bound without listeners: the patient source text, test-result
        // rows and texts, the flow layout, and two images.
        target.tvPatientSource = Utils.findRequiredViewAsType(source, R.id.tv_patient_source, "field 'tvPatientSource'", TextView.class);
        target.ll_sum_for = Utils.findRequiredViewAsType(source, R.id.ll_sum_for, "field 'll_sum_for'", LinearLayout.class);
        target.tvPatientHBsAg = Utils.findRequiredViewAsType(source, R.id.tv_patient_HBsAg_result, "field 'tvPatientHBsAg'", TextView.class);
        target.tvPatientHIV = Utils.findRequiredViewAsType(source, R.id.tv_patient_HIV_result, "field 'tvPatientHIV'", TextView.class);
        target.tvPatientHCV = Utils.findRequiredViewAsType(source, R.id.tv_patient_HCV_result, "field 'tvPatientHCV'", TextView.class);
        target.tvPatientTP = Utils.findRequiredViewAsType(source, R.id.tv_patient_TP_result, "field 'tvPatientTP'", TextView.class);
        target.ll_HBsAg = Utils.findRequiredViewAsType(source, R.id.ll_HBsAg, "field 'll_HBsAg'", LinearLayout.class);
        target.ll_HIV = Utils.findRequiredViewAsType(source, R.id.ll_HIV, "field 'll_HIV'", LinearLayout.class);
        target.ll_HCV = Utils.findRequiredViewAsType(source, R.id.ll_HCV, "field 'll_HCV'", LinearLayout.class);
        target.ll_TP = Utils.findRequiredViewAsType(source, R.id.ll_TP, "field 'll_TP'", LinearLayout.class);
        target.dragFlowLayout = Utils.findRequiredViewAsType(source, R.id.drag_fowLayout, "field 'dragFlowLayout'", DragFlowLayout.class);
        target.imgSendType = Utils.findRequiredViewAsType(source, R.id.img_send_type, "field 'imgSendType'", ImageView.class);
        target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PatientInfoActivity target = this.target;
        // A second unbind throws instead of silently passing. The check runs before any field is
        // touched, so a repeat call changes nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to the old views. After this, any
        // use of these fields fails with NullPointerException.
        target.tvPatientName = null;
        target.tvPatientPhone = null;
        target.tvPatientCheckItem = null;
        target.tvPatientTakeMedicine = null;
        target.tvPatientCheckTime = null;
        target.tvCause = null;
        target.lvModify = null;
        target.btnModify = null;
        target.lvCancel = null;
        target.lvReser = null;
        target.btnreser = null;
        target.btnCancel = null;
        target.stPrapareGuide = null;
        target.tvPatientSource = null;
        target.ll_sum_for = null;
        target.tvPatientHBsAg = null;
        target.tvPatientHIV = null;
        target.tvPatientHCV = null;
        target.tvPatientTP = null;
        target.ll_HBsAg = null;
        target.ll_HIV = null;
        target.ll_HCV = null;
        target.ll_TP = null;
        target.dragFlowLayout = null;
        target.imgSendType = null;
        target.iv_Right = null;

        // Detaching each listener releases its captured reference to the activity. The view
        // references are then cleared so this binding no longer holds any views either.
        modifyButtonClickView.setOnClickListener(null);
        modifyButtonClickView = null;
        reserButtonClickView.setOnClickListener(null);
        reserButtonClickView = null;
        cancelButtonClickView.setOnClickListener(null);
        cancelButtonClickView = null;
        guideClickView.setOnClickListener(null);
        guideClickView = null;
    }
}
