/*
 * Binds WorkStationActivity's view fields to views in its layout and sends clicks to a single
 * handler. The constructor looks up each id under the given root view and stores the typed view in
 * the activity's field. For four clickable views it also keeps its own reference and installs a
 * debounced listener that calls target.onViewClicked. unbind must follow binding exactly once: it
 * clears the activity's fields and detaches those listeners, and a second call throws.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class WorkStationActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private WorkStationActivity target;

    /**
     * Views that received click listeners, kept here only so unbind can detach those listeners
     * later.
     */
    private View imgListDeleteView;
    private View imgDefaltMonthView;
    private View ivBookmarkView;
    private View llOrderTimeView;

    @UiThread
    public WorkStationActivity_ViewBinding(WorkStationActivity target) {
        // Uses the window's decor view as the search root, so each id may sit anywhere in the
        // activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkStationActivity_ViewBinding(final WorkStationActivity target, View source) {
        this.target = target;

      // findRequiredViewAsType looks the id up and casts it; a missing id or wrong type raises an
      // exception naming the field, rather than leaving a null field.
      target.tvOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_order_time, "field 'tvOrderTime'", TextView.class);
    target.mEtWorkStationKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mEtWorkStationKeywords'", EditText.class);
    target.mOrdeTabLayout = Utils.findRequiredViewAsType(source, R.id.know_tab_layout, "field 'mOrdeTabLayout'", TabLayout.class);
    target.tvFirstCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_first_check_time, "field 'tvFirstCheckTime'", TextView.class);
    target.tvLastCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_last_check_time, "field 'tvLastCheckTime'", TextView.class);
    // The description string names both the field and the click method, so a missing view reports
    // what depended on it.
    View view = Utils.findRequiredView(source, R.id.img_list_delete, "field 'imgListDelete' and method 'onViewClicked'");
        target.imgListDelete = Utils.castView(view, R.id.img_list_delete, "field 'imgListDelete'", ImageView.class);
        imgListDeleteView = view;
        // DebouncingOnClickListener ignores clicks that arrive while an earlier click is still
        // being handled, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'", ViewPager.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    View view1 = Utils.findRequiredView(source, R.id.img_defalt_month, "field 'imgDefaltMonth' and method 'onViewClicked'");
        target.imgDefaltMonth = Utils.castView(view1, R.id.img_defalt_month, "field 'imgDefaltMonth'", ImageView.class);
        imgDefaltMonthView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    target.queryBtn = Utils.findRequiredViewAsType(source, R.id.queryBtn, "field 'queryBtn'", Button.class);
    target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    target.toolbar_Plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
    View view2 = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onViewClicked'");
        target.ivBookmark = Utils.castView(view2, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
        ivBookmarkView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
      target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
      // This view has no field in the activity, only the click handler, so the local variable is
      // reused and only llOrderTimeView keeps a reference.
      view = Utils.findRequiredView(source, R.id.ll_order_time, "method 'onViewClicked'");
        llOrderTimeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.onViewClicked(v);
          }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkStationActivity target = this.target;
        // Reading target and nulling it before clearing anything makes a second unbind fail at
        // once instead of touching the views again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields stops the activity from holding views after unbinding.
        target.tvOrderTime = null;
        target.mEtWorkStationKeywords = null;
        target.mOrdeTabLayout = null;
        target.tvFirstCheckTime = null;
        target.tvLastCheckTime = null;
        target.imgListDelete = null;
        target.mKnowViewPager = null;
        target.appBarLayout = null;
        target.imgDefaltMonth = null;
        target.queryBtn = null;
        target.iv_Right = null;
        target.toolbar_Plus = null;
        target.ivBookmark = null;
        target.tvCheckTime = null;

        // Detaching the listeners removes the views' references to the anonymous listeners, which
        // in turn reference the activity.
        imgListDeleteView.setOnClickListener(null);
        imgListDeleteView = null;
        imgDefaltMonthView.setOnClickListener(null);
        imgDefaltMonthView = null;
        ivBookmarkView.setOnClickListener(null);
        ivBookmarkView = null;
        llOrderTimeView.setOnClickListener(null);
        llOrderTimeView = null;
    }
}
