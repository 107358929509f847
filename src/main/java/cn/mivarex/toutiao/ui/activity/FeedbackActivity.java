/*
 * Collects a feedback text and up to three pictures and sends them to the server. Pictures come
 * from the gallery or the camera after a permission check. onActivityResult compresses each one
 * with Luban into strFeedbackImgDirPath and appends it to mImgList and imgPathList, which stay
 * index-aligned and feed the horizontal adapter. On commit the text goes into feedBackImgUrlBean.
 * With pictures queued, sendImgToServer builds a multipart body and retrofitSendImg uploads it,
 * and only a successful upload adds the returned URLs and calls retrofitSendBack. retrofitSendBack
 * posts the bean as JSON and closes the screen on success.
 */
package cn.mivarex.toutiao.ui.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.listener.DelListener;
import cn.mivarex.toutiao.model.bean.FeedBackImgUrlBean;
import cn.mivarex.toutiao.model.bean.UpLoadImgBean;
import cn.mivarex.toutiao.model.entity.FeedbackImg;
import cn.mivarex.toutiao.ui.adapter.FeedbackImgAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.MyProgressDialog;
import cn.mivarex.toutiao.widget.ProfilePictureChooseDialog;

import com.google.gson.Gson;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class FeedbackActivity extends BaseActivity {

    private static final String TAG = "FeedbackActivity";

    @Bind(R.id.edit_feedback)
    EditText editFeedback;
    @Bind(R.id.words_left)
    TextView wordsLeft;
    @Bind(R.id.iv_add_picture)
    ImageView ivAddPicture;
    @Bind(R.id.pictures_left)
    TextView picturesLeft;
    @Bind(R.id.button_feedback_commit)
    Button buttonFeedbackCommit;
    @Bind(R.id.feedback_img_recyclerView)
    RecyclerView feedbackImgRecyclerView;
    /**
     * Pictures queued for upload, in display order; the adapter draws this list, and its size
     * drives the pictures_left counter and the three-picture limit in onViewClicked.
     */
    private List<FeedbackImg> mImgList = new ArrayList<>();
    private boolean mReadStorageGranted = false;
    int PERMISSION_REQUEST_CODE_STO = 123;//请求码
    int PERMISSION_REQUEST_CODE_CAM = 321;//请求码
    /**
     * Request codes given to startActivityForResult so onActivityResult can tell a camera shot
     * from a gallery pick.
     */
    private final int PHOTO_PICKED_FROM_CAMERA = 1;// 拍照
    private final int PHOTO_PICKED_FROM_FILE = 2;//从相册选取
    /**
     * Set by getImgFromCamera before the camera starts, and read back in onActivityResult to load
     * the shot as a bitmap.
     */
    private Uri imgUri;
    private FeedbackImgAdapter mFeedbackImgAdapter;
    private Gson gson = new Gson();
    /**
     * Body of the feedback call; onViewClicked rebuilds it on each commit, and retrofitSendImg
     * fills its pictureUrls before retrofitSendBack serializes it.
     */
    private FeedBackImgUrlBean feedBackImgUrlBean;
    int count = 0;
    //拍照得到的图片
    Bitmap bitmap;
    //图片真正路径
    String myimgPath = null;
    //文件变量
    File outputfile;
    //压缩图片文件
    File compressedImageFile;
    //反馈图片存放位置
    String strFeedbackImgDirPath = Environment.getExternalStorageDirectory().getPath() + "/toutiaoFeedbackImg";
    //网络请求等待框
    ProgressDialog mProgressDialog;
    //判断图片是否已存在imgPathList
    private List<String> imgPathList = new ArrayList<>();


    /**
     * Returns null, so this screen has no presenter and makes its API calls through ApiRetrofit2
     * directly.
     */
    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * @return xml文件
     **/
    @Override
    protected int provideContentViewId() {
        return R.layout.activity_feedback;
    }


    /**
     * Starts this screen with a string extra under the key param1, the same key getIntentValues
     * reads.
     */
    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("param1", param1);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
        super.initData();
        //创建图片存储文件夹
        File file = new File(strFeedbackImgDirPath);
        // mkdirs also creates any missing parent directories; its boolean result is not checked.
        if (!file.exists()) {
            file.mkdirs();
        }
    }


    private void getIntentValues() {
        String param1 = getIntent().getStringExtra("param1");
    }

    @Override
    public void initView() {
        super.initView();
        // words_left and pictures_left are format strings that take the current count, so both
        // start at 0 and are refilled whenever the text or the picture list changes.
        wordsLeft.setText(String.format(getResources().getString(R.string.words_left), 0));
        picturesLeft.setText(String.format(getResources().getString(R.string.pictures_left), 0));
        // Horizontal layout, so the queued pictures show side by side in one row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        feedbackImgRecyclerView.setLayoutManager(linearLayoutManager);
        mFeedbackImgAdapter = new FeedbackImgAdapter(mImgList, new DelListener() {
            @Override
            public void del(int position) {
                // The same position is removed from both lists to keep imgPathList aligned with
                // mImgList. For example, deleting position 1 of three leaves the old third picture
                // at position 1 in both lists.
                mImgList.remove(position);
                imgPathList.remove(position);
                mFeedbackImgAdapter.notifyDataSetChanged();
                picturesLeft.setText(String.format(getResources().getString(R.string.pictures_left), mImgList.size()));
            }
        });
        feedbackImgRecyclerView.setAdapter(mFeedbackImgAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        //反馈字数计数器
        editFeedback.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current text length, e.g. five typed characters fill the format with
                // 5; nothing here caps the length.
                wordsLeft.setText(String.format(getResources().getString(R.string.words_left), editable.length()));
            }
        });
    }

    @OnClick({R.id.iv_add_picture, R.id.button_feedback_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_add_picture:
                // Three is the limit because sendImgToServer maps indexes 0, 1 and 2 to the
                // fileOne, fileTwo and fileThree parts and has no part for a fourth.
                if (mImgList.size() == 3) {
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.max_feedback_img_count), Toast.LENGTH_SHORT).show();
                } else if (mImgList.size() < 3) {
                    showSelectDialog(FeedbackActivity.this);
                }
                break;

            case R.id.button_feedback_commit:
                // Trimmed before the empty check, so text made only of spaces is refused like an
                // empty field.
                final String content = editFeedback.getText().toString().trim();
                if (TextUtils.isEmpty(content)) {
                    ToastUtil.showShortToast(FeedbackActivity.this, R.string.toast_null);
                    return;
                }
                // A new bean on every commit means URLs gathered by an earlier failed attempt are
                // not carried into this one.
                feedBackImgUrlBean = new FeedBackImgUrlBean();
                feedBackImgUrlBean.content = content;
                feedBackImgUrlBean.os = 1;
                feedBackImgUrlBean.pictureUrls = new ArrayList<>();
                // Token stored under the key token, or null when none is saved; it is passed as is
                // to both API calls.
                final String token = PreUtils.getString("token", null);

                //判断是否携带图片信息
                if (mImgList.size() > 0) {
                    Log.d(TAG, "onViewClicked: size = " + mImgList.size());
                    //上传图片
                    sendImgToServer(token, mImgList);
                } else {
                    //不携带图片信息
                    retrofitSendBack(token);
                }
                break;
        }
    }


    //将图片发送至服务器
    private void sendImgToServer(final String token, List<FeedbackImg> list) {
        // An empty or null list uploads nothing and does not send the text either.
        if (list == null || list.size() == 0) {
            return;
        }
        // The dialog is shown again when one exists from an earlier request; otherwise
        // MyProgressDialog creates it.
        if (mProgressDialog != null) {
            mProgressDialog.show();
        } else {
            mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), true);
        }
        //图片files
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        //遍历mImgList，判断文件不存在时，同时删除已经不存在的文件在列表中的位置
        for (int i = 0; i < list.size(); i++) {
            // The only caller passes mImgList, so removing a missing file from mImgList also
            // shrinks list, and i-- makes the next pass look at the item that slid into index i.
            // Example: three pictures with the second deleted from disk. Index 0 becomes fileOne,
            // index 1 is removed, and the old third picture, now at index 1, becomes fileTwo.
            FeedbackImg feedbackImg = list.get(i);
            String filePath = feedbackImg.getImg_url();
            final File f = new File(filePath);
            LogUtil.d(TAG, "IMGPATH:" + filePath);
            if (f.exists()) {
                // The part name comes from the picture's current index, so the server receives the
                // parts in display order.
                switch (i) {
                    //第一个
                    case 0:
                        // Each file is sent with the media type multipart/form-data and its own
                        // file name.
                        RequestBody requestBody0 = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                        builder.addFormDataPart("fileOne", f.getName(), requestBody0);
                        break;
                    case 1:
                        RequestBody requestBody1 = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                        builder.addFormDataPart("fileTwo", f.getName(), requestBody1);
                        break;
                    case 2:
                        RequestBody requestBody2 = RequestBody.create(MediaType.parse("multipart/form-data"), f);
                        builder.addFormDataPart("fileThree", f.getName(), requestBody2);
                        break;
                }
            } else {
                //删除图片不存在的项,因删除一项，position-1
                mImgList.remove(i);
                imgPathList.remove(i);
                // Only the removed row is animated out; imgPathList and the counter were updated
                // above so all three stay in step.
                mFeedbackImgAdapter.notifyItemRemoved(i);
                picturesLeft.setText(String.format(getResources().getString(R.string.pictures_left), mImgList.size()));
                i--;
            }
        }
        // With every queued file gone there is nothing to upload: the text goes alone.
        if (list.size() == 0) {
            retrofitSendBack(token);
            return;
        }
        // The body is built only to take its parts, because upLoadImg takes the list of parts
        // rather than the whole body.
        final MultipartBody multipartBody = builder.build();
        List<MultipartBody.Part> parts = multipartBody.parts();
        retrofitSendImg(token, parts);
    }

    private void retrofitSendImg(final String token, List<MultipartBody.Part> list) {

        // The request runs on the io scheduler and its results arrive on the main thread, so the
        // callbacks below can touch the dialog, toasts and bean directly.
        ApiRetrofit2.getInstance().getApiService().upLoadImg(token, list)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UpLoadImgBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the feedback call is never made; the text and
                        // pictures stay on screen, so the user can commit again.
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(FeedbackActivity.this, R.string.toast_upImg_error);
                        LogUtil.e(TAG, "upLoadImg:" + e.toString());
                    }

                    @Override
                    public void onNext(UpLoadImgBean upLoadImgBean) {
                        mProgressDialog.dismiss();
                        // The returned URLs are added before retrofitSendBack runs, so they are
                        // part of the JSON it builds; the text goes out only after the pictures
                        // are stored.
                        if (upLoadImgBean.success) {
                            LogUtil.d(TAG, "UPLOADURL:" + upLoadImgBean.data);
                            feedBackImgUrlBean.pictureUrls.addAll(upLoadImgBean.data);
                            //访问反馈接口
                            retrofitSendBack(token);
                        } else {
                            // A refusal from the server shows its message and stops here, so no
                            // feedback is sent without its pictures.
                            ToastUtil.showShortToast(FeedbackActivity.this, upLoadImgBean.message);
                            LogUtil.e(TAG, upLoadImgBean.message + "," + upLoadImgBean.data + "," + upLoadImgBean.code);
                        }
                    }
                });
    }

    private void retrofitSendBack(String token) {
        //等待圈
        if (mProgressDialog == null) {
            mProgressDialog = MyProgressDialog.createProgressDialog(this, getString(R.string.wait), true);
        }
        count = 0;
        // Gson serializes the whole bean, so content, os and pictureUrls go in one JSON body;
        // pictureUrls is an empty array when no pictures were sent.
        final String json = gson.toJson(feedBackImgUrlBean);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Log.e(TAG, "onNext: " + json);
        // Same threading as the upload: network work on io, callbacks on the main thread.
        ApiRetrofit2.getInstance().getApiService().feedBack(token, requestBody)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<UpLoadImgBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        mProgressDialog.dismiss();
                        ToastUtil.showShortToast(FeedbackActivity.this, R.string.toast_feed_back_error);
                        LogUtil.e(TAG, "feedback:" + e.toString());
                    }

                    @Override
                    public void onNext(UpLoadImgBean upLoadImgBean) {
                        mProgressDialog.dismiss();
                        // Success closes the screen; on any other result the text and pictures
                        // remain for another try.
                        if (upLoadImgBean.success) {
                            ToastUtil.showShortToast(FeedbackActivity.this, R.string.toast_upimg_feed_back);
                            FeedbackActivity.this.finish();
                            LogUtil.d(TAG, "feedback:" + upLoadImgBean.data);
                        } else {
                            ToastUtil.showShortToast(FeedbackActivity.this, upLoadImgBean.message);
                            LogUtil.e(TAG, upLoadImgBean.message + "," + upLoadImgBean.data + "," + upLoadImgBean.code);
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /** 注意：分享或者登录或者授权的回调，必须要有这一段代码！ */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        //取消拍照或选图时直接返回
        if (resultCode != RESULT_OK) {
            // A cancelled pick or photo returns here. Non-OK results for other request codes go on
            // to the storage check and the switch default.
            if (requestCode == PHOTO_PICKED_FROM_CAMERA || requestCode == PHOTO_PICKED_FROM_FILE) {
                return;
            }
        }
        //判断存储是否可用
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtil.showShortToast(FeedbackActivity.this, "储存不可用！");
            return;
        }
        switch (requestCode) {
            case PHOTO_PICKED_FROM_CAMERA:

                try {
                    //读取本地的图片
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
                    Log.d(TAG, "onActivityResult: " + myimgPath);
                    //压缩图片并保存
                    Luban.with(FeedbackActivity.this)
                            .load(outputfile)
                            .ignoreBy(100)
                            .setTargetDir(strFeedbackImgDirPath)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    // Returns false for an empty path or one ending in .gif in any
                                    // letter case, which Luban's filter uses to skip compressing
                                    // that file.
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    // Unlike the gallery branch, the camera branch stores the
                                    // compressed path in both lists, because the shot has no other
                                    // path worth checking for duplicates.
                                    compressedImageFile = file;
                                    //获取压缩后图片path
                                    myimgPath = compressedImageFile.getAbsolutePath();
                                    FeedbackImg feedbackImg = new FeedbackImg(myimgPath, bitmap);
                                    mImgList.add(feedbackImg);
                                    imgPathList.add(myimgPath);
                                    picturesLeft.setText(String.format(getResources().getString(R.string.pictures_left), mImgList.size()));
                                    //更新Adapter
                                    mFeedbackImgAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.img_compress_fail));
                                }
                            }).launch();


                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;

            case PHOTO_PICKED_FROM_FILE:
                //直接查找本地的图片
                //得到图片的URl
                Uri uri = data.getData();
                // Reads the MediaStore DATA column to get a file path. Luban and BitmapFactory
                // below both need a path rather than a URI. A picture with no cursor or no path
                // (e.g. one kept in the cloud) is not added.
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor actualimagecursor = FeedbackActivity.this.getContentResolver().query(uri, proj, null, null, null);
                // The path is null when the query gives no cursor or the cursor has no first row;
                // moveToFirst positions the cursor on the row before the column is read.
                final String imgPath = actualimagecursor != null && actualimagecursor.moveToFirst()
                        ? actualimagecursor.getString(actualimagecursor.getColumnIndex(proj[0])) : null;
                if (imgPath == null) {
                    ToastUtil.showShortToast(FeedbackActivity.this, R.string.img_compress_fail);
                    break;
                }
                // Gallery picks store their original path in imgPathList, so choosing the same
                // picture again matches here and is refused instead of being compressed a second
                // time.
                boolean isExist = false;
                for (String s : imgPathList) {
                    if (imgPath.equals(s)) {
                        isExist = true;
                        break;
                    }
                }
                if (!isExist) {
                    // Decoded from the original file before compression and kept as the thumbnail
                    // passed to FeedbackImg.
                    final Bitmap img = BitmapFactory.decodeFile(imgPath);
                    //压缩图片并保存
                    Luban.with(FeedbackActivity.this)
                            .load(imgPath)
                            .ignoreBy(100)
                            .setTargetDir(strFeedbackImgDirPath)
                            .filter(new CompressionPredicate() {
                                @Override
                                public boolean apply(String path) {
                                    return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                                }
                            })
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(File file) {
                                    //获取压缩后图片path
                                    myimgPath = file.getAbsolutePath();
                                    // mImgList gets the compressed file, which is what the upload
                                    // sends; imgPathList gets the original path so the duplicate
                                    // check above can match it.
                                    FeedbackImg feedbackImg = new FeedbackImg(myimgPath, img);
                                    mImgList.add(feedbackImg);
                                    imgPathList.add(imgPath);
                                    picturesLeft.setText(String.format(getResources().getString(R.string.pictures_left), mImgList.size()));
                                    //更新Adapter
                                    mFeedbackImgAdapter.notifyDataSetChanged();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // The exception text is added to the toast so a failure reason
                                    // is visible without the log.
                                    ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.img_compress_fail) + ":" + e.toString());
                                    LogUtil.e(TAG, "luban:" + e.toString());
                                }
                            }).launch();

                } else {
                    // Reached only for a picture already queued; the message comes from the
                    // format_not_support string.
                    Toast.makeText(FeedbackActivity.this, getResources().getString(R.string.format_not_support), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    //选择弹窗
    private void showSelectDialog(Context context) {
        // The dialog is shown before its listener is set, and each choice dismisses it before
        // checking permissions.
        final ProfilePictureChooseDialog profilePictureChooseDialog = new ProfilePictureChooseDialog(context);
        profilePictureChooseDialog.show();
        profilePictureChooseDialog.setClicklistener(new ProfilePictureChooseDialog.ClickListenerInterface() {
            @Override
            public void onChoosePicture() {
                profilePictureChooseDialog.dismiss();

                //判断权限
                if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    getImgFromPhoto();
                } else {
                    //申请权限
                    getPermissionStorage();
                }
            }

            @Override
            public void onChooseCamera() {
                profilePictureChooseDialog.dismiss();
                //打开相机
                if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    getImgFromCamera();
                } else {
                    //申请权限
                    getPermissionCamera();
                }

            }
        });
    }

    //获取图片
    private void getImgFromPhoto() {
        // ACTION_PICK on the external image store returns the chosen picture as a content URI,
        // which onActivityResult turns into a file path.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, PHOTO_PICKED_FROM_FILE);
    }

    //通过相机获取图片
    private void getImgFromCamera() {
        //创建文件夹
        try {
            // Errors while creating the directory are only logged; the method goes on and creates
            // the output file anyway.
            File file = new File(strFeedbackImgDirPath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
            Log.i("error:", e + "");
        }
        //创建图片
        outputfile = new File(strFeedbackImgDirPath + "/" + System.currentTimeMillis() + ".png");
        //重新赋值
        myimgPath = outputfile.getAbsolutePath();
        try {
            // Any file with the same name is deleted and an empty one created, so the camera
            // writes into a fresh file.
            if (outputfile.exists()) {
                outputfile.delete();
            }
            outputfile.createNewFile();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            imgUri = FileProvider.getUriForFile(FeedbackActivity.this, "cn.mivarex.toutiao.fileprovider", outputfile);
        } else {
            imgUri = Uri.fromFile(outputfile);
        }
        // With EXTRA_OUTPUT the camera saves the full-size image to imgUri, which is why
        // onActivityResult reads the shot from imgUri instead of the returned intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        startActivityForResult(intent, PHOTO_PICKED_FROM_CAMERA);
    }

    /**
     * 动态权限 存储权限申请
     */
    public void getPermissionStorage() {
        // Before API 23 permissions are granted at install, so the gallery opens straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_STO);
        } else {
            getImgFromPhoto();
        }
    }

    /**
     * 动态权限 摄像和存储权限申请
     */
    public void getPermissionCamera() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //申请权限
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE_CAM);
        } else {
            getImgFromCamera();
        }
    }

    /**
     * 动态权限，请求权限的回调
     *
     * @param requestCode  请求码
     * @param permissions  请求的权限名
     * @param grantResults 授权结果，PERMISSION_GRANTED 或 PERMISSION_DENIED
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The two request codes are checked in separate ifs; an empty grantResults, which Android
        // returns when the request is cancelled, counts as denied.
        if (requestCode == PERMISSION_REQUEST_CODE_CAM) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImgFromCamera();

            } else {
                ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.toast_no_camera_permissions));
            }
        }
        if (requestCode == PERMISSION_REQUEST_CODE_STO) {
            // A granted storage request goes on to the gallery picker, just as a click would once
            // permission is held.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getImgFromPhoto();
            } else {
                ToastUtil.showShortToast(FeedbackActivity.this, getString(R.string.toast_no_read_write_permissions));
            }
        }
    }
}
