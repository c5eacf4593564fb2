/*
 * Takes the caller's context and fetches each request client through its getInstance once at
 * construction, so all presenters share the client objects those methods return.
 */
package com.bradelin.college.base;

import android.content.Context;

import com.bradelin.college.api.AlipayRequestClient;
import com.bradelin.college.api.AuthRequestClient;
import com.bradelin.college.api.RequestClient;

/**
 * Presenter base: the context for ProgressSubscriber and the three request clients.
 */
public class BasePresenter {

    protected String TAG = getClass().getSimpleName();

    /**
     * Kept as given, so an Activity context stays referenced for as long as the presenter does.
     */
    protected Context mContext;

    protected RequestClient mRequestClient;

    protected AuthRequestClient mAuthRequestClient;

    protected AlipayRequestClient mAlipayRequestClient;

    public BasePresenter(Context context) {
        this.mContext = context;
        this.mRequestClient = RequestClient.getInstance();
        this.mAuthRequestClient = AuthRequestClient.getInstance();
        this.mAlipayRequestClient = AlipayRequestClient.getInstance();
    }
}
