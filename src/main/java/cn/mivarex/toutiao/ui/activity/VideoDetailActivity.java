/*
 * Shows one video news item as a player, a header, the first server comment, and buttons to
 * collect, comment and share. The base detail activity supplies the content id, the header, the
 * comment list and the collect and event calls. The first call to onGetNewsDetailSuccess fills
 * mNewsDetail, the player and the two URLs. Until then the comment and share taps return early.
 * initListener creates the sensor objects that onResume and onPause use, so it must run before the
 * first onResume.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.ui.activity.news.CommentActivity;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.UIUtils;

import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import flyn.Eyes;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

/**
 * View.OnClickListener is implemented only for the share popup's views; the buttons on the screen
 * go through onViewClicked instead.
 */
public class VideoDetailActivity extends NewsVideoDetailBaseActivity implements View.OnClickListener {

    private static final String TAG = "VideoDetailActivity";
    @Bind(R.id.video_player) JCVideoPlayerStandard mVideoPlayer;

    /**
     * Filled from the attachment list: type 1 gives videoUrl and type 0 gives imgUrl. Both are
     * passed to the comment screen, and videoUrl is also used for sharing.
     */
    String videoUrl;
    String imgUrl;

    private NewsDetail mNewsDetail;

    private int mPosition;
    private int mProgress;

    private PopupWindow mSharePop;  // 弹窗分享

    private String mChannelCode;

    // 传感器
    private SensorManager mSensorManager;

    /**
     * Created in initListener. onResume registers it and onPause removes it, so the same instance
     * must serve both calls.
     */
    private JCVideoPlayer.JCAutoFullscreenListener mSensorEventListener;
    /**
     * Kept across share taps: once set, it stays the thumbnail even if a later scan finds no
     * image.
     */
    private UMImage image;//分享图片的对象
    private UMVideo umVideo;//视频分享的对象

    @Bind(R.id.iv_back) ImageView ivBack;
    @Bind(R.id.img_collect) ImageView imgCollect;


    @Override
    public void initView() {
        super.initView();

        // 状态栏设为黑色
        Eyes.setStatusBarColor(this, UIUtils.getColor(android.R.color.black));
    }

    @Override
    public void initData() {
        super.initData();
        // Defaults to 0 when the starting intent carries no progress extra.
        mProgress = getIntent().getIntExtra("progress", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        // 传感器
        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        mSensorEventListener = new JCVideoPlayer.JCAutoFullscreenListener();

        // Seven visibility flags in the player's own order; only the third, fifth and sixth
        // controls stay visible.
        mVideoPlayer.setAllControlsVisible(
                View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE,
                View.VISIBLE, View.GONE
        );
        mVideoPlayer.titleTextView.setVisibility(View.GONE);
        // The inherited web loading bar is hidden on this screen.
        webviewLoadingProgressbar.setVisibility(View.GONE);
    }

    @Override
    protected int getViewContentViewId() {
        return R.layout.activity_video_detail;
    }

    @Override
    public void onGetNewsDetailSuccess(final NewsDetail newsDetail) {
        // isFirstIn is flipped to false at the end of this block. Only the first successful load
        // records history, fills the header, sets the favorite state and sets up the player. Later
        // calls refresh only the comment count and the comment.
        if (isFirstIn) {
            //历史纪录
            addBrowsinghistory(newsDetail.data.contentId);
            // mNewsDetail is set here and nowhere else, which is why the comment and share paths
            // check it for null.
            mNewsDetail = newsDetail;
            mHeaderView.setDetail(newsDetail, true, null);
            // Only a value of exactly 1 marks the icon as collected; any other value clears it.
            if (newsDetail.data.isFavorite == 1) {
                imgCollect.setSelected(true);
            } else {
                imgCollect.setSelected(false);
            }
            // Scans every attachment. The last type 1 entry becomes videoUrl and the last type 0
            // entry becomes imgUrl, e.g. [image A, video B, image C] gives imgUrl C and videoUrl
            // B. Other types are ignored, and a type that is absent leaves its field null.
            for (int i = 0; i < newsDetail.data.attachmentVoList.size(); i++) {
                if (newsDetail.data.attachmentVoList.get(i).attachmentType == 1) {
                    videoUrl = newsDetail.data.attachmentVoList.get(i).attachmentUrl;
                } else if (newsDetail.data.attachmentVoList.get(i).attachmentType == 0) {
                    imgUrl = newsDetail.data.attachmentVoList.get(i).attachmentUrl;
                }
            }

            mRvComment.scrollToPosition(0);
            GlideUtils.load(this, imgUrl, mVideoPlayer.thumbImageView, R.color.color_d8d8d8);
            mVideoPlayer.setUp(videoUrl, 0, newsDetail.data.title);
            mVideoPlayer.onAutoCompletion();
            isFirstIn = !isFirstIn;
        }
        KLog.e("onGetNewsDetailSuccess",videoUrl);
         // A count of zero or less leaves the count view's visibility as it was.
         if (newsDetail.data.commentCount > 0) {
            mTvCommentCount.setVisibility(View.VISIBLE);
            mTvCommentCount.setText(String.valueOf(newsDetail.data.commentCount));
        }
        // Only the first server comment is shown. The list is cleared first so repeated calls
        // never stack entries, and the adapter is told even when no comment is left.
        mCommentList.clear();
        if (newsDetail.data.commentList != null && newsDetail.data.commentList.size() > 0) {
            mCommentList.add(newsDetail.data.commentList.get(0));
        }
        mNewsDetailCommentAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Removing the sensor listener pairs with the registration in onResume, and
        // releaseAllVideos stops the players while the screen is not in front.
        mSensorManager.unregisterListener(mSensorEventListener);
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        mSensorManager.registerListener(mSensorEventListener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    public void onBackPressed() {
        // When the player handles the back press itself, the screen stays. Otherwise
        // postVideoEvent(true) runs, and super.onBackPressed is not called.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        postVideoEvent(true);
    }

    @OnClick(R.id.iv_back)
    public void onClickedBack() {
        // Unlike onBackPressed, this skips the player's own back handling.
        postVideoEvent(true);
    }

    @OnClick({R.id.fl_comment_icon, R.id.img_share, R.id.top_share, R.id.img_collect})
    public void onViewClicked(View view) {
        // Dispatches by the id of the tapped view; the binder routes four views here.
        switch (view.getId()) {
            case R.id.img_collect:
                // The selected state doubles as the collected flag. A selected icon is uncollected
                // with no login check, while collecting needs a non-empty stored token.
                if (view.isSelected()) {
                    view.setSelected(false);
                    delCollect(view, mContentID);
                } else {
                    String token = PreUtils.getString("token", null);
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
                        return;
                    }
                    // The icon is marked before addCollect runs, so it shows collected at once.
                    view.setSelected(true);
                    addCollect(view, mContentID);
                }
                break;
            // Both share buttons open the same popup.
            case R.id.top_share:
                createSharePop();
                break;
            case R.id.img_share:
                createSharePop();
                break;
            case R.id.fl_comment_icon:
                LogUtil.d(TAG, "touch comment_icon");
                // mNewsDetail is set only by the first onGetNewsDetailSuccess, so this branch
                // needs the detail to be loaded; before it the tap does nothing.
                if (mNewsDetail == null) {
                    break;
                }
                // The comment screen receives the content id, the title, the video tag and both
                // URLs taken from the loaded detail.
                Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("content_id", mContentID);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TIELE, mNewsDetail.data.title);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TAG, NewsDetailBaseActivity.CONTENT_TAG_VIDEO);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_VIDEO_URL, videoUrl);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_IMG_URL, imgUrl);
                startActivity(intent);
                break;
        }
    }

    /**
     * 创建分享弹窗
     * Before the detail has loaded there is nothing to share, and no popup is shown.
     */
    public void createSharePop() {
        if (mNewsDetail == null) {
            return;
        }
        View contentView = View.inflate(this, R.layout.pop_share, null);
        // A new popup is built on every call and replaces mSharePop, so onClick dismisses the most
        // recent one.
        mSharePop = new PopupWindow();
        mSharePop.setContentView(contentView);
        View flyHome = contentView.findViewById(R.id.lly_friends);
        View tvWxShare = contentView.findViewById(R.id.lly_wechat);
        View tvQQShare = contentView.findViewById(R.id.lly_qq);
        View rllPopShare = contentView.findViewById(R.id.rll_pop_share);

        // All four popup views report to this activity's onClick.
        flyHome.setOnClickListener(VideoDetailActivity.this);
        tvWxShare.setOnClickListener(VideoDetailActivity.this);
        tvQQShare.setOnClickListener(VideoDetailActivity.this);
        rllPopShare.setOnClickListener(VideoDetailActivity.this);

        mSharePop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mSharePop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        mSharePop.setFocusable(true); // 设置pop获得焦点
        mSharePop.setTouchable(true); // 设置pop可以触摸
        // 0xffffff has no alpha byte, so it is white with zero alpha, which makes the background
        // fully transparent.
        ColorDrawable dw = new ColorDrawable(0xffffff); // 设置背景图的属性
        mSharePop.setBackgroundDrawable(dw); // 设置背景
        mSharePop.setOutsideTouchable(true); // 点击pop外部可取消popupwindow
        // 在底部居中显示
        mSharePop.showAtLocation((View) findViewById(R.id.img_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 分享弹窗对应点击事件
     */
    @Override
    public void onClick(View v) {
        // Each share target dismisses the popup, builds a UMVideo from the loaded detail and hands
        // it to its platform. Only the SHARE_MEDIA constant differs between the three cases.
        switch (v.getId()) {
            case R.id.lly_wechat://分享到微信
                mSharePop.dismiss();
                // The loop stops at the first image, so videoUrl updates only from video entries
                // before it. For [video B, image A] both are read; for [image A, video B] videoUrl
                // keeps the value set in onGetNewsDetailSuccess.
                for (int i = 0; i < mNewsDetail.data.attachmentVoList.size(); i++) {
                    if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 0) {//图片
                        image = new UMImage(this, mNewsDetail.data.attachmentVoList.get(i).attachmentUrl);
                        break;
                    } else if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 1) {//视频
                        videoUrl = mNewsDetail.data.attachmentVoList.get(i).attachmentUrl;
                    }
                }
                umVideo = new UMVideo(videoUrl);
                umVideo.setTitle(mNewsDetail.data.title);//视频的标题
                // image stays null only when no image has been found on this or any earlier share.
                if (image != null) {
                    umVideo.setThumb(image);  //视频的缩略图
                }
                umVideo.setDescription(mNewsDetail.data.title);//视频的描述
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .withMedia(umVideo)
                        .setCallback(umShareListener).share();
                break;
            case R.id.lly_friends://分享到朋友圈
                mSharePop.dismiss();
                // Same scan and break rule as the WeChat case.
                for (int i = 0; i < mNewsDetail.data.attachmentVoList.size(); i++) {
                    if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 0) {//图片
                        image = new UMImage(this, mNewsDetail.data.attachmentVoList.get(i).attachmentUrl);
                        break;
                    } else if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 1) {//视频
                        videoUrl = mNewsDetail.data.attachmentVoList.get(i).attachmentUrl;
                    }
                }
                umVideo = new UMVideo(videoUrl);
                umVideo.setTitle(mNewsDetail.data.title);//视频的标题
                if (image != null) {
                    umVideo.setThumb(image);  //视频的缩略图
                }
                umVideo.setDescription(mNewsDetail.data.title);//视频的描述
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .withMedia(umVideo)
                        .setCallback(umShareListener).share();
                break;
            case R.id.lly_qq://分享到QQ
                mSharePop.dismiss();
                // Same scan and break rule as the WeChat case.
                for (int i = 0; i < mNewsDetail.data.attachmentVoList.size(); i++) {
                    if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 0) {//图片
                        image = new UMImage(this, mNewsDetail.data.attachmentVoList.get(i).attachmentUrl);
                        break;
                    } else if (mNewsDetail.data.attachmentVoList.get(i).attachmentType == 1) {//视频
                        videoUrl = mNewsDetail.data.attachmentVoList.get(i).attachmentUrl;
                    }
                }
                umVideo = new UMVideo(videoUrl);
                umVideo.setTitle(mNewsDetail.data.title);//视频的标题
                if (image != null) {
                    umVideo.setThumb(image);  //视频的缩略图
                }
                umVideo.setDescription(mNewsDetail.data.title);//视频的描述
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(umVideo)
                        .setCallback(umShareListener).share();
                break;
            // The popup's root view: a tap outside the three share targets closes it.
            case R.id.rll_pop_share: // 点击空白处，收起弹窗
                mSharePop.dismiss();
                break;
         }

    }

    /**
     * All four callbacks are empty, so starting, finishing, failing or cancelling a share changes
     * nothing on this screen.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
     };
}
