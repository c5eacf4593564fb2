/*
 * Envelope for every server reply: a status code string, a message, and the typed payload that
 * HttpResultFunc unwraps.
 */
package com.bradelin.college.api;

public class HttpResult<T> {

    //用来模仿 后台格式，所以创建一个模仿外层的类
    public String code;
    public String msg;
    public T result;

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                "\',msg=" + msg +
                "\',result=" + result +
                '}';
    }
}
