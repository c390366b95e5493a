// Stand-in for the Appnext SDK (not served here): a load succeeds on the main looper; a shown ad
// is used up and reports closed FullScreenAd.SHOW_MS later, as if the user closed it.
package com.appnext.ads.interstitial;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.appnext.core.callbacks.OnAdClosed;

import unnamed.FullScreenAd;

public class Interstitial {
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean adLoaded;
    public OnAdClosed onAdClosed;

    public Interstitial(Context context, String placementId) {
    }

    /**
     * This load never fails, unlike the Appnext SDK, whose loads go over the network and can fail.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                adLoaded = true;
            }
        });
    }

    public boolean isAdLoaded() {
        return adLoaded;
    }

    public void showAd() {
        adLoaded = false;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (onAdClosed != null) {
                    onAdClosed.onAdClosed();
                }
            }
        }, FullScreenAd.SHOW_MS);
    }

    public void setOnAdClosedCallback(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }
}
