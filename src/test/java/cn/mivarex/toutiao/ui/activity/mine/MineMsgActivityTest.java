/*
 * Checks the message centre: with one added message, the list loads two rows, the added message
 * and a welcome message. The navigation bar's right title then clears both the list and the
 * store's messages.
 */
package cn.mivarex.toutiao.ui.activity.mine;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.mivarex.toutiao.R;
import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.widget.NavigationBar;
import stubserver.Store;

import static cn.mivarex.toutiao.TestServer.loggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The message centre shows the user's messages and clears them. */
@RunWith(RobolectricTestRunner.class)
public class MineMsgActivityTest {

    @Test
    public void theMessagesLoadAndClear() {
        Store.User user = loggedIn("13612340041");
        Store store = TestServer.store();
        store.addMessage(user.id, "小王 回复了你的评论: 说得好");
        MineMsgActivity activity = Robolectric.buildActivity(MineMsgActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_msg);
        // Two rows: the added message first and the welcome message second.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 2);
        // A RecyclerView creates child views only on layout, so it is measured and then laid out
        // at 1080 by 1920 before its children are read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("小王 回复了你的评论: 说得好", ((TextView) list.getChildAt(0).findViewById(R.id.tv_author)).getText().toString());
        assertEquals("欢迎加入大众头条，" + user.userName + "！",
                ((TextView) list.getChildAt(1).findViewById(R.id.tv_author)).getText().toString());

        ((NavigationBar) activity.findViewById(R.id.navigation_bar)).getRightTitle().performClick();
        // Idles until clearing has emptied the list, then checks that the store's messages are
        // gone as well.
        TestServer.idleUntil(() -> list.getAdapter().getItemCount() == 0);
        assertTrue(store.messages(user.id).isEmpty());
    }
}
