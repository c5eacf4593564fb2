package com.bradelin.college.ui.bean;

import java.io.Serializable;

/**
 * The user's profile. It is stored serialised in the preferences, hence Serializable. userName is
 * the phone number; sex is "0" male, "1" female.
 */
public class UserDataModel implements Serializable {
    private String userId;
    private String userName;
    private String nickName;
    private String avatar;
    private String sex;
    private String email;
    private String delFlag;
    private String isCheckAgreement;
    private String source;
    private String status;
    private String userType;
    // transient: neither read from the answer nor written into the copy kept in preferences
    private transient String password;

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public String getEmail() {
        return email;
    }

    public String getDelFlag() {
        return delFlag;
    }

    public String getIsCheckAgreement() {
        return isCheckAgreement;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public String getUserType() {
        return userType;
    }

    public String getPassword() {
        return password;
    }
}
