package cn.mivarex.toutiao.ui.activity;

import cn.mivarex.toutiao.TestServer;
import cn.mivarex.toutiao.app.MyApp;
import cn.mivarex.toutiao.model.entity.UserInfo;
import cn.mivarex.toutiao.utils.PreUtils;
import stubserver.Store;

/** Test helper: a user of the server stand-in, logged in on the device as LoginActivity.saveUserInfo leaves it. */
public final class SignedIn {
    private SignedIn() {
    }

    public static Store.User user(String phone) {
        Store store = TestServer.store();
        Store.User user = store.addUser(phone, Store.sha256("abc123"));
        PreUtils.putString("token", store.login(user.id));
        PreUtils.putString("user_id", String.valueOf(user.id));
        UserInfo info = new UserInfo();
        info.id = 1L;
        info.userID = String.valueOf(user.id);
        info.userName = user.userName;
        info.avatar = user.avatar;
        info.phone = user.phone;
        MyApp.getInstances().getDaoSession().getUserInfoDao().insertOrReplace(info);
        return user;
    }
}
