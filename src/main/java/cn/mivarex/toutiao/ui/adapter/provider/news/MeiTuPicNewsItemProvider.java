/*
 * Binds a picture-album row. The close button opens the shared dislike popup, and tv_pic_num shows
 * the picture count followed by 图. img_pic receives the thumbnail, whose URL is the last
 * attachment of type 0.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 描述：图集消息
 */

public class MeiTuPicNewsItemProvider extends BaseNewsItemProvider {

    String imgUrl;

    public MeiTuPicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    public MeiTuPicNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        final View closeView = helper.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView,news);
            }
        });
        // Keeps the last attachment of type 0 in the imgUrl field, which every row of this
        // provider shares, so it starts empty on each bind.
        imgUrl = null;
        if (!ListUtils.isEmpty(news.attachmentVoList)) {//获取缩略图
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                if (news.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
            }
        }
        // For example, a pictureCount of 12 shows as 12图.
        helper.setText(R.id.tv_pic_num, news.pictureCount + "图");
        if (!ListUtils.isEmpty(news.attachmentVoList)) {
            // img_pic gets two load requests in order: first the first attachment, then imgUrl.
            // imgUrl is null when the list is empty or no attachment has type 0.
            GlideUtils.load(mContext,news.attachmentVoList.get(0).attachmentUrl,helper.getView(R.id.img_pic));
        }
        GlideUtils.load(mContext, imgUrl, helper.getView(R.id.img_pic));

    }

    @Override
    public int layout() {
        // Uses the same layout as PicturesItemProvider, so both providers bind tv_pic_num and
        // img_pic.
        return R.layout.item_pictures_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.MEITU_PICS_NEWS;
    }
}
