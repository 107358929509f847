/*
 * Shows the paged comment list for one content item and lets the user post a comment or a reply,
 * toggle a collect mark and share the item. Intent extras set the content id, share data and
 * initial collect state; loadCommentData asks NewsDetailPresenter for page 1, and the results come
 * back through INewsDetailView to fill mCommentList or show a retry view. Clicks from the bound
 * views land in onViewClicked, which opens or closes the input row, sends comments through
 * sendComment, or calls addCollect and delCollect, whose Retrofit calls run on an io thread and
 * report on the main thread. Rows in a share popup route to onClick and then to share.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.dao.UserInfoDao;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.model.event.ChangeTextSize;
import cn.mivarex.toutiao.rx.RxApiManager;
import cn.mivarex.toutiao.ui.activity.NewsDetailBaseActivity;
import cn.mivarex.toutiao.ui.adapter.news.CommentAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.presenter.NewsDetailPresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.view.INewsDetailView;
import cn.mivarex.toutiao.widget.NavigationBar;
import cn.mivarex.uikit.powerfulrecyclerview.PowerfulRecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.nukc.stateview.StateView;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 评论界面
 */

public class CommentActivity extends BaseActivity<NewsDetailPresenter> implements INewsDetailView, BaseQuickAdapter.RequestLoadMoreListener, View.OnClickListener {
    private static final String TAG = "CommentActivity";
    /**
     * Intent extra key for mChannelCode, read in initData.
     */
    public static final String CHANNEL_CODE = "channelCode";
    public static final String PROGRESS = "progress";
    public static final String POSITION = "position";

    @Bind(R.id.fl_content)
    FrameLayout mFlContent;
    @Bind(R.id.rv_comment)
    PowerfulRecyclerView mRvComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.img_send)
    ImageView imgSend;
    @Bind(R.id.lly_et)
    LinearLayout llyEt;
    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.img_share)
    ImageView imgShare;
    @Bind(R.id.img_close_et)
    ImageView imgCloseEt;
    @Bind(R.id.rl_root)
    RelativeLayout rlRoot;

    /**
     * Wraps mFlContent in initView so it can switch between the loading view, the retry view and
     * the list.
     */
    protected StateView mStateView;

    /**
     * Last page asked of the presenter; reset to 1 by loadCommentData and raised by one before
     * each load-more request.
     */
    int mPage = 1;
    private CommentAdapter mCommentAdapter;
    /**
     * Backs mCommentAdapter; it is only cleared or appended to, never reassigned, and each change
     * is followed by a notify call so the adapter redraws.
     */
    private List<CommentListBean.DataBean> mCommentList = new ArrayList<>();
    /**
     * Content whose comments are listed, from the content_id extra and 0 when that is missing; it
     * goes with every comment, collect and share request.
     */
    private int mContentID;
    /**
     * Id of the comment being replied to, set on item click; -1 until then, and only sent while
     * isChildComment is true.
     */
    private int mParentId = -1;
    /**
     * Initial collect state from the intent; once initData has run, the toggle reads the selected
     * state of imgCollect instead.
     */
    private boolean isCollect;
    private PopupWindow mSharePop;
    /**
     * Trimmed input, set by the send click before sendComment reads it.
     */
    private String commentText;
    private String mVideoUrl;
    private String mImgUrl;
    private String mTitle;
    private String mTag;
    private String mContentUrl;
    /**
     * True while the input row replies to a list item, false for a top-level comment; it decides
     * whether parentId is sent and is cleared after a reply is posted.
     */
    boolean isChildComment = false;
    /**
     * Fetched in initView and used to show or hide the keyboard for etComment.
     */
    private InputMethodManager imm;

    /**
     * 当前的渠道，如推荐,热点，娱乐等
     */
    protected String mChannelCode;
    /**
     * Share media, rebuilt by each call to share.
     */
    private UMImage umImage;
    private UMVideo umVideo;
    private UMWeb umWeb;

    /**
     * Gives BaseActivity the presenter whose comment results come back to this view.
     */
    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    /**
     * Delegates to getViewContentViewId, so a subclass can change the layout by overriding that
     * method.
     */
    @Override
    protected int provideContentViewId() {
        return getViewContentViewId();
    }

    @Override
    public void initView() {
        // inject places the state layouts over mFlContent; the loading and net-error layouts set
        // next are what showLoading and showRetry display.
        mStateView = StateView.inject(mFlContent);
        mStateView.setLoadingResource(R.layout.page_loading);
        mStateView.setRetryResource(R.layout.page_net_error);
        // The back button of the navigation bar shows a close icon.
        navigationBar.setmBackImg(R.mipmap.close_black);
        //键盘
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The input row starts hidden and only opens from the comment button or a list item click.
        llyEt.setVisibility(View.GONE);
        mChannelCode = intent.getStringExtra(CHANNEL_CODE);
        mContentID = intent.getIntExtra("content_id", 0);
        mVideoUrl = intent.getStringExtra(NewsDetailBaseActivity.CONTENT_VIDEO_URL);
        mImgUrl = intent.getStringExtra(NewsDetailBaseActivity.CONTENT_IMG_URL);
        mTitle = intent.getStringExtra(NewsDetailBaseActivity.CONTENT_TIELE);
        mTag = intent.getStringExtra(NewsDetailBaseActivity.CONTENT_TAG);
        mContentUrl = intent.getStringExtra(NewsDetailBaseActivity.CONTENT_CONTENT_URL);
        isCollect = intent.getBooleanExtra(NewsDetailBaseActivity.IS_COLLECT, false);

        // Marks the collect icon from the passed state before any click can toggle it.
        imgCollect.setSelected(isCollect);
        loadCommentData();
    }

    /**
     * Reloads from scratch: it shows the loading view, empties the list, rewinds mPage to 1, then
     * requests page 1 with 15 items.
     */
    private void loadCommentData() {
        mStateView.showLoading();
        mCommentList.clear();
        mPage = 1;
        // The adapter is created in initListener; the null check lets this run before that has
        // happened.
        if (mCommentAdapter != null) {
            mCommentAdapter.notifyDataSetChanged();
        }
        mPresenter.getComment(mContentID, 1, 15);
    }

    /**
     * 更新字体大小
     *
     * @param changeTextSize
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeTextSize changeTextSize) {
        // Rebinds every row so that each one picks up the new text size; the range covers the
        // whole comment list.
        mCommentAdapter.notifyItemRangeChanged(0, mCommentList.size());
    }

    @Override
    public void initListener() {

        // Builds the adapter on mCommentList and turns on load-more, which calls
        // onLoadMoreRequested as the list nears its end.
        mCommentAdapter = new CommentAdapter(this, R.layout.item_comment, mCommentList);
        mRvComment.setAdapter(mCommentAdapter);
        mCommentAdapter.setEnableLoadMore(true);
        mCommentAdapter.setOnLoadMoreListener(this, mRvComment);
        // The no-comment layout shows while the list is empty; setHeaderAndEmpty lets it show
        // together with a header.
        mCommentAdapter.setEmptyView(R.layout.pager_no_comment);
        mCommentAdapter.setHeaderAndEmpty(true);

        // Retry reloads from page 1, whichever request failed.
        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {
                loadCommentData();
            }
        });

        // Tapping a comment switches the input row to reply mode: the hint names the comment's
        // author, old text is cleared, and the comment's id becomes mParentId.
        mCommentAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                llyEt.setVisibility(View.VISIBLE);
                etComment.setHint("回复：" + mCommentList.get(position).userName);
                etComment.setText(null);
                isChildComment = true;
                mParentId = mCommentList.get(position).id;
                etComment.setFocusable(true);
                etComment.setFocusableInTouchMode(true);

                imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(etComment, 0);
            }
        });
    }

    /**
     * Asks for the next page: with mPage at 1 after a reload, this requests page 2 with 15 items.
     */
    private void loadMoreCommentData() {
        mPage++;
        mPresenter.getComment(mContentID, mPage, 15);
    }

    /**
     * Required by INewsDetailView; this screen only asks the presenter for comments, so the detail
     * callback does nothing.
     */
    @Override
    public void onGetNewsDetailSuccess(NewsDetail newsDetail) {

    }

    @Override
    public void onGetCommentSuccess(CommentListBean commentList) {
        mStateView.showContent();
        // Ends the load-more spinner before either branch, so it stops even when no items come
        // back.
        mCommentAdapter.loadMoreComplete();
        // An empty page marks the end of the comments: loadMoreEnd stops further load-more
        // requests and the list keeps what it has. On a first load with no comments the list stays
        // empty and the empty view shows.
        if (ListUtils.isEmpty(commentList.data)) {
            mCommentAdapter.loadMoreEnd();
            return;
        }
        // Appends the page and redraws; for example, pages 1 and 2 with 15 items each leave 30
        // entries.
        mCommentList.addAll(commentList.data);
        mCommentAdapter.notifyDataSetChanged();
    }

    /**
     * Any failed request, first page or load-more, replaces the content with the retry view, whose
     * click calls loadCommentData.
     */
    @Override
    public void onError() {
        mStateView.showRetry();
    }

    /**
     * Every click the view binder registers comes here, and the cases are told apart by view id.
     */
    @OnClick({R.id.fl_original, R.id.img_send, R.id.img_collect, R.id.img_share, R.id.img_close_et, R.id.tv_comment,
            R.id.rl_root})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Closes the input row and drops the keyboard without clearing the typed text.
            case R.id.img_close_et:
                llyEt.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(),0);
                break;

            // The fl_original area closes the screen.
            case R.id.fl_original:
                finish();
                break;
            case R.id.tv_comment:
                //评论
                if (tvComment.isSelected()) {
                    llyEt.setVisibility(View.GONE);
                } else {
                    isChildComment = false;
                    llyEt.setVisibility(View.VISIBLE);
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    etComment.setHint(R.string.et_hint_comment);
                    imm.showSoftInput(etComment, 0);
                }
                break;
            case R.id.img_send:
                // The row is hidden before the checks, so an empty or overlong comment also hides
                // it, with the text kept.
                llyEt.setVisibility(View.GONE);
                commentText = etComment.getText().toString().trim();

                // Input is checked after trim: all-whitespace counts as empty, and more than 200
                // characters is refused, so 201 after trim fails and 200 passes.
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtil.showShortToast(CommentActivity.this, "评论内容不能为空！");
                    return;
                }

                if (commentText.length() > 200) {
                    ToastUtil.showShortToast(CommentActivity.this, "评论内容太长！");
                    return;
                }
                // The keyboard is hidden only once the text passes both checks.
                imm.hideSoftInputFromWindow(etComment.getWindowToken(),0);
                sendComment();
                break;
            case R.id.img_collect:
                // The collect toggle is optimistic. The icon flips at once, then addCollect or
                // delCollect sets it again from the server reply, or reverts it on error. Only the
                // add branch checks the token here; delCollect checks its own and reverts the icon
                // without one.
                if (view.isSelected()) {
                    view.setSelected(false);
                    delCollect(mContentID);
                } else {
                    String token = PreUtils.getString("token", null);
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
                        return;
                    }
                    view.setSelected(true);
                    addCollect(mContentID);
                }
                break;
            case R.id.img_share:
                createSharePop();

                break;
            // Tapping the root area closes the input row and the keyboard.
            case R.id.rl_root:
                llyEt.setVisibility(View.GONE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                break;

            default:
                break;
        }
    }

    /**
     * Asks the server to collect contendId for the user. The caller has already set the icon
     * selected and checked the token; a good reply keeps the icon selected, and an error or a
     * failed reply unselects it and shows a toast.
     */
    public void addCollect(int contendId) {
        String token = PreUtils.getString("token", null);
        // The user id comes from the UserInfo row with Id 1; get(0) throws if that row is missing,
        // so it must exist before this is called.
        String userID = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0).getUserID();
        // The request runs on an io thread and its callbacks run on the main thread, so they may
        // update imgCollect and show toasts.
        ApiRetrofit2.getInstance().getApiService().addCollect(token, userID, contendId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "addCollect:" + e.toString());
                        imgCollect.setSelected(false);
                        ToastUtil.showShortToast(CommentActivity.this, "收藏失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        LogUtil.e(TAG, "addCollect:" + response.message);
                        if (response.success) {
                            imgCollect.setSelected(true);
                        } else {
                            imgCollect.setSelected(false);
                            ToastUtil.showShortToast(CommentActivity.this, response.message);
                        }
                    }
                });
    }

    /**
     * Removes contendId from the user's collection. With no token it shows a toast and sets the
     * icon back to selected, undoing the caller's flip; an error or a failed reply also restores
     * the selected state, and only a failed reply shows its message.
     */
    public void delCollect(int contendId) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            imgCollect.setSelected(true);
            return;
        }
        String userID = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0).getUserID();

        // The delete call takes a list of ids; this passes a single one.
        List<Integer> list = new ArrayList<>();
        list.add(contendId);
        ApiRetrofit2.getInstance().getApiService().delCollect(token, userID, list)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "delCollect:" + e.toString());
                        imgCollect.setSelected(true);
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        LogUtil.e(TAG, "delCollect:" + response.message);
                        if (response.success) {
                            imgCollect.setSelected(false);
                        } else {
                            imgCollect.setSelected(true);
                            ToastUtil.showShortToast(CommentActivity.this, response.message);
                        }
                    }
                });
    }

    /**
     * Posts commentText for mContentID, as a reply when isChildComment is set. Without a token it
     * shows a toast and stops; the click has already hidden the input row, and the text stays in
     * etComment.
     */
    private void sendComment() {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            return;
        }

        // Same Id 1 user lookup as in addCollect; it throws if no such row exists.
        UserInfo userInfo = MyApp.getInstances().getDaoSession().getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
        String userID = userInfo.getUserID();

        Map<String, String> map = new HashMap<>();
        map.put("contentId", String.valueOf(mContentID));
        // parentId is added only for a reply; a top-level comment sends just contentId and
        // contentText.
        if (isChildComment) {
            map.put("parentId", String.valueOf(mParentId));
        }
        // The text is converted by OtherUtils.string2Unicode before it is sent.
        map.put("contentText", OtherUtils.string2Unicode(commentText));

        ApiRetrofit2.getInstance().getApiService().addComment(token, userID, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(CommentActivity.this, "评论失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        // On success both branches hide the row, reload from page 1 so the new
                        // comment shows, clear the text, restore the default hint and hide the
                        // keyboard; the reply branch also leaves reply mode.
                        if (response.success) {
                            llyEt.setVisibility(View.GONE);
                            ToastUtil.showShortToast(CommentActivity.this, "评论成功！");
                            if (isChildComment) {
                                //重新请求所有评论数据
                                loadCommentData();
                                etComment.setText("");
                                etComment.setHint(R.string.et_hint_comment);
                                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                                isChildComment = false;
                            } else {
                                loadCommentData();
                                etComment.setText("");
                                etComment.setHint(R.string.et_hint_comment);
                                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                            }
                        } else {
                            // A refused comment shows the server's message and leaves the text in
                            // etComment, with the row still hidden.
                            ToastUtil.showShortToast(CommentActivity.this, response.message);
                        }
                    }
                });
    }

    /**
     * 创建分享的Pop
     */
    public void createSharePop() {
        // Builds a new popup from pop_share on each call; its three target rows and its outer area
        // all route their clicks to onClick.
        View view = View.inflate(this, R.layout.pop_share, null);
        mSharePop = new PopupWindow();
        mSharePop.setContentView(view);

        View friendsView = view.findViewById(R.id.lly_friends);
        View wechatView = view.findViewById(R.id.lly_wechat);
        View qqView = view.findViewById(R.id.lly_qq);
        View popShareView = view.findViewById(R.id.rll_pop_share);

        friendsView.setOnClickListener(this);
        wechatView.setOnClickListener(this);
        qqView.setOnClickListener(this);
        popShareView.setOnClickListener(this);

        // Full width, and as tall as its content.
        mSharePop.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        mSharePop.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);

        // 设置弹框处于就绪状态，有了这个属性弹框里面的子控件才可以获取焦点
        mSharePop.setFocusable(true);
        mSharePop.setTouchable(true);
        // 设置弹框的背景
        ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
        // The fully transparent background keeps the popup see-through; with outside touch turned
        // on next, a tap outside dismisses it.
        mSharePop.setBackgroundDrawable(dw);
        // 设置点击弹框之外的区域，取消弹框显示的功能，不设置的话，点击外面区域，弹框不消失
        mSharePop.setOutsideTouchable(true);

        // Shown at the bottom centre of the window that holds img_share.
        mSharePop.showAtLocation((View) findViewById(R.id.img_share), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Left empty; pointer capture is not used here.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Load-more callback from the adapter: it raises mPage and asks for that page, for example
     * page 3 after two loaded pages; the reply goes to onGetCommentSuccess, which appends it.
     */
    @Override
    public void onLoadMoreRequested() {
        mPage++;
        mPresenter.getComment(mContentID, mPage, 15);
    }

    /**
     * Clicks from the share popup: each target row dismisses the popup and shares to its
     * SHARE_MEDIA target, and the outer area only dismisses it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lly_friends:
                //朋友圈
                mSharePop.dismiss();
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.lly_wechat:
                //微信
                mSharePop.dismiss();
                share(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.lly_qq:
                //QQ
                mSharePop.dismiss();
                share(SHARE_MEDIA.QQ);
                break;
            case R.id.rll_pop_share:
                mSharePop.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Shares the content to one target. The thumbnail is the content image when mImgUrl is set and
     * the app icon otherwise. mTag picks the media: the video tag shares mVideoUrl as a video, the
     * picture tag shares only the image, and any other tag shares a web link built from
     * mContentID.
     */
    private void share(SHARE_MEDIA platform) {
        if (!TextUtils.isEmpty(mImgUrl)) {
            umImage = new UMImage(this, mImgUrl);
        } else {
            umImage = new UMImage(this, R.mipmap.app_icon);
        }

        // equals is called on the constant, so a null mTag falls through to the link branch.
        if (NewsDetailBaseActivity.CONTENT_TAG_VIDEO.equals(mTag)) {
            //视频分享
            umVideo = new UMVideo(mVideoUrl);
            umVideo.setTitle(mTitle);
            if (umImage != null) {
                umVideo.setThumb(umImage);
            }
            // mTitle is used as both title and description.
            umVideo.setDescription(mTitle);
            new ShareAction(this).setPlatform(platform)
                    .withMedia(umVideo)
                    .setCallback(umShareListener).share();
        } else if (NewsDetailBaseActivity.CONTENT_TAG_PIC.equals(mTag)) {
            //纯图分享
            new ShareAction(this).setPlatform(platform)
                    .withMedia(umImage)
                    .setCallback(umShareListener).share();
        } else {
            //链接分享
            umWeb = new UMWeb("http://api.sample-news.example/v1/content/" + mContentID + "/shared");
            // The link carries the content id and uses the title and thumbnail the same way the
            // video branch does.
            umWeb.setTitle(mTitle);//标题
            if (umImage != null) {
                umWeb.setThumb(umImage);
            }
            umWeb.setDescription(mTitle);//描述
            new ShareAction(this).setPlatform(platform)
                    .withMedia(umWeb)
                    .setCallback(umShareListener).share();
        }
    }

    /**
     * All four callbacks are empty, so a share result gives no feedback on this screen.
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

    /**
     * After the base teardown, cancels the requests that RxApiManager holds under the "Comment"
     * key.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxApiManager.get().cancel("Comment");
    }

    /**
     * Layout for this screen; provideContentViewId reads it from here.
     */
    protected int getViewContentViewId() {
        return R.layout.activity_comment;
    }

}
