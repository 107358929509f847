/*
 * Binds a text-only row. Beyond the title, author and time set by the base convert, it only wires
 * the close button to open the dislike popup for this item.
 */
package cn.mivarex.toutiao.ui.adapter.provider.news;

import android.app.Activity;
import android.view.View;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.listener.OnDislikeListener;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.ui.adapter.NewsListAdapter;

import com.chad.library.adapter.base.BaseViewHolder;

public class TextNewsItemProvider extends BaseNewsItemProvider {

    public TextNewsItemProvider(String channelCode) {
        super(channelCode);
    }

    public TextNewsItemProvider(String channelCode, OnDislikeListener onDislikeListener, Activity activity) {
        super(channelCode,onDislikeListener,activity);
    }


    @Override
    protected void setData(BaseViewHolder helper, final NewsListBean.DataBean news) {
        // A new listener is attached on each bind, so a recycled view's popup refers to the item
        // now shown rather than the earlier one.
        final View closeView = helper.getView(R.id.img_close_news);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPop(closeView,news);
            }
        });
    }

    @Override
    public int layout() {
        return R.layout.item_text_news;
    }

    @Override
    public int viewType() {
        return NewsListAdapter.TEXT_NEWS;
    }
}
