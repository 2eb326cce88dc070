/*
 * Connects ScanResultActivity's annotated view fields to the views in its layout and clears them
 * again. The constructor looks up each id in the given source view (by default the window's decor
 * view) and assigns the matching field. unbind nulls the same fields and may run only once,
 * because it drops its target reference and throws on a second call.
 */
package com.obletia.digestiondoctor.ui.activity.reservation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class ScanResultActivity_ViewBinding implements Unbinder {
    private ScanResultActivity target;

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ScanResultActivity_ViewBinding(ScanResultActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when an id is missing or has
        // a different view type, so the layout and the field types must match.
        target.iv_Avatar = Utils.findRequiredViewAsType(source, R.id.iv_scan_result, "field 'iv_Avatar'", ImageView.class);
        target.tv_Name = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_name, "field 'tv_Name'", TextView.class);
        target.tv_Type = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_type, "field 'tv_Type'", TextView.class);
        target.tv_Status = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_status, "field 'tv_Status'", TextView.class);
        target.ll_Type = Utils.findRequiredViewAsType(source, R.id.ll_scan_result_type, "field 'll_Type'", LinearLayout.class);
        target.tv_Content = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_content, "field 'tv_Content'", TextView.class);
        target.tv_Report = Utils.findRequiredViewAsType(source, R.id.tv_scan_result_report, "field 'tv_Report'", TextView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_scan_result, "field 'rv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ScanResultActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared first so a repeated unbind fails the check above;
        // BaseActivity.onDestroy calls unbind once and then drops its reference.
        this.target = null;

        target.iv_Avatar = null;
        target.tv_Name = null;
        target.tv_Type = null;
        target.tv_Status = null;
        target.ll_Type = null;
        target.tv_Content = null;
        target.tv_Report = null;
        target.rv = null;
    }
}
