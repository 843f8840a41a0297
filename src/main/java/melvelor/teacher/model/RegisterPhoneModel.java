/*
 * Mutable holder of one stored login entry: a row id, a user name and a phone number. All three
 * are strings stored as given, with no format check on the number.
 */
package melvelor.teacher.model;

import java.io.Serializable;

/**
 * 登录过的账号和手机号（本地库）
 */
public class RegisterPhoneModel implements Serializable {
    private String id;
    private String userName;
    private String phoneNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
