/*
 * A response model that adds one token string to the fields inherited from BaseResponseModel.
 */
package com.bradelin.college.ui.bean;

import com.bradelin.college.api.BaseResponseModel;

/**
 * Token实体
 */

public class TokenModel extends BaseResponseModel {

    private String                Token;

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

}
