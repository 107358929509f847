/*
 * Supplies the text-only row of the mine news list under TEXT_NEWS, using item_mine_text_news.
 * Binding shows or hides the check box per item and restores its selected state from isCheck. On
 * each tap it flips view and flag together before calling the CheckListener, and the close button
 * is always hidden.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;

import com.chad.library.adapter.base.BaseViewHolder;

public class MineTextNewsItemProvider extends BaseNewsItemProvider {

    private CheckListener mCheckListener;

    /**
     * The channels string is handed to BaseNewsItemProvider; the listener is called on every check
     * tap, so it must be set.
     */
    public MineTextNewsItemProvider(String channels, CheckListener mCheckListener) {
        super(channels);
        this.mCheckListener = mCheckListener;
    }

    @Override
    protected void setData(BaseViewHolder holder, final NewsListBean.DataBean news) {

        if (news.isShowCheckImg){
             holder.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        }else {
            holder.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        final View chekImg = holder.getView(R.id.img_check);
        // Restored from the bean because a reused holder may still show another row's selection.
        if (news.isCheck)
            chekImg.setSelected(true);
        else {
            chekImg.setSelected(false);
        }

        chekImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        holder.getView(R.id.img_close_news).setVisibility(View.GONE);

    }

    @Override
    public int layout() {
        return R.layout.item_mine_text_news;
    }

    @Override
    public int viewType() {
        return MineNewsListAdapter.TEXT_NEWS;
    }


}
