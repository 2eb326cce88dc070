/*
 * Binds BindAlipayActivity's name and account image views, edit texts, delete buttons and submit
 * button to views found under a root view. It attaches debouncing click listeners to the two
 * delete buttons and to actionbar_plus, each forwarding to the activity's onViewClicked, which
 * switches on the view id. Those three views are kept here so unbind() can detach their listeners
 * after nulling the activity's fields. unbind() may run only once.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.obletia.digestiondoctor.R;

/**
 * 绑定支付宝
 */
public class BindAlipayActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind(); a null value makes a repeated unbind() throw.
     */
    private BindAlipayActivity target;

    /**
     * These hold the views that have listeners; actionbar_plus has no field on the activity, so
     * only this object refers to it.
     */
    private View viewNameDelete;
    private View viewAccountDelete;
    private View viewActionbarPlus;

    /**
     * Uses the decor view as root, so actionbar_plus must be present in the window's view tree,
     * not only in the content layout.
     */
    @UiThread
    public BindAlipayActivity_ViewBinding(BindAlipayActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAlipayActivity_ViewBinding(final BindAlipayActivity target, View source) {
        this.target = target;

        View view;
        target.iv_Name = Utils.findRequiredViewAsType(source, R.id.iv_bind_alipay_name, "field 'iv_Name'", ImageView.class);
        target.et_Name = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_name, "field 'et_Name'", EditText.class);
        // The view is looked up once, then cast to ImageButton for the field, so the field and the
        // listener target the same instance; a view of another type makes the cast throw
        // IllegalStateException.
        view = Utils.findRequiredView(source, R.id.iv_bind_alipay_name_delete, "field 'iv_NameDelete' and method 'onViewClicked'");
        target.iv_NameDelete = Utils.castView(view, R.id.iv_bind_alipay_name_delete, "field 'iv_NameDelete'", ImageButton.class);
        viewNameDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.iv_Account = Utils.findRequiredViewAsType(source, R.id.iv_bind_alipay_account, "field 'iv_Account'", ImageView.class);
        target.et_Account = Utils.findRequiredViewAsType(source, R.id.et_bind_alipay_account, "field 'et_Account'", EditText.class);
        view = Utils.findRequiredView(source, R.id.iv_bind_alipay_account_delete, "field 'iv_AccountDelete' and method 'onViewClicked'");
        target.iv_AccountDelete = Utils.castView(view, R.id.iv_bind_alipay_account_delete, "field 'iv_AccountDelete'", ImageButton.class);
        viewAccountDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.btn = Utils.findRequiredViewAsType(source, R.id.btn_bind_alipay, "field 'btn'", SuperButton.class);
        // Only a click handler is bound here, since the activity refers to actionbar_plus through
        // its own member.
        view = Utils.findRequiredView(source, R.id.actionbar_plus, "method 'onViewClicked'");
        viewActionbarPlus = view;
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
        // The field is copied to a local and nulled first, so a second call fails at the guard.
        BindAlipayActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Name = null;
        target.et_Name = null;
        target.iv_NameDelete = null;
        target.iv_Account = null;
        target.et_Account = null;
        target.iv_AccountDelete = null;
        target.btn = null;

        // Removing the listeners releases the anonymous listener objects, which each hold the
        // activity.
        viewNameDelete.setOnClickListener(null);
        viewNameDelete = null;
        viewAccountDelete.setOnClickListener(null);
        viewAccountDelete = null;
        viewActionbarPlus.setOnClickListener(null);
        viewActionbarPlus = null;
    }
}
