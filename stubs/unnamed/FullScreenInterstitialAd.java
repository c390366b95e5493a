// Stand-in for the ad SDK's interstitial (not served here): a load succeeds on the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;

public class FullScreenInterstitialAd extends FullScreenAd {

    public static void load(Context context, String adUnitId, AdRequest adRequest, final InterstitialLoadCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onAdLoaded(new FullScreenInterstitialAd());
            }
        });
    }
}
