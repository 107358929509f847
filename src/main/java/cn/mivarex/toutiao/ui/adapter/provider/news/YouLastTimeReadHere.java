/*
 * Renders the marker row that shows when the list was last browsed and that also acts as a refresh
 * trigger, for items of view type READ_HERE. setData fills the label from the item's browsingTime
 * through DateUtils. Tapping the label rewrites that text, spins the refresh icon with the rotate
 * animation, and hands the item to the dislike listener with -1. layout and viewType tie this
 * provider to its row layout and to NewsListAdapter.READ_HERE.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.utils.DateUtils;

import com.chad.library.adapter.base.BaseViewHolder;

public class YouLastTimeReadHere extends BaseNewsItemProvider {

    String imgUrl;

    public YouLastTimeReadHere(String channelCode) {

        super(channelCode);
    }

    /**
     * Adapters that need the tap behaviour use this form, since the click handler calls
     * mDislikeListener.
     */
    public YouLastTimeReadHere(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode, onDislikeListener, activity);
    }

    @Override
    protected void setData(final BaseViewHolder helper, final NewsListBean.DataBean news) {


        final ImageView img = helper.getView(R.id.img_refresh);
        final TextView tvReadHere = helper.getView(R.id.tv_read_here);

        // The label is the short form of browsingTime followed by a fixed prompt.
        String shortTime = DateUtils.getShortTime(news.browsingTime);
        tvReadHere.setText(shortTime + "浏览到这里  点击刷新");
        tvReadHere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is rebuilt from news.browsingTime at click time, so
                // DateUtils.getShortTime runs again instead of reusing the string built at bind
                // time.
                tvReadHere.setText(DateUtils.getShortTime(news.browsingTime) + "浏览到这里  点击刷新");
                Animation rotate = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                if (rotate != null) {
                    img.startAnimation(rotate);
                } else {
                    img.setAnimation(rotate);
                    img.startAnimation(rotate);
                }
                // Reports the marker item through the dislike callback, with -1 in place of a list
                // position.
                mDislikeListener.dislieTheNews(news, -1);
            }
        });

    }


    @Override
    public int layout() {
        return R.layout.item_you_last_time_read_here;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.READ_HERE;
    }

}
