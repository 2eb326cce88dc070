/*
 * Fills FamousDoctorListActivity's RecyclerView, status view and refresh layout from a root view,
 * and sends taps on the initiate button to onViewClicked. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the fields and detaches the click listener.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FamousDoctorListActivity_ViewBinding implements Unbinder {
  private FamousDoctorListActivity target;

  /**
   * Keeps the button so unbind can remove the listener set on it.
   */
  private View view2131690015;

  @UiThread
  public FamousDoctorListActivity_ViewBinding(FamousDoctorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamousDoctorListActivity_ViewBinding(final FamousDoctorListActivity target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    // A plain findRequiredView is enough here, because only a click listener is attached and no
    // field is filled.
    view = Utils.findRequiredView(source, R.id.tv_famous_doctor_initiate, "method 'onViewClicked'");
    view2131690015 = view;
    // DebouncingOnClickListener filters out rapid repeated taps before it forwards the clicked
    // view to onViewClicked.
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
    FamousDoctorListActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    view2131690015.setOnClickListener(null);
    view2131690015 = null;
  }
}
