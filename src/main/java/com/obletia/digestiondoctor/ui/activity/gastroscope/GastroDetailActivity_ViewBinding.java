/*
 * Binds GastroDetailActivity's annotated fields to views in its layout and routes clicks on
 * btn_my_report to onViewClicked. unbind undoes both steps, and it can run only once.
 */
package com.obletia.digestiondoctor.ui.activity.gastroscope;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class GastroDetailActivity_ViewBinding implements Unbinder {
    private GastroDetailActivity target;

    private View btnView;

    @UiThread
    public GastroDetailActivity_ViewBinding(GastroDetailActivity target) {
        // Uses the window's decor view as the root for every view lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GastroDetailActivity_ViewBinding(final GastroDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field in the message, when the id is missing or the view
        // has the wrong type.
        target.ll_Null = Utils.findRequiredViewAsType(source, R.id.ll_my_report_null, "field 'll_Null'", LinearLayout.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_my_report, "field 'rv'", RecyclerView.class);
        target.ll_Report = Utils.findRequiredViewAsType(source, R.id.ll_my_report_report, "field 'll_Report'", LinearLayout.class);
        // The button is found once for both the field and the click method, and it is kept in
        // btnView so unbind can detach its listener.
        View view = Utils.findRequiredView(source, R.id.btn_my_report, "field 'btn' and method 'onViewClicked'");
        target.btn = Utils.castView(view, R.id.btn_my_report, "field 'btn'", SuperButton.class);
        btnView = view;
        // The debouncing listener drops clicks that arrive in quick succession, so onViewClicked
        // is not called twice for a double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_my_report_status, "field 'tvStatus'", TextView.class);
        target.tvMyReportPrice = Utils.findRequiredViewAsType(source, R.id.tv_my_report_price, "field 'tvMyReportPrice'", TextView.class);
        target.tvMyReportContent = Utils.findRequiredViewAsType(source, R.id.tv_my_report_content, "field 'tvMyReportContent'", TextView.class);
        target.tvMyReportRefuse = Utils.findRequiredViewAsType(source, R.id.tv_my_report_refuse, "field 'tvMyReportRefuse'", TextView.class);
        target.tvMyReportSuggest = Utils.findRequiredViewAsType(source, R.id.tv_my_report_suggest, "field 'tvMyReportSuggest'", TextView.class);
        target.svMyReport = Utils.findRequiredViewAsType(source, R.id.sv_my_report, "field 'svMyReport'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GastroDetailActivity target = this.target;
        // target is cleared right after the check, so a second call fails here instead of touching
        // the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer points at its views after unbinding.
        target.ll_Null = null;
        target.rv = null;
        target.ll_Report = null;
        target.btn = null;
        target.tvStatus = null;
        target.tvMyReportPrice = null;
        target.tvMyReportContent = null;
        target.tvMyReportRefuse = null;
        target.tvMyReportSuggest = null;
        target.svMyReport = null;

        // Removes the click listener so the button no longer calls back into the activity.
        btnView.setOnClickListener(null);
        btnView = null;
    }
}
