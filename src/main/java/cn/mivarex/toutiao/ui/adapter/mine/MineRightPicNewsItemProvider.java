/*
 * Supplies the right-picture row for the mine news list, registered under RIGHT_PIC_VIDEO_NEWS
 * with the item_mine_pic_video_news layout. setData shows or hides the check box per item and
 * keeps its selected state in step with the item's isCheck flag. It notifies the CheckListener
 * after each tap, hides the close button and loads one picture.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.view.View;
import android.widget.ImageView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;

import com.chad.library.adapter.base.BaseViewHolder;

public class MineRightPicNewsItemProvider extends BaseNewsItemProvider {
    String imgUrl;
    private OnDislikeListener mDislikeListener;
    public MineRightPicNewsItemProvider(CheckListener mCheckListener) {
        super("");
        this.mCheckListener = mCheckListener;
    }

    private CheckListener mCheckListener;

    @Override
    protected void setData(BaseViewHolder holder, final NewsListBean.DataBean news) {
        // Cleared on each bind so a row without a type-0 attachment shows no earlier row's picture.
        imgUrl = "";

        if (news.isShowCheckImg){
            holder.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        // Selected state comes from the bean because holders are reused across rows.
        final View view = holder.getView(R.id.img_check);
        if (news.isCheck)
            view.setSelected(true);
        else {
            view.setSelected(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the bean as well as the view keeps the choice when the row is rebound.
                if (view.isSelected()) {
                    view.setSelected(false);
                    news.isCheck=false;
                } else {
                    view.setSelected(true);
                    news.isCheck=true;
                }
                mCheckListener.onClickCheckImgListener();//点击选择图标处理。
            }
        });


        holder.getView(R.id.img_close_news).setVisibility(View.GONE);


        ImageView miniRightImage = holder.getView(R.id.iv_img);
        if (!ListUtils.isEmpty(news.attachmentVoList)) {
            // Keeps the last attachment of type 0, so for types [0, 0] the second URL is shown.
            for (int j = 0; j < news.attachmentVoList.size(); j++) {
                if (news.attachmentVoList.get(j).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(j).attachmentUrl;
                }
            }

        }
        // Runs even when the list is empty, in which case the empty URL set at the start of
        // setData is passed.
        GlideUtils.load(mContext,imgUrl, miniRightImage);

    }

    @Override
    public int layout() {
        return R.layout.item_mine_pic_video_news;
    }

    /**
     * The adapter uses this value to route items to this provider, and layout() to inflate its
     * row.
     */
    @Override
    public int viewType() {
        return MineNewsListAdapter.RIGHT_PIC_VIDEO_NEWS;
    }

}
