/*
 * Connects the five annotated view fields of GraphicConsultationActivity to views in its layout
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * The two-argument constructor assigns each field through Utils.findRequiredViewAsType, which
 * fails when a view is missing or of another type and names the field in its message.
 */
package com.obletia.digestiondoctor.ui.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class GraphicConsultationActivity_ViewBinding implements Unbinder {
  private GraphicConsultationActivity target;

  @UiThread
  public GraphicConsultationActivity_ViewBinding(GraphicConsultationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GraphicConsultationActivity_ViewBinding(GraphicConsultationActivity target, View source) {
    this.target = target;

    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.mActionBarPlus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'mActionBarPlus'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_common_price, "field 'tv_price'", SuperTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GraphicConsultationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.mActionBarPlus = null;
    target.tv_price = null;
  }
}
