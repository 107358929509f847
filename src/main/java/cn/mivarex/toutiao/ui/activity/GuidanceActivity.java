/*
 * Shows a five-page image guide in a ViewPager with a row of dots marking the current page, then
 * opens MainActivity. initView hides the close button and sets the adapter, then initEvent builds
 * the dots, the page listener and the close button's click handler. Selecting the last page shows
 * the close button and posts runnablerefreshStatus on handlerCount to fire after three seconds,
 * and selecting any other page removes that pending post. The button click and the timer both
 * start MainActivity and finish this activity. handlerCount and runnablerefreshStatus are shared
 * by the listener, the click handler and onDestroy, and each of them removes any pending jump.
 */
package cn.mivarex.toutiao.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.ui.adapter.GuidanceAdapter;
import cn.mivarex.toutiao.ui.base.BaseActivity;
import cn.mivarex.toutiao.ui.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class GuidanceActivity extends BaseActivity  {
    //引导页

    //导航页对应的图片
    private int[] imgIDs;
    //是否切换到主页
    boolean tag = false;

    @Bind(R.id.guidance_vp)
    ViewPager guidanceVp;
    @Bind(R.id.point_dot)
    LinearLayout pointDot;
    //导航页adapter
    private GuidanceAdapter mAdapter;

    @Bind(R.id.iv_close_guide)
    ImageView ivCloseGuide;

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_guidance;
    }

    @Override
    public void initView() {
        // The button stays hidden until onPageSelected reports the last page.
        ivCloseGuide.setVisibility(View.GONE);
        imgIDs = new int[]{R.mipmap.page1, R.mipmap.page2, R.mipmap.page3, R.mipmap.page4, R.mipmap.page5};

        mAdapter = new GuidanceAdapter(GuidanceActivity.this, this, imgIDs);
        guidanceVp.setAdapter(mAdapter);

        // initEvent must run after imgIDs is filled, because addPointDot sizes the dot row from
        // imgIDs.length.
        initEvent();
    }


    @Override
    protected BasePresenter createPresenter() {
        // This screen creates no presenter.
        return null;
    }


    /*
    * dot就是点
    *
     */

    private void addPointDot() {
        //将点存入列表
        final List<View> dotList = new ArrayList<View>();
        // Each image gets one dot, so the five images give five dots whose indices match the page
        // positions.
        for (int i = 0; i < imgIDs.length; i++) {
            //添加点
            //parent 指定父类;attachToRoot: 当前view是否应该添加到父类
            View dotView = getLayoutInflater().inflate(R.layout.point_dot_view, pointDot, false);
            pointDot.addView(dotView);
            dotList.add(dotView);

        }
        //默认选中第一个点
        dotList.get(0).setSelected(true);
        guidanceVp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


            }

            @Override
            public void onPageSelected(int position) {//切换到哪个页卡
                //离开最后一页时取消自动跳转
                if (position != imgIDs.length - 1) {
                    tag = false;
                    handlerCount.removeCallbacks(runnablerefreshStatus);
                }
                //倒数第一页 计时器设置成3秒
                if (position == imgIDs.length - 1) {
                    tag = true;
                    //显示跳转到首页的按钮
                    ivCloseGuide.setVisibility(View.VISIBLE);
                    handlerCount.postDelayed(runnablerefreshStatus, 3000);
                } else {
                    //隐藏跳转到首页的图标
                    ivCloseGuide.setVisibility(View.GONE);
                }

                // Exactly one dot, the one at the selected position, is marked selected.
                for (int j = 0; j < dotList.size(); j++) {
                    if (j == position) {
                        dotList.get(j).setSelected(true);
                    } else {
                        dotList.get(j).setSelected(false);

                    }

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initEvent() {
        addPointDot();

        ivCloseGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击
                handlerCount.removeCallbacks(runnablerefreshStatus);
                startActivity(new Intent(GuidanceActivity.this, MainActivity.class));

                finish();
            }
        });

    }

    /**
     * The no-argument Handler is bound to the looper of the thread that creates the activity, so
     * posted runnables run on the main thread.
     */
    Handler handlerCount = new Handler();

    /**
     * This runnable does the timed jump to the main screen and has the same effect as clicking the
     * close button.
     */
    Runnable runnablerefreshStatus = new Runnable() {
        @Override
        public void run() {
            //当计时结束，跳转到主页面
            try {
                startActivity(new Intent(GuidanceActivity.this, MainActivity.class));
                finish();
                handlerCount.removeCallbacks(runnablerefreshStatus);
            } catch (Exception e) {
                // If starting MainActivity throws, finish is skipped and the guide stays open.
                e.printStackTrace();
                System.out.println("exception...");
            }

        }


    };

    /**
     * A jump still queued from the last page is dropped, so a guide the user has left opens no
     * main screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handlerCount.removeCallbacks(runnablerefreshStatus);
    }
}
