/*
 * Hosts a scrollable tab bar over a ViewPager of order lists, with one OrderListFragment per
 * status title. initView builds the seven titles. initData turns each title into a tab and a page
 * whose state code comes from orderState, then links the tab bar and the pager through
 * BasePagerAdapter. getInstance hands out one shared instance, and showOutpatient and
 * showGastroscope move the pager to pages 0 and 1.
 */
package com.obletia.digestiondoctor.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseFragment;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class OrderFragment extends BaseFragment {


    @BindView(R.id.tab_order)
    TabLayout mOrdeTabLayout;
    @BindView(R.id.vp_myDoctor)
    ViewPager vp;

    private List<String> mTitleList;
    private ArrayList<Fragment> mFragmentList;

    /**
     * Public and static. getInstance creates it on the first call and returns the same object
     * afterwards unless something reassigns it.
     */
    public static OrderFragment instance;

    public static OrderFragment getInstance() {
        if (instance == null) {
            instance = new OrderFragment();
        }
        return instance;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order;
    }

    @Override
    protected void initView(View view) {
        mOrdeTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorAccent));
        mTitleList = new ArrayList<>();
        mFragmentList = new ArrayList<>();
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mOrdeTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // List order fixes the positions of both tabs and pages: index 0 is "全部" and index 1 is
        // "已确认".
        mTitleList.add("全部");
        mTitleList.add("已确认");
        mTitleList.add("进行中");
        mTitleList.add("已取消");
        mTitleList.add("已拒绝");
        mTitleList.add("开药爽约");
        mTitleList.add("结束");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 显示胃肠镜页面
     */
    public void showGastroscope() {
        // vp is null before the views are bound or after unbind; in those cases the call does
        // nothing.
        if (vp != null) {
            vp.setCurrentItem(1);
        }
    }

    /**
     * 显示门诊页面
     */
    public void showOutpatient() {
        if (vp != null) {
            vp.setCurrentItem(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        mFragmentList = new ArrayList<>();
        // Needs mTitleList from initView; if initData ran first, this loop would throw
        // NullPointerException.
        for (String str : mTitleList) {
            mOrdeTabLayout.addTab(mOrdeTabLayout.newTab().setText(str));
            // The state code is passed as a string. For example, "已确认" gives orderState 22, which
            // is passed as "22".
            OrderListFragment fragment = OrderListFragment.newInstance("" + orderState(str), R.layout.item_health_knowledge,null);
            mFragmentList.add(fragment);
        }
        BasePagerAdapter adapter = new BasePagerAdapter(getChildFragmentManager(), mFragmentList, mTitleList);
        vp.setAdapter(adapter);
        // 15 is more than the seven pages, so once built, no page is destroyed for being off
        // screen.
        vp.setOffscreenPageLimit(15);
        mOrdeTabLayout.setupWithViewPager(vp);
    }

    /**
     * 订单状态
     */
    private int orderState(String str) {
        // -99 is returned for any title not matched below. For example, "进行中" returns 6 and "结束"
        // returns 7.
        int type = -99;
        if (str.equals("全部")){
            type = 10;
        }else if (str.equals("已确认")) {
            type = 22;
        } else if (str.equals("进行中")) {
            type = 6;
        } else if (str.equals("已取消")) {
            type = 0;
        } else if (str.equals("已拒绝")) {
            type = 21;
        } else if (str.equals("开药爽约")) {
            type = 23;
        } else if (str.equals("结束")) {
            type = 7;
        }
        return type;
    }
}
