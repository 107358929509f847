/*
 * Shows a picture set for one content id. initData reads CONTENT_ID from the intent and asks the
 * presenter for the detail, and onGetNewsDetailSuccess records browsing history, sets the collect
 * icon and comment count, then builds one pager page per picture plus a final recommend page. Taps
 * on any picture toggle the top bar, caption and bottom bar through the shared isShown flag, and
 * long presses offer to save imgUrl, which follows the selected page. onViewClick routes bar taps
 * to commenting, collecting, sharing and the comment screen. Each network call reads the stored
 * token and the local user row with id 1, and updates views on the main thread.
 */
package cn.mivarex.toutiao.ui.activity.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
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
import cn.mivarex.toutiao.model.bean.AddBrowsingHistoryBean;
import cn.mivarex.toutiao.model.bean.CommentListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.model.entity.NewsDetail;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.model.event.ChangeTextSize;
import cn.mivarex.toutiao.ui.activity.NewsDetailBaseActivity;
import cn.mivarex.toutiao.ui.adapter.news.PicDetailAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.fragment.PicDetailFragment;
import cn.mivarex.toutiao.ui.fragment.PicRecommendFragment;
import cn.mivarex.toutiao.ui.presenter.NewsDetailPresenter;
import cn.mivarex.toutiao.utils.ListUtils;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.OtherUtils;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.utils.Tools;
import cn.mivarex.toutiao.view.INewsDetailView;
import cn.mivarex.toutiao.widget.SavePictureDialog;

import com.socks.library.KLog;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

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
 * PicturesDetailActivity类: 图集页详情
 */
public class PicturesDetailActivity extends BaseActivity<NewsDetailPresenter> implements View.OnClickListener, INewsDetailView {
    private static final String TAG = "PicturesDetailActivity";
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_pic_title)
    TextView tvPicTitle;
    @Bind(R.id.top_share)
    ImageView topShare;
    @Bind(R.id.vp_pics_detail)
    ViewPager vpPicsDetail;
    //图片评论数量
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.fl_comment_icon)
    FrameLayout flCommentIcon;
    @Bind(R.id.img_collect)
    ImageView imgCollect;
    @Bind(R.id.img_share)
    ImageView imgShare;

    @Bind(R.id.rl_top)
    RelativeLayout relativeLayout;
    @Bind(R.id.ll_picture_detail_bottom)
    LinearLayout linearLayout;
    @Bind(R.id.ll_picture_detail_title)
    LinearLayout llPictureDetailTitle;
    @Bind(R.id.tv_picture_details_title)
    TextView tvPictureDetailsTitle;

    @Bind(R.id.tv_comment)
    TextView tvComment;
    @Bind(R.id.et_comment)
    EditText etComment;
    @Bind(R.id.img_send)
    ImageView imgSend;
    @Bind(R.id.img_close_et)
    ImageView imgCloseEt;
    @Bind(R.id.lly_et)
    LinearLayout llyEt;

    private List<Fragment> fragments;
    private GestureDetector mGestureDetector;
    private InputMethodManager imm;
    /**
     * Number of pictures in the set, which is also the pager index of the recommend page that
     * onPageSelected tests for.
     */
    private int pic_count = 0;
    /**
     * Set in initData from the intent, 0 when the extra is absent; collecting, commenting, the
     * comment screen and the recommend page all use it.
     */
    private int mContentID;
    //查看大图，长按保存图片时需要用到
    private String imgUrl;
    //折叠和展开状态
    private boolean isShown = true;
    /**
     * Stays null until the detail arrives. The comment icon and the share popup check it before
     * reading the title or pictures.
     */
    private NewsDetail.DataBean mData;
    private int viewLeft;
    private int viewTop;
    boolean scrollTag = false;
    float touchPotY;


    @Override
    public void initView() {
        super.initView();
        // The comment input row starts hidden; only a tap on tvComment makes it visible.
        llyEt.setVisibility(View.GONE);
        // The caption size comes from the stored TEXT_SIZE preference, 18 when unset, and
        // onMessageEvent applies it again whenever the size changes.
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        tvPictureDetailsTitle.setTextSize(textSize);
        viewLeft = vpPicsDetail.getLeft();
        viewTop = vpPicsDetail.getTop();

    }

    //字号变化消息接收处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ChangeTextSize event) {
        // The event's contents are not read; the new size is taken from the preference again.
        int textSize = PreUtils.getInt("TEXT_SIZE", 18);
        tvPictureDetailsTitle.setTextSize(textSize);
    }

    @Override
    public void initData() {
        // The id must be in place before the detail returns, because createFragments hands it to
        // the recommend page.
        mContentID = getIntent().getIntExtra("CONTENT_ID", 0);
        mPresenter.getNewsDetail(mContentID);

    }


    @Override
    protected NewsDetailPresenter createPresenter() {
        return new NewsDetailPresenter(this);
    }

    /**
     * Posts the text that onViewClick stored in commentText for the current content. Without a
     * saved token it shows a toast and sends nothing.
     */
    private void sendComment(int key) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            return;
        }
        // The user id comes from the local user row with id 1.
        UserInfo userInfo = MyApp.getInstances().getDaoSession()
                .getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);
        String userID = userInfo.getUserID();

        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("contentId", String.valueOf(mContentID));
        // The text is sent converted by OtherUtils.string2Unicode rather than as typed.
        hashMap.put("contentText", OtherUtils.string2Unicode(commentText));
        ApiRetrofit2.getInstance().getApiService().addComment(token, userID, hashMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showShortToast(getApplicationContext(), "评论失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaResponse) {
                        // On success the counter is bumped locally instead of being fetched again:
                        // empty text becomes "1", and "7" becomes "8". The input row is then
                        // closed, cleared and the keyboard hidden.
                        if (touTioaResponse.success) {
                            llyEt.setVisibility(View.GONE);
                            ToastUtil.showShortToast(getApplicationContext(), "评论成功");
                            String countText = tvCommentCount.getText().toString();
                            // Made visible here because onGetNewsDetailSuccess shows the counter
                            // only when the count is above 0.
                            tvCommentCount.setVisibility(View.VISIBLE);
                            if (TextUtils.isEmpty(countText)) {
                                tvCommentCount.setText("1");
                            } else {
                                int count = Integer.valueOf(countText);
                                tvCommentCount.setText(String.valueOf(count + 1));
                            }
                            etComment.setText("");
                            imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                        } else {
                            // On a failed response the server's message is shown and the input is
                            // kept.
                            ToastUtil.showShortToast(getApplicationContext(), touTioaResponse.message);
                        }
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //隐藏键盘
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
        if (vpPicsDetail != null) {
            int currentItem = vpPicsDetail.getCurrentItem();
            // When the pager holds the extra recommend page and the current item lies past the
            // pictures, the picture caption is hidden. The mData check is reached only after
            // createFragments, which sets mData before it creates fragments.
            if (fragments != null && mData.attachmentVoList != null && fragments.size() > mData.attachmentVoList.size()) {
                if (currentItem > mData.attachmentVoList.size()) {
                    tvPictureDetailsTitle.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Builds the pager pages. fragments is reset first, so a set without pictures leaves an empty
     * list and no adapter. For n pictures there are n + 1 pages: indexes 0 to n - 1 show pictures
     * and index n shows the recommend page.
     */
    public void createFragments(final NewsDetail.DataBean dataBean) {
        this.mData = dataBean;
        fragments = new ArrayList<>();
        if (ListUtils.isEmpty(dataBean.attachmentVoList)) return;
        Log.d(TAG, "createFragments: " + dataBean.attachmentVoList.size());
        pic_count = dataBean.attachmentVoList.size();
        // Starts at the first picture, so a long press before any swipe saves it; the caption
        // reads like "1/5  caption text".
        imgUrl = dataBean.attachmentVoList.get(0).attachmentUrl;
        tvPictureDetailsTitle.setText("1/" + pic_count + "  " + dataBean.attachmentVoList.get(0).attachmentContent);

        for (int i = 0; i < dataBean.attachmentVoList.size(); i++) {
            PicDetailFragment fragment = new PicDetailFragment();
            Bundle bundle = new Bundle();
            // Each picture page receives only its own URL, under the pic_url argument.
            bundle.putString("pic_url", dataBean.attachmentVoList.get(i).attachmentUrl);
            fragment.setArguments(bundle);
            fragments.add(fragment);
            //利用接口回调处理图片的点击和长按事件
            fragment.setMyListener(new PicDetailFragment.Listener() {
                @Override
                public void onMyClick() {
                    Log.d(TAG, "onMyClick: 我按");
                    if (isShown) {
                        hideTitle();
                        isShown = false;
                    } else {
                        showTitle();
                        isShown = true;
                    }
                }

                @Override
                public void onMyLongClick() {
                    Log.d(TAG, "onMyClick: 我按按按按");
                    show_save_pic_dialog(PicturesDetailActivity.this);
                }
            });
        }
        // The recommend page is added last, after every picture, and receives the content id under
        // CONTENT_ID.
        PicRecommendFragment fragment = new PicRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("CONTENT_ID", mContentID);
        fragment.setArguments(bundle);
        fragments.add(fragment);
        PicDetailAdapter adapter = new PicDetailAdapter(getSupportFragmentManager(), fragments);
        vpPicsDetail.setAdapter(adapter);

        vpPicsDetail.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            //获取滑动到的图片position
            @Override
            public void onPageSelected(int position) {
                Log.d(TAG, "onPageSelected: " + position);
                viewLeft = vpPicsDetail.getLeft();
                viewTop = vpPicsDetail.getTop();
                //图集滑动到最后一页，显示图集推荐
                if (position == pic_count) {
                    showTitle();
                    llPictureDetailTitle.setVisibility(View.INVISIBLE);
                    tvPicTitle.setText(getString(R.string.pic_recommend));
                    topShare.setVisibility(View.INVISIBLE);
                } else if (position == pic_count + 1) {
                    showTitle();
                    llPictureDetailTitle.setVisibility(View.INVISIBLE);
                    tvPicTitle.setText(getString(R.string.pic_recommend));
                    topShare.setVisibility(View.INVISIBLE);
                } else {
                    // imgUrl follows the selection, so a long press saves the picture on screen.
                    // The bars follow isShown, and the top share button comes back after the
                    // recommend page hid it.
                    imgUrl = dataBean.attachmentVoList.get(position).attachmentUrl;
                    Log.d(TAG, "onPageSelected: " + imgUrl);
                    if (isShown) {
                        showTitle();
                        topShare.setVisibility(View.VISIBLE);
                    } else {
                        topShare.setVisibility(View.VISIBLE);
                        hideTitle();
                    }
                    // Clears the recommend title that the last page may have left.
                    tvPicTitle.setText("");
                    // position + 1 is added as numbers before the string is joined, so position 2
                    // of 5 reads "3/5  caption text".
                    tvPictureDetailsTitle.setText(position + 1 + "/" + pic_count + "  " + dataBean.attachmentVoList.get(position).attachmentContent);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    //评论输入内容
    private String commentText;

    @OnClick({R.id.img_close_et, R.id.img_send, R.id.iv_back, R.id.top_share, R.id.img_share, R.id.img_collect, R.id.fl_comment_icon, R.id.tv_comment})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.img_close_et:
                // Closing hides the row and keyboard but keeps the typed text.
                llyEt.setVisibility(View.GONE);
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etComment.getWindowToken(), 0);
                break;
            case R.id.img_send:
                // The row is hidden before the text is checked, so an empty comment closes the
                // input as well as showing the toast.
                llyEt.setVisibility(View.GONE);
                // Kept in the field because sendComment reads commentText rather than taking the
                // text as a parameter.
                commentText = etComment.getText().toString().trim();
                if (TextUtils.isEmpty(commentText)) {
                    ToastUtil.showShortToast(PicturesDetailActivity.this, "评论内容不能为空！");
                    return;
                }
                sendComment(-1);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.top_share:
                createSharePop();
                break;
            case R.id.tv_comment:
                // Opening shows the row, gives etComment focus and raises the keyboard on it.
                if (tvComment.isSelected()) {
                    llyEt.setVisibility(View.GONE);
                } else {
                    llyEt.setVisibility(View.VISIBLE);
                    // Focus has to be on etComment for showSoftInput to attach the keyboard to it.
                    etComment.setFocusable(true);
                    etComment.setFocusableInTouchMode(true);
                    etComment.requestFocus();
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.showSoftInput(etComment, 0);
                }
                break;
            case R.id.img_share:
                createSharePop();
                break;
            case R.id.img_collect:
                // The collect toggle flips the selected state before the request returns.
                // addCollect and delCollect reset it when the request fails.
                if (view.isSelected()) {
                    view.setSelected(false);
                    delCollect(mContentID);
                } else {
                    // Only adding checks for a token here; removing relies on the check inside
                    // delCollect, which restores the icon.
                    String token = PreUtils.getString("token", null);
                    if (TextUtils.isEmpty(token)) {
                        ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
                        return;
                    }
                    view.setSelected(true);
                    addCollect(mContentID);
                }
                break;
            case R.id.fl_comment_icon:
                LogUtil.d(TAG, "touch comment_icon");
                // Before the detail request has returned there is no title to pass, and the tap
                // does nothing.
                if (mData == null) {
                    break;
                }
                final Intent intent = new Intent(this, CommentActivity.class);
                intent.putExtra("content_id", mContentID);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TIELE, mData.title);
                // The collected state passed on is the one loaded with the detail; isFavorite 1
                // means collected.
                boolean isCollect = mData.isFavorite == 1;
                intent.putExtra(NewsDetailBaseActivity.IS_COLLECT, isCollect);
                intent.putExtra(NewsDetailBaseActivity.CONTENT_TAG, NewsDetailBaseActivity.CONTENT_TAG_PIC);
                // On the recommend page the current item equals the list size. It is clamped to
                // the last picture, so item 5 of a 5-picture set becomes index 4. A set without
                // pictures passes no image.
                if (!ListUtils.isEmpty(mData.attachmentVoList)) {
                    int i = vpPicsDetail.getCurrentItem();
                    if (i > mData.attachmentVoList.size() - 1) {
                        i = mData.attachmentVoList.size() - 1;
                    }
                    intent.putExtra(NewsDetailBaseActivity.CONTENT_IMG_URL, mData.attachmentVoList.get(i).attachmentUrl);
                }
                startActivity(intent);
                break;

        }
    }

    /**
     * Has no token check of its own; the click handler checks before calling. Success leaves the
     * icon selected, while a failed response or a network error clears it and shows a toast.
     */
    public void addCollect(int contentID) {
        final String token = PreUtils.getString("token", null);

        // The user id comes from the local user row with id 1.
        final UserInfo userInfo = MyApp.getInstances().getDaoSession()
                .getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);

        String userID = userInfo.getUserID();
        ApiRetrofit2.getInstance().getApiService().addCollect(token, userID, contentID)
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
                        ToastUtil.showShortToast(PicturesDetailActivity.this, "收藏失败，请检查网络！");

                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaResponse) {
                        String message = touTioaResponse.message;
                        LogUtil.e(TAG, "addCollect:" + message);
                        if (touTioaResponse.success) {

                            imgCollect.setSelected(true);
                        } else {
                            imgCollect.setSelected(false);
                            ToastUtil.showShortToast(PicturesDetailActivity.this, message);
                        }
                    }
                });
    }


    /**
     * The server call takes a list of ids. A single id is wrapped in a one-element list below.
     * Without a token, on an error or a failed response the icon is selected again, as the
     * content is still collected.
     */
    public void delCollect(int contentID) {
        String token = PreUtils.getString("token", null);
        if (TextUtils.isEmpty(token)) {
            ToastUtil.showShortToast(getApplicationContext(), "请先登录！");
            imgCollect.setSelected(true);
            return;
        }
        UserInfo userInfo = MyApp.getInstances().getDaoSession()
                .getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);

        String userID = userInfo.getUserID();
        List<Integer> list = new ArrayList<>();
        list.add(contentID);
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
                    public void onNext(TouTioaResponse touTioaResponse) {

                        LogUtil.e(TAG, "delCollect:" + touTioaResponse.message);
                        if (!touTioaResponse.success) {
                            imgCollect.setSelected(true);
                        }
                    }
                });
    }

    /**
     * Replaced on each createSharePop call; onClick dismisses whichever popup was created last.
     */
    private PopupWindow mSharePop;

    //分享功能
    public void createSharePop() {
        // With no detail yet, or a set without pictures, there is no picture to share.
        if (mData == null || ListUtils.isEmpty(mData.attachmentVoList)) {
            return;
        }

        // The panel's three platform items and its outer area all send clicks to this activity's
        // onClick.
        View view = View.inflate(this, R.layout.pop_share, null);
        mSharePop = new PopupWindow();
        mSharePop.setContentView(view);
        View lly_friends = view.findViewById(R.id.lly_friends);
        View lly_wechat = view.findViewById(R.id.lly_wechat);
        View lly_qq = view.findViewById(R.id.lly_qq);
        View rllPopShare = view.findViewById(R.id.rll_pop_share);
        lly_friends.setOnClickListener(this);
        lly_wechat.setOnClickListener(this);
        lly_qq.setOnClickListener(this);
        rllPopShare.setOnClickListener(this);
        mSharePop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        mSharePop.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable, with a background set, so a tap outside closes the
        // popup.
        mSharePop.setFocusable(true);
        mSharePop.setTouchable(true);
        // The ARGB value has zero alpha, so the drawable paints nothing behind the panel.
        ColorDrawable colorDrawable = new ColorDrawable(0x00ffffff);
        mSharePop.setBackgroundDrawable(colorDrawable);
        mSharePop.setOutsideTouchable(true);
        //设置PopupWindow的显示位置
        View shareAnchor = findViewById(R.id.img_share);
        // The popup sits at the bottom of the screen, centred; the anchor only supplies the window
        // to show in.
        mSharePop.showAtLocation(shareAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Set by onClick just before share(), and read again when share() runs after the permission
     * result.
     */
    SHARE_MEDIA media;

    @Override
    public void onClick(View v) {
        // The outer area only closes the popup. Each platform item closes it, stores its
        // SHARE_MEDIA value and calls share().
        switch (v.getId()) {
            case R.id.rll_pop_share:
                mSharePop.dismiss();
                break;
            case R.id.lly_friends:
                mSharePop.dismiss();
                media = SHARE_MEDIA.WEIXIN_CIRCLE;
                share();
                break;
            case R.id.lly_wechat:
                mSharePop.dismiss();
                media = SHARE_MEDIA.WEIXIN;
                share();
                break;
            case R.id.lly_qq:
                mSharePop.dismiss();
                media = SHARE_MEDIA.QQ;
                share();
                break;

        }
    }

    /**
     * Passed to ShareAction for the share result; each of its callbacks takes no action.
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
     * The two request codes tell onRequestPermissionsResult whether to resume saving a picture or
     * sharing.
     */
    int PERMISSION_REQUEST_CODE_STO = 123;
    int PERMISSION_REQUEST_CODE_SHARE = 321;

    /**
     * Shares the URL of the pager's current item on the platform held in media. On the recommend
     * page, whose index equals the picture count, the last picture is shared.
     */
    private void share() {

        // When permission is missing, read and write storage are requested, and a grant makes
        // onRequestPermissionsResult call share() again.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            int currentItem = vpPicsDetail.getCurrentItem();
            if (currentItem > mData.attachmentVoList.size() - 1) {
                currentItem = mData.attachmentVoList.size() - 1;
            }
            UMImage image = new UMImage(PicturesDetailActivity.this, mData.attachmentVoList.get(currentItem).attachmentUrl);
            new ShareAction(this).setPlatform(media)
                    .withMedia(image)
                    .setCallback(umShareListener)
                    .share();
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    PERMISSION_REQUEST_CODE_SHARE);
        }

    }

    //显示保存图片对话框
    private void show_save_pic_dialog(final Context context) {
        // The dialog is shown first, and its listener is attached afterwards.
        final SavePictureDialog savePictureDialog = new SavePictureDialog(context);
        savePictureDialog.show();
        savePictureDialog.setClicklistener(new SavePictureDialog.ClickListenerInterface() {
            @Override
            public void onSavePicture() {
                Log.d(TAG, "onSavePicture: ");


                // When permission is held, imgUrl is saved at once. Otherwise getPermissionStorage
                // asks for it and the save happens on the grant. The dialog closes either way.
                if (ContextCompat.checkSelfPermission(PicturesDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                        ContextCompat.checkSelfPermission(PicturesDetailActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    Tools.savePicture(PicturesDetailActivity.this, imgUrl);
                } else {
                    getPermissionStorage();
                }

                savePictureDialog.dismiss();
            }

            @Override
            public void onSaveCancel() {
                Log.d(TAG, "onSaveCancel: ");
                savePictureDialog.dismiss();
            }
        });
    }

    /**
     * Shows the caption row, top bar and bottom bar together; hideTitle removes all three with
     * GONE.
     */
    private void showTitle() {
        llPictureDetailTitle.setVisibility(View.VISIBLE);
        relativeLayout.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
    }

    private void hideTitle() {
        llPictureDetailTitle.setVisibility(View.GONE);
        relativeLayout.setVisibility(View.GONE);
        linearLayout.setVisibility(View.GONE);

    }

    @Override
    public void onGetNewsDetailSuccess(NewsDetail data) {
        //加载完成调用加入浏览历史接口
        addBrowsinghistory(data.data.contentId);
        //收藏状态
        if (data.data.isFavorite == 1) {
            imgCollect.setSelected(true);
        } else {
            imgCollect.setSelected(false);
        }

        //评论数
        if (data.data.commentCount > 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(String.valueOf(data.data.commentCount));
        }
        // mData is set inside createFragments, so the comment icon and the share popup become
        // usable from this point.
        createFragments(data.data);
    }

    @Override
    public void onError() {
        // A failed detail load is only logged; no pages are built and mData stays null.
        Log.d(TAG, "onError: ");
    }

    @Override
    public void onGetCommentSuccess(CommentListBean data) {

    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pictures_detail;
    }

    //Android 6.0 以上需要动态申请权限
    public void getPermissionStorage() {
        // From Android 6.0 (API 23) storage permission is requested at run time; below that the
        // picture is saved at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STO);
        } else {
            //Android 6.0(版本号23)以下无需动态申请权限
            Tools.savePicture(PicturesDetailActivity.this, imgUrl);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result, for READ_EXTERNAL_STORAGE, decides. A grant resumes the action
        // that asked, and a denial shows a toast.
        if (requestCode == PERMISSION_REQUEST_CODE_STO) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Tools.savePicture(PicturesDetailActivity.this, imgUrl);
            } else {
                ToastUtil.showShortToast(this, getString(R.string.toast_no_read_write_permissions));
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_SHARE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                share();
            } else {
                ToastUtil.showShortToast(this, getString(R.string.toast_no_read_write_permissions));
            }
        }
    }

    /**
     * @description: 新闻浏览完成添加浏览历史
     */
    public void addBrowsinghistory(int contentId) {
        // Without a token nothing is sent. The result is only logged and never shown to the user.
        String token = PreUtils.getString("token", null);
        //未登录直接返回
        if (TextUtils.isEmpty(token)) {
            return;
        }
        UserInfo userInfo = MyApp.getInstances().getDaoSession()
                .getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.Id.eq(1)).list().get(0);

        String userID = userInfo.getUserID();

        ApiRetrofit2.getInstance().getApiService().addBrowsing(token, userID, contentId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddBrowsingHistoryBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        KLog.e(TAG, e.toString());

                    }

                    @Override
                    public void onNext(AddBrowsingHistoryBean addBrowsingHistoryBean) {

                        KLog.d(TAG, addBrowsingHistoryBean.message);
                    }
                });
    }


}
