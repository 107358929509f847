/*
 * Registration response envelope whose data is a flat user record with the same fields and types
 * as the DataBean in LogoutBean and RestPswBean, each declared separately.
 */
package cn.mivarex.toutiao.model.bean;

public class RegisterBean {

    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {

        /**
         * age and id are ints here but strings in LoginBean's user and SetUserInfoBean, so copying
         * between those records needs conversion.
         */
        public int age;
        public String avatar;
        public String birthday;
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
