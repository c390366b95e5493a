/*
 * Application.onCreate runs once per process before any activity is created, so the manager kept
 * in appOpenManager exists before the first screen starts.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor;

import android.app.Application;

/**
 * Starts the app-open ad manager, which registers itself for activity and process lifecycle
 * callbacks.
 */
public class MyApplication extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
