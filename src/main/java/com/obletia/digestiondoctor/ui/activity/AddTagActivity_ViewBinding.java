/*
 * Binds the tag input field and the add button's click handler of AddTagActivity to its views, and
 * clears both when unbind is called.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class AddTagActivity_ViewBinding implements Unbinder {
  private AddTagActivity target;

  /**
   * Keeps the button so unbind can remove its click listener.
   */
  private View view2131689755;

  @UiThread
  public AddTagActivity_ViewBinding(AddTagActivity target) {
    // Uses the window's decor view as the root for finding the bound views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddTagActivity_ViewBinding(final AddTagActivity target, View source) {
    this.target = target;

    View view;
    // Throws an exception naming the field if the view is missing or of another type.
    target.et_Tag = Utils.findRequiredViewAsType(source, R.id.et_add_tag, "field 'et_Tag'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_add_tag, "method 'onViewClicked'");
    view2131689755 = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap does
    // not post the tag twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddTagActivity target = this.target;
    // A second unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_Tag = null;

    view2131689755.setOnClickListener(null);
    view2131689755 = null;
  }
}
