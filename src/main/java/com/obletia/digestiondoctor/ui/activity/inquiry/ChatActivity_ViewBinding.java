/*
 * Finds ChatActivity's views by id and stores them in its fields, and sends clicks on the input
 * field, send button and more button to onViewClicked through debouncing listeners. unbind sets
 * those fields to null and removes the listeners, and it can run only once.
 */
package com.obletia.digestiondoctor.ui.activity.inquiry;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners; btn_more has no field in
   * the activity.
   */
  private View etSendMessageView;
  private View btnSendView;
  private View btnMoreView;
  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    // Uses the window's decor view as the root for all id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    // A missing id or wrong type fails here, with a message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRecyclerView'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.et_sendmessage, "field 'mEtSendmessage' and method 'onViewClicked'");
    target.mEtSendmessage = Utils.castView(view, R.id.et_sendmessage, "field 'mEtSendmessage'", EditText.class);
    etSendMessageView = view;
    // The debouncing listener drops a quick repeated click before it reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'mBtnSend' and method 'onViewClicked'");
    target.mBtnSend = Utils.castView(view, R.id.btn_send, "field 'mBtnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mEdittextLayout = Utils.findRequiredViewAsType(source, R.id.edittext_layout, "field 'mEdittextLayout'", RelativeLayout.class);
    target.rl_bottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'rl_bottom'", LinearLayout.class);
    target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
    target.mFabComment = Utils.findRequiredViewAsType(source, R.id.fab_comment, "field 'mFabComment'", FloatingActionButton.class);
    view = Utils.findRequiredView(source, R.id.btn_more, "method 'onViewClicked'");
    btnMoreView = view;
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
    ChatActivity target = this.target;
    // target is set to null before cleanup, so a second unbind hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mEtSendmessage = null;
    target.mBtnSend = null;
    target.mEdittextLayout = null;
    target.rl_bottom = null;
    target.mSmartRefreshLayout = null;
    target.mFabComment = null;

    // Removing each listener drops the anonymous listener objects, which hold a reference to the
    // activity.
    etSendMessageView.setOnClickListener(null);
    etSendMessageView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
  }
}
