/*
 * Feeds a ViewPager from two parallel lists: page i is fragments.get(i), titled titles.get(i). The
 * count comes from fragments alone, so titles needs at least as many entries. Otherwise
 * getPageTitle throws IndexOutOfBoundsException.
 */
package com.pelvilin.scriptkillbusiness.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages of fragments, each with the title at the same index (XTabLayout shows the titles).
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments;
    private final List<String> titles;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a page only when it holds no fragment for that position,
        // so replacing a list entry later may not change the shown page.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
