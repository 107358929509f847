/*
 * Feeds the main screen's pager from a fixed list of fragments, by index. As a
 * FragmentPagerAdapter it keeps every fragment it has created in the manager and destroys only
 * their views when they scroll away.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tab pages, one fragment each.
 */
public class MainTabAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public MainTabAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
