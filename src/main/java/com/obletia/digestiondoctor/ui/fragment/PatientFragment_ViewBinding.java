/*
 * Connects a PatientFragment to the views in its layout. The constructor looks up each required
 * view by id, checks its type and stores it in the fragment's fields. The message button and the
 * clear-search image both send clicks through debouncing listeners to the fragment's single
 * onViewClicked, which tells them apart by view id. unbind is meant to run once afterwards: it
 * nulls every field and detaches both listeners, and a second call throws IllegalStateException.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PatientFragment_ViewBinding implements Unbinder {
  private PatientFragment target;

  /**
   * Kept so unbind can remove this view's click listener even after the fragment field has been
   * nulled.
   */
  private View viewActionbarPlus2;

  /**
   * Same reason as the field above, for the clear-search image.
   */
  private View viewImgListDelete;

  @UiThread
  public PatientFragment_ViewBinding(final PatientFragment target, View source) {
    this.target = target;

    View view;
    target.iv_Back = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'iv_Back'", ImageView.class);
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
    target.toolbar_Plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
    // The description names both the field and the click method, so the error raised when the id
    // is missing covers both uses.
    view = Utils.findRequiredView(source, R.id.actionbar_plus2, "field 'toolbar_Plus2' and method 'onViewClicked'");
    target.toolbar_Plus2 = Utils.castView(view, R.id.actionbar_plus2, "field 'toolbar_Plus2'", TextView.class);
    viewActionbarPlus2 = view;
    // A debouncing listener, so rapid repeated taps are collapsed before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mEtSearchKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mEtSearchKeywords'", EditText.class);
    target.mRvCommonList = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'mRvCommonList'", RecyclerView.class);
    target.mMsvCommonList = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'mMsvCommonList'", MultipleStatusView.class);
    target.mSrlCommonList = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'mSrlCommonList'", SmartRefreshLayout.class);
    target.mBtnCancel = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'mBtnCancel'", Button.class);
    target.mBtnSend = Utils.findRequiredViewAsType(source, R.id.btn_send, "field 'mBtnSend'", Button.class);
    target.mLlBtnContainer = Utils.findRequiredViewAsType(source, R.id.ll_btn_container, "field 'mLlBtnContainer'", LinearLayout.class);
    target.mTvLongClickTip = Utils.findRequiredViewAsType(source, R.id.tv_longClick_tip, "field 'mTvLongClickTip'", TextView.class);
    // This view is also bound both as a field and as a click source, in the same way as the
    // message button above.
    view = Utils.findRequiredView(source, R.id.img_list_delete, "field 'imgListDelete' and method 'onViewClicked'");
    target.imgListDelete = Utils.castView(view, R.id.img_list_delete, "field 'imgListDelete'", ImageView.class);
    viewImgListDelete = view;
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
    PatientFragment target = this.target;
    // A null target marks bindings that are already cleared, so a repeated unbind fails instead of
    // acting twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_Back = null;
    target.tv_Title = null;
    target.toolbar_Plus = null;
    target.toolbar_Plus2 = null;
    target.mEtSearchKeywords = null;
    target.mRvCommonList = null;
    target.mMsvCommonList = null;
    target.mSrlCommonList = null;
    target.mBtnCancel = null;
    target.mBtnSend = null;
    target.mLlBtnContainer = null;
    target.mTvLongClickTip = null;
    target.imgListDelete = null;

    // Detaches both click listeners so the views no longer call into the fragment after unbinding.
    viewActionbarPlus2.setOnClickListener(null);
    viewActionbarPlus2 = null;
    viewImgListDelete.setOnClickListener(null);
    viewImgListDelete = null;
  }
}
