package com.bradelin.college.ui.bean;

/**
 * Reply of the login: the token sent as Authorization from then on.
 */
public class LoginModel {
    private String token;

    public String getToken() {
        return token;
    }
}
