package com.obletia.digestiondoctor.ui.fragment;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.eventbusbean.KeywordsBean;
import com.obletia.digestiondoctor.ui.activity.LoginActivity;
import com.obletia.digestiondoctor.ui.activity.MyMessageActivity;
import com.obletia.digestiondoctor.ui.activity.ZxingSacnActivity;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.view.BadgeView;
import com.obletia.digestiondoctor.utils.KeyboardUtils;
import com.obletia.digestiondoctor.utils.RxActivityTool;
import com.obletia.digestiondoctor.utils.RxSPTool;
import com.luck.picture.lib.rxbus2.RxBus;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zyyoona7.popup.EasyPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

 /**
  * Knowledge screen with a search box above a ViewPager of five list pages. Searches go out over
  * RxBus as a KeywordsBean with type "know".
  */
 public class KnowledgeFragment extends BaseFragment implements View.OnClickListener {
    public static KnowledgeFragment instance = null;
    @BindView(R.id.iv_nav_back)
    ImageView iv_Back;
    @BindView(R.id.tv_nav_title)
    TextView tv_Title;
    @BindView(R.id.actionbar_plus)
    TextView toolbar_Plus;
    @BindView(R.id.actionbar_plus2)
    TextView toolbar_Plus2;

    @BindView(R.id.et_search_disease_keywords)
    EditText mEtSearchDiseaseKeywords;
    @BindView(R.id.know_tab_layout)
    public TabLayout mKnowTabLayout;
    @BindView(R.id.know_view_pager)
    ViewPager mKnowViewPager;
    @BindView(R.id.iv_nav_right)
    ImageView iv_Right;

    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    private BadgeView badgeView;
    private EasyPopup mEasyPopup;
    private RxPermissions mRxPermissions;
    private Disposable mKeywordsDisposable;

    /**
     * Returns the shared instance and creates it on the first call. onDestroy clears it, so the
     * call after that builds a new fragment.
     */
    public static KnowledgeFragment getInstance() {
        if (instance == null) {
            instance = new KnowledgeFragment();
        }
        return instance;
    }

    /**
     * 当前Fragment绑定的视图布局
     */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_knowledge;
    }

    @Override
    protected void initView(View v) {
        mRxPermissions = new RxPermissions(getActivity());
        iv_Back.setVisibility(View.GONE);
        tv_Title.setText(R.string.title_information);
        toolbar_Plus.setVisibility(View.GONE);
        toolbar_Plus2.setVisibility(View.GONE);
        badgeView = new BadgeView(getActivity(), v.findViewById(R.id.actionbar_plus2));
        badgeView.setTextSize(9);
        badgeView.setBadgeMargin(0, 0);
        // The starting badge count comes from the stored "unRead" value. Later counts arrive
        // through onMessageCount4.
        int num = RxSPTool.getInt(getActivity(), "unRead");
        if (num > 0) {
            badgeView.setText(num + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }



        iv_Right.setVisibility(View.GONE);
        iv_Right.setImageDrawable(getResources().getDrawable(R.drawable.btn_home_more));
        // One bean is reused for every search post. A later search overwrites the fields that
        // earlier receivers saw.
        final KeywordsBean keywordsBean = new KeywordsBean();
        mEtSearchDiseaseKeywords.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                // Empty or whitespace-only input posts nothing. Returning false lets the editor go
                // on with its default handling of the action.
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    String s = mEtSearchDiseaseKeywords.getText().toString().trim();
                    if(!TextUtils.isEmpty(s)){
                       keywordsBean.type="know";
                        keywordsBean.keywords=s;
                        RxBus.getDefault().post(keywordsBean);
                        KeyboardUtils.hideSoftInput(mEtSearchDiseaseKeywords);
                    }
                }
                return false;
            }
        });

        mKnowTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorWhite));
        mKnowTabLayout.setupWithViewPager(mKnowViewPager);
        mKnowTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // Drops a subscription left from an earlier initView, so a recreated view does not add a
        // second listener.
        if (mKeywordsDisposable != null) {
            mKeywordsDisposable.dispose();
        }
        mKeywordsDisposable = RxBus.getDefault().toObservable(KeywordsBean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<KeywordsBean>() {
            @Override
            public void accept(KeywordsBean s) throws Exception {
                // A "KeyEvent" bean with an empty search box becomes a "know" search with empty
                // keywords. The same object is posted again, and this subscriber skips it because
                // its type no longer matches.
                if(s.type.equals("KeyEvent")){
                    if(mEtSearchDiseaseKeywords.getText().toString().trim().length()==0){
                        s.type="know";
                        s.keywords="";
                        RxBus.getDefault().post(s);
                        KeyboardUtils.hideSoftInput(mEtSearchDiseaseKeywords);
                    }

                }
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check avoids registering twice when the view is recreated but the fragment instance
        // is kept.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mKeywordsDisposable != null) {
            mKeywordsDisposable.dispose();
            mKeywordsDisposable = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Clears the static reference only if it still points at this instance.
        if (instance == this) {
            instance = null;
        }
    }


    /**
     * Sticky, so the last count posted before registration is delivered at once. Zero or a
     * negative count hides the badge.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageCount4(Integer num) {
        if (num > 0) {
            badgeView.setText(num + "");
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }

    /**
     * 子类开始执行对应的操作，例如加载数据
     */
    @Override
    protected void initData() {
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mTitleList.add("全部");
        mTitleList.add("医学进展");
        mTitleList.add("诊疗指南");
        mTitleList.add("专家课件");
        mTitleList.add("内镜百科");
        // Each page gets its tab index as a string, "0" to "4". The order of the titles therefore
        // fixes which category each tab loads.
        int i = 0;
        for (String title : mTitleList) {
            KnowledgeListFragment fragment = KnowledgeListFragment.newInstance(i + "", R.layout.item_health_knowledge, "knowledge");
            mFragmentList.add(fragment);
            i++;
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        mKnowViewPager.setAdapter(adapter);
        // 15 is more than the five pages, so every page stays alive and keeps its list when tabs
        // are switched.
        mKnowViewPager.setOffscreenPageLimit(15);
    }

    @OnClick({R.id.actionbar_plus2, R.id.iv_nav_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_plus2:
                // Opens messages only when "IS_LOGIN" is stored as true. Otherwise it opens login.
                if (RxSPTool.getBoolean(getActivity(), "IS_LOGIN")) {
                    RxActivityTool.skipActivity(getActivity(), MyMessageActivity.class);
                } else {
                    RxActivityTool.skipActivity(getActivity(), LoginActivity.class);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_scan_qr:
                mEasyPopup.dismiss();
                // Asks for camera permission on every tap. The scanner opens only when permission
                // is granted, and a denial does nothing.
                mRxPermissions
                        .request(Manifest.permission.CAMERA)
                        .subscribe(granted -> {
                            if (granted) {
                                RxActivityTool.skipActivity(getActivity(), ZxingSacnActivity.class);
                            }
                        });
                break;
            case R.id.tv_my_qr: {
                mEasyPopup.dismiss();
            }
            break;
        }
    }

    /**
     * Safe to call before the view is bound or after unbind has cleared the pager.
     */
    public void setCurrentItem(int item) {
        if (mKnowViewPager != null) {
            mKnowViewPager.setCurrentItem(item);
        }
    }

}
