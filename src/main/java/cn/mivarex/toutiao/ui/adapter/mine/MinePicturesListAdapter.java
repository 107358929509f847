/*
 * Binds each saved picture-news item into one row. The row shows the title at the stored text
 * size, with the stored keyword passed for red highlighting, plus the short time, picture count,
 * source and one cover image. A check box is shown or hidden per item and mirrors the item's
 * isCheck flag. Tapping it flips both the view and the flag, then tells the CheckListener so the
 * owner can react to the new selection.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.MyTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MinePicturesListAdapter extends BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder> {

    /**
     * Holds the cover URL while convert scans the attachments; every row shares it, so its value
     * only means something within one convert call.
     */
    String imgUrl;

    public MinePicturesListAdapter(@Nullable List<NewsListBean.DataBean> data,CheckListener mCheckListener) {
        super(R.layout.item_mine_pictures_news, data);
        this.mCheckListener = mCheckListener;
    }

    private CheckListener mCheckListener;


    @Override
    protected void convert(BaseViewHolder holder, final NewsListBean.DataBean news) {
        // Cleared on each bind so a row without a type-0 attachment shows no earlier row's picture.
        imgUrl = "";
        TextView tv_title = holder.getView(R.id.tv_title);
        tv_title.setTextSize(PreUtils.getInt("TEXT_SIZE",18));

        if (news.isShowCheckImg){
            holder.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        // Selection is restored from the bean, since a recycled holder may still carry the
        // previous row's selected state.
        final ImageView imgCheck=holder.getView(R.id.img_check);
        if (news.isCheck)
            imgCheck.setSelected(true);
        else {
            imgCheck.setSelected(false);
        }

        holder.getView(R.id.img_close_news).setVisibility(View.GONE);

        imgCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is updated along with the view so the choice survives scrolling and
                // rebinding; the listener is called after every toggle, so it must not be null.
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

        holder.setText(R.id.tv_title,news.title.trim());
        final MyTextView myTextView = holder.getView(R.id.tv_title);
        String keyWord = PreUtils.getString("KEYWORDS", "");
        myTextView.setSpecifiedTextsColor(news.title, keyWord, Color.RED);
        holder.setText(R.id.tv_time, DateUtils.getShortTime(news.contentTime));
        holder.setText(R.id.tv_pic_num, news.pictureCount + "图");
        holder.setText(R.id.tv_author, news.source);
        if (news.attachmentVoList != null && news.attachmentVoList.size() > 0) {

            // The last type-0 attachment wins: with types [1, 0, 0] the URL of index 2 is used,
            // and with no type-0 entry the empty string is passed to the load.
            for (int j = 0; j < news.attachmentVoList.size(); j++) {
                if (news.attachmentVoList.get(j).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(j).attachmentUrl;

                }
            }
            GlideUtils.load(mContext,imgUrl, holder.getView(R.id.img_pic));
        }

    }
}
