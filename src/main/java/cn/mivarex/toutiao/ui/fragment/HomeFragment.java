/*
 * Runs the home tab. It loads the selected and unselected channels from preferences, or builds
 * defaults from the channel arrays, and then makes one NewsListFragment per selected channel for
 * the pager, with the tab layout bound to it. The channel dialog edits the two lists through the
 * OnChannelListener callbacks. When the dialog is dismissed, saveChannels writes both lists back
 * as JSON and rebuilds the pages. BaseFragment runs initData before initListener, so the lists are
 * filled before the pages are built from them.
 */
package cn.mivarex.toutiao.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnChannelListener;
import cn.mivarex.toutiao.model.entity.Channel;
import cn.mivarex.toutiao.ui.activity.SearchActivity;
import cn.mivarex.toutiao.ui.adapter.ChannelPagerAdapter;
import cn.mivarex.toutiao.ui.base.BaseFragment;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.UIUtils;
import cn.mivarex.toutiao.widget.MyColorTrackTabLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页: 搜索入口, 已选频道的标签和新闻列表, 频道管理
 */
public class HomeFragment extends BaseFragment implements OnChannelListener {

    /**
     * Preference keys for the two channel lists, each stored as a Gson JSON array of Channel.
     */
    private static final String SELECTED_CHANNEL_JSON = "selectedChannelJson";
    private static final String UNSELECTED_CHANNEL_JSON = "unselectChannelJson";
    /**
     * Without saved channels, the first this many of array channel are selected, the rest not.
     */
    private static final int DEFAULT_SELECTED_COUNT = 8;
    /**
     * The video and picture channels (server category ids) get the video and picture lists.
     */
    private static final String VIDEO_CHANNEL_CODE = "2";
    private static final String PIC_CHANNEL_CODE = "3";
    @Bind(R.id.tv_search)
    TextView mTvSearch;
    @Bind(R.id.tab_channel)
    MyColorTrackTabLayout mTabChannel;
    @Bind(R.id.tv_add_channel)
    TextView mTvAddChannel;
    @Bind(R.id.vp_content)
    ViewPager mVpContent;
    /**
     * The three callbacks index straight into these lists with the positions they receive.
     */
    private List<Channel> mSelectedChannels = new ArrayList<>();
    private List<Channel> mUnSelectedChannels = new ArrayList<>();
    private List<NewsListFragment> mChannelFragments = new ArrayList<>();
    private Gson mGson = new Gson();

    @Override
    protected BasePresenter createPresenter() {
        // No presenter; BaseFragment null-checks it on destroy.
        return null;
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initData() {
        initChannelData();
    }

    @Override
    public void initListener() {
        // Runs after initData has filled mSelectedChannels, which initChannelFragments reads.
        mTabChannel.setupWithViewPager(mVpContent);
        initChannelFragments();
    }

    /**
     * 读取保存的已选和未选频道; 没有时用 channel 和 channel_code 数组
     */
    private void initChannelData() {
        mSelectedChannels.clear();
        mUnSelectedChannels.clear();
        String selectedChannelJson = PreUtils.getString(SELECTED_CHANNEL_JSON, "");
        String unselectChannelJson = PreUtils.getString(UNSELECTED_CHANNEL_JSON, "");
        // Both saved lists must be present. If either is empty, both are rebuilt from the arrays.
        // The loop runs over channelCodes.length, so channels must be at least as long. Example:
        // with 12 codes, indexes 0 to 7 become selected and 8 to 11 unselected.
        if (TextUtils.isEmpty(selectedChannelJson) || TextUtils.isEmpty(unselectChannelJson)) {
            String[] channels = UIUtils.getStringArr(R.array.channel);
            String[] channelCodes = UIUtils.getStringArr(R.array.channel_code);
            for (int i = 0; i < channelCodes.length; i++) {
                if (i < DEFAULT_SELECTED_COUNT) {
                    // Types 3 and 4 are the editor grid's my-channel and other-channel item types,
                    // so saved channels open in the right group.
                    mSelectedChannels.add(new Channel(3, channels[i], "", channelCodes[i]));
                } else {
                    mUnSelectedChannels.add(new Channel(4, channels[i], "", channelCodes[i]));
                }
            }
        } else {
            // The TypeToken carries the generic List<Channel> type, so Gson builds Channel objects
            // rather than maps.
            List<Channel> selectedChannels = mGson.fromJson(selectedChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            List<Channel> unselectedChannels = mGson.fromJson(unselectChannelJson, new TypeToken<List<Channel>>() {
            }.getType());
            mSelectedChannels.addAll(selectedChannels);
            mUnSelectedChannels.addAll(unselectedChannels);
        }
    }

    /**
     * 每个已选频道一个新闻列表页; 所有页面常驻, 标签随适配器重建
     */
    private void initChannelFragments() {
        // A fresh list each time; the adapter being replaced keeps its own list, unchanged.
        mChannelFragments = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (Channel channel : mSelectedChannels) {
            NewsListFragment newsListFragment = new NewsListFragment();
            Bundle bundle = new Bundle();
            bundle.putString("channelCode", channel.getChannelCode());
            // Example: code "2" gives isVideoList true and isPicList false; any code other than
            // "2" or "3" gives both false.
            bundle.putBoolean("isVideoList", VIDEO_CHANNEL_CODE.equals(channel.getChannelCode()));
            bundle.putBoolean("isPicList", PIC_CHANNEL_CODE.equals(channel.getChannelCode()));
            newsListFragment.setArguments(bundle);
            mChannelFragments.add(newsListFragment);
            titles.add(channel.getTitle());
        }
        mVpContent.setAdapter(new ChannelPagerAdapter(getChildFragmentManager(), mChannelFragments, titles));
        // A limit equal to the page count keeps every channel page alive once created, so
        // switching tabs does not rebuild a list. With no channels the pager raises the limit to
        // its minimum of 1.
        mVpContent.setOffscreenPageLimit(mChannelFragments.size());
    }

    @OnClick({R.id.tv_search, R.id.tv_add_channel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search:
                startActivity(new Intent(mActivity, SearchActivity.class));
                break;
            case R.id.tv_add_channel:
                // The dialog reports its edits through this fragment's callbacks, which change the
                // two lists; nothing is saved until the dismiss listener runs.
                ChannelDialogFragment dialogFragment = ChannelDialogFragment.newInstance(mSelectedChannels, mUnSelectedChannels);
                dialogFragment.setOnChannelListener(this);
                dialogFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        saveChannels();
                    }
                });
                dialogFragment.show(getChildFragmentManager(), "CHANNEL");
                break;
        }
    }

    /**
     * 保存编辑后的频道并重建页面, 仍停在原来的频道 (它被移除时停在第一个)
     */
    private void saveChannels() {
        PreUtils.putString(SELECTED_CHANNEL_JSON, mGson.toJson(mSelectedChannels));
        PreUtils.putString(UNSELECTED_CHANNEL_JSON, mGson.toJson(mUnSelectedChannels));
        // Read before the rebuild, which replaces mChannelFragments. The code comes from the old
        // fragment's arguments, not from mSelectedChannels, because that list has already been
        // edited.
        String currentCode = mChannelFragments.get(mVpContent.getCurrentItem()).getArguments().getString("channelCode");
        initChannelFragments();
        // Example: the current channel was at index 5 and now sits at index 2, so tab 2 is
        // selected.
        for (int i = 0; i < mSelectedChannels.size(); i++) {
            if (mSelectedChannels.get(i).getChannelCode().equals(currentCode)) {
                mTabChannel.setCurrentItem(i);
            }
        }
    }

    @Override
    public void onItemMove(int starPos, int endPos) {
        // remove returns the channel, which is then reinserted; endPos counts against the list
        // after the removal. Example: [A,B,C,D] with 1 to 3 gives [A,C,D,B].
        mSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
    }

    @Override
    public void onMoveToMyChannel(int starPos, int endPos) {
        // An endPos greater than the selected list's size throws IndexOutOfBoundsException.
        mSelectedChannels.add(endPos, mUnSelectedChannels.remove(starPos));
    }

    @Override
    public void onMoveToOtherChannel(int starPos, int endPos) {
        // The channel leaves the selected list and is inserted into the unselected one at endPos,
        // which must not exceed that list's size.
        mUnSelectedChannels.add(endPos, mSelectedChannels.remove(starPos));
    }
}
