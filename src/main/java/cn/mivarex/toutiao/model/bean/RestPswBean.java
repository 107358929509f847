/*
 * Password-reset response envelope whose data holds the same flat user record fields as
 * RegisterBean.
 */
package cn.mivarex.toutiao.model.bean;

public class RestPswBean {

    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {

        public int age;
        public String avatar;
        public String birthday;
        public int delFlg;
        public int id;
        public String intro;
        public String lastLoginTime;
        /**
         * lastLoginTime, lockTime and registerTime are plain strings; no format is enforced here.
         */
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
