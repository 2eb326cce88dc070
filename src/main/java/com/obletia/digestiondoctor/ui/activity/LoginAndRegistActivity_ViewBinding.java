/*
 * Connects the activity's layout to its fields and routes both buttons' clicks to onViewClicked,
 * with repeat clicks filtered. The constructor looks up each view by id and stores it in the
 * target. unbind clears those fields and detaches the listeners, and may run only once per
 * binding.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class LoginAndRegistActivity_ViewBinding implements Unbinder {
  private LoginAndRegistActivity target;

  /**
   * These button views are kept so unbind can remove their click listeners later.
   */
  private View btnGoLoginView;
  private View btnGoRegistView;

  @UiThread
  public LoginAndRegistActivity_ViewBinding(LoginAndRegistActivity target) {
    // Uses the window's decor view as the search root, so the activity's content layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginAndRegistActivity_ViewBinding(final LoginAndRegistActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming this field and method when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.btn_go_login, "field 'mBtnGoLogin' and method 'onViewClicked'");
    target.mBtnGoLogin = Utils.castView(view, R.id.btn_go_login, "field 'mBtnGoLogin'", Button.class);
    btnGoLoginView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap opens only one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_go_regiset, "field 'mBtnGoRegiset' and method 'onViewClicked'");
    target.mBtnGoRegiset = Utils.castView(view, R.id.btn_go_regiset, "field 'mBtnGoRegiset'", Button.class);
    btnGoRegistView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mTvDownload = Utils.findRequiredViewAsType(source, R.id.tv_download, "field 'mTvDownload'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginAndRegistActivity target = this.target;
    // A null target marks bindings that are already cleared, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBtnGoLogin = null;
    target.mBtnGoRegiset = null;
    target.mTvDownload = null;

    // Removing the listeners drops the anonymous classes that reference the activity, so the views
    // no longer hold it.
    btnGoLoginView.setOnClickListener(null);
    btnGoLoginView = null;
    btnGoRegistView.setOnClickListener(null);
    btnGoRegistView = null;
  }
}
