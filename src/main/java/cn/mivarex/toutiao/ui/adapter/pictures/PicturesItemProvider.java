package cn.mivarex.toutiao.ui.adapter.pictures;

import android.app.Activity;
import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Picture-set row drawn with item_pictures_news. Title, author and time come from
 * BaseNewsItemProvider.convert before setData runs.
 */
public class PicturesItemProvider extends BaseNewsItemProvider {

    String imgUrl;

    public PicturesItemProvider(String channelCode) {
        super(channelCode);
    }

    public PicturesItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }

    @Override
    protected void setData(BaseViewHolder holder, final NewsListBean.DataBean news) {
        final View closeView = holder.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView,news);
            }
        });
        //图片数量
        holder.setText(R.id.tv_pic_num, news.pictureCount + "图");
        //作者
        holder.setText(R.id.tv_author, news.source);
        // imgUrl is a field, so one value is shared by every row this provider binds; it starts
        // empty on each bind. The last attachment with type 0 wins. With a null or empty list,
        // nothing is loaded into img_pic.
        imgUrl = null;
        if (news.attachmentVoList!=null&&news.attachmentVoList.size()>0) {
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                if (news.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
            }

            GlideUtils.load(mContext, imgUrl, holder.getView(R.id.img_pic));
        }

    }

    @Override
    public int layout() {
        return R.layout.item_pictures_news;
    }

    @Override
    public int viewType() {
        return MoreItemPicturesListAdapter.PICTURES_ITME;
    }
}
