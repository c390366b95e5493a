// Stand-in for the ad SDK's interstitial load callback (not served here).
package unnamed;

public interface InterstitialLoadCallback {
    void onAdFailedToLoad(AdLoadError loadAdError);

    void onAdLoaded(FullScreenInterstitialAd interstitialAd);
}
