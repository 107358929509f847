/*
 * Checks against the test server how ApiRetrofit2's service deals with tokens and the network. It
 * verifies that a rejected token is cleared from preferences while a valid one stays. It also
 * checks that a refused connection arrives as ConnectException. Finally, with no active network, a
 * favourites request still answers with what was fetched before.
 */
package cn.mivarex.toutiao.api;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.ConnectException;

import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ApiRetrofit2Test {

    /**
     * Stores the token, sends a favourites request and idles until the app has blanked the stored
     * token; errors are ignored because only that side effect is checked.
     */
    private static void askFavoritesWith(String token, int userId) {
        PreUtils.putString("token", token);
        ApiRetrofit2.getInstance().getApiService().mineCollect(token, userId, 1, 1, 15).subscribe(b -> { }, e -> { });
        TestServer.idleUntil(() -> "".equals(PreUtils.getString("token", null)));
    }

    @Test
    public void aTokenThatTheServerRejectsIsCleared() {
        Store store = TestServer.store();
        Store.User user = store.addUser("13911110001", Store.sha256("abc123"));
        String first = store.login(user.id);
        // Logs in again, so that first is no longer the user's current token.
        store.login(user.id);
        askFavoritesWith(first, user.id);          // 904: logged in elsewhere
        askFavoritesWith("no-such-token", user.id); // 907: unknown token

        String valid = store.login(user.id);
        PreUtils.putString("token", valid);
        // With the current token the request succeeds and returns an empty list for a user with no
        // favourites, and the stored token is kept.
        assertEquals(0, ApiRetrofit2.getInstance().getApiService().mineCollect(valid, user.id, 1, 1, 15)
                .toBlocking().first().data.size());
        assertEquals(valid, PreUtils.getString("token", null));
    }

    @Test
    public void aFailedConnectionTellsItsCauseAndOfflineTheCachedAnswerIsServed() {
        Store store = TestServer.store();
        ApiService api = ApiRetrofit2.getInstance().getApiService();
        Throwable[] error = new Throwable[1];
        // Nothing listens on port 1 of localhost, so the connection is refused; the assertion
        // expects the error to arrive before subscribe returns.
        api.baiduReport("http://127.0.0.1:1/").subscribe(b -> { }, e -> error[0] = e);
        assertTrue(String.valueOf(error[0]), error[0] instanceof ConnectException);

        Store.User user = store.addUser("13911110002", Store.sha256("abc123"));
        String token = store.login(user.id);
        // Page 0 of an empty favourites list is fetched while online, so there is an answer to
        // keep.
        assertEquals(0, api.mineCollect(token, user.id, 0, 1, 15).toBlocking().first().data.size());
        assertTrue(api.addCollect(token, String.valueOf(user.id), store.items().get(0).id).toBlocking().first().success);
        // With no active network, the same request must yield the earlier empty list rather than
        // the favourite added in between.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(0, api.mineCollect(token, user.id, 0, 1, 15).toBlocking().first().data.size());
    }
}
