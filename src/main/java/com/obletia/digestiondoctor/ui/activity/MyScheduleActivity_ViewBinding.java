/*
 * Binds the annotated views of MyScheduleActivity from a root view and sends clicks on the
 * previous, next, save and cancel views to its onViewClicked. The one-argument constructor uses
 * the window's decor view as that root. Each clickable view is kept in a field so unbind can
 * detach its listener. unbind also nulls the activity's view fields and may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.view.CalendarTableView;

public class MyScheduleActivity_ViewBinding implements Unbinder {
    private MyScheduleActivity target;

    /**
     * These clickable views are held so that unbind can remove their listeners.
     */
    private View view2131690202;

    private View view2131690863;

    private View view2131690200;

    private View view2131690198;

    @UiThread
    public MyScheduleActivity_ViewBinding(MyScheduleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyScheduleActivity_ViewBinding(final MyScheduleActivity target, View source) {
        this.target = target;

        View view;
        // Required lookups throw with the quoted description when the id is missing or the view
        // has another type, so the layout must contain every bound id.
        target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_schedule_name, "field 'tv_Name'", SuperTextView.class);
        view = Utils.findRequiredView(source, R.id.tv_schedule_prv, "field 'tv_Prv' and method 'onViewClicked'");
        target.tv_Prv = Utils.castView(view, R.id.tv_schedule_prv, "field 'tv_Prv'", TextView.class);
        view2131690198 = view;
        // The debouncing listener ignores repeated clicks until it re-enables itself on a later
        // main-thread pass, so a double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_Duration = Utils.findRequiredViewAsType(source, R.id.tv_schedule_duration, "field 'tv_Duration'", TextView.class);
        target.tl_calendar = Utils.findRequiredViewAsType(source, R.id.calendar_schedule, "field 'tl_calendar'", CalendarTableView.class);
        target.et_PriceMen = Utils.findRequiredViewAsType(source, R.id.et_schedule_price_men, "field 'et_PriceMen'", EditText.class);
        target.et_PriceWen = Utils.findRequiredViewAsType(source, R.id.et_schedule_price_wen, "field 'et_PriceWen'", EditText.class);
        target.ll_Price = Utils.findRequiredViewAsType(source, R.id.ll_schedule_price, "field 'll_Price'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.btn_schedule_sure, "field 'btn_save' and method 'onViewClicked'");
        target.btn_save = Utils.castView(view, R.id.btn_schedule_sure, "field 'btn_save'", SuperButton.class);
        view2131690202 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.actionbar_plus, "field 'mActionBarPlus' and method 'onViewClicked'");
        target.mActionBarPlus = Utils.castView(view, R.id.actionbar_plus, "field 'mActionBarPlus'", TextView.class);
        view2131690863 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The next link has no field in the activity, so it is looked up only to attach its click
        // handler.
        view = Utils.findRequiredView(source, R.id.tv_schedule_next, "method 'onViewClicked'");
        view2131690200 = view;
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
        MyScheduleActivity target = this.target;
        // A second call throws, because target was set to null by the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_Name = null;
        target.tv_Prv = null;
        target.tv_Duration = null;
        target.tl_calendar = null;
        target.et_PriceMen = null;
        target.et_PriceWen = null;
        target.ll_Price = null;
        target.btn_save = null;
        target.mActionBarPlus = null;

        // Clearing the listeners drops the views' references to the activity held through the
        // click callbacks.
        view2131690198.setOnClickListener(null);
        view2131690198 = null;
        view2131690202.setOnClickListener(null);
        view2131690202 = null;
        view2131690863.setOnClickListener(null);
        view2131690863 = null;
        view2131690200.setOnClickListener(null);
        view2131690200 = null;
    }
}
