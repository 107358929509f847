/*
 * Shows the browsing history in one list fragment, with an edit mode for deleting entries.
 * onCreate binds the views and makes the navigation bar's right title toggle isEdit, the bottom
 * delete bar and the fragment's check icons; initView then adds the fragment. In edit mode,
 * select-all and delete clicks go to onClick, and delete collects the ids of checked rows, removes
 * those rows from the fragment's list and passes the ids to delBrowse. A successful reply
 * refreshes the fragment and flips edit mode. The fragment reports single-row checks through
 * CheckListener, which recounts the checked rows for the delete label.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.listener.CheckListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.ui.fragment.mine.MyBrowseNewsListFragment;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.NavigationBar;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyBrowseActivity extends AppCompatActivity {

    @Bind(R.id.img_check_all)
    ImageView imgCheckAll;
    @Bind(R.id.tv_del)
    TextView tvDel;
    @Bind(R.id.rll_bottom)
    RelativeLayout rllBottom;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    @Bind(R.id.my_browse_fl)
    FrameLayout myBrowseFl;

    private static final String TAG = "MyBrowseActivity";
    /**
     * True while the delete bar and check icons are shown. The title toggle and a successful
     * delete both flip it.
     */
    private boolean isEdit = false;
    /**
     * Created in initView. The title handler, onClick, takeDelNum and delBrowse all read it, so
     * initView must run before any of them.
     */
    private MyBrowseNewsListFragment newsFragment;

    /**
     * Launches this screen with param1 stored as a string extra under the key "param1".
     */
    public static void actionStart(Context context, String param1) {
        Intent intent = new Intent(context, MyBrowseActivity.class);
        intent.putExtra("param1", param1);

        context.startActivity(intent);
    }

    private void getIntentValues() {
        Intent data = getIntent();
        String param1 = data.getStringExtra("param1");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_browse);
        ButterKnife.bind(this);

        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap switches between edit mode (title shows done, delete bar visible) and
                // normal mode (title shows edit, bar hidden). The fragment is told last so its
                // check icons follow the new isEdit.
                if (!isEdit) {
                    navigationBar.setRightTitle(getString(R.string.done));
                    rllBottom.setVisibility(View.VISIBLE);
                    isEdit = true;
                } else {
                    navigationBar.setRightTitle(getString(R.string.edit));
                    rllBottom.setVisibility(View.GONE);
                    isEdit = false;
                }
                newsFragment.isShowCheckImg(isEdit);
            }
        });

        // initView creates newsFragment, which the title handler above uses. That handler only
        // runs on a later tap, so registering it first still finds the fragment in place.
        initView();
        initData();
    }

    private void initView() {
        // 设置底部是否隐藏
        rllBottom.setVisibility(View.GONE);

        // 新闻列表
        newsFragment = new MyBrowseNewsListFragment();
        Bundle newsBundle = new Bundle();
        newsBundle.putString("channelCode", "");
        newsBundle.putBoolean("isVideoList", false);
        newsFragment.setArguments(newsBundle);
        // Runs when the user taps one row's check icon. The label is recounted from the list
        // through takeDelNum, and select-all is cleared with its running count mDelNum reset to
        // zero, since the list may no longer be fully checked.
        newsFragment.setCheckListener(new CheckListener() {
            @Override
            public void onClickCheckImgListener() {
                tvDel.setText(getString(R.string.tv_del) + "(" + takeDelNum() + ")");
                imgCheckAll.setSelected(false);
                mDelNum = 0;
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // commit schedules the transaction rather than running it at once, so the fragment's views
        // appear after onCreate's work is done.
        transaction.add(R.id.my_browse_fl, newsFragment);
        transaction.commit();

    }

    private void initData() {

    }

    @OnClick({R.id.img_check_all, R.id.tv_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_check_all:
                // If select-all is on, every row is unchecked and the count drops to zero.
                // Otherwise every row is checked and mDelNum grows by one per checked row. For
                // example, with 5 rows it goes from 0 to 5, and the label becomes the tv_del text
                // followed by "(5)".
                if (imgCheckAll.isSelected()) {
                    newsFragment.checkAll(false);
                    imgCheckAll.setSelected(false);
                    mDelNum = 0;
                } else {
                    newsFragment.checkAll(true);
                    imgCheckAll.setSelected(true);
                    List<NewsListBean.DataBean> datas = newsFragment.getDatas();
                    for (int i = 0; i < datas.size(); i++) {
                        if (datas.get(i).isCheck) {
                            mDelNum++;
                        }
                    }
                }
                tvDel.setText(getString(R.string.tv_del) + "(" + mDelNum + ")");
                break;
            case R.id.tv_del:
                List<NewsListBean.DataBean> datas = newsFragment.getDatas();
                mDelData.clear();

                // Decrementing i after remove keeps the next row from being skipped. For example,
                // with rows [A checked, B checked, C], i=0 removes A, i drops to -1 and then back
                // to 0, so B, now at index 0, is tested too.
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).isCheck) {
                        if (datas.size() != 0) {
                            mDelData.add(datas.get(i).id);
                        }

                        datas.remove(i);
                        i--;
                    }
                }
                // With no checked rows there are no ids, so no request is sent and the label is
                // left as it was.
                if (mDelData.size() == 0) {
                    return;
                }

                delBrowse();
                break;
        }
    }

    /**
     * mDelNum is the running count shown after select-all. mDelData holds the ids from the last
     * delete click, and delBrowse sends them to the server.
     */
    int mDelNum = 0;
    private List<Integer> mDelData = new ArrayList<>();

    /**
     * user_id is stored as a decimal integer; with none stored, "0" is sent and the server's
     * refusal is shown.
     */
    private void delBrowse() {
        String token = PreUtils.getString("token", "");
        String userId = PreUtils.getString("user_id", "0");

        // The request runs on the io scheduler, and its callbacks are delivered on the main
        // thread, where toasts and views can be updated.
        ApiRetrofit2.getInstance()
                .getApiService().delBrowsing(token, Integer.valueOf(userId), mDelData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network or parsing failure a toast is shown and the error is logged
                        // under TAG.
                        ToastUtil.showShortToast(MyBrowseActivity.this, "删除失败");
                        LogUtil.e(TAG, e.toString());
                    }

                    @Override
                    public void onNext(TouTioaResponse response) {
                        // On success the server message is shown, the fragment's delDatas runs,
                        // and the label count resets to zero. Edit mode is then flipped the same
                        // way as the title toggle. The delete bar is only visible in edit mode, so
                        // this normally returns to normal mode.
                        if (response.success) {
                            ToastUtil.showShortToast(MyBrowseActivity.this, response.message);

                            newsFragment.delDatas();
                            tvDel.setText(getString(R.string.tv_del) + "(" + 0 + ")");

                            if (!isEdit) {
                                navigationBar.setRightTitle(getString(R.string.done));
                                rllBottom.setVisibility(View.VISIBLE);
                                isEdit = true;
                            } else {
                                navigationBar.setRightTitle(getString(R.string.edit));
                                rllBottom.setVisibility(View.GONE);
                                isEdit = false;
                            }
                            newsFragment.isShowCheckImg(isEdit);

                        } else {
                            // A refusal only shows the server's message; edit mode and the label
                            // stay as they are.
                            ToastUtil.showShortToast(MyBrowseActivity.this, response.message);
                        }
                    }
                });
    }

    /**
     * Counts checked rows in the fragment's current list. For example, [checked, unchecked,
     * checked] gives 2, and an empty list gives 0.
     */
    private int takeDelNum() {
        List<NewsListBean.DataBean> datas = newsFragment.getDatas();
        int delNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).isCheck) {
                delNum++;
            }
        }
        return delNum;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported to the analytics agent as a pair, which marks the time
        // spent on this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
