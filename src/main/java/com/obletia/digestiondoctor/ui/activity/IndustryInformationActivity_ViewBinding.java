/*
 * Binds the activity's four view fields by looking up their ids under a root view, and clears
 * those fields again on unbind. The single-argument constructor uses the window's decor view as
 * the root. unbind can run only once for each binding.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class IndustryInformationActivity_ViewBinding implements Unbinder {
  private IndustryInformationActivity target;

  @UiThread
  public IndustryInformationActivity_ViewBinding(IndustryInformationActivity target) {
    // Using the decor view means the lookup covers the whole content layout set by the activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IndustryInformationActivity_ViewBinding(IndustryInformationActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the given type. The quoted field name is used to describe a
    // failed lookup.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.et_information_search = Utils.findRequiredViewAsType(source, R.id.et_information_search, "field 'et_information_search'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndustryInformationActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing it again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first stops this binding from keeping the activity alive after
    // unbind.
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.et_information_search = null;
  }
}
