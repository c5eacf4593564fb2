/*
 * Unwraps an HttpResult inside an RxJava map: a code of "200" yields the result payload. A null
 * code or any other code is logged and thrown as ApiException, so the stream ends in the
 * subscriber's onError. A "401" code first clears cached user data, starts the SMS login screen in
 * a new task and shows a centred toast.
 */
package com.bradelin.college.api;

import android.content.Intent;
import android.util.Log;

import com.bradelin.college.CollegeApplication;
import com.bradelin.college.UserData;
import com.bradelin.college.ui.activity.LoginBySmsActivity;
import com.bradelin.college.utils.StringUtils;
import com.bradelin.college.utils.ToastUtils;

import rx.functions.Func1;

public class HttpResultFunc<T> implements Func1<HttpResult<T>, T> {

    @Override
    public T call(HttpResult<T> tHttpResult) {
        if (!"200".equals(tHttpResult.code)) {
            Log.w("HttpResultFunc", "tHttpResult.msg:" + tHttpResult.msg + "tHttpResult.result:" + tHttpResult.result);
            if (StringUtils.equals("401",tHttpResult.code)){
                UserData.getInstance().ClearAllCachData();
                CollegeApplication.getContext().getApplicationContext().startActivity(new Intent(CollegeApplication.getContext().getApplicationContext(),LoginBySmsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                ToastUtils.showCenterToast("用户信息失效，请重新登录");
            }
            throw new ApiException(tHttpResult.code, tHttpResult.msg);
        }
        return tHttpResult.result;
    }
}
