/*
 * Login response envelope whose data pairs a token string with a user record; in UserBean, age and
 * id are strings while sex is an int.
 */
package cn.mivarex.toutiao.model.bean;

public class LoginBean {

    public DataBean data;
    public int code;
    public String message;
    public boolean success;

    public static class DataBean {

        public String token;
        public UserBean user;

        public static class UserBean {

            public String age;
            public String avatar;
            public String birthday;
            public String id;
            public String intro;
            public String password;
            public String phone;
            public String qq;
            /**
             * Defaults to 0 when never set, so an unset value cannot be told apart from an
             * explicit 0.
             */
            public int sex;
            public String userName;
            public String wechat;
        }
    }
}
