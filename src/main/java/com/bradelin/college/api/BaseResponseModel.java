/*
 * Plain response bean built by Gson through the no-arg constructor, so keys missing from the JSON
 * leave code 0, msg empty and result true.
 */
package com.bradelin.college.api;

public class  BaseResponseModel {

    private int code =0;
    private String msg = "";
    public boolean result = true;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public BaseResponseModel setResult(boolean result) {
        this.result = result;
        return this;
    }
}
