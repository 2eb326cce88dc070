/*
 * Binds FollowUpReportFragment's progress bar, web view, scroll view and hint text to its fields,
 * and forwards clicks on the iv_more view to its onViewClicked. unbind nulls those fields and
 * detaches the listener, and may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class FollowUpReportFragment_ViewBinding implements Unbinder {
  private FollowUpReportFragment target;

  private View ivMoreView;

  /**
   * Searches only under the given source view, since a fragment has no window of its own to
   * search.
   */
  @UiThread
  public FollowUpReportFragment_ViewBinding(final FollowUpReportFragment target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_web, "field 'progressBar'", ProgressBar.class);
    target.web = Utils.findRequiredViewAsType(source, R.id.web, "field 'web'", WebView.class);
    target.scMustKonw = Utils.findRequiredViewAsType(source, R.id.sc_web, "field 'scMustKonw'", ScrollView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    // iv_more is bound only for its click and has no field on the fragment, so unbind just
    // detaches its listener.
    view = Utils.findRequiredView(source, R.id.iv_more, "method 'onViewClicked'");
    ivMoreView = view;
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
    FollowUpReportFragment target = this.target;
    // Throws on a second unbind instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.web = null;
    target.scMustKonw = null;
    target.tvHint = null;

    ivMoreView.setOnClickListener(null);
    ivMoreView = null;
  }
}
