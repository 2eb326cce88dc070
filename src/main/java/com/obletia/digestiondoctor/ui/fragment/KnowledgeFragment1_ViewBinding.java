package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;

/**
 * Binds KnowledgeFragment1's fields to its views. Each lookup throws if the id is missing or the
 * view has another type, and the message names the field.
 */
public class KnowledgeFragment1_ViewBinding implements Unbinder {
    private KnowledgeFragment1 target;


    @UiThread
    public KnowledgeFragment1_ViewBinding(KnowledgeFragment1 target, View source) {
        this.target = target;


        // No click listeners are set here, so unbind only has to clear fields.
        target.rv = Utils.findRequiredViewAsType(source, R.id.rv_common_list, "field 'rv'", RecyclerView.class);
        target.msv = Utils.findRequiredViewAsType(source, R.id.msv_common_list, "field 'msv'", MultipleStatusView.class);
        target.srl = Utils.findRequiredViewAsType(source, R.id.srl_common_list, "field 'srl'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
        target.et_information_search = Utils.findRequiredViewAsType(source, R.id.et_information_search, "field 'et_information_search'", EditText.class);


        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
        target.iv_Back = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'iv_Back'", ImageView.class);
        target.toolbar_Plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
        target.toolbar_Plus2 = Utils.findRequiredViewAsType(source, R.id.actionbar_plus2, "field 'toolbar_Plus2'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        KnowledgeFragment1 target = this.target;
        // Calling unbind a second time throws. The target is cleared first, so this binding no
        // longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        // Clearing the fields drops references to the views of the destroyed layout.
        target.rv = null;
        target.msv = null;
        target.srl = null;
        target.et_information_search = null;


        target.tv_Title = null;
        target.iv_Back = null;
        target.toolbar_Plus = null;
        target.toolbar_Plus2 = null;
    }
}
