/*
 * Shows a video article whose detail arrives through onGetNewsDetailSuccess, and handles the back,
 * collect, comment and share controls around it. The first response fills the header, the browsing
 * history and the collect icon, and it is kept in mNewsDetail; comment and share taps do nothing
 * until it is set. Every response refreshes the comment count and a one-comment preview. Sharing
 * runs in two steps: createSharePop shows a popup whose rows call onClick, and onClick builds a
 * UMWeb link for the chosen platform and hands it to a ShareAction. Fields such as mContentID,
 * isCollect and mHeaderView come from NewsVideoDetailBaseActivity.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.ui.activity.news.CommentActivity;
import cn.mivarex.toutiao.ui.view.YNewsDetailHeaderView;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class WebVideoDetailActivity extends NewsVideoDetailBaseActivity implements View
        .OnClickListener {
    /**
     * A new PopupWindow replaces this on each createSharePop call, and onClick dismisses whichever
     * one was shown last.
     */
    private PopupWindow mSharePop;
    /**
     * web and image are rebuilt on every share tap in onClick, so they hold only the most recent
     * share's link and thumbnail.
     */
    private UMWeb       web;
    private UMImage     image;
    @Bind(R.id.iv_back)
    ImageView mIvBack;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    /**
     * Null until the first detail response; createSharePop and the comment branch return early
     * while it is null.
     */
    private NewsDetail mNewsDetail;
    /**
     * Image URL passed to CommentActivity; it keeps its last value when a detail has no type-0
     * attachment.
     */
    private String mImgUrl;

    private static final String TAG = "WebVideoDetailActivity";

    @Override
    protected int getViewContentViewId() {
        return R.layout.activity_web_video_detail;
    }

    @Override
    public void initView() {
        super.initView();
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onGetNewsDetailSuccess(final NewsDetail newsDetail) {

        // Only the first response records history, sets the header and reads the favourite flag.
        // Any later responses just refresh the comment count and preview below.
        if (isFirstIn) {
            addBrowsinghistory(newsDetail.data.contentId);
            mNewsDetail = newsDetail;
            // The title is set and the loading progress bar hidden only when the header reports
            // that its web content has finished loading.
            mHeaderView.setDetail(newsDetail, false, new YNewsDetailHeaderView.LoadWebListener()
            {
                @Override
                public void onLoadFinished() {
                    mHeaderView.setTitle(newsDetail);
                    webviewLoadingProgressbar.setVisibility(View.GONE);
                }
            });
            // An isFavorite of 1 means collected; any other value leaves the icon unselected and
            // isCollect false.
            if (newsDetail.data.isFavorite == 1) {
                isCollect = true;
                imgCollect.setSelected(true);
            } else {
                imgCollect.setSelected(false);
                isCollect = false;
            }

            // isFirstIn is true here, so this sets it to false.
            isFirstIn = !isFirstIn;
        }

        // A count of zero leaves the view's visibility as it was, so the count only appears once
        // it is positive.
        if (newsDetail.data.commentCount > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(newsDetail.data.commentCount));
        }

        // Keeps at most one comment as a preview. Clearing first means a repeated response
        // replaces the preview rather than adding a second entry; the adapter is told either way.
        mCommentList.clear();
        if (newsDetail.data.commentList != null && newsDetail.data.commentList.size() > 0) {
            mCommentList.add(newsDetail.data.commentList.get(0));
        }
        mNewsDetailCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Routes back to the same postVideoEvent(false) call as iv_back. super.onBackPressed is not
     * called, so leaving the screen depends on that call.
     */
    @Override
    public void onBackPressed() {
        postVideoEvent(false);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        postVideoEvent(false);
    }

    /**
     * The share icon and iv_detail open the same share popup. Before the first detail response
     * the comment and share taps do nothing.
     */
    @OnClick({R.id.fl_comment_icon, R.id.img_collect, R.id.img_share, R.id.iv_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_comment_icon:
                LogUtil.d(TAG, "touch comment_icon");
                if (mNewsDetail == null) {
                    break;
                }
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("content_id", mContentID);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TIELE, mNewsDetail.data.title);
                intent.putExtra(NewsDetailBaseActivity.IS_COLLECT, isCollect);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TAG, NewsDetailBaseActivity.CONTENT_TAG_NEWS);

                // Keeps the last attachment whose type is 0, since later matches overwrite earlier
                // ones: types [0, 1, 0] give the URL at index 2.
                if (!ListUtils.isEmpty(mNewsDetail.data.attachmentVoList)) {
                    for (int i = 0; i < mNewsDetail.data.attachmentVoList.size(); i++) {
                        if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 0) {
                            mImgUrl = mNewsDetail.data.attachmentVoList.get(i)
                                    .attachmentUrl;
                        }
                    }
                }
                intent.putExtra(NewsDetailBaseActivity.CONTENT_IMG_URL, mImgUrl);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_CONTENT_URL, mNewsDetail.data.content);
                startActivity(intent);
                break;
            case R.id.img_collect:
                // The icon's selected state flips before delCollect or addCollect runs, so it
                // shows the requested state at once.
                if (view.isSelected()) {
                    view.setSelected(false);
                    delCollect(view, mContentID);
                } else {
                    // Adding requires a non-empty saved token; without one, a short toast is shown
                    // and nothing changes. Removing has no such check.
                    if (!TextUtils.isEmpty(PreUtils.getString("token", null))) {
                        view.setSelected(true);
                        addCollect(view, mContentID);
                    } else {
                        ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
                        return;
                    }
                }
                break;
            case R.id.img_share:
                createSharePop();
                break;
            case R.id.iv_detail:
                createSharePop();
                break;
        }
    }


    /**
     * Passed to every ShareAction. Each callback is empty, so share results, errors, cancels and
     * starts cause no action here.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }

        @Override
        public void onStart(SHARE_MEDIA platform) {

        }
    };

    /**
     * Inflates pop_share and points its three platform rows and its rll_pop_share area at this
     * activity's onClick. It then shows the popup full width and at content height, at the bottom
     * centre of the window holding img_share.
     */
    public void createSharePop() {
        if (mNewsDetail == null) {
            return;
        }
        View popView = View.inflate(this, R.layout.pop_share, null);
        mSharePop = new PopupWindow();
        mSharePop.setContentView(popView);

        View llyFriends = popView.findViewById(R.id.lly_friends);
        View llyWechat = popView.findViewById(R.id.lly_wechat);
        View llyQq = popView.findViewById(R.id.lly_qq);
        View rllPopShare = popView.findViewById(R.id.rll_pop_share);

        llyFriends.setOnClickListener(this);
        llyWechat.setOnClickListener(this);
        llyQq.setOnClickListener(this);
        rllPopShare.setOnClickListener(this);

        mSharePop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        mSharePop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Focusable and outside-touchable let the popup take input and be dismissed by a tap
        // outside it. The drawable is fully transparent (alpha 0), which gives the popup a
        // background with no visible colour.
        mSharePop.setFocusable(true);
        mSharePop.setTouchable(true);
        ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
        mSharePop.setBackgroundDrawable(colorDrawable);

        mSharePop.setOutsideTouchable(true);
        mSharePop.showAtLocation((View) findViewById(R.id.img_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Handles taps inside the share popup. Each platform row dismisses it and shares the same link
     * built from mContentID, using the title as both title and description; the rows differ only
     * in SHARE_MEDIA. rll_pop_share only dismisses the popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_friends:
                mSharePop.dismiss();
                web = new UMWeb("http://api.news" +
                        ".example/v1/content" + "/" + mContentID + "/shared");
                web.setTitle(mNewsDetail.data.title);
                // The thumbnail is mContentImgUrl when it is non-empty, and the app icon resource
                // otherwise.
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);
                } else {
                    image = new UMImage(this, mContentImgUrl);
                }
                web.setThumb(image);
                web.setDescription(mNewsDetail.data.title);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.lly_wechat:
                mSharePop.dismiss();
                web = new UMWeb("http://api.news" +
                        ".example/v1/content" + "/" + mContentID + "/shared");
                web.setTitle(mNewsDetail.data.title);
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);
                } else {
                    image = new UMImage(this, mContentImgUrl);
                }
                web.setThumb(image);
                web.setDescription(mNewsDetail.data.title);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.lly_qq:
                mSharePop.dismiss();
                web = new UMWeb("http://api.news" +
                        ".example/v1/content" + "/" + mContentID + "/shared");
                web.setTitle(mNewsDetail.data.title);
                if (TextUtils.isEmpty(mContentImgUrl)) {
                    image = new UMImage(this, R.mipmap.app_icon);
                } else {
                    image = new UMImage(this, mContentImgUrl);
                }
                web.setThumb(image);
                web.setDescription(mNewsDetail.data.title);
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(web).setCallback(umShareListener).share();
                break;
            case R.id.rll_pop_share:
                mSharePop.dismiss();
        }
    }
}
