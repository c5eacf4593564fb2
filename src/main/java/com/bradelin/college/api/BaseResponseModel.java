package com.bradelin.college.api;

/**
 * An unfilled instance reads as code 0, an empty message and result true.
 */
public class  BaseResponseModel {

    private int code =0;
    private String msg = "";
    public boolean result = true;

    /**
     * Returns code.
     */
    public int getC() {
        return code;
    }

    public void setC(int code) {
        this.code = code;
    }

    /**
     * Returns msg.
     */
    public String getM() {
        return msg;
    }

    public void setM(String msg) {
        this.msg = msg;
    }

    /**
     * Returns this so calls can be chained.
     */
    public BaseResponseModel setResult(boolean result) {
        this.result = result;
        return this;
    }
}
