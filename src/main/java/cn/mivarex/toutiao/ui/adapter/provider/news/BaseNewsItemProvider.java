/*
 * Serves as the shared base for news row providers. For normal rows, convert fills the common
 * title, author and time views and then hands the row to the subclass's setData; rows marked
 * isReadHere go straight to setData. createPop and showPop give subclasses a dislike popup
 * anchored to a row's close button. The activity window is dimmed while the popup is open and
 * restored on dismiss.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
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
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.widget.MyTextView;
import cn.mivarex.toutiao.widget.ShieldingPopWindow;

import com.chad.library.adapter.base.BaseViewHolder;
import com.chaychan.adapter.BaseItemProvider;

public abstract class BaseNewsItemProvider extends BaseItemProvider<NewsListBean.DataBean, BaseViewHolder> {
    private static final String TAG = "BaseNewsItemProvider";
    /**
     * Replaced on each createPop call, and showPop shows whichever popup was created last.
     */
    protected ShieldingPopWindow mPopupWindow;


    private String mChannelCode;
    /**
     * Set only by the three-argument constructor. createPop reads this activity's window, so
     * providers built with the one-argument constructor cannot open the popup.
     */
    private Activity mActivity;
    public OnDislikeListener mDislikeListener;


    public BaseNewsItemProvider(String channelCode) {
        mChannelCode = channelCode;
    }

    public BaseNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        mChannelCode = channelCode;
        mDislikeListener = onDislikeListener;
        mActivity = activity;
    }

    @Override
    public void convert(BaseViewHolder helper, final NewsListBean.DataBean news, int position) {
        if (!news.isReadHere) {
            // The title size comes from the TEXT_SIZE preference, defaulting to 18 when unset, and
            // is reapplied on every bind.
            int textSize = PreUtils.getInt("TEXT_SIZE", 18);
            ((TextView) helper.getView(R.id.tv_title)).setTextSize(textSize);
            //设置新闻标题
            String title = news.title.trim();
            // The title is trimmed before display, so news.title must not be null. The highlight
            // below, however, runs on the untrimmed title.
            helper.setText(R.id.tv_title, title);

            //设置新闻标题中关键字高亮显示
            MyTextView textView = helper.getView(R.id.tv_title);
            String keyword=PreUtils.getString("KEYWORDS","");
            // Parts of the title matching the KEYWORDS preference are drawn in red.
            textView.setSpecifiedTextsColor(news.title, keyword,Color.RED);
            //设置作者
            helper.setText(R.id.tv_author, news.source);
            //设置时间
            if (!TextUtils.isEmpty(news.contentTime)) {
                // When contentTime is empty, tv_time is not written on this bind.
                helper.setText(R.id.tv_time, DateUtils.getShortTime(news.contentTime));
            }
            setData(helper,news);
        } else {
            setData(helper,news);
        }

    }

    protected abstract void setData(BaseViewHolder helper, final NewsListBean.DataBean news);


    /**
     * 创建popupWindow
     */
    protected void createPop(final View view, final NewsListBean.DataBean news) {
        LogUtil.d(TAG, "click,CloseView----" + news.contentId);


        final Window window = mActivity.getWindow();
        // 设置屏幕的背景透明度
        WindowManager.LayoutParams params = window.getAttributes();
        // Halves the opacity of the whole window while the popup is shown. The dismiss listener
        // sets it back to 1 and clears the dim flag.
        params.alpha = 0.5f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(params);
        mPopupWindow = new ShieldingPopWindow(mContext, news, mDislikeListener);
        showPop(view);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 当popupWindow消失时，恢复其为原来的颜色

                WindowManager.LayoutParams params = window.getAttributes();
                params.alpha = 1f;
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setAttributes(params);
            }
        });
    }

    /**
     * 展示popupWindow
     *
     * @param view
     */
    protected void showPop(View view) {

        //先获取这个view的坐标位置
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        //判断当前显示的视图在屏幕的上半部分还是下半部分，
        int y = location[1];
        // The popup is anchored above the view when the view's top edge is in the lower half of
        // the screen. On a 1920-pixel screen, y = 1200 exceeds 960, so showUp2 is used; y = 300
        // uses showDown.
        if (y > DisplayMetricsUtil.getHeight() / 2) {
            mPopupWindow.showUp2(view);
        } else {
            mPopupWindow.showDown(view);
        }
    }

}
