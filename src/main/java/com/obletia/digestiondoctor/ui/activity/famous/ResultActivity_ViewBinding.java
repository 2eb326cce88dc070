/*
 * Fills ResultActivity's icon, tips text and button from a root view, and makes the button call
 * onViewClicked through a DebouncingOnClickListener. The one-argument constructor uses the
 * window's decor view as the root. unbind nulls the fields and removes that listener.
 */
package com.obletia.digestiondoctor.ui.activity.famous;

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

public class ResultActivity_ViewBinding implements Unbinder {
  private ResultActivity target;

  private View view2131690316;

  @UiThread
  public ResultActivity_ViewBinding(ResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ResultActivity_ViewBinding(final ResultActivity target, View source) {
    this.target = target;

    View view;
    target.iv_result = Utils.findRequiredViewAsType(source, R.id.iv_result, "field 'iv_result'", ImageView.class);
    target.tv_Tips = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tv_Tips'", TextView.class);
    // One lookup serves both the field and the click. findRequiredView is followed by castView to
    // SuperButton, and the description names both uses for the error message.
    view = Utils.findRequiredView(source, R.id.btn_result, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn_result, "field 'btn'", SuperButton.class);
    // Kept so unbind can detach the listener.
    view2131690316 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ResultActivity target = this.target;
    // A second unbind throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_result = null;
    target.tv_Tips = null;
    target.btn = null;

    // Clearing the listener releases its reference to the activity.
    view2131690316.setOnClickListener(null);
    view2131690316 = null;
  }
}
