package cn.mivarex.toutiao.api;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ApiRetrofit2Test {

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
        store.login(user.id);
        askFavoritesWith(first, user.id);          // 904: logged in elsewhere
        askFavoritesWith("no-such-token", user.id); // 907: unknown token

        String valid = store.login(user.id);
        PreUtils.putString("token", valid);
        assertEquals(0, ApiRetrofit2.getInstance().getApiService().mineCollect(valid, user.id, 1, 1, 15)
                .toBlocking().first().data.size());
        assertEquals(valid, PreUtils.getString("token", null));
    }
}
