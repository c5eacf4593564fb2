/*
 * Callbacks for sending an SMS code, changing the password and recovering a forgotten password.
 * editPwdFail takes an Object, while the other fail callbacks take a message string.
 */
package com.bradelin.college.ui.interfaces;

/**
 * 修改密码
 */

public interface IModifyPswView {

    void onGetSmsCodeSuccess(Object obj);

    void onGetSmsCodeFail(String msg);

    void editPwdSuccess(Object obj);

    void editPwdFail(Object obj);

    void onFindPswSuccess(Object obj);

    void onFindPswFail(String msg);
}
