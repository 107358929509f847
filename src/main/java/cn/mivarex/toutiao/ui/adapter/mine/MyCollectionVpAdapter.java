/*
 * Backs the favourites pager from a list of fragments and a list of titles, both read at the same
 * index. The titles list must be at least as long as the fragments list, or a title lookup throws.
 * Fragments it has created stay in the manager.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The favourites pages (news, video), titled for the tabs.
 */
public class MyCollectionVpAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;
    private List<String> mTitles;

    public MyCollectionVpAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
        super(fm);
        mFragments = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
