/*
 * Binds a VIDEO_URL row: a duration badge, the author name, and an inline JCVideoPlayerStandard
 * player with a thumbnail. setData scans the item's attachments, taking the URL of type 0 as the
 * thumbnail and the URL of type 1 as the stream. It then loads the thumbnail with GlideUtils and
 * calls setUp on the player with the video URL. One provider instance binds many rows, so imgUrl
 * and videoUrl are fields that are reset at the start of each bind.
 */
package cn.mivarex.toutiao.ui.adapter.video;

import android.app.Activity;
import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * @desc :item 视频
 * <p>
 */
public class VideoItemProvider extends BaseNewsItemProvider {

    /**
     * Scratch values for a single bind. They are cleared before each use so that a row without
     * attachments does not inherit the previous row's URLs.
     */
    String imgUrl;
    String videoUrl;

    public VideoItemProvider(String channelCode) {
        super(channelCode);
    }

    public VideoItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode, onDislikeListener, activity);
    }

    @Override
    protected void setData(final BaseViewHolder helper, final NewsListBean.DataBean news) {

        imgUrl = null;
        videoUrl = null;
        // news.length is what TimeUtils.secToTime formats. A value of 0 hides the badge instead of
        // showing an empty duration.
        if (news.length == 0) {
            helper.setVisible(R.id.ll_duration, false);
        } else {
            String duration = TimeUtils.secToTime(news.length);
            helper.setVisible(R.id.ll_duration, true)
                    .setText(R.id.tv_duration, duration);
        }

        helper.setText(R.id.tv_author, news.source);

        JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_player);

        if (news.attachmentVoList != null && news.attachmentVoList.size() > 0) {

            // When several attachments share a type, the last one wins; for example, types [0, 1,
            // 0] leave imgUrl set to the third URL.
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                if (news.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
                if (news.attachmentVoList.get(i).attachmentType == 1) {
                    videoUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
            }
        }
        // With a null or empty list imgUrl stays null, which clears the thumbnail to the
        // placeholder.
        GlideUtils.load(mContext, imgUrl, videoPlayer.thumbImageView, R.color.color_d8d8d8);

        videoPlayer.setAllControlsVisible(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);

        // The position is set on every bind because the player view is recycled into different
        // rows.
        videoPlayer.setPosition(helper.getAdapterPosition());

        // The title is cleared so a recycled player does not keep the text from an earlier row.
        videoPlayer.titleTextView.setText("");

        // videoUrl is null here when no attachment of type 1 was found.
        videoPlayer.setUp(
                videoUrl, 1, "");

    }


    @Override
    public int layout() {
        return R.layout.item_video_list;
    }

    @Override
    public int viewType() {
        return MoreItemVideoListAdapter.VIDEO_URL;
    }

}
