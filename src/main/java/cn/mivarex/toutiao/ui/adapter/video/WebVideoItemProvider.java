/*
 * Binds a WEB_VIDEO_URL row with the centre-picture news layout: a play icon over the image, a
 * duration label and a close button. setData wires the close button to the base provider's
 * createPop for this item. It shows the duration from news.length, or hides the bottom-right box
 * when the length is 0. It also loads every type-0 attachment URL into the single image view.
 */
package cn.mivarex.toutiao.ui.adapter.video;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * @desc : 视频中的新闻条目
 */
public class WebVideoItemProvider  extends BaseNewsItemProvider {

    public WebVideoItemProvider(String channelCode) {
        super(channelCode);
    }

    public WebVideoItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode, onDislikeListener, activity);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {

        // news is final, so the popup opened from the close button refers to the item bound at
        // this time.
        final View v =  helper.getView(R.id.img_close_news);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(v,news);
            }
        });

        View viewBottomRight = helper.getView(R.id.ll_bottom_right);
        // The box is made visible first and may be hidden again below when length is 0, so the
        // length check decides its final state.
        viewBottomRight.setVisibility(View.VISIBLE);

        TextView tvBottomRight = helper.getView(R.id.tv_bottom_right);

        helper.setVisible(R.id.iv_play, true);
        // Clears any compound drawable on the label, so only the duration text shows in this row.
        tvBottomRight.setCompoundDrawables(null,null,null,null);

        if (news.length == 0) {
            helper.setVisible(R.id.ll_bottom_right, false);
        } else {
            String duration = TimeUtils.secToTime(news.length);
            helper.setVisible(R.id.ll_bottom_right, true)
                    .setText(R.id.tv_bottom_right, duration);
        }

        // Requires attachmentVoList to be non-null. The loop does not stop at the first match, so
        // every type-0 attachment starts a load into the same iv_img.
        for (int i = 0; i < news.attachmentVoList.size(); i++) {
            if (news.attachmentVoList.get(i).attachmentType == 0) {
                String picUrl = news.attachmentVoList.get(i).attachmentUrl;
                GlideUtils.load(mContext, picUrl, helper.getView(R.id.iv_img));
            }
        }

    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news;
    }

    @Override
    public int viewType() {
        return MoreItemVideoListAdapter.WEB_VIDEO_URL;
    }
}
