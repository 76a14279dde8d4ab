package com.jallavo;

import android.app.Application;

import com.jallavo.activity.SubCategoryListActivity;

/** Sets the static context the sticker prefs read, as BaseApplication does (until it is in the build). */
public class StickersTestApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        SubCategoryListActivity.instance = this;
    }
}
