/*
 * Holds one user's profile as a greenDAO entity, whose fields map one-to-one and in declaration
 * order to the USER_INFO columns that UserInfoDao reads and writes. UserInfoDao.readEntity calls
 * the full constructor with cursor values in column order. The no-arg constructor and the setters
 * let code build or fill an entity one field at a time.
 */
package cn.mivarex.toutiao.model.entity;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * The signed-in user, kept in the local database as the single row with id 1. userID is the
 * server's user id.
 */
@Entity
public class UserInfo {
    @Id
    public Long id;
    public String userID;
    public String userName;
    public String age;
    /**
     * sex is a primitive int, so an unset value is 0 and it is never stored as SQL NULL.
     */
    public int sex;
    public String phone;
    public String birthday;
    public String intro;
    public String password;
    public String qq;
    public String wechat;
    public String avatar;

    /**
     * The arguments follow the table's column order; swapping two String parameters would still
     * compile but would swap the stored values.
     */
    public UserInfo(Long id, String userID, String userName, String age, int sex, String phone, String birthday, String intro, String password, String qq, String wechat, String avatar) {
        this.id = id;
        this.userID = userID;
        this.userName = userName;
        this.age = age;
        this.sex = sex;
        this.phone = phone;
        this.birthday = birthday;
        this.intro = intro;
        this.password = password;
        this.qq = qq;
        this.wechat = wechat;
        this.avatar = avatar;
    }

    /**
     * Here the fields start as null and sex as 0; the DAO's three-argument readEntity fills such
     * an object from a row.
     */
    public UserInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserID() {
        return this.userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getAge() {
        return this.age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public int getSex() {
        return this.sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getPhone() {
        return this.phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getBirthday() {
        return this.birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPassword() {
        return this.password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getQq() {
        return this.qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWechat() {
        return this.wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getAvatar() {
        return this.avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
