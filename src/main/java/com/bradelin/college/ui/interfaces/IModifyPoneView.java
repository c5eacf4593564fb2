/*
 * Callbacks for changing the phone number: an SMS code request and the edit itself. editPhoneFail
 * receives an Object rather than a message string.
 */
package com.bradelin.college.ui.interfaces;

/**
 * 修改手机号
 */

public interface IModifyPoneView {

    void onGetSmsCodeSuccess(Object obj);

    void onGetSmsCodeFail(String msg);

    void editPhoneSuccess(Object obj);

    void editPhoneFail(Object obj);

}
