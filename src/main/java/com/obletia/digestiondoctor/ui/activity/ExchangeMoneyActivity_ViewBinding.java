/*
 * Fills ExchangeMoneyActivity's four view fields and routes clicks on the Alipay row and the
 * exchange button to its onViewClicked. Both clickable views are found once, cast into their
 * fields and kept so unbind can detach their listeners. unbind nulls the fields, and calling it
 * twice throws.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;

public class ExchangeMoneyActivity_ViewBinding implements Unbinder {
  private ExchangeMoneyActivity target;

  private View view2131689992;

  private View view2131689995;

  @UiThread
  public ExchangeMoneyActivity_ViewBinding(ExchangeMoneyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExchangeMoneyActivity_ViewBinding(final ExchangeMoneyActivity target, View source) {
    this.target = target;

    View view;
    // One lookup serves both the field and the click wiring; the cast fails with an error if the
    // view is not a SuperTextView.
    view = Utils.findRequiredView(source, R.id.tv_change_money_alipay, "field 'tv_Alipay' and method 'onViewClicked'");
    target.tv_Alipay = Utils.castView(view, R.id.tv_change_money_alipay, "field 'tv_Alipay'", SuperTextView.class);
    view2131689992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.et_Money = Utils.findRequiredViewAsType(source, R.id.et_change_money, "field 'et_Money'", EditText.class);
    target.tv_Money = Utils.findRequiredViewAsType(source, R.id.tv_change_money_money, "field 'tv_Money'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_change_money, "field 'btn' and method 'onViewClicked'");
    target.btn = Utils.castView(view, R.id.btn_change_money, "field 'btn'", SuperButton.class);
    view2131689995 = view;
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
    ExchangeMoneyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Alipay = null;
    target.et_Money = null;
    target.tv_Money = null;
    target.btn = null;

    // Detaching here keeps the listeners, which hold the activity, off views that may outlive it.
    view2131689992.setOnClickListener(null);
    view2131689992 = null;
    view2131689995.setOnClickListener(null);
    view2131689995 = null;
  }
}
