/*
 * Looks up OrderFragment's tab bar (tab_order) and pager (vp_myDoctor) in the source view and
 * stores them in its fields. unbind nulls both fields and the stored target.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    target.mOrdeTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_order, "field 'mOrdeTabLayout'", TabLayout.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp_myDoctor, "field 'vp'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // target is nulled right after this check, so calling unbind a second time throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdeTabLayout = null;
    target.vp = null;
  }
}
