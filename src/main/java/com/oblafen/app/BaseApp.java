/*
 * Abstract Application that stores itself in a static field during onCreate; getInstance returns
 * null before then.
 */
package com.oblafen.app;

import android.app.Application;

public abstract class BaseApp extends Application{
    private static BaseApp instance;

    public static BaseApp getInstance(){
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
