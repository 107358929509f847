/*
 * Binds video news items into list rows, each with a title, time, duration, source, a close button
 * and a JCVideoPlayerStandard player. For each item, convert takes the cover image and video URLs
 * from the attachment list, loads the cover into the player's thumbnail and sets the player up in
 * list mode. Tapping the close button dims the host window and opens a ShieldingPopWindow above or
 * below the button, depending on where it sits on screen. The popup's dismiss listener restores
 * the window. The context must be an Activity, because createPop casts it to reach the window.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.DisplayMetricsUtil;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.TimeUtils;
import cn.mivarex.toutiao.widget.ShieldingPopWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.List;

public class VideoListAdapter extends BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder> {

    /**
     * 对各个举报按钮的监听回调
     */
    private OnDislikeListener mOnDislikeListener;

    /**
     * Holds only the most recently opened popup; each createPop call replaces it.
     */
    protected ShieldingPopWindow mPopupWindow;

    /**
     * Instance fields used as scratch space inside convert; they carry no state between rows.
     */
    String imgUrl, videoUrl;

    public VideoListAdapter(@Nullable List<NewsListBean.DataBean> data, OnDislikeListener listener) {
        super(R.layout.item_video_list, data);
        mOnDislikeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsListBean.DataBean news) {
        // Cleared for each row so that an item with no attachment of a given type gets a null URL
        // instead of the previous row's.
        imgUrl = null;
        videoUrl = null;

        holder.setVisible(R.id.ll_title, true);
        // Requires a non-null title, since trim is called on it.
        holder.setText(R.id.tv_title, news.title.trim());
        holder.setText(R.id.tv_time, DateUtils.getShortTime(news.contentTime));
        TextView textView = holder.getView(R.id.tv_title);
        // Read from preferences under TEXT_SIZE on every bind, defaulting to 18 sp, so a changed
        // setting reaches rows as they are rebound.
        textView.setTextSize(PreUtils.getInt("TEXT_SIZE", 18));

        View closeView = holder.getView(R.id.img_close_news);
        // A new listener is set on each bind, replacing the one from the row's previous item, so
        // the popup always gets the item currently shown.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                createPop(closeView, news);
            }
        });

        holder.setVisible(R.id.ll_duration, true)
                .setText(R.id.tv_duration, TimeUtils.secToTime(news.length));
        holder.setText(R.id.tv_author, news.source);

        JCVideoPlayerStandard jcVideoPlayer = holder.getView(R.id.video_player);

        if (news.attachmentVoList != null && news.attachmentVoList.size() > 0) {
            // Scans every attachment without stopping, so the last one of each type wins; for
            // types [0, 1, 0], the image comes from index 2 and the video from index 1.
            for (int i = 0; i < news.attachmentVoList.size(); i++) {
                if (news.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
                if (news.attachmentVoList.get(i).attachmentType == 1) {
                    videoUrl = news.attachmentVoList.get(i).attachmentUrl;
                }
            }
            // Runs only when attachments exist, and imgUrl may still be null here if none has type
            // 0.
            GlideUtils.load(mContext, imgUrl, jcVideoPlayer.thumbImageView, R.color.color_d8d8d8);
        }

        jcVideoPlayer.setAllControlsVisible(View.GONE, View.GONE, View.VISIBLE,
                View.GONE, View.VISIBLE, View.VISIBLE, View.GONE);
        jcVideoPlayer.tinyBackImageView.setVisibility(View.GONE);

        // Refreshed on each bind because a recycled holder's player now stands for a different
        // row.
        jcVideoPlayer.setPosition(holder.getAdapterPosition());
        jcVideoPlayer.titleTextView.setText("");
        // 1: list screen layout
        jcVideoPlayer.setUp(videoUrl, 1, "");
    }

    /**
     * 创建PopupWindow
     */
    protected void createPop(View view, NewsListBean.DataBean bean) {
        LogUtil.d(TAG, "click,CloseView----" + bean.contentId);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_shielding_layout, null, false);
        // The cast requires mContext to be an Activity; any other context throws a
        // ClassCastException.
        final Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Setting the window alpha to 0.7 and adding FLAG_DIM_BEHIND dim the screen while the
        // popup is open; the dismiss listener below undoes both.
        params.alpha = 0.7f;
        window.setAttributes(params);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        mPopupWindow = new ShieldingPopWindow(mContext, bean, mOnDislikeListener);
        // showPop reads mPopupWindow, so it has to run after the assignment above.
        showPop(view);

        // The listener fetches the window attributes again, resets alpha to 1 and clears the dim
        // flag.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.setAttributes(params);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    protected void showPop(View view) {
        int[] position = new int[2];
        // getLocationOnScreen fills index 0 with x and index 1 with y, in screen pixels.
        view.getLocationOnScreen(position);

        // 设置PopupWindow的显示位置
        if (position[1] > DisplayMetricsUtil.getHeight() / 2) { // 如果位置太靠后,将PopupWindow放到view的上边
            // If getHeight returns 1920, a button at y = 1200 is past 960, so the popup opens
            // above it; a button at y = 500 gets it below.
            mPopupWindow.showUp2(view);
        } else {
            mPopupWindow.showDown(view);
        }
    }
}
