/*
 * Connects SettingActivity's views to its fields and sends clicks from seven views to the
 * activity's single onViewClicked method, which receives the clicked view. The constructor finds
 * each view by id under a root view. It stores the typed view in the activity where the activity
 * has a field, and keeps click-only views here. unbind later undoes all of it, so construct this
 * after the layout is set and unbind only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.obletia.digestiondoctor.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;
  /**
   * Each of these holds a clicked view so unbind can remove its listener, including views the
   * activity has no field for.
   */
  private View viewTvSettingCache;
  private View viewTvSettingUpdate;
  private View viewTvProtocol;
  private View viewTvPrivacyPolicy;
  private View viewTvSettingAbout;
  private View viewBtnSettingExit;
  private View viewTvSettingAlipay;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be in
    // place or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is absent or the view is not a SuperTextView; the quoted text names the
    // field in that error.
    target.mTvSettingVibrate = Utils.findRequiredViewAsType(source, R.id.tv_setting_vibrate, "field 'mTvSettingVibrate'", SuperTextView.class);
    target.mTvSettingVoice = Utils.findRequiredViewAsType(source, R.id.tv_setting_voice, "field 'mTvSettingVoice'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.tv_setting_cache, "field 'tv_Cache' and method 'onViewClicked'");
    target.tv_Cache = Utils.castView(view, R.id.tv_setting_cache, "field 'tv_Cache'", SuperTextView.class);
    viewTvSettingCache = view;
    // Debouncing drops further clicks until the main thread has run its queued re-enable, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_update, "field 'tv_Update' and method 'onViewClicked'");
    target.tv_Update = Utils.castView(view, R.id.tv_setting_update, "field 'tv_Update'", SuperTextView.class);
    viewTvSettingUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The protocol, privacy, about and exit views only get a listener; no field on the activity
    // points at them.
    view = Utils.findRequiredView(source, R.id.tv_protocol, "method 'onViewClicked'");
    viewTvProtocol = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_privacy_policy, "method 'onViewClicked'");
    viewTvPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_about, "method 'onViewClicked'");
    viewTvSettingAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_setting_exit, "method 'onViewClicked'");
    viewBtnSettingExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_alipay, "field 'tv_Alipay' and method 'onViewClicked'");
    target.tv_Alipay = Utils.castView(view, R.id.tv_setting_alipay, "field 'tv_Alipay'", SuperTextView.class);
    viewTvSettingAlipay = view;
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
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a second unbind fail the check above and throw.
    this.target = null;

    target.mTvSettingVibrate = null;
    target.mTvSettingVoice = null;
    target.tv_Cache = null;
    target.tv_Update = null;
    target.tv_Alipay = null;

    // Each anonymous listener holds the activity, so removing it lets the activity be freed once
    // the views are dropped.
    viewTvSettingCache.setOnClickListener(null);
    viewTvSettingCache = null;
    viewTvSettingUpdate.setOnClickListener(null);
    viewTvSettingUpdate = null;
    viewTvProtocol.setOnClickListener(null);
    viewTvProtocol = null;
    viewTvPrivacyPolicy.setOnClickListener(null);
    viewTvPrivacyPolicy = null;
    viewTvSettingAbout.setOnClickListener(null);
    viewTvSettingAbout = null;
    viewBtnSettingExit.setOnClickListener(null);
    viewBtnSettingExit = null;
    viewTvSettingAlipay.setOnClickListener(null);
    viewTvSettingAlipay = null;
  }
}
