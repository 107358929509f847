/*
 * Binds a row with a picture beside the text. The close button opens the shared dislike popup, and
 * iv_img is loaded with the last type-0 attachment URL.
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

public class RightPicNewsItemProvider extends BaseNewsItemProvider {


    String imgUrl;



    public RightPicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    public RightPicNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }


    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        // The listener is reset on every bind, so the popup gets this row's item and not the one
        // the recycled view last showed.
        final View closeView = helper.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView,news);
            }
        });
        // The last attachment with type 0 wins. imgUrl is a field shared by all rows of this
        // provider, so it starts empty on each bind.
        imgUrl = null;
        if (!ListUtils.isEmpty(news.attachmentVoList)) {
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                if (news.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
            }
        }
        // The load runs even when imgUrl is still null, which happens with an empty list or no
        // type-0 attachment. iv_img therefore always gets a request for this bind.
        GlideUtils.load(mContext, imgUrl, helper.getView(R.id.iv_img));
    }

    @Override
    public int layout() {
        return R.layout.item_pic_video_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.RIGHT_PIC_VIDEO_NEWS;
    }
}
