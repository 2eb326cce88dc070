/*
 * Shows locally stored messages in two tabs by pairing a TabLayout with a ViewPager. initData
 * builds one title list and one MessageListFragment per title, hands both lists to
 * BasePagerAdapter, and then links the tabs to the pager so the tab labels come from the page
 * titles.
 */
package com.obletia.digestiondoctor.ui.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.obletia.digestiondoctor.R;
import com.obletia.digestiondoctor.ui.base.BaseActivity;
import com.obletia.digestiondoctor.ui.base.BasePagerAdapter;
import com.obletia.digestiondoctor.ui.fragment.MessageListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的消息：本机保存的推送消息，分“我的消息”和“系统消息”
 */
public class MyMessageActivity extends BaseActivity {

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_message;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTopTitle(getResources().getString(R.string.title_my_message));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tl_my_message);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_my_message);
        List<String> titles = new ArrayList<>();
        titles.add("我的消息");
        titles.add("系统消息");
        List<Fragment> fragments = new ArrayList<>();
        // Each title labels its tab and is also passed to its fragment, so the two lists always
        // match in length and order.
        for (String title : titles) {
            fragments.add(MessageListFragment.newInstance(title, R.layout.item_message));
        }
        viewPager.setAdapter(new BasePagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initListeners() {
    }
}
