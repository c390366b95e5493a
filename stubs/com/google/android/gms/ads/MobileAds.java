// Stand-in for the Google Mobile Ads SDK (not served here): it has no mediation adapters, so
// initialization completes on the main looper with an empty adapter map.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {
    /**
     * Not part of the Google Mobile Ads API; the stub sets it when initialize completes.
     */
    public static boolean initialized;

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                initialized = true;
                listener.onInitializationComplete(new InitializationStatus());
            }
        });
    }
}
