// Stand-in for the ad SDK's banner view (not served here). It shows no ad: a load succeeds and
// reports onAdLoaded on the main looper.
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.gms.ads.AdRequest;

public class AdViewBase extends View {
    public AdEventListener adListener;
    public boolean loaded;

    public AdViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        });
    }

    public void setAdListener(AdEventListener adListener) {
        this.adListener = adListener;
    }

    // Nothing is playing or refreshing in the stand-in, so there is nothing to stop or restart.
    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
