/*
 * Binds the large center-picture row, which serves both video and picture items. Layout types 4
 * and 6 show the play icon, a duration in the bottom-right text and a red video tag, and they load
 * type-0 attachments. Other types hide the play icon and tag, choose a bottom-right icon by layout
 * type and load the first attachment. The close button opens the shared dislike popup.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.TimeUtils;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 中间大图[含视频]
 */

public class CenterPicNewsItemProvider extends BaseNewsItemProvider {



    public CenterPicNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    public CenterPicNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }


    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        final View closeView = helper.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView,news);
            }
        });
        final TextView tv_bottom_right = helper.getView(R.id.tv_bottom_right);
        // Layout types 4 and 6 take the video branch. attachmentVoList must be non-null here
        // because it is iterated without a check.
        if (news.layoutType==4||news.layoutType==6){//视频，视频广告
            helper.setVisible(R.id.iv_play,true);
            tv_bottom_right.setCompoundDrawables(null, null, null, null);
            // length is treated as a count of seconds and formatted by TimeUtils.secToTime.
            helper.setText(R.id.tv_bottom_right, TimeUtils.secToTime(news.length));
            // Every type-0 attachment issues a load into the same iv_img, so the last one in the
            // list is requested last.
            for (int i = 0;i<news.attachmentVoList.size();i++){
                if (news.attachmentVoList.get(i).attachmentType==0){
                    GlideUtils.load(mContext,news.attachmentVoList.get(i).attachmentUrl,helper.getView(R.id.iv_img));
                }

            }
            TextView tv_tag = helper.getView(R.id.tv_tag);
            tv_tag.setVisibility(View.VISIBLE);
            tv_tag.setText("视频");
            tv_tag.setTextColor(Color.RED);
        }else {
            // Hides the play icon and the video tag a recycled video row may have left visible.
            helper.setVisible(R.id.iv_play,false);
            helper.getView(R.id.tv_tag).setVisibility(View.GONE);
            // Layout type 1 has no bottom-right icon. Any other non-video type shows the
            // picture-group icon at the left of that text.
            if (news.layoutType==1) {
                tv_bottom_right.setCompoundDrawables(null, null, null, null);
            }else {
                tv_bottom_right.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.mipmap.icon_picture_group), null, null, null);
            }
            // Only the first attachment is used here, whatever its type.
            if (!ListUtils.isEmpty(news.attachmentVoList)) {

                GlideUtils.load(mContext,news.attachmentVoList.get(0).attachmentUrl,helper.getView(R.id.iv_img));
            }
        }

    }

    @Override
    public int layout() {
        return R.layout.item_center_pic_news;
    }

    @Override
    public int viewType() {
        // This must differ from every other provider registered alongside it.
        return NewsListAdapter.CENTER_SINGLE_PIC_NEWS;
    }
}
