/*
 * Serves the picture-set pager from a fixed fragment list, by index. getCount follows the list's
 * size, so a page added to the list appears only after the pager is told the data changed.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of a picture set: one per picture, then the recommendations.
 */
public class PicDetailAdapter extends FragmentPagerAdapter {

    private List<? extends Fragment> mFragments;

    public PicDetailAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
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
