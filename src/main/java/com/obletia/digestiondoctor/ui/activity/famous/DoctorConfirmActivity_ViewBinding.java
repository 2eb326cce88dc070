/*
 * Connects DoctorConfirmActivity's annotated fields to the views found under a root view and
 * routes clicks on the decline and accept buttons to onViewClicked. The constructor looks up every
 * view up front. It also stores the two buttons in the view2131689940 and view2131689941 fields so
 * unbind can detach their listeners. unbind clears the target's view fields and those listeners,
 * and it may be called only once.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class DoctorConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here means the bindings are already cleared.
   */
  private DoctorConfirmActivity target;

  /**
   * The decline button, kept so unbind can remove its click listener.
   */
  private View view2131689940;

  /**
   * The accept button, kept for the same reason.
   */
  private View view2131689941;

  @UiThread
  public DoctorConfirmActivity_ViewBinding(DoctorConfirmActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DoctorConfirmActivity_ViewBinding(final DoctorConfirmActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing id or a view of another type fails at bind time, and the
    // quoted text names the field in that error.
    target.mTvDisease = Utils.findRequiredViewAsType(source, R.id.tv_disease, "field 'mTvDisease'", TextView.class);
    target.mTvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalPrice'", TextView.class);
    target.mTvPeopleNum = Utils.findRequiredViewAsType(source, R.id.tv_people_num, "field 'mTvPeopleNum'", TextView.class);
    target.mTvSinglePrice = Utils.findRequiredViewAsType(source, R.id.tv_single_price, "field 'mTvSinglePrice'", TextView.class);
    target.mTvVisitAddress = Utils.findRequiredViewAsType(source, R.id.tv_visit_address, "field 'mTvVisitAddress'", TextView.class);
    target.mTvVisitHospital = Utils.findRequiredViewAsType(source, R.id.tv_visit_hospital, "field 'mTvVisitHospital'", TextView.class);
    target.mTvVisitStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_visit_start_end_time, "field 'mTvVisitStartEndTime'", TextView.class);
    target.mTvStartEndTime = Utils.findRequiredViewAsType(source, R.id.tv_start_endTime, "field 'mTvStartEndTime'", TextView.class);
    target.mTvAboutDoctor = Utils.findRequiredViewAsType(source, R.id.tv_about_doctor, "field 'mTvAboutDoctor'", TextView.class);
    target.mTvAboutExpert = Utils.findRequiredViewAsType(source, R.id.tv_about_expert, "field 'mTvAboutExpert'", TextView.class);
    // The button is found once as a plain View and then cast for the field, so the same instance
    // receives the listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_deny, "field 'mBtnConfirmDeny' and method 'onViewClicked'");
    target.mBtnConfirmDeny = Utils.castView(view, R.id.btn_confirm_deny, "field 'mBtnConfirmDeny'", SuperButton.class);
    view2131689940 = view;
    // A debouncing listener ignores a tap that arrives before the previous one has been handled,
    // so a double tap does not post the confirmation twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_sure, "field 'mBtnConfirmSure' and method 'onViewClicked'");
    target.mBtnConfirmSure = Utils.castView(view, R.id.btn_confirm_sure, "field 'mBtnConfirmSure'", SuperButton.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLLTwoBtn = Utils.findRequiredViewAsType(source, R.id.ll_two_btn, "field 'mLLTwoBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DoctorConfirmActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvDisease = null;
    target.mTvTotalPrice = null;
    target.mTvPeopleNum = null;
    target.mTvSinglePrice = null;
    target.mTvVisitAddress = null;
    target.mTvVisitHospital = null;
    target.mTvVisitStartEndTime = null;
    target.mTvStartEndTime = null;
    target.mTvAboutDoctor = null;
    target.mTvAboutExpert = null;
    target.mBtnConfirmDeny = null;
    target.mBtnConfirmSure = null;
    target.mLLTwoBtn = null;

    // Detaching the listeners drops the references to the activity held by the anonymous listener
    // classes.
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
  }
}
