/*
 * Looks up the three guide target views of BookmarkGuideActivity by id, assigns them to its
 * fields, and clears them again on unbind.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class BookmarkGuideActivity_ViewBinding implements Unbinder {
  private BookmarkGuideActivity target;

  @UiThread
  public BookmarkGuideActivity_ViewBinding(BookmarkGuideActivity target) {
    // Uses the window's decor view as the search root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookmarkGuideActivity_ViewBinding(BookmarkGuideActivity target, View source) {
    this.target = target;

    target.cornerMark1 = Utils.findRequiredView(source, R.id.corner_mark1, "field 'cornerMark1'");
    target.flMore = Utils.findRequiredView(source, R.id.fl_more, "field 'flMore'");
    target.ivBookmark = Utils.findRequiredView(source, R.id.iv_bookmark, "field 'ivBookmark'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BookmarkGuideActivity target = this.target;
    // A second call to unbind throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.cornerMark1 = null;
    target.flMore = null;
    target.ivBookmark = null;
  }
}
