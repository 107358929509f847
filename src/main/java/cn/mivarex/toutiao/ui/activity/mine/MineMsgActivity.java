/*
 * Screen listing the signed-in user's messages, with the navigation bar's right title clearing
 * them. onCreate binds the views, then initView creates the list and adapter, initEvent wires the
 * clear action and initData loads the messages. That order matters because both request callbacks
 * change mData and notify mAdapter, which initView must already have created. Both requests
 * identify the user by the token and user_id that the login screen saves in preferences, and
 * tapping a message opens NewsDetailActivity.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.listener.RVItemClickListener;
import cn.mivarex.toutiao.model.bean.TouTioaResponse;
import cn.mivarex.toutiao.ui.activity.NewsDetailActivity;
import cn.mivarex.toutiao.ui.adapter.mine.MineMsgAdapter;
import cn.mivarex.toutiao.utils.LogUtil;
import cn.mivarex.toutiao.utils.PreUtils;
import cn.mivarex.toutiao.utils.ToastUtil;
import cn.mivarex.toutiao.widget.NavigationBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MineMsgActivity extends AppCompatActivity {

    private static final String TAG = "MineMsgActivity";
    @Bind(R.id.rv_msg)
    RecyclerView rvMsg;
    @Bind(R.id.navigation_bar)
    NavigationBar navigationBar;
    private MineMsgAdapter mAdapter;
    /**
     * Created once in initView and only changed in place afterwards: filled by initData and
     * emptied by cleMsg, each time followed by notifyDataSetChanged.
     */
    private List<String> mData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_msg);
        ButterKnife.bind(this);
        initView();
        initEvent();
        initData();
    }

    private void initEvent() {
        navigationBar.setRightTitleClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cleMsg();
            }
        });
    }

    /** 清除消息
     */
    private void cleMsg() {
        // Missing preferences give empty strings, which are still sent, and the server's reply
        // decides the outcome.
        String token = PreUtils.getString("token","");
        String id = PreUtils.getString("user_id","");
        ApiRetrofit2.getInstance().getApiService().cleMsg(token,id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG,e.toString());
                        ToastUtil.showShortToast(MineMsgActivity.this,"清除失败！");
                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaNewsResponse) {
                        // The local list is emptied only after the server confirms. A refusal
                        // keeps the messages on screen and shows the server's message.
                        if (touTioaNewsResponse.success) {
                            mData.clear();
                            mAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showShortToast(MineMsgActivity.this,touTioaNewsResponse.message);
                        }
                    }
                });
    }

    private void initView() {
        mData = new ArrayList<>();
        rvMsg.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MineMsgAdapter(mData, new RVItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                //跳转到新闻详情界面
                Intent intent = new Intent(MineMsgActivity.this, NewsDetailActivity.class);
                intent.putExtra("channelCode","");
                startActivity(intent);
            }
        });
        rvMsg.setAdapter(mAdapter);
    }

    /** 获取消息，列表显示每条消息的文字
     */
    private void initData() {
        String token = PreUtils.getString("token","");
        String id = PreUtils.getString("user_id","");
        ApiRetrofit2.getInstance().getApiService().mineMsg(token,id,1,15).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TouTioaResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed load is only logged. The list stays as it was and no toast
                        // appears, unlike a failed clear.
                        LogUtil.e(TAG,e.toString());
                    }

                    @Override
                    public void onNext(TouTioaResponse touTioaNewsResponse) {
                        if (touTioaNewsResponse.success) {
                            // data has no fixed type, so rows are added only when it is a List.
                            // Each element is read as a Map, and its text value becomes one row. A
                            // missing text key becomes the string "null" through String.valueOf,
                            // so [{text: Hi}, {}] yields the rows Hi and null. Rows are appended
                            // to whatever mData already holds.
                            if (touTioaNewsResponse.data instanceof List) {
                                for (Object msg : (List) touTioaNewsResponse.data) {
                                    mData.add(String.valueOf(((Map) msg).get("text")));
                                }
                            }
                            mAdapter.notifyDataSetChanged();
                        }else {
                            ToastUtil.showShortToast(MineMsgActivity.this,touTioaNewsResponse.message);
                        }
                    }
                });
    }
}
