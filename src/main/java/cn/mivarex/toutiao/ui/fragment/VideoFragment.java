/*
 * Builds the video tab: one NewsListFragment per video channel code, each given its code and told
 * that it lists videos, shown as pages of a ViewPager whose titles feed the colour-tracking tab
 * strip. The two view fields are filled by the generated binder, so they are usable only after
 * binding and before unbind.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.adapter.ChannelPagerAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.UIUtils;
import cn.mivarex.toutiao.widget.MyColorTrackTabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频: 视频频道 (分类 2 下的频道) 的标签和视频列表
 */
public class VideoFragment extends BaseFragment {

    @Bind(R.id.tab_channel)
    MyColorTrackTabLayout mTabChannel;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    private List<NewsListFragment> mChannelFragments = new ArrayList<>();

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_video;
    }

    @Override
    public void initListener() {
        String[] channels = UIUtils.getStringArr(R.array.channel_video);
        String[] channelCodes = UIUtils.getStringArr(R.array.channel_code_video);
        mChannelFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        // Titles are read at the same index as the codes, so the name array must have at least as
        // many entries as the code array, and entry i of each must belong to the same channel.
        for (int i = 0; i < channelCodes.length; i++) {
            NewsListFragment newsListFragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", channelCodes[i]);
            bundle.putBoolean("isVideoList", true);
            newsListFragment.setArguments(bundle);
            mChannelFragments.add(newsListFragment);
            titles.add(channels[i]);
        }
        mVpContent.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), mChannelFragments, titles));
        // A limit equal to the page count keeps every channel page retained, so swiping away never
        // destroys a channel's list.
        mVpContent.setOffscreenPageLimit(mChannelFragments.size());
        mTabChannel.setupWithViewPager(mVpContent);
    }
}
