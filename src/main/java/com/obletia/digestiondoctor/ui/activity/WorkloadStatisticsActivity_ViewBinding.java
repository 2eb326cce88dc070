/*
 * Connects the view fields of WorkloadStatisticsActivity to the views in its layout, and sends
 * clicks on three of them to the activity's onViewClicked(View). The constructor looks up each
 * required view under a source view, casts it, stores it on the activity and adds debounced click
 * listeners. unbind later clears every field and listener the constructor set. It must run after
 * the constructor and only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.obletia.digestiondoctor.R;

public class WorkloadStatisticsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, which is how a second unbind call is detected.
     */
    private WorkloadStatisticsActivity target;

    /**
     * These are the views that got click listeners, kept so unbind can detach those listeners
     * after it clears the activity's fields.
     */
    private View llOrderTimeView;
    private View imgDefaltMonthView;
    private View ivBookmarkView;

    @UiThread
    public WorkloadStatisticsActivity_ViewBinding(WorkloadStatisticsActivity target) {
        // The search root is the window's decor view, so every bound id must be in the activity's
        // current content and the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkloadStatisticsActivity_ViewBinding(final WorkloadStatisticsActivity target, View source) {
        this.target = target;
        // Each findRequired call throws if the id is absent from source. The AsType and castView
        // forms also throw if the view is not the expected class, so a layout change that drops or
        // retypes one of these views fails here rather than later with a null field.
        target.tab = Utils.findRequiredViewAsType(source, R.id.tab_myDoctor, "field 'tab'",
                SlidingTabLayout.class);
        // The view is found as a plain View first, so the same instance can fill the typed field
        // and carry the click listener.
        View view = Utils.findRequiredView(source, R.id.ll_order_time, "field 'll_order_time' and method 'onViewClicked'");
        target.ll_order_time = Utils.castView(view, R.id.ll_order_time, "field 'll_order_time'", LinearLayout.class);
        llOrderTimeView = view;
        // All three clickable views forward to the same onViewClicked, so the activity must tell
        // them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'",
                ViewPager.class);
        target.tvFirstCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_first_check_time, "field 'tvFirstCheckTime'",
                TextView.class);
        target.tvLastCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_last_check_time, "field 'tvLastCheckTime'",
                TextView.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'",
                AppBarLayout.class);
        // This view is bound as a plain View with no cast, so any view class with this id is
        // accepted.
        target.statisticsCheckBottom = Utils.findRequiredView(source, R.id.lv_statistics_check_bottom,
                "field 'statisticsCheckBottom'");
        target.painlessGastroscopeTotal = Utils.findRequiredViewAsType(source, R.id.tv_painless_gastroscope_total,
                "field 'painlessGastroscopeTotal'", TextView.class);
        target.ordinaryGastroscopeTotal = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_gastroscope_total,
                "field 'ordinaryGastroscopeTotal'", TextView.class);
        target.painlessColonoscopyTotal = Utils.findRequiredViewAsType(source, R.id.tv_painless_colonoscopy_total,
                "field 'painlessColonoscopyTotal'", TextView.class);
        target.ordinaryColonoscopyTotal = Utils.findRequiredViewAsType(source, R.id.tv_ordinary_colonoscopy_total,
                "field 'ordinaryColonoscopyTotal'", TextView.class);
        View view2 = Utils.findRequiredView(source, R.id.img_defalt_month, "field 'imgDefaltMonth' and method 'onViewClicked'");
        target.imgDefaltMonth = Utils.castView(view2, R.id.img_defalt_month, "field 'imgDefaltMonth'", ImageView.class);
        imgDefaltMonthView =view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvBookmarkHint = Utils.findRequiredViewAsType(source, R.id.tv_bookmark_hint, "field 'tvBookmarkHint'"
                , TextView.class);
        target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
        View view3 = Utils.findRequiredView(source, R.id.iv_bookmark,
                "field 'iv_bookmark' and method 'onViewClicked'");
        target.iv_bookmark = Utils.castView(view3, R.id.iv_bookmark, "field 'iv_bookmark'", ImageView.class);
        ivBookmarkView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is read into a local and the field is nulled before clearing, so a repeated
        // call hits the null check and throws.
        WorkloadStatisticsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tab = null;
        target.ll_order_time = null;
        target.mKnowViewPager = null;
        target.tvFirstCheckTime = null;
        target.tvLastCheckTime = null;
        target.appBarLayout = null;
        target.statisticsCheckBottom = null;
        target.painlessGastroscopeTotal = null;
        target.ordinaryGastroscopeTotal = null;
        target.painlessColonoscopyTotal = null;
        target.ordinaryColonoscopyTotal = null;
        target.imgDefaltMonth = null;
        target.tvBookmarkHint = null;
        target.iv_Right = null;
        target.iv_bookmark = null;

        // The listeners are also removed from the stored views, because each one captures the
        // activity and would keep it reachable from the view tree.
        llOrderTimeView.setOnClickListener(null);
        llOrderTimeView = null;
        imgDefaltMonthView.setOnClickListener(null);
        imgDefaltMonthView = null;
        ivBookmarkView.setOnClickListener(null);
        ivBookmarkView = null;
    }
}
