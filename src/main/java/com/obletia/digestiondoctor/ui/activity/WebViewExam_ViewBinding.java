/*
 * Wires a WebViewExam's views to its fields by looking each one up by id under a root view, and
 * clears them again in unbind. Construction fills all four fields at once, and unbind may follow
 * once, after which the target holds nulls.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class WebViewExam_ViewBinding implements Unbinder {
    private WebViewExam target;

    @UiThread
    public WebViewExam_ViewBinding(WebViewExam target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WebViewExam_ViewBinding(WebViewExam target, View source) {
        this.target = target;
        // Each lookup is required, so a missing id or a view of another type makes construction
        // fail instead of leaving the field null.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
        target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
        target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
        target.mActionPlus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'mActionPlus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WebViewExam target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.progressBar = null;
        target.web = null;
        target.iv_Right = null;
        target.mActionPlus = null;
    }
}
