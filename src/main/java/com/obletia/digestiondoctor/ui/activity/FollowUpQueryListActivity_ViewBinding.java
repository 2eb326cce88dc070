/*
 * Connects the views of FollowUpQueryListActivity's layout to its fields and sends clicks on the
 * delete image to onViewClicked. The constructor looks up each view by resource id under a root
 * view and writes it into the activity. unbind later nulls those fields and detaches the click
 * listener, so it must follow the constructor and may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FollowUpQueryListActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the views; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private FollowUpQueryListActivity target;

  /**
   * Kept apart from target.imgListDelete so that unbind can still remove the click listener after
   * the activity's fields have been nulled.
   */
  private View imgListDeleteView;

  /**
   * Searches from the window's decor view, so each id is looked up across the whole activity
   * window; the content view must already be set.
   */
  @UiThread
  public FollowUpQueryListActivity_ViewBinding(FollowUpQueryListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FollowUpQueryListActivity_ViewBinding(final FollowUpQueryListActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is absent or the
    // view has another type; the description string serves only that message.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.mEtWorkStationKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mEtWorkStationKeywords'", EditText.class);
    // Found as a plain View first, so one object serves both the field cast and the click binding.
    view = Utils.findRequiredView(source, R.id.img_list_delete, "field 'imgListDelete' and method 'onViewClicked'");
    target.imgListDelete = Utils.castView(view, R.id.img_list_delete, "field 'imgListDelete'", ImageView.class);
    imgListDeleteView = view;
    // The debouncing listener suppresses rapid repeat clicks, then passes the clicked view to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
    target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
    target.mTvPatientSelected = Utils.findRequiredViewAsType(source, R.id.tv_patient_selected, "field 'mTvPatientSelected'", TextView.class);
    target.tvSuiPatient = Utils.findRequiredViewAsType(source, R.id.tv_sui_patient, "field 'tvSuiPatient'", TextView.class);
    target.mRvPatient = Utils.findRequiredViewAsType(source, R.id.rv_patient, "field 'mRvPatient'", RecyclerView.class);
    // Bound with no cast, so a view of any type under this id is accepted.
    target.mLlBtnContainer = Utils.findRequiredView(source, R.id.ll_btn_container, "field 'mLlBtnContainer'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowUpQueryListActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.mEtWorkStationKeywords = null;
    target.imgListDelete = null;
    target.tv_Title = null;
    target.ivMore = null;
    target.mTvPatientSelected = null;
    target.tvSuiPatient = null;
    target.mRvPatient = null;
    target.mLlBtnContainer = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    imgListDeleteView.setOnClickListener(null);
    imgListDeleteView = null;
  }
}
