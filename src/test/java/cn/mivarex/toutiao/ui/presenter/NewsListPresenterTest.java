/*
 * Drives the news list presenter directly, with a stub view that collects each page delivered to
 * onGetNewsListSuccess. The first call, with no blacklist, supplies an item to dislike. The second
 * call passes the stored blacklist and checks that the page leaves that item out and that the
 * request carried it.
 */
package cn.mivarex.toutiao.ui.presenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.bean.BlackNameBean;
import cn.mivarex.toutiao.model.bean.NewsListBean;
import cn.mivarex.toutiao.view.INewsListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class NewsListPresenterTest {

    @Test
    public void aChannelPageReachesTheViewWithoutTheDislikedItems() {
        TestServer.store();
        final List<NewsListBean> pages = new ArrayList<>();
        NewsListPresenter presenter = new NewsListPresenter(new INewsListView() {
            @Override
            public void onGetNewsListSuccess(NewsListBean results) {
                pages.add(results);
            }

            @Override
            public void onError() {
            }
        });
        // Channel "4", page 1, 15 items per page, with no blacklist on this first call.
        presenter.getNewsList("4", 1, 15, null, 0);
        TestServer.idleUntil(() -> pages.size() == 1);
        NewsListBean.DataBean disliked = pages.get(0).data.get(0);

        // The id and the content id are both set to the disliked item's content id, and the
        // blacklist type is 0; insertOrReplace overwrites any row already stored with that id.
        BlackNameBean black = new BlackNameBean();
        black.setId((long) disliked.contentId);
        black.setContentId(disliked.contentId);
        black.setBlackType(0);
        MyApp.getInstances().getDaoSession().getBlackNameBeanDao().insertOrReplace(black);
        // Every stored blacklist row is read from the DAO and passed in, just as a caller would.
        presenter.getNewsList("4", 1, 15, MyApp.getInstances().getDaoSession().getBlackNameBeanDao().queryBuilder().list(), 0);
        TestServer.idleUntil(() -> pages.size() == 2);

        // The page still holds 15 items with one excluded, so the server fills the gap instead of
        // sending a short page.
        assertEquals(15, pages.get(1).data.size());
        for (NewsListBean.DataBean item : pages.get(1).data) {
            assertTrue(item.contentId != disliked.contentId);
            assertEquals(4, item.categoryId);
        }
        // lastBlacklist holds the blacklist the server last received, here in JSON holding the
        // disliked content id.
        assertTrue(TestServer.store().lastBlacklist().contains("\"contentId\":" + disliked.contentId));
    }
}
