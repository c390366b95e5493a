// Stand-in for the ad SDK's app-open ad (not served here): a load succeeds on the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class AppOpenAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, int orientation, final AppOpenAdLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new AppOpenAd());
            }
        });
    }

    public interface AppOpenAdLoadCallback {
        void onAdLoaded(AppOpenAd appOpenAd);

        void onAdFailedToLoad(AdLoadError loadAdError);
    }
}
