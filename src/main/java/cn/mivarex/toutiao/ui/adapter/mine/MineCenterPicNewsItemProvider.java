/*
 * Binds one news item into the single-image row of MineNewsListAdapter, adding a selection
 * checkbox for batch editing. setData shows the checkbox area from news.isShowCheckImg and mirrors
 * news.isCheck into the check image. Each tap writes the new state back to the bean, then notifies
 * the shared CheckListener. It then picks between a play icon with a duration label and a plain or
 * picture-group icon from news.layoutType, and loads the cover image.
 */
package cn.mivarex.toutiao.ui.adapter.mine;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.provider.news.BaseNewsItemProvider;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

public class MineCenterPicNewsItemProvider extends BaseNewsItemProvider {

    /**
     * Supplied by the adapter and shared with the other providers; it is called after every
     * checkbox toggle so the screen can recount its selection.
     */
    private CheckListener mCheckListener;

    public MineCenterPicNewsItemProvider(CheckListener checkListener) {
        super("");
        this.mCheckListener = checkListener;
    }

    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        // Both branches set visibility explicitly because holders are recycled, so a row must
        // never keep the state of a previous item.
        if (news.isShowCheckImg) {//判断是否显示选择框
            helper.getView(R.id.lly_check).setVisibility(View.VISIBLE);
        } else {
            helper.getView(R.id.lly_check).setVisibility(View.GONE);
        }
        final View chekImg = helper.getView(R.id.img_check);
        if (news.isCheck) {
            chekImg.setSelected(true);
        } else {
            chekImg.setSelected(false);
        }

        // The toggle updates the view and news.isCheck together, so the choice survives recycling
        // and the next bind restores it from the bean.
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

        TextView tvBottomRight = helper.getView(R.id.tv_bottom_right);
        // layoutType 4 or 6 gets the play icon and a duration label with no side drawable; every
        // other value hides the play icon.
        if (news.layoutType == 4 || news.layoutType == 6) {
            helper.setVisible(R.id.iv_play, true);
            tvBottomRight.setCompoundDrawables(null, null, null, null);
            // With a length of 0 the whole bottom-right box is hidden. Otherwise the length is
            // shown through TimeUtils.secToTime.
            if (news.length == 0) {
                helper.setVisible(R.id.ll_bottom_right, false);
            } else {
                helper.setVisible(R.id.ll_bottom_right, true)
                        .setText(R.id.tv_bottom_right, TimeUtils.secToTime(news.length));
            }
            // Runs for either branch, so the text is also set when length is 0, but its container
            // stays hidden.
            helper.setText(R.id.tv_bottom_right, TimeUtils.secToTime(news.length));
            if (!ListUtils.isEmpty(news.attachmentVoList)) {
                for (int i = 0; i < news.attachmentVoList.size(); i++) {
                    // Every attachment with type 0 is loaded into the same iv_img in list order;
                    // if none has type 0, no image is requested.
                    if (news.attachmentVoList.get(i).attachmentType == 0) {
                        GlideUtils.load(mContext, news.attachmentVoList.get(i).attachmentUrl, helper.getView(R.id.iv_img));
                    }
                }
            }
        } else {
            helper.setVisible(R.id.iv_play, false);
            if (news.layoutType == 1) {
                tvBottomRight.setCompoundDrawables(null, null, null, null);
            } else {
                // setBounds is required because setCompoundDrawables draws nothing without bounds;
                // the intrinsic size keeps the icon unscaled.
                Drawable right = mContext.getResources().getDrawable(R.mipmap.icon_picture_group);
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
                tvBottomRight.setCompoundDrawables(right, null, null, null);
            }
            // Only the first attachment is used as the cover, whatever its type.
            if (!ListUtils.isEmpty(news.attachmentVoList)) {
                GlideUtils.load(mContext, news.attachmentVoList.get(0).attachmentUrl, helper.getView(R.id.iv_img));
            }
        }
    }

    @Override
    public int viewType() {
        // Must equal the value MineNewsListAdapter.getViewType returns for this row. That value is
        // also its fallback for unknown layouts.
        return MineNewsListAdapter.CENTER_SINGLE_PIC_NEWS;
    }

    @Override
    public int layout() {
        return R.layout.item__mine_center_pic_news;
    }
}
