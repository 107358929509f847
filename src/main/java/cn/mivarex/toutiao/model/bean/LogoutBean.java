/*
 * Logout response envelope whose data is a flat user record; unlike LoginBean's user, age and id
 * are ints here, and times such as lastLoginTime are raw strings.
 */
package cn.mivarex.toutiao.model.bean;

public class LogoutBean {

    public DataBean data;
    public int code;
    public String message;
    public boolean success;

    public static class DataBean {

        public int age;
        public String avatar;
        public String birthday;
        /**
         * delFlg and status are ints that default to 0 when unset, which cannot be told apart from
         * an explicit 0.
         */
        public int delFlg;
        public int id;
        public String intro;
        public String lastLoginTime;
        public String lockTime;
        public String password;
        public String phone;
        public String qq;
        public String registerTime;
        public int sex;
        public int status;
        public String userName;
        public String wechat;
    }
}
