/*
 * Binds BaseWebActivity's progress bar, scroll view, text views and two images to views looked up
 * by id under a root view. Only iv_more also gets a debouncing click listener that forwards to the
 * activity's onViewClicked, and that view is kept here so unbind() can detach it.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class BaseWebActivity_ViewBinding  implements Unbinder {
    /**
     * Null after unbind(); this is the state the guard in unbind() checks.
     */
    private BaseWebActivity target;

    private View viewMore;

    /**
     * Searches from the window's decor view, so the layout must already be inflated.
     */
    @UiThread
    public BaseWebActivity_ViewBinding(BaseWebActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseWebActivity_ViewBinding(final BaseWebActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws IllegalStateException if the id is missing or the view has another
        // type.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
        target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
        target.scMustKonw = Utils.findRequiredViewAsType(source, R.id.sc_web, "field 'scMustKonw'", ScrollView.class);
        target.mActionPlus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'mActionPlus'", TextView.class);
        // iv_more is fetched once so the field and the listener refer to the same view.
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseWebActivity target = this.target;
        // A repeated call throws here instead of clearing already-null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.iv_Right = null;
        target.scMustKonw = null;
        target.mActionPlus = null;
        target.ivMore = null;
        target.tvHint = null;

        // viewMore is the only view given a listener, so it is the only one detached.
        viewMore.setOnClickListener(null);
        viewMore = null;
    }
}
