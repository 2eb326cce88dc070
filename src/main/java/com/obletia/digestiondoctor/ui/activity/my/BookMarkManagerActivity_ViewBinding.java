/*
 * Generated binding for BookMarkManagerActivity that connects the img_list_delete view's clicks to
 * onViewClicked. Calling unbind once removes that listener and drops the view and activity
 * references.
 */
package com.obletia.digestiondoctor.ui.activity.my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class BookMarkManagerActivity_ViewBinding implements Unbinder {
  private BookMarkManagerActivity target;

  private View listDeleteView;

  @UiThread
  public BookMarkManagerActivity_ViewBinding(BookMarkManagerActivity target) {
    // With no source view given, ids are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookMarkManagerActivity_ViewBinding(final BookMarkManagerActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, naming the onViewClicked method
    // in its message.
    view = Utils.findRequiredView(source, R.id.img_list_delete, "method 'onViewClicked'");
    listDeleteView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive before the previous one has
    // been handled.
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
    BookMarkManagerActivity target = this.target;
    // A second unbind call fails here because the target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    listDeleteView.setOnClickListener(null);
    listDeleteView = null;
  }
}
