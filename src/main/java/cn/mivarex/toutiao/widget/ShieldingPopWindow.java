/*
 * A popup tied to one news item that lets the user dislike or hide it: the constructor inflates
 * the layout, wires the four options, sets outside-tap dismissal, and measures the content once so
 * the show methods can place the window relative to an anchor view. Any option tap closes the
 * window, stores a BlackNameBean keyed by the item's contentId through the app's DaoSession, then
 * tells the OnDislikeListener. The show methods differ in where they place the window and which
 * arrow image they show.
 */
package cn.mivarex.toutiao.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.DaoSession;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;

public class ShieldingPopWindow extends PopupWindow
implements View.OnClickListener {
    private static final String TAG = "ShieldingPopWindow";

    private View parentView;
    private Button mBtnShielding;
    private TextView mTvDislikeContent;
    private TextView mTvDislikeAuthor;
    private TextView mTvHadSeen;
    private NewsListBean.DataBean mNews;
    /**
     * Content size measured once in setPopConfig and read by the show methods; the constructor
     * sets it before any show call can happen.
     */
    private int popupWidth;
    private int popupHeight;
    private ImageView mImgArrowBelow;
    private ImageView mImgArrowAbove;
    private OnDislikeListener mDislikeListener;

    public ShieldingPopWindow(Context mContext,NewsListBean.DataBean news, OnDislikeListener listener) {
        super(mContext);
        this.mNews = news;
        this.mDislikeListener = listener;
        initView(mContext);
        initEvent();
        setPopConfig();
    }

    private void initView(Context mContext) {
        parentView = View.inflate(mContext, R.layout.pop_shielding_layout, null);
        setContentView(parentView);

        mBtnShielding = parentView.findViewById(R.id.btn_shielding);
        mTvDislikeContent = parentView.findViewById(R.id.tv_dislike_content);
        mTvDislikeAuthor = parentView.findViewById(R.id.tv_dislike_author);
        mTvHadSeen = parentView.findViewById(R.id.tv_had_seen);
        mImgArrowBelow = parentView.findViewById(R.id.img_pop_arrow_below);
        mImgArrowAbove = parentView.findViewById(R.id.img_pop_arrow_above);
    }

    private void initData() {

    }

    private void initEvent() {
        mBtnShielding.setOnClickListener(this);
        mTvDislikeContent.setOnClickListener(this);
        mTvDislikeAuthor.setOnClickListener(this);
        mTvHadSeen.setOnClickListener(this);



    }

    private void setPopConfig() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);

        //设置点击外部消失
        ColorDrawable backDrawable = new ColorDrawable(0x00ffffff);
        setBackgroundDrawable(backDrawable);
        setOutsideTouchable(true);

        //计算控件实际宽高，使popupWindow在点击处上方
        parentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        popupHeight = parentView.getMeasuredHeight();
        popupWidth = parentView.getMeasuredWidth();
    }

    /**
     * Places the window above v without changing arrow visibility. Example: v at (500, 800) and a
     * 400x300 popup give x = 500 - 200 = 300 and y = 800 - 300 - 20 = 480.
     */
    public void showUp(View v) {
        //计算坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        showAtLocation(v, Gravity.NO_GRAVITY,
                location[0]-popupWidth/2, //x坐标
                location[1]-popupHeight-20);//y坐标
    }

    /**
     * Centres the window horizontally on v and shows the upper arrow; e.g. v at x 500 with width
     * 100 and a popup width of 400 gives x = 500 + 50 - 200 = 350.
     */
    public void showUp2(View v) {
        mImgArrowAbove.setVisibility(View.VISIBLE);
        mImgArrowBelow.setVisibility(View.GONE);
        //计算坐标
        int[] location = new int[2];
        v.getLocationOnScreen(location);//获取button点击处左上角坐标

        showAtLocation(v, Gravity.NO_GRAVITY,
                location[0]+v.getWidth()/2-popupWidth/2, //x坐标
                location[1]-popupHeight+120);//y坐标
    }

    public void showDown(View v) {
        mImgArrowAbove.setVisibility(View.GONE);
        mImgArrowBelow.setVisibility(View.VISIBLE);
        // Drops the window under v, shifted up 30 px, with the lower arrow shown.
        showAsDropDown(v, 0, -30); //view的下方
    }

    @Override
    public void onClick(View v) {
        DaoSession daoSession = MyApp.getInstances().getDaoSession();
        BlackNameBean blackNameBean = new BlackNameBean();
        // type is 0 for the four known options and 1 for any other id; it is passed to the
        // listener unchanged.
        int type = 0;

        switch (v.getId()) {
            case R.id.tv_dislike_content:
                blackNameBean.setBlackType(0);
                dismiss();
                break;
            case R.id.tv_dislike_author:
                blackNameBean.setBlackType(0);
                dismiss();
                break;
            case R.id.tv_had_seen:
                blackNameBean.setBlackType(0);
                dismiss();
                break;
            case R.id.btn_shielding:
                blackNameBean.setBlackType(0);
                dismiss();
                break;
            default:
                dismiss();
                type = 1;
                break;
        }
        // The row id equals contentId, so insertOrReplace below overwrites an earlier entry for
        // the same item rather than adding a second one.
        blackNameBean.setId((long) mNews.contentId);
        blackNameBean.setContentId(mNews.contentId);

        daoSession.getBlackNameBeanDao().insertOrReplace(blackNameBean);
        mDislikeListener.dislieTheNews(mNews, type);

    }
}
