/*
 * Binds picture-news rows for a BaseQuickAdapter list and opens a dislike popup from each row's
 * close icon. convert fills the title, time, picture count and source, and loads an image from the
 * last type-0 attachment. Tapping the close icon runs createPop, which dims the host Activity
 * window and builds a ShieldingPopWindow for that item, wired to the OnDislikeListener. It shows
 * the popup above or below the icon through showPop and restores the window when the popup is
 * dismissed. mPopupWindow holds only the latest popup, and showPop reads it, so createPop must
 * assign it first.
 */
package cn.mivarex.toutiao.ui.adapter.news;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.utils.DateUtils;
import cn.mivarex.toutiao.utils.DisplayMetricsUtil;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.MyTextView;
import cn.mivarex.toutiao.widget.ShieldingPopWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class PicturesListAdapter extends BaseQuickAdapter<NewsListBean.DataBean, BaseViewHolder> {

    private CheckListener mCheckListener;
    String imgUrl;
    /**
     * Replaced on each close-icon tap; showPop dereferences it, so it must be assigned before
     * showPop runs.
     */
    protected ShieldingPopWindow mPopupWindow;
    private OnDislikeListener mOnDislikeListener;

    /**
     * Takes a raw List; its items must be NewsListBean.DataBean, because convert receives that
     * type.
     */
    public PicturesListAdapter(@Nullable List data, OnDislikeListener onDislikeListener) {
        super(R.layout.item_pictures_news, data);
        mOnDislikeListener = onDislikeListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final NewsListBean.DataBean item) {
        // The listener is set again on every bind so it captures this row's item, not the item a
        // recycled row held before.
        final View view = helper.getView(R.id.img_close_news);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(view, item);
            }
        });

        MyTextView tvTitle = helper.getView(R.id.tv_title);
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        tvTitle.setTextSize(textSize);
        helper.setText(R.id.tv_title, item.title.trim());
        helper.setText(R.id.tv_time, DateUtils.getShortTime(item.contentTime));
        // Appends the character 图 to the count, so 6 gives "6图".
        helper.setText(R.id.tv_pic_num, item.pictureCount + "图");
        helper.setText(R.id.tv_author, item.source);
        // imgUrl is shared by every row, so it starts empty on each bind.
        imgUrl = null;
        // The loop does not break, so when two attachments have type 0, the second URL is the one
        // loaded; a null or empty list skips the load.
        if (item.attachmentVoList != null && item.attachmentVoList.size() > 0) {
            for (int i = 0; i < item.attachmentVoList.size(); i++) {
                if (item.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = item.attachmentVoList.get(i).attachmentUrl;
                }
            }
            GlideUtils.load(mContext, imgUrl, helper.getView(R.id.img_pic));
        }
    }

    protected void createPop(View closeView, NewsListBean.DataBean item) {
        LogUtil.d(TAG, "click,CloseView----" + item.contentId);
        final View popView = LayoutInflater.from(mContext).inflate(R.layout.pop_shielding_layout, null, false);
        // The cast requires mContext to be an Activity; any other context throws
        // ClassCastException here.
        final Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Lowers the whole window's alpha to 0.7 and adds FLAG_DIM_BEHIND so the popup stands out;
        // the dismiss listener below undoes both.
        layoutParams.alpha = 0.7f;
        window.setAttributes(layoutParams);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mPopupWindow = new ShieldingPopWindow(mContext, item, mOnDislikeListener);

        //可以用笨办法，获取到点击事件控件的位置，然后判断当前点击事件控件距离顶部和底部的屏幕距离来判断该使用哪种展开方式
        showPop(closeView);

        // On dismiss, alpha returns to 1 and the dim flag is cleared, leaving the window as it was
        // before the tap.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.alpha = 1f;
                window.setAttributes(lp);
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        });
    }

    protected void showPop(View view) {
        int[] location = new int[2];
        // Screen coordinates are used, so the position compared against the display height ignores
        // how far the list has scrolled.
        view.getLocationOnScreen(location);
        int viewY = location[1];
        // Example: with a screen height of 1920, half is 960. An icon at y=1200 opens the popup
        // upward through showUp2, and one at y=400 opens it downward through showDown, so the
        // popup goes toward the larger free area.
        if (viewY > DisplayMetricsUtil.getHeight() / 2) {
            mPopupWindow.showUp2(view);
        } else {
            mPopupWindow.showDown(view);
        }
    }
}
