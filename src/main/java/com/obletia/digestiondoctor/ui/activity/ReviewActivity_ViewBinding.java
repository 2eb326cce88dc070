/*
 * Connects ReviewActivity's four view fields to its layout under Butter Knife's Unbinder contract.
 * The review button and the top-right nav icon also get debouncing click listeners that forward to
 * the activity's onViewClicked. unbind() clears the fields and listeners exactly once and throws
 * on a repeat call.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

public class ReviewActivity_ViewBinding implements Unbinder {
  private ReviewActivity target;

  private View viewBtnReview;
  private View viewIvNavRight;

  @UiThread
  public ReviewActivity_ViewBinding(ReviewActivity target) {
    // Without a source view, the whole window's decor view is searched, so the nav icon may sit
    // outside the content layout, for example in a shared toolbar.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReviewActivity_ViewBinding(final ReviewActivity target, View source) {
    this.target = target;

    View view;
    target.ivReview = Utils.findRequiredViewAsType(source, R.id.iv_review, "field 'ivReview'", ImageView.class);
    target.tvReview = Utils.findRequiredViewAsType(source, R.id.tv_review, "field 'tvReview'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_review, "field 'btnReview' and method 'onViewClicked'");
    // The view is cast to SuperButton; if the layout uses a different class at this id, binding
    // throws IllegalStateException.
    target.btnReview = Utils.castView(view, R.id.btn_review, "field 'btnReview'", SuperButton.class);
    viewBtnReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'iv_nav_right' and method 'onViewClicked'");
    target.iv_nav_right = Utils.castView(view, R.id.iv_nav_right, "field 'iv_nav_right'", ImageView.class);
    viewIvNavRight = view;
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
    ReviewActivity target = this.target;
    // The target is nulled first, so only the first call clears the fields and detaches the two
    // listeners.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivReview = null;
    target.tvReview = null;
    target.btnReview = null;
    target.iv_nav_right = null;

    viewBtnReview.setOnClickListener(null);
    viewBtnReview = null;
    viewIvNavRight.setOnClickListener(null);
    viewIvNavRight = null;
  }
}
