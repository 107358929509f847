/*
 * Gives adapter tests a host that binds every row. activity builds a visible Activity with the app
 * theme, and show installs a RecyclerView 20000 pixels tall as its content. show then drains the
 * main looper so rows can be fetched by position at once. news builds a list item whose title and
 * source derive from its content id.
 */
package cn.mivarex.toutiao.ui.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.model.bean.NewsListBean;

import static org.robolectric.Shadows.shadowOf;

/** Test host: a visible Activity whose content is a list tall enough to bind every row. */
public class Rows {

    public static Activity activity() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().visible().get();
        // The app theme is applied before any row is inflated, since rows are inflated only when
        // show sets the content.
        activity.setTheme(R.style.AppTheme);
        return activity;
    }

    public static RecyclerView show(Activity activity, RecyclerView.Adapter adapter) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(adapter);
        // 20000 pixels tall so that no row is left unbound off screen.
        activity.setContentView(rv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20000));
        // Drains the layout pass so row() returns a holder straight away.
        shadowOf(Looper.getMainLooper()).idle();
        return rv;
    }

    public static View row(RecyclerView rv, int position) {
        // Throws NullPointerException if the position was not laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static NewsListBean.DataBean news(int contentId, int layoutType, String tag) {
        NewsListBean.DataBean news = new NewsListBean.DataBean();
        news.contentId = contentId;
        news.layoutType = layoutType;
        news.tag = tag;
        // Gives title "新闻" plus the id and source "作者" plus the id, for example "新闻3" and "作者3"
        // for id 3.
        news.title = "新闻" + contentId;
        news.source = "作者" + contentId;
        // An empty attachment list, so tests can add attachments and the adapter has no null to
        // handle.
        news.attachmentVoList = new java.util.ArrayList<>();
        return news;
    }
}
