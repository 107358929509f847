/*
 * Response envelope whose data is a user record matching LoginBean's UserBean field for field,
 * with age and id as strings and sex as an int.
 */
package cn.mivarex.toutiao.model.bean;

public class SetUserInfoBean {

    public int code;
    public DataBean data;
    public String message;
    public boolean success;

    public static class DataBean {

        public String age;
        public String avatar;
        public String birthday;
        public int id;
        public String intro;
        public String password;
        public String phone;
        public String qq;
        public int sex;
        public String userName;
        public String wechat;
    }
}
