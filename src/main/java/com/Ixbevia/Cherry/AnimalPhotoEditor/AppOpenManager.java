/*
 * Keeps an app-open ad loaded and shows it each time the whole process comes to the foreground.
 * The constructor registers for activity callbacks and process lifecycle events and reads the ad
 * unit id from resources. The activity callbacks track currentActivity, which hosts the ad when it
 * is shown. On process start, showAdIfAvailable shows a loaded ad if none is already on screen,
 * and otherwise asks loadAd for one. After a dismissal or failed show, the ad is dropped and a new
 * one is requested.
 */
package com.Ixbevia.Cherry.AnimalPhotoEditor;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdRequest;

import unnamed.AdError;
import unnamed.AppOpenAd;
import unnamed.AdLoadError;
import unnamed.FullScreenContentCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    /**
     * Static; only onAdShowedFullScreenContent sets it and only dismissal clears it, so a second
     * ad cannot open over one on screen.
     */
    public static boolean isShowingAd = false;
    /**
     * Static, so each construction overwrites it with the resource value.
     */
    public static String AppOpenAdUnitId ;
    public Activity currentActivity;
    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;

    public final Application application;

    public AppOpenManager(Application myApplication) {
        this.application = myApplication;
        this.application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        AppOpenAdUnitId = myApplication.getString(R.string.app_open);
    }

    public void loadAd() {
        // Availability only means an ad object is held, so a held ad is never reloaded.
        if (isAdAvailable()) {
            return;
        }
        // Success stores the ad; failure leaves appOpenAd null, so the next process start tries
        // again.
        loadCallback =
                new AppOpenAd.AppOpenAdLoadCallback() {

                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    @Override
                    public void onAdFailedToLoad(AdLoadError loadAdError) {}
                };
        AdRequest request = createAdRequest();
        AppOpenAd.load(
                this.application,

                AppOpenAdUnitId,
                request,
                1,
                loadCallback);
    }

    public final AdRequest createAdRequest() {
        return new AdRequest.Builder().build();
    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAdIfAvailable() {
        if (!isShowingAd && isAdAvailable()) {
            Toast.makeText(currentActivity, "will show ad", Toast.LENGTH_SHORT).show();
            Log.d("AppOpenManager", "Will show ad.");

            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // The ad that failed is dropped, as on dismissal, so a new one loads.
                            appOpenAd = null;
                            loadAd();
                        }


                        @Override
                        public void onAdDismissedFullScreenContent() {

                            // Cleared before loadAd, because loadAd returns early while an ad is
                            // still held.
                            appOpenAd = null;
                            isShowingAd = false;

                            loadAd();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {

                            isShowingAd = true;
                        }
                    };
            appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
            appOpenAd.show(currentActivity);
        } else {
            Log.d("AppOpenManager", "Can not show ad.");

            loadAd();
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Both started and resumed update currentActivity, so it follows the activity most
        // recently brought forward.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Cleared when any activity is destroyed, not only the current one.
        currentActivity = null;
    }

    @Override
    public void onActivityPreCreated(Activity activity, Bundle savedInstanceState) {

    }

    /**
     * Process lifecycle ON_START fires when the app as a whole comes to the foreground, not for
     * each activity.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
        Log.d("AppOpenManager", "onStart");
    }
}
