/*
 * Binds each saved video item into one row with a JCVideoPlayerStandard. The row shows the title
 * at the stored size with keyword highlighting, plus time, an optional duration, source and a
 * thumbnail. The attachments give both the thumbnail (type 0) and the video URL (type 1), and the
 * video is only set up on the player when the user starts it through OnVideoClickListener. A check
 * box shown per item mirrors isCheck and reports taps to the CheckListener.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.TimeUtils;
import cn.mivarex.toutiao.widget.MyTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;
import fm.jiecao.jcvideoplayer_lib.OnVideoClickListener;

import java.util.List;

public class MineVideoListAdapter extends BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder> {
    private static final String TAG = "MineVideoListAdapter";
    /**
     * Both URLs are shared scratch fields written by each convert call; only the local copy taken
     * before the listener is created belongs to one row.
     */
    String imgUrl;
    String videoUrl;

    public MineVideoListAdapter(@Nullable List<NewsListBean.DataBean> data, CheckListener checkListener) {
        super(R.layout.item_mine_video_list, data);
        this.mCheckListener = checkListener;
    }

    private CheckListener mCheckListener;


    @Override
    protected void convert(final BaseViewHolder helper, final NewsListBean.DataBean news) {
        imgUrl = "";
        videoUrl = "";
        MyTextView tv_title = helper.getView(R.id.tv_title);

        //获取关键字
        String keyWord = PreUtils.getString("KEYWORDS", "");
        //设置字体
        tv_title.setTextSize(PreUtils.getInt("TEXT_SIZE",18));

        // Shown again on every bind because starting playback hides it, and the holder may be
        // reused for another item.
        helper.setVisible(R.id.ll_title,true);
        helper.setText(R.id.tv_title,news.title.trim());
        //设置关键字字体颜色
        tv_title.setSpecifiedTextsColor(news.title, keyWord, Color.RED);



        if (news.isShowCheckImg){
            helper.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        }else {
            helper.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        final ImageView imgCheck=helper.getView(R.id.img_check);
        // Restored from the bean, since the holder may have been bound to a selected row before.
        if (news.isCheck)
            imgCheck.setSelected(true);
        else {
            imgCheck.setSelected(false);
        }
        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips view and bean together, then calls the listener, which must be non-null.
                if (imgCheck.isSelected()) {
                    imgCheck.setSelected(false);
                    news.isCheck=false;
                } else {
                    news.isCheck=true;
                    imgCheck.setSelected(true);
                }
                mCheckListener.onClickCheckImgListener();//点击选择图标处理。
            }
        });

        helper.setText(R.id.tv_time,DateUtils.getShortTime(news.contentTime));

        // A length of 0 hides the duration row; any other value, e.g. 95, is shown through
        // TimeUtils.secToTime. Both branches set visibility because starting playback hides this
        // row.
        if (news.length == 0){
            helper.setVisible(R.id.ll_duration,false);
        }else {
            helper.setVisible(R.id.ll_duration,true)
                    .setText(R.id.tv_duration, TimeUtils.secToTime(news.length));
        }
        helper.setText(R.id.tv_author,news.source);

        final JCVideoPlayerStandard videoPlayer = helper.getView(R.id.video_player);

        if (news.attachmentVoList!=null&&news.attachmentVoList.size()>0) {
            // For each type the last matching attachment wins: with types [0, 1, 1] the thumbnail
            // comes from index 0 and the video from index 2. A missing type leaves its URL empty.
            for (int j = 0; j < news.attachmentVoList.size(); j++) {
                if (news.attachmentVoList.get(j).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(j).attachmentUrl;
                }
                if (news.attachmentVoList.get(j).attachmentType == 1) {
                    videoUrl = news.attachmentVoList.get(j).attachmentUrl;
                }
            }
            // With a null or empty list no thumbnail load is issued.
            GlideUtils.load(mContext,imgUrl,videoPlayer.thumbImageView,R.color.color_d8d8d8);
        }

        //设置播放按钮的显示
        videoPlayer.setAllControlsVisible(View.GONE,View.GONE,View.VISIBLE,View.GONE,View.VISIBLE,View.VISIBLE,View.GONE);
        videoPlayer.tinyBackImageView.setVisibility(View.GONE);
        videoPlayer.setPosition(helper.getAdapterPosition());
        videoPlayer.titleTextView.setText("");

        // The field is overwritten by every later bind, so the listener keeps this row's URL.
        final String rowVideoUrl = videoUrl;
        videoPlayer.setOnVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onVideoClickToStart() {
                // On start, the duration and title overlays are hidden, and the player is then set
                // up with this row's video URL.
                helper.setVisible(R.id.ll_duration,false);
                helper.setVisible(R.id.ll_title,false);
                // If the row had no type-1 attachment, the player is set up with an empty URL.
                videoPlayer.setUp(rowVideoUrl, 0, "");
            }
        });

    }

}
