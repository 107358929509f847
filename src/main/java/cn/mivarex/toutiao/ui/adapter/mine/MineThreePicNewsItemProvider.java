/*
 * Supplies the three-picture row of the mine news list under THREE_PICS_NEWS, using
 * item_mine_three_pics_news. setData toggles the check box's visibility per item, keeps its
 * selected state tied to isCheck and reports each tap to the CheckListener. It also loads up to
 * three pictures and hides the close button.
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

public class MineThreePicNewsItemProvider extends BaseNewsItemProvider {

    private static final String TAG = "ThreePicNewsItemProvide";
    private CheckListener mCheckListener;

    public MineThreePicNewsItemProvider(CheckListener mCheckListener) {
        super("");
        this.mCheckListener = mCheckListener;

    }

    @Override
    protected void setData(BaseViewHolder holder, final NewsListBean.DataBean news) {


        if (news.isShowCheckImg){
             holder.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        final View  chekImg=holder.getView(R.id.img_check);
        // Set from the bean on every bind, since the holder may have shown a different, selected
        // row.
        if (news.isCheck)
            chekImg.setSelected(true);
        else {
            chekImg.setSelected(false);
        }
        chekImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // View and bean flip together so the selection persists when the row is rebound;
                // the listener then sees the updated flag.
                if (chekImg.isSelected()) {
                    chekImg.setSelected(false);
                    news.isCheck=false;
                } else {
                    chekImg.setSelected(true);
                    news.isCheck=true;
                }
                mCheckListener.onClickCheckImgListener();//点击选择图标处理。
            }
        });


        // Attachments are used by position, not by type: indexes 0, 1 and 2 go to iv_img1, iv_img2
        // and iv_img3. With five attachments the last two are skipped; with one, only iv_img1 gets
        // a load call and the other two receive none.
        if (!ListUtils.isEmpty(news.attachmentVoList)) {
            for (int j = 0; j < news.attachmentVoList.size(); j++) {
                switch (j) {
                    case 0:
                        GlideUtils.load(mContext,news.attachmentVoList.get(0).attachmentUrl,holder.getView(R.id.iv_img1));
                        break;
                    case 1:
                        GlideUtils.load(mContext,news.attachmentVoList.get(1).attachmentUrl,holder.getView(R.id.iv_img2));
                        break;
                    case 2:
                        GlideUtils.load(mContext,news.attachmentVoList.get(2).attachmentUrl,holder.getView(R.id.iv_img3));
                        break;
                    default:
                        break;
                }
            }
        }

        holder.getView(R.id.img_close_news).setVisibility(View.GONE);

    }

    @Override
    public int layout() {
        return R.layout.item_mine_three_pics_news;
    }

    @Override
    public int viewType() {
        return MineNewsListAdapter.THREE_PICS_NEWS;
    }

}
