/*
 * Shows one news item and handles its toolbar actions, using inherited members for the header
 * view, comment list, adapter and collect calls. When the detail loads, onGetNewsDetailSuccess
 * fills the header and favorite state only the first time. It then refreshes the comment count and
 * a one-item comment preview on every call. Taps on the collect, comment, share and detail views
 * reach onViewClicked(View). Share and detail open a popup whose rows come back to onClick, which
 * shares a web link on the chosen platform. mNewsDetail, set by the first load, gates both the
 * comment screen and sharing.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.ui.activity.news.CommentActivity;
import cn.mivarex.toutiao.ui.view.YNewsDetailHeaderView;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 新闻详情页
 */
public class NewsDetailActivity extends NewsDetailBaseActivity implements View.OnClickListener {

    private static final String TAG = "NewsDetailActivity";
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.iv_avatar)
    ImageView mIvAvatar;
    @Bind(R.id.tv_author)
    TextView mTvAuthor;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.fl_comment_icon)
    FrameLayout flCommentIcon;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.img_close_et)
    ImageView imgCloseEt;
    @Bind(R.id.ll_user)
    LinearLayout mLlUser;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;
    /**
     * Set only on the first successful load and never cleared here. Null means no detail has
     * arrived yet, which onViewClicked and createSharePop both check.
     */
    private NewsDetail mNewsDetail;

    /**
     * Both hold the media of the most recent share and are replaced on each share tap.
     */
    private UMImage image;
    private UMWeb web;
    /**
     * Points at the popup from the latest createSharePop call. onClick dismisses it, which relies
     * on a popup having been shown before any of its rows is tapped.
     */
    private PopupWindow mSharePop;

    /**
     * Every callback is empty, so the outcome of a share, including errors and cancels, is not
     * reported to the user.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected int getViewContentViewId() {
        return R.layout.activity_news_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetNewsDetailSuccess(final NewsDetail news) {

        // History, header and favorite state are set only here. Flipping isFirstIn from true to
        // false makes any later call skip straight to the comment count and preview.
        if (isFirstIn) {
            addBrowsinghistory(news.data.contentId);

            mNewsDetail = news;

            mHeaderView.setDetail(news, false, new YNewsDetailHeaderView.LoadWebListener() {
                @Override
                public void onLoadFinished() {

                    // The progress bar stays visible until the header reports that its web content
                    // has finished loading.
                    webviewLoadingProgressbar.setVisibility(View.GONE);
                }
            });

            mLlUser.setVisibility(View.GONE);

            // A favorite flag of exactly 1 selects the icon, and any other value, including 0,
            // leaves it unselected. isCollect mirrors the icon so it can be passed on to the
            // comment screen.
            if (news.data.isFavorite == 1) {
                isCollect = true;
                imgCollect.setSelected(true);
            } else {
                imgCollect.setSelected(false);
                isCollect = false;
            }
            isFirstIn = !isFirstIn;
        }

        // The count is shown only when positive. A later count of 0 does not hide a count shown
        // earlier, since the view is never set back to gone here.
        if (news.data.commentCount > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(news.data.commentCount));
        }

        // Clearing first keeps at most one preview comment, the first in the list. A null or empty
        // list leaves the preview empty, and the adapter is told either way.
        mCommentList.clear();
        if (news.data.commentList != null && news.data.commentList.size() > 0) {
            mCommentList.add(news.data.commentList.get(0));
        }
        mNewsDetailCommentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Back presses go through postVideoEvent(false), the same call as the back icon, and the
        // framework's default back handling is not called.
        postVideoEvent(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {

        postVideoEvent(false);
    }

    @OnClick({R.id.img_collect, R.id.img_share, R.id.fl_comment_icon, R.id.iv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_collect:
                // The icon's selected state is the current favorite state. It is flipped first,
                // then the matching remove or add call is made with the content id.
                if (view.isSelected()) {
                    view.setSelected(false);
                    // 取消收藏
                    delCollect(view, mContentID);

                } else {
                    // Adding needs a saved token: a missing or empty one shows a login prompt and
                    // returns before the icon is selected. Removing has no such check.
                    if (TextUtils.isEmpty(PreUtils.getString("token", null))) {
                        ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
                        return;
                    }
                    view.setSelected(true);
                    // 添加收藏
                    addCollect(view, mContentID);
                }
                break;
            case R.id.img_share:
                // 创建分享pop, 并设置点击事件
                createSharePop();
                break;
            case R.id.fl_comment_icon:
                LogUtil.d(TAG, "touch comment_icon");
                // The title and content come from mNewsDetail, which is set by the first
                // successful load; before it the tap does nothing.
                if (mNewsDetail == null) {
                    break;
                }
                // Opens the comment screen with the content id, title, current favorite state, a
                // news tag, the image URL and the article content.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("content_id", mContentID);
                intent.putExtra(CONTENT_TIELE, mNewsDetail.data.title);
                intent.putExtra(IS_COLLECT, isCollect);
                intent.putExtra(CONTENT_TAG, CONTENT_TAG_NEWS);
                intent.putExtra(CONTENT_IMG_URL,mContentImgUrl);
                intent.putExtra(CONTENT_CONTENT_URL, mNewsDetail.data.content);
                startActivity(intent);
                break;

            case R.id.iv_detail:
                createSharePop();
                break;
        }
    }

    /**
     * Builds a new popup on every call and stores it in mSharePop. The three platform rows and the
     * background area all route to onClick below. Before the first successful load there is no
     * title to share, and no popup is shown.
     */
    public void createSharePop(){
        if (mNewsDetail == null) {
            return;
        }

        View contentView = View.inflate(this, R.layout.pop_share, null);

        mSharePop = new PopupWindow();
        mSharePop.setContentView(contentView);

        View lly_friends = contentView.findViewById(R.id.lly_friends);
        View llyWechat = contentView.findViewById(R.id.lly_wechat);
        View llyQQ = contentView.findViewById(R.id.lly_qq);
        View popShareViewById = contentView.findViewById(R.id.rll_pop_share);
        lly_friends.setOnClickListener(this);
        llyWechat.setOnClickListener(this);
        llyQQ.setOnClickListener(this);
        popShareViewById.setOnClickListener(this);

        mSharePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSharePop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        mSharePop.setFocusable(true);
        mSharePop.setTouchable(true);
        // A fully transparent background, together with outside touch, lets a tap outside the
        // popup dismiss it.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        mSharePop.setBackgroundDrawable(dw);
        mSharePop.setOutsideTouchable(true);
        // Shown at the bottom centre of the window that holds the share icon, with no offset.
        mSharePop.showAtLocation((View) findViewById(R.id.img_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_friends:
                // Each row dismisses the popup first, then shares the same web link for the
                // content id, using the title as both title and description. Only the platform
                // differs between the three rows.
                mSharePop.dismiss();
                // share friends area
                web = new UMWeb("http://api.news-app.example/v1/content/" + mContentID + "/shared");
                // mNewsDetail is non-null here because createSharePop shows the popup only after
                // the first load.
                web.setTitle(mNewsDetail.data.title);
                // TextUtils.isEmpty covers both null and an empty string, so a missing image URL
                // falls back to the app icon as the thumbnail.
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);//资源文件
                } else {
                    image = new UMImage(this, mContentImgUrl);//网络图片
                }
                web.setThumb(image);  //缩略图
                web.setDescription(mNewsDetail.data.title);

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(web)
                        .setCallback(umShareListener).share();
                break;

            case R.id.lly_wechat:
                mSharePop.dismiss();
                // share wechat
                web = new UMWeb("http://api.news-app.example/v1/content/" + mContentID + "/shared");
                web.setTitle(mNewsDetail.data.title);
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);//资源文件
                } else {
                    image = new UMImage(this, mContentImgUrl);//网络图片
                }
                web.setThumb(image);  //缩略图
                web.setDescription(mNewsDetail.data.title);

                new ShareAction(this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web)
                        .setCallback(umShareListener).share();
                break;

            case R.id.lly_qq:
                mSharePop.dismiss();
                // share qq
                web = new UMWeb("http://api.news-app.example/v1/content/" + mContentID + "/shared");
                web.setTitle(mNewsDetail.data.title);
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);//资源文件
                } else {
                    image = new UMImage(this, mContentImgUrl);//网络图片
                }
                web.setThumb(image);  //缩略图
                web.setDescription(mNewsDetail.data.title);

                new ShareAction(this).setPlatform(SHARE_MEDIA.QQ).withMedia(web)
                        .setCallback(umShareListener).share();
                break;
            case R.id.rll_pop_share:
                // A tap on the popup's own background area closes it without sharing.
                mSharePop.dismiss();
                break;
        }
    }

}
