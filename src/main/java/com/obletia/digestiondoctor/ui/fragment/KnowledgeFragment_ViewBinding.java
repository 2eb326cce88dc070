package com.obletia.digestiondoctor.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.obletia.digestiondoctor.R;

public class KnowledgeFragment_ViewBinding implements Unbinder {
    private KnowledgeFragment target;

    /**
     * Kept so unbind can remove the listener it set on this view.
     */
    private View actionbarPlus2View;

    private View navRightView;

    @UiThread
    public KnowledgeFragment_ViewBinding(final KnowledgeFragment target, View source) {
        this.target = target;

        View view;
        target.iv_Back = Utils.findRequiredViewAsType(source, R.id.iv_nav_back, "field 'iv_Back'", ImageView.class);
        target.tv_Title = Utils.findRequiredViewAsType(source, R.id.tv_nav_title, "field 'tv_Title'", TextView.class);
        target.toolbar_Plus = Utils.findRequiredViewAsType(source, R.id.actionbar_plus, "field 'toolbar_Plus'", TextView.class);
        // Looked up as a plain View because it is both a field and a click source. It is then cast
        // with the same field name for the error text.
        view = Utils.findRequiredView(source, R.id.actionbar_plus2, "field 'toolbar_Plus2' and method 'onViewClicked'");
        target.toolbar_Plus2 = Utils.castView(view, R.id.actionbar_plus2, "field 'toolbar_Plus2'", TextView.class);
        actionbarPlus2View = view;
        // The debouncing listener folds rapid repeated taps into one call, so a double tap does
        // not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEtSearchDiseaseKeywords = Utils.findRequiredViewAsType(source, R.id.et_search_disease_keywords, "field 'mEtSearchDiseaseKeywords'", EditText.class);
        target.mKnowTabLayout = Utils.findRequiredViewAsType(source, R.id.know_tab_layout, "field 'mKnowTabLayout'", TabLayout.class);
        target.mKnowViewPager = Utils.findRequiredViewAsType(source, R.id.know_view_pager, "field 'mKnowViewPager'", ViewPager.class);
        // Same pattern as above for the right navigation icon.
        view = Utils.findRequiredView(source, R.id.iv_nav_right, "field 'iv_Right' and method 'onViewClicked'");
        target.iv_Right = Utils.castView(view, R.id.iv_nav_right, "field 'iv_Right'", ImageView.class);
        navRightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        KnowledgeFragment target = this.target;
        // Calling unbind a second time throws. The target is cleared first, so the binding no
        // longer holds the fragment.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_Back = null;
        target.tv_Title = null;
        target.toolbar_Plus = null;
        target.toolbar_Plus2 = null;
        target.mEtSearchDiseaseKeywords = null;
        target.mKnowTabLayout = null;
        target.mKnowViewPager = null;
        target.iv_Right = null;

        // Listeners are removed through the stored views, because the fragment fields were already
        // set to null above.
        actionbarPlus2View.setOnClickListener(null);
        actionbarPlus2View = null;
        navRightView.setOnClickListener(null);
        navRightView = null;
    }
}
