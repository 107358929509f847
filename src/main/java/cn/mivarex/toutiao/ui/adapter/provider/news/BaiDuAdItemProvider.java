/*
 * Binds an ad row into the center-picture layout: it hides the close button, shows an ad tag,
 * loads the image from the item's content field and reports every impression URL on bind. Touches
 * on the image record press and release coordinates in provider fields. The click handler then
 * reports every click URL and opens WebViewActivity with those coordinates appended to the landing
 * URL. Report requests run on the io scheduler, and their outcomes are discarded.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.api.ApiRetrofit2;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.activity.WebViewActivity;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;
import cn.mivarex.toutiao.utils.GlideUtils;
import cn.mivarex.toutiao.utils.LogUtil;

import com.chad.library.adapter.base.BaseViewHolder;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Actions;
import rx.schedulers.Schedulers;

/**
 * 百度中间大图视图
 */
public class BaiDuAdItemProvider extends BaseNewsItemProvider {

    String TAG = "BaiDuAdItemProvider";
    /**
     * The coordinates live on the provider, not on the row, so every ad row it binds writes the
     * same four fields. The values sent are those of the last down and up events seen on any of
     * those rows.
     */
    private int touch_x;
    private int touch_y;
    private int release_x;
    private int release_y;

    public BaiDuAdItemProvider(String channelCode) {
        super(channelCode);
    }

    public BaiDuAdItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }

    @Override
    protected void setData(final BaseViewHolder holder, final NewsListBean.DataBean news) {

        // The close button is hidden, so createPop is never reached from an ad row.
        holder.getView(R.id.img_close_news).setVisibility(View.GONE);
        final TextView tv_bottom_right = holder.getView(R.id.tv_bottom_right);
        TextView tv_tag = holder.getView(R.id.tv_tag);
        tv_tag.setVisibility(View.VISIBLE);

        tv_tag.setText("广告");
        holder.setVisible(R.id.iv_play,false);
        // Clears any icon that a recycled row left on the bottom-right text.
        tv_bottom_right.setCompoundDrawables(null, null, null, null);
        // The image URL is taken from news.content rather than from the attachment list.
        GlideUtils.load(mContext,news.content,holder.getView(R.id.iv_img));
        // Impression reports are sent on every bind, including each time the row scrolls back into
        // view. impression_trackers must not be null. Results and failures are not read.
        for (int i = 0;i<news.impression_trackers.size();i++){
            //曝光上报
            ApiRetrofit2.getInstance().getApiService().baiduReport(news.impression_trackers.get(i))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Actions.empty(), Actions.empty());
        }
        ImageView imageView = holder.getView(R.id.iv_img);
        // Returning false leaves the event unconsumed, so the click listener below still fires
        // after an up event.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch  (event.getAction())  {
                    case MotionEvent.ACTION_DOWN:{//  按下时的位置
                        // Positions are relative to the image view, and the float values are
                        // truncated toward zero.
                        touch_x=(int) event.getX();
                        touch_y=(int) event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_UP:{//  释放时的位置

                        release_x=(int) event.getX();
                        release_y=(int) event.getY();
                        break;
                    }
                }
                return false;
            }
        });
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击上报
                for (int i = 0;i<news.click_trackers.size();i++){
                    // Each click sends one report per click_trackers entry before navigating. The
                    // list must not be null.
                    ApiRetrofit2.getInstance().getApiService().baiduReport(news.click_trackers.get(i))
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(Actions.empty(), Actions.empty());
                }

                //按下和释放的坐标拼接到跳转URL后面
                String trackingParams =
                        "&tc={\"touch_x\":"+touch_x+","+
                        "\"touch_y\":"+touch_y+","+
                        "\"release_x\":"+release_x+","+
                        "\"release_y\":"+release_y+
                        "}";



                // For a press at (120, 45) and a release at (122, 47), the string is
                // &tc={"touch_x":120,"touch_y":45,"release_x":122,"release_y":47}.
                LogUtil.d(TAG,"STRURLPAR:"+trackingParams);


                //跳转到WebViewActivity
                Intent intent = new Intent(mContext, WebViewActivity.class);
                // The landing URL is tontentUrl with the tracking string added directly after it.
                intent.putExtra("url", news.tontentUrl+trackingParams);
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int layout() {
        // Because this layout is shared with center-picture rows, the ids used above (iv_img,
        // iv_play, tv_tag, tv_bottom_right) come from it.
        return R.layout.item_center_pic_news;//这里是百度广告视图的布局文件，实际上还是使用中间大图的布局文件
    }

    @Override
    public int viewType() {
        return NewsListAdapter.BAIDU_AD;
    }
}
