/*
 * Binds a three-thumbnail row. The first three attachments, in list order and regardless of type,
 * go to iv_img1, iv_img2 and iv_img3. The close button opens the shared dislike popup.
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
 * 描述：三小图
 */

public class ThreePicNewsItemProvider extends BaseNewsItemProvider {

    private static final String TAG = "ThreePicNewsItemProvide";


    public ThreePicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    public ThreePicNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        //图片
        if (!ListUtils.isEmpty(news.attachmentVoList)) {//获取缩略图
            // Entries past index 2 are ignored; with five attachments, indices 0, 1 and 2 load and
            // 3 and 4 are skipped. With only two attachments, iv_img3 gets no load on this bind.
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                switch (i) {
                    case 0:
                        GlideUtils.load(mContext, news.attachmentVoList.get(0).attachmentUrl, helper.getView(R.id.iv_img1));
                        break;
                    case 1:
                        GlideUtils.load(mContext, news.attachmentVoList.get(1).attachmentUrl, helper.getView(R.id.iv_img2));
                        break;
                    case 2:
                        GlideUtils.load(mContext, news.attachmentVoList.get(2).attachmentUrl, helper.getView(R.id.iv_img3));
                        break;
                }

            }
        }


        // The listener captures this bind's item, replacing the one set for whatever the recycled
        // view showed before.
        final View closeView = helper.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView, news);
            }
        });


    }

    @Override
    public int layout() {
        return R.layout.item_three_pics_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.THREE_PICS_NEWS;
    }
}
