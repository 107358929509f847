/*
 * Binds a list of the user's comments through BaseQuickAdapter, one row per
 * MineCommentBean.DataBean. convert applies the stored text size, fills the author, date, decoded
 * comment text and linked article title and image, then mirrors the item's check flags. Tapping
 * the check image flips item.isCheck and calls the CheckListener, so the screen reads the
 * selection back from the data list.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.MineCommentBean;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class MineCommentAdapter extends BaseQuickAdapter<MineCommentBean
        .DataBean, BaseViewHolder> {
    private Context mContext;
    private CheckListener mCheckListener;

    /**
     * layoutResId is passed to BaseQuickAdapter as the row layout. The context is kept for image
     * loading and the listener for checkbox taps.
     */
    public MineCommentAdapter(Context context, @LayoutRes int layoutResId, @Nullable
            List<MineCommentBean.DataBean> data, CheckListener checkListener) {
        super(layoutResId, data);
        mContext = context;
        mCheckListener = checkListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MineCommentBean.DataBean item) {
        // Reads the "TEXT_SIZE" preference on every bind, defaulting to 18, so a changed setting
        // applies to rows as they are rebound; setTextSize treats the value as sp.
        int fontSize = PreUtils.getInt("TEXT_SIZE", 18);
        TextView tvContent = helper.getView(R.id.tv_content);
        TextView tvTitle = helper.getView(R.id.tv_title);
        tvContent.setTextSize(fontSize);
        tvTitle.setTextSize(fontSize);
        // The stored comment text is converted with OtherUtils.unicode2String before display.
        helper.setText(R.id.tv_content, OtherUtils.unicode2String(item.contentText));
        GlideUtils.load(mContext, item.avatar, helper.getView(R.id.img_head));//加载用户头像
        helper.setText(R.id.tv_name, item.userName);
        helper.setText(R.id.tv_time, item.commentDate);
        // item.contentVo is dereferenced without a check, so every comment must carry its article.
        // An empty or null attachment list just skips the image.
        List<MineCommentBean.DataBean.ContentVoBean.AttachmentVoListBean> voListBeans = item.contentVo.attachmentVoList;
        if (!ListUtils.isEmpty(voListBeans)) {
            for (int i = 0; i < voListBeans.size(); i++) {
                if (voListBeans.get(i).attachmentType == 0) {
                    GlideUtils.load(mContext, voListBeans.get(i).attachmentUrl,
                            helper.getView(R.id.img_left));
                }
            }
        }
        helper.setText(R.id.tv_title, item.contentVo.title);
        // The check image and the check area are both reset on every bind because the row views
        // are reused.
        if (item.isCheck) {
            helper.getView(R.id.img_check).setSelected(true);
        } else {
            helper.getView(R.id.img_check).setSelected(false);
        }
        if (item.isShowCheck) {
            helper.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        } else {
            // The GONE set on the next line is applied last, so the hidden check area takes no
            // space in the row.
            helper.setVisible(R.id.lly_check, false);
            helper.getView(R.id.lly_check).setVisibility(View.GONE);
        }

        // The listener flips the view and item.isCheck together, then notifies mCheckListener so
        // the owner can react to the new selection.
        helper.getView(R.id.img_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isSelected()) {
                    v.setSelected(false);
                    item.isCheck = false;
                } else {
                    v.setSelected(true);
                    item.isCheck = true;
                }
                mCheckListener.onClickCheckImgListener();
            }
        });
    }
}
