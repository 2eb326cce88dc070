/*
 * Ties EveryDayOrdeActivity2's fields to views in its layout: the tabs, the refreshable list and
 * its status view, the schedule labels and counters, the chaoW and chaoC rows and the title bar.
 * Clicks on the order-time row and the bookmark icon both go to the activity's onViewClicked.
 * Building the binding finds every view or throws; unbind, allowed once, clears the fields and
 * detaches both click listeners.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class EveryDayOrdeActivity2_ViewBinding implements Unbinder {
  private EveryDayOrdeActivity2 target;

  /**
   * Holds the order-time row so unbind can clear its listener; the field below holds the bookmark
   * icon for the same reason.
   */
  private View view2131689772;

  private View view2131689986;

  @UiThread
  public EveryDayOrdeActivity2_ViewBinding(EveryDayOrdeActivity2 target) {
    // Searches from the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EveryDayOrdeActivity2_ViewBinding(final EveryDayOrdeActivity2 target, View source) {
    this.target = target;

    View view;
    // Lookups throw if an id is absent or its view is not the requested class; the quoted
    // description names the field in that message.
    target.mOrdeTabLayout = Utils.findRequiredViewAsType(source, R.id.know_tab_layout, "field 'mOrdeTabLayout'", TabLayout.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
    target.tvWeekDay = Utils.findRequiredViewAsType(source, R.id.tv_week_day, "field 'tvWeekDay'", TextView.class);
    target.tvStateTime = Utils.findRequiredViewAsType(source, R.id.tv_state_time, "field 'tvStateTime'", TextView.class);
    target.tvOrderState = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tvOrderState'", TextView.class);
    target.tvTotalNumber = Utils.findRequiredViewAsType(source, R.id.tv_total_number, "field 'tvTotalNumber'", TextView.class);
    target.tvTagWarm = Utils.findRequiredViewAsType(source, R.id.tv_tag_warm, "field 'tvTagWarm'", TextView.class);
    target.tvOrdinaryIntestinesValue = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_intestines_value, "field 'tvOrdinaryIntestinesValue'", TextView.class);
    target.tvPainlessIntestinesValue = Utils.findRequiredViewAsType(source, R.id.tv_painless_intestines_value, "field 'tvPainlessIntestinesValue'", TextView.class);
    target.tvOrdinaryStomachValue = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_stomach_value, "field 'tvOrdinaryStomachValue'", TextView.class);
    target.tvPainlessStomachValue = Utils.findRequiredViewAsType(source, R.id.tv_painless_stomach_value, "field 'tvPainlessStomachValue'", TextView.class);
    // Unlike EveryDayOrdeActivity1's binding, this one also binds the ll_chaoW and ll_chaoC
    // containers, lvTotalNumber and tvAppointSum.
    target.ll_chaoW = Utils.findRequiredViewAsType(source, R.id.ll_chaoW, "field 'll_chaoW'", LinearLayout.class);
    target.ll_chaoC = Utils.findRequiredViewAsType(source, R.id.ll_chaoC, "field 'll_chaoC'", LinearLayout.class);
    target.chaoShengW = Utils.findRequiredViewAsType(source, R.id.tv_chaosheng_w, "field 'chaoShengW'", TextView.class);
    target.chaoShengC = Utils.findRequiredViewAsType(source, R.id.tv_chaosheng_c, "field 'chaoShengC'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", ScrollView.class);
    // lvTotalNumber, like ll_title, is a plain View, so only its presence is checked.
    target.lvTotalNumber = Utils.findRequiredView(source, R.id.lv_total_number, "field 'lvTotalNumber'");
    target.tvAppointSum = Utils.findRequiredViewAsType(source, R.id.tv_appoint_sum, "field 'tvAppointSum'", TextView.class);
    target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
    view2131689772 = view;
    // Debounced so that a second tap in the same frame does not call onViewClicked again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // target is final so the listener can call back into the activity after the constructor
        // returns.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "method 'onViewClicked'");
    view2131689986 = view;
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
    EveryDayOrdeActivity2 target = this.target;
    // target doubles as the bound flag: it is null after the first unbind, so calling unbind again
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrdeTabLayout = null;
    target.rv = null;
    target.srl = null;
    target.msv = null;
    target.tvCheckTime = null;
    target.tvWeekDay = null;
    target.tvStateTime = null;
    target.tvOrderState = null;
    target.tvTotalNumber = null;
    target.tvTagWarm = null;
    target.tvOrdinaryIntestinesValue = null;
    target.tvPainlessIntestinesValue = null;
    target.tvOrdinaryStomachValue = null;
    target.tvPainlessStomachValue = null;
    target.ll_chaoW = null;
    target.ll_chaoC = null;
    target.chaoShengW = null;
    target.chaoShengC = null;
    target.scrollView = null;
    target.lvTotalNumber = null;
    target.tvAppointSum = null;
    target.iv_Right = null;
    target.ll_title = null;
    target.tvOrderTime = null;

    // Listeners are removed last; they hold the activity, and leaving them would keep it reachable
    // through the views.
    view2131689772.setOnClickListener(null);
    view2131689772 = null;
    view2131689986.setOnClickListener(null);
    view2131689986 = null;
  }
}
