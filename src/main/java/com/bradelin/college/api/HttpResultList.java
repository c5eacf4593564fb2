/*
 * Same three fields as HttpResult; toString gives Object's default class-and-hash text, not the
 * fields.
 */
package com.bradelin.college.api;

import android.support.annotation.NonNull;

public class HttpResultList<T> {
    //用来模仿 后台格式，所以创建一个模仿外层的类
    public String code;
    public String msg;
    public T result;

    @Override
    public @NonNull String toString() {
        return super.toString();
    }
}
