package com.bradelin.college.base;

import android.app.Application;
import android.content.Context;

/**
 * Application base. It keeps the application context in a static field, which PrefUtils,
 * ToastUtils and several views read through getContext().
 */
public class BaseApplication extends Application {

    private static Context sContext;

    public static Context getContext() {
        return sContext;
    }

    @Override
    public void onCreate() {
        // Set before anything else, because views and utils read it in field initialisers.
        sContext = this;
        super.onCreate();
    }
}
