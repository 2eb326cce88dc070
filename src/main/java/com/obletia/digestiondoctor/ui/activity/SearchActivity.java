/*
 * Search screen that hides the base toolbar and relies on a SearchView for both navigation and
 * input. The back callback finishes the activity through RxActivityTool. The search callback
 * currently only shows the entered keyword in a short toast, and the bound list views are not yet
 * filled.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import butterknife.BindView;

import com.classic.common.MultipleStatusView;
import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.view.SearchView;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.search_view)
    SearchView mSearchView;
    @BindView(R.id.msv_common_list)
    MultipleStatusView msv;
    @BindView(R.id.srl_common_list)
    SmartRefreshLayout srl;
    @BindView(R.id.rv_common_list)
    RecyclerView rv;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The toolbar is hidden because SearchView provides its own back control.
        setToolbarVisibility(false);

        mSearchView.setOnClickBack(new SearchView.BackCallBack() {
            @Override
            public void backAction() {
                RxActivityTool.finishActivity();
            }
        });
        // This callback receives the typed keyword; the bound refresh layout and list are not yet
        // used for results.
        mSearchView.setOnClickSearch(new SearchView.ICallBack() {
            @Override
            public void ActionSearch(String keyword) {
                //在这里处理根据keyword的搜索事件,keyword就是用户搜索的文字
                Toast.makeText(SearchActivity.this, "关键字->" + keyword, Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * All listeners are set in initData, so this required override has nothing left to do.
     */
    @Override
    protected void initListeners() {

    }
}
