package cn.mivarex.toutiao.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The channel pages of the home and video tabs, titled with the channel names. Pages are removed
 * when the pager drops them, so a pager given a new adapter after a channel edit shows new pages.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {

    private List<? extends Fragment> mFragments;
    private List<String> mTitles;

    public ChannelPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments, List<String> titles) {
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
