/*
 * Binds one picture-set news item into MineNewsListAdapter with a selection checkbox for batch
 * editing. setData shows or hides the check area from news.isShowCheckImg, mirrors news.isCheck,
 * and on a tap writes the flipped state back to the bean before notifying the CheckListener. It
 * hides the close button, shows the picture count and loads the first attachment as the cover.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;

public class MineMeiTuPicNewsItemProvider extends BaseNewsItemProvider {

    private CheckListener mCheckListener;

    public MineMeiTuPicNewsItemProvider(CheckListener checkListener) {
        super("");
        mCheckListener = checkListener;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        // Visibility is set in both branches because rows are recycled between items.
        if (news.isShowCheckImg) {//判断是否显示选择框
            helper.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lly_check).setVisibility(View.GONE);
        }

        helper.getView(R.id.img_close_news).setVisibility(View.GONE);

        final View chekImg = helper.getView(R.id.img_check);
        if (news.isCheck) {
            chekImg.setSelected(true);
        } else {
            chekImg.setSelected(false);
        }
        // The bean is updated along with the view so that a later rebind restores the same
        // selection.
        chekImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chekImg.isSelected()) {
                    chekImg.setSelected(false);
                    news.isCheck = false;
                } else {
                    chekImg.setSelected(true);
                    news.isCheck = true;
                }
                mCheckListener.onClickCheckImgListener();
            }
        });

        helper.getView(R.id.img_close_news).setVisibility(View.GONE);
        // The count is followed by the character 图; pictureCount 5 shows "5图".
        helper.setText(R.id.tv_pic_num, news.pictureCount + "图");
        // The cover is always the first attachment, and nothing is loaded for an empty or null
        // list.
        if (!ListUtils.isEmpty(news.attachmentVoList)) {
            GlideUtils.load(mContext, news.attachmentVoList.get(0).attachmentUrl, helper.getView(R.id.img_pic));
        }
    }

    @Override
    public int viewType() {
        // Matches the value getViewType returns for items tagged 美图, so the adapter routes them
        // here.
        return MineNewsListAdapter.MEITU_PICS_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item_mine_pictures_news;
    }
}
