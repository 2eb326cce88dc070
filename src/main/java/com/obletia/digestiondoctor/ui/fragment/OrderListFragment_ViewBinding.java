/*
 * Connects an OrderListFragment to the views in its layout. The constructor looks up each required
 * view by id, checks its type and stores it in the fragment's fields. Clicks on the bookmark image
 * go through a debouncing listener to the fragment's onViewClicked. unbind is meant to run once
 * afterwards: it nulls those fields and detaches the listener, and a second call throws
 * IllegalStateException.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Keeps the bookmark view so unbind can still remove its click listener after the fragment's own
   * field is nulled.
   */
  private View viewIvBookmark;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_visit_price, "field 'tv_price'", SuperTextView.class);
    // The description text names both the field and the click method, so the error raised when the
    // id is missing points at both uses.
    view = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark' and method 'onViewClicked'");
    target.ivBookmark = Utils.castView(view, R.id.iv_bookmark, "field 'ivBookmark'", ImageView.class);
    viewIvBookmark = view;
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
    OrderListFragment target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind fails loudly
    // instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.tv_price = null;
    target.ivBookmark = null;

    viewIvBookmark.setOnClickListener(null);
    viewIvBookmark = null;
  }
}
