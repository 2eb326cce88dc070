/*
 * Serves a fixed list of fragments to a ViewPager, with an optional parallel list of titles.
 */
package com.obletia.digestiondoctor.ui.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

/** Pages of fragments with their titles. */
public class BasePagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    public BasePagerAdapter(FragmentManager fm, List<Fragment> fragments, String[] titles) {
        // Arrays.asList wraps the array without copying, so later writes to the array show up as
        // titles.
        this(fm, fragments, Arrays.asList(titles));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null title list, or fewer titles than fragments, yields null instead of an exception;
        // for example, three fragments with two titles give page 2 a null title.
        return titles == null || position >= titles.size() ? null : titles.get(position);
    }
}
