/*
 * Callbacks for registration: an SMS code request, and the register call, whose success returns
 * the raw BaseResponseModel.
 */
package com.bradelin.college.ui.interfaces;

import com.bradelin.college.api.BaseResponseModel;

/**
 * 注册
 */

public interface IRegistView {

    void onGetSmsCodeSuccess(Object obj);

    void onGetSmsCodeFail(String msg);

    void onRegistSuccess(BaseResponseModel obj);

    void onRegistFail(String msg);
}
