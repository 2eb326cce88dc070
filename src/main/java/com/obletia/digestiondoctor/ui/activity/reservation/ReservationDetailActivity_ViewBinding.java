/*
 * Binds the detail activity's views: the constructor looks up each required view in the source
 * view, casts it and stores it in the matching field, and gives the three clickable views
 * debouncing listeners that forward to onViewClicked. Those three views are also kept here so
 * unbind can detach their listeners. unbind clears the target, all bound fields and the listeners,
 * and may be called only once.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class ReservationDetailActivity_ViewBinding implements Unbinder {
  private ReservationDetailActivity target;

  /**
   * Held only so unbind can remove the listener from this view.
   */
  private View view2131689940;

  private View view2131689941;

  private View view2131690296;

  @UiThread
  public ReservationDetailActivity_ViewBinding(ReservationDetailActivity target) {
    // Uses the window's decor view as the root to search for views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationDetailActivity_ViewBinding(final ReservationDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Throws with the quoted field name in the message if the view is missing or has the wrong
    // type.
    target.tv_Tips = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_tips, "field 'tv_Tips'", TextView.class);
    target.tv_Tag = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_tag, "field 'tv_Tag'", TextView.class);
    target.ll_Tag = Utils.findRequiredViewAsType(source, R.id.ll_reservation_detail_tag, "field 'll_Tag'", LinearLayout.class);
    target.ll_bottom = Utils.findRequiredViewAsType(source, R.id.ll_reservation_detail_bottom, "field 'll_bottom'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.iv_reservation_detail, "field 'iv'", ImageView.class);
    target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_name, "field 'tv_Name'", TextView.class);
    target.tv_Content = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_content, "field 'tv_Content'", TextView.class);
    target.tv_report = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_report, "field 'tv_report'", TextView.class);
    target.ll_type = Utils.findRequiredViewAsType(source, R.id.ll_reservation_detail_type, "field 'll_type'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_type, "field 'tv_type'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_status, "field 'tv_status'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_reservation_detail, "field 'rv'", RecyclerView.class);
    // Looked up and cast in two steps because the same view also receives a click listener.
    view = Utils.findRequiredView(source, R.id.btn_confirm_deny, "field 'btn_Deny' and method 'onViewClicked'");
    target.btn_Deny = Utils.castView(view, R.id.btn_confirm_deny, "field 'btn_Deny'", SuperButton.class);
    view2131689940 = view;
    // The debouncing listener drops rapid repeated clicks before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm_sure, "field 'btn_Sure' and method 'onViewClicked'");
    target.btn_Sure = Utils.castView(view, R.id.btn_confirm_sure, "field 'btn_Sure'", SuperButton.class);
    view2131689941 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_web = Utils.findRequiredViewAsType(source, R.id.tv_reservation_detail_web, "field 'tv_web'", WebView.class);
    view = Utils.findRequiredView(source, R.id.check_button, "field 'click_check_button' and method 'onViewClicked'");
    target.click_check_button = Utils.castView(view, R.id.check_button, "field 'click_check_button'", TextView.class);
    view2131690296 = view;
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
    ReservationDetailActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Tips = null;
    target.tv_Tag = null;
    target.ll_Tag = null;
    target.ll_bottom = null;
    target.iv = null;
    target.tv_Name = null;
    target.tv_Content = null;
    target.tv_report = null;
    target.ll_type = null;
    target.tv_type = null;
    target.tv_status = null;
    target.rv = null;
    target.btn_Deny = null;
    target.btn_Sure = null;
    target.tv_web = null;
    target.click_check_button = null;

    // Removing the listeners drops their references to the activity.
    view2131689940.setOnClickListener(null);
    view2131689940 = null;
    view2131689941.setOnClickListener(null);
    view2131689941 = null;
    view2131690296.setOnClickListener(null);
    view2131690296 = null;
  }
}
