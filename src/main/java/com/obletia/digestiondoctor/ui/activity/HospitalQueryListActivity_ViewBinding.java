/*
 * Connects HospitalQueryListActivity's bound fields and its click handler to views under a root
 * view, and undoes both in unbind. Each field is looked up by id with a required lookup, so a
 * missing id fails during construction with a message naming the field. The four clickable views
 * (three hot-search labels and the delete icon) are also kept in private fields so that unbind can
 * remove their listeners. All four route to the single onViewClicked, which switches on the
 * clicked view's id. The listeners are DebouncingOnClickListener instances, so ButterKnife ignores
 * rapid repeat clicks.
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

public class HospitalQueryListActivity_ViewBinding implements Unbinder {
  private HospitalQueryListActivity target;

  /**
   * These view fields exist only so that unbind can detach the click listeners.
   */
  private View tvHotSearch1View;

  private View tvHotSearch2View;

  private View tvHotSearch3View;

  private View imgListDeleteView;

  @UiThread
  public HospitalQueryListActivity_ViewBinding(HospitalQueryListActivity target) {
    // Searches from the window's decor view, so ids anywhere in the activity's layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalQueryListActivity_ViewBinding(final HospitalQueryListActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
    // The lookup and the type check are split so the same view can be stored both as the field and
    // for the listener; the error text names both uses.
    view = Utils.findRequiredView(source, R.id.tv_hot_search_1, "field 'tvHotSearch1' and method 'onViewClicked'");
    target.tvHotSearch1 = Utils.castView(view, R.id.tv_hot_search_1, "field 'tvHotSearch1'", TextView.class);
    tvHotSearch1View = view;
    // The handler receives the clicked view itself, whose id onViewClicked uses to choose the
    // branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_search_2, "field 'tvHotSearch2' and method 'onViewClicked'");
    target.tvHotSearch2 = Utils.castView(view, R.id.tv_hot_search_2, "field 'tvHotSearch2'", TextView.class);
    tvHotSearch2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_hot_search_3, "field 'tvHotSearch3' and method 'onViewClicked'");
    target.tvHotSearch3 = Utils.castView(view, R.id.tv_hot_search_3, "field 'tvHotSearch3'", TextView.class);
    tvHotSearch3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
    target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", SmartRefreshLayout.class);
    target.mEtWorkStationKeywords = Utils.findRequiredViewAsType(source, R.id.ll_search_keywords, "field 'mEtWorkStationKeywords'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_list_delete, "field 'imgListDelete' and method 'onViewClicked'");
    target.imgListDelete = Utils.castView(view, R.id.img_list_delete, "field 'imgListDelete'", ImageView.class);
    imgListDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.iv_Right = Utils.findRequiredViewAsType(source, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
    // lvHotSearch is declared as a plain View, so no cast is needed.
    target.lvHotSearch = Utils.findRequiredView(source, R.id.lv_hot_search, "field 'lvHotSearch'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalQueryListActivity target = this.target;
    // A second unbind throws, because the first one has already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_Title = null;
    target.tvHotSearch1 = null;
    target.tvHotSearch2 = null;
    target.tvHotSearch3 = null;
    target.rv = null;
    target.msv = null;
    target.srl = null;
    target.mEtWorkStationKeywords = null;
    target.imgListDelete = null;
    target.iv_Right = null;
    target.lvHotSearch = null;

    // Listeners are removed through the saved views, not through the target's fields, because
    // those were nulled just above.
    tvHotSearch1View.setOnClickListener(null);
    tvHotSearch1View = null;
    tvHotSearch2View.setOnClickListener(null);
    tvHotSearch2View = null;
    tvHotSearch3View.setOnClickListener(null);
    tvHotSearch3View = null;
    imgListDeleteView.setOnClickListener(null);
    imgListDeleteView = null;
  }
}
